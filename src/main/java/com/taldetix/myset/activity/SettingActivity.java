/*
 * Builds the settings screen. initViews binds each row, labels it and routes every click to
 * onClick, which opens the password, about or feedback screen, shares the app, checks for updates
 * or logs out. The activity registers itself with AppManager so that logout's finishAll closes it
 * along with the others. A shared extras bundle carries the flag the password screen reads.
 */
package com.taldetix.myset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.GuidePagerAdapter;
import com.taldetix.application.AppManager;
import com.taldetix.login.activity.LoginActivity;
import com.taldetix.push.PushSwitch;
import com.taldetix.util.ActivityLauncher;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.UpdateChecker;
import com.taldetix.widget.ProgressDialogHelper;

/**
 * 类名：设置
 * 
 */

public class SettingActivity extends Activity implements View.OnClickListener {

	//返回键
	public ImageView backButton;
	//修改密码
	public View passwordItem;
	//关于我们
	public View aboutItem;
	//帮助反馈
	public View feedbackItem;
	//推荐我们
	public View shareItem;
	//缓存
	public View cacheItem;
	//检查更新
	public View updateItem;
	//退出账号
	public View logoutButton;
	
	//进度条
	private ProgressDialogHelper progressDialog;
	/**
	 * Created empty in onCreate and reused for every password click, which adds the "ismodify"
	 * flag before launching the password screen.
	 */
	private Bundle extras;

    private void initViews(){
    	this.backButton=(ImageView)findViewById(R.id.back_button);
    	this.passwordItem=findViewById(R.id.updata_pwd_item);
    	this.aboutItem=findViewById(R.id.about_us_item);
    	this.feedbackItem=findViewById(R.id.feedback_item);
    	this.shareItem=findViewById(R.id.share_us_item);
    	this.cacheItem=findViewById(R.id.cache_item);
    	this.updateItem=findViewById(R.id.updata_check_item);
		this.logoutButton=findViewById(R.id.logout_button);
    	
		//设置文字显示
    	setItemTitle(passwordItem, "修改密码");
    	setItemTitle(aboutItem, "关于我们");
    	setItemTitle(feedbackItem, "帮助反馈");
    	setItemTitle(shareItem, "推荐我们");
    	// The cache row gets no title here, and its clicks fall through to onClick's default
    	// branch.
    	setItemTitle(updateItem, "检查更新");

    	this.passwordItem.setOnClickListener(this);
    	this.aboutItem.setOnClickListener(this);
    	this.feedbackItem.setOnClickListener(this);
    	this.shareItem.setOnClickListener(this);
    	this.cacheItem.setOnClickListener(this);
    	this.updateItem.setOnClickListener(this);
    	this.logoutButton.setOnClickListener(this);
    	this.backButton.setOnClickListener(this);
    	
    	this.progressDialog=new ProgressDialogHelper(this, "正在注销...");
    }

	/**
	 * 设置标题
	 * */
    private void setItemTitle(View itemView, String title) {
        // Each row layout must contain a TextView with id text_view, otherwise the lookup returns
        // null and setText throws.
        TextView titleTextView = (TextView) itemView.findViewById(R.id.text_view);
        titleTextView.setText(title);
    }

    /**
     * Login is started before the tracked activities are finished, so a screen remains once they
     * close. Image caches are then dropped and preferences wiped. The first-run flag is written
     * back because clear removes it, and push is disabled last.
     */
    private void logout(){
		//跳转到登录
    	ActivityLauncher.start(this, LoginActivity.class, null);
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
        AppManager.getInstance().finishAll();
        finish();
        PreferencesHelper.getInstance(this).clear();
        PreferencesHelper.getInstance(this).putBoolean(GuidePagerAdapter.KEY_IS_FIRST, true);
        PushSwitch.disablePush(this);
    }
   
    private void shareApp(){

		// The SDK is initialised before the share dialog is built; the image URL is the image base
		// URL, then a fixed picture path, then the thumbnail style suffix.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("校园季");
		oks.setTitleUrl("http://www.schoolapp.example");
		oks.setText("http://www.schoolapp.example");
		String url=ApiUrls.IMAGE_BASE_URL+"pic/b538283907603bb6bba74d22f8fb0c43.jpg"+ImageConfig.thumbPicStyle;
		oks.setImageUrl(url);
		oks.setUrl("http://www.schoolapp.example/");
		
		 // 分享评论
		 oks.setComment("永远生活在校园 校园季 发现精彩每一季");
		 // 网站名称
		 oks.setVenueName("校园季");
		 // 网站地址
		 oks.setSiteUrl("http://www.schoolapp.example");
		 // 启动分享GUI
		 oks.show(this);
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		case R.id.updata_pwd_item:
			// UpdateMyPassword reads this "ismodify" value into its modifyType field when it
			// starts.
			extras.putString("ismodify", "ok");
			ActivityLauncher.start(this, UpdateMyPassword.class, extras);
			break;
		case R.id.about_us_item:
			ActivityLauncher.start(this, AboutUs.class, null);
			break;
		case R.id.feedback_item:
			ActivityLauncher.start(this, FeedbackActivity.class, null);
			break;
		case R.id.share_us_item:
			shareApp();
			break;
		case R.id.updata_check_item:
			UpdateChecker.checkUpdate(this, true);
			break;
		case R.id.logout_button:
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		this.extras=new Bundle();
		this.initViews();
		// Registered after the views are set up, so AppManager's finishAll during logout also
		// closes this settings screen.
		AppManager.getInstance().addActivity(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		/**
		 * 页面统计
		 */
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 页面统计
		 * 
		 */
		MobclickAgent.onResume(this);
	}


}
