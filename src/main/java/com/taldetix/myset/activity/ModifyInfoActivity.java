/*
 * Edits a single user profile field. onCreate reads the intent extras before initViews, which
 * prefills the input from the "modify" extra. submitModify posts the field named by "modify_type"
 * with the typed value, loadUserInfo fetches the profile, and saveUserInfo copies a UserInfo into
 * preferences. Page statistics go to MobclickAgent on pause and resume.
 */
package com.taldetix.myset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.UserInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.SimpleActionBar;

public class ModifyInfoActivity extends Activity implements View.OnClickListener {
	private SimpleActionBar actionBar;
	EditText input;
	private ImageView clearButton;
	private Bundle extras;

    private void initViews(){
    	this.actionBar = (SimpleActionBar) findViewById(R.id.actionBar);
		// 后退
		actionBar.setBackListener(new ModifyInfoFinishListener(this));
		// 监听保存点击
		actionBar.setRightListener(new ModifyInfoSaveListener(this));
		this.input=(EditText)findViewById(R.id.modify_info_input);
		// Relies on extras being non-null, so the activity must be launched with a bundle that
		// carries the current value.
		this.input.setText(extras.getString("modify"));
		CharSequence cs=this.input.getText();
        // Moves the cursor to the end of the prefilled text; for a 5-character value the selection
        // becomes index 5, so typing appends instead of inserting at the start.
        if (cs instanceof Spannable){
            Spannable sp=(Spannable)cs;
            Selection.setSelection(sp, cs.length());
        }
    	this.clearButton=(ImageView)findViewById(R.id.clear_text_button);
    	this.clearButton.setOnClickListener(this);
    }

    /**
     * Package-private so classes in this package can call it; each field overwrites the value
     * stored under its key, and sex is kept both as the display name under sexname and as the int
     * under sex.
     */
    final void saveUserInfo(UserInfo userInfo){
        PreferencesHelper helper=PreferencesHelper.getInstance(this);
        helper.putString("phone", userInfo.getPhone());
        helper.putString("nickname", userInfo.getNickname());
        helper.putString("school", userInfo.getSchool());
        helper.putString("academy_id", userInfo.getAcademy_id());
        helper.putString("academy_name", userInfo.getAcademy_name());
        helper.putString("admission", userInfo.getAdmission());
        helper.putString("realname", userInfo.getRealname());
        helper.putString("sexname", userInfo.getSex_name());
        helper.putInt("sex", userInfo.getSex());
        helper.putString("birthday", userInfo.getBirthday());
        helper.putString("avatar", userInfo.getAvatar());
        helper.putInt("identity", userInfo.getIdentity());
        helper.putString("identity_name", userInfo.getIdentity_name());
        helper.putInt("status", userInfo.getStatus());
        helper.putInt("school_id",userInfo.getSchool_id());
    }

    final void submitModify(){
        if (DemoApplication.isNetworkAvailable()){
            // The parameter name comes from the launching extras, so one screen can update
            // whichever field the caller names; the token is read from preferences at call time,
            // not cached.
            new ModifyInfoCallback(this, this).execute(ApiUrls.MODIFY_INFO_URL,"access_token",PreferencesHelper.getInstance(this).getString("access_token"),extras.getString("modify_type"),input.getText().toString());
        }else{
            Toast.makeText(this, "请检查网络",Toast.LENGTH_SHORT).show();
        }
    }

    final void loadUserInfo(){
        if (DemoApplication.isNetworkAvailable()){
            new ModifyInfoResultCallback(this, this).execute(ApiUrls.USER_INFO_URL,"access_token",PreferencesHelper.getInstance(this).getString("access_token"));
        }else{
            // Offline, nothing is requested and the profile already stored in preferences stays
            // unchanged.
            Toast.makeText(ModifyInfoActivity.this, "网络繁忙",Toast.LENGTH_SHORT).show();
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clear_text_button:
			this.input.setText("");
			break;
		default:
			break;
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);
		// Must be assigned before initViews runs, because initViews reads the "modify" value from
		// it.
		this.extras=getIntent().getExtras();
        this.initViews();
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
		 */
		MobclickAgent.onResume(this);
	}
}
