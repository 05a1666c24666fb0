/*
 * Hosts the business tab: a three-page ViewPager of AFragment, BFragment and CFragment with an
 * underline indicator, plus a header showing the chosen school's name and icon. Clicks go to
 * search, to publishing or to school selection. The publish target depends on the static
 * MainActivity.channelId. School selection returns through onActivityResult, which writes name, id
 * and icon to PreferencesHelper, and onResume reads them back. onResume reloads the icon and
 * changes the static flags on SelectSchoolAtivity only when fromRegister is set.
 */
package com.taldetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.common.PublishActivity;
import com.taldetix.fragment.listfragment.AFragment;
import com.taldetix.fragment.listfragment.BFragment;
import com.taldetix.fragment.listfragment.CFragment;
import com.taldetix.login.activity.SelectSchoolAtivity;
import com.taldetix.myset.activity.UserInfoActivity;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.yougan.activity.YouganZengyanFabuActivity;

import java.util.ArrayList;

public class BusinessActivity extends FragmentActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance of this activity.
     */
    public static int tabIndex = 0;
    RadioGroup tabGroup;
    private TabHost mTabHost = null;
    ViewPager viewPager = null;
    public ToggleButton toggleButton;
    /**
     * Public so that other code can reach the pager adapter that holds the three fragments.
     */
    public BusinessPagerAdapter pagerAdapter;
    private UnderlinePageIndicator pageIndicator;
    private FrameLayout contentLayout;
    private LinearLayout headerLayout;
    private LinearLayout publishLayout;
    private ArrayList<Fragment> fragments;
    private Resources resources;
    private TextView titleLabel1;
    private TextView titleLabel2;
    private TextView titleLabel3;
    private TextView titleLabel4;
    private TextView titleLabel5;
    private TextView schoolNameView;
    private ImageView schoolIconView;
    private ImageView searchButton;
    private LinearLayout schoolLayout;


    /**
     * Volley shows school_icon_default while the request runs and again if it fails, so the view
     * is never left empty. The URL is the image base URL joined to the stored icon path.
     */
    private void loadSchoolIcon(String iconUrl) {
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(schoolIconView,
                R.drawable.school_icon_default, R.drawable.school_icon_default);
        DemoApplication.imageLoader.get(iconUrl, imageListener);
    }

    /**
     * Must run before setupPager and loadSchoolIcon, because schoolIconView and the click and
     * check listeners are set up here.
     */
    private void bindViews() {
        searchButton = (ImageView) findViewById(R.id.imageview_search);
        searchButton.setOnClickListener(this);

        schoolNameView = (TextView) findViewById(R.id.schoolNameText);
        // The school name and the school layout both open the school picker through onClick.
        schoolNameView.setOnClickListener(this);
        contentLayout = (FrameLayout) findViewById(R.id.list_layout);
        headerLayout = (LinearLayout) findViewById(R.id.layout_header);
        publishLayout = (LinearLayout) findViewById(R.id.publishLayout);
        publishLayout.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.tabGroup);
        tabGroup.setOnCheckedChangeListener(this);
        schoolIconView = (ImageView) findViewById(R.id.schoolIcon);
        schoolLayout = (LinearLayout) findViewById(R.id.selectSchoolLayout);
        schoolLayout.setOnClickListener(this);
    }

    /**
     * The fragment list order fixes the page indexes 0, 1 and 2 that onCheckedChanged selects.
     */
    private void setupPager() {
        pageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        fragments = new ArrayList<Fragment>();
        fragments.add(new AFragment());
        fragments.add(new BFragment());
        fragments.add(new CFragment());
        pagerAdapter = new BusinessPagerAdapter(this, fragments,
                getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        pageIndicator.setViewPager(viewPager);
        pageIndicator.setFades(false);
        // Set on the indicator, not the pager: setViewPager makes the indicator the pager's page
        // listener, and it passes page changes on to this listener.
        pageIndicator.setOnPageChangeListener(new BusinessPageChangeListener(this));
    }

    /**
     * Exposes the list container and the publish bar as plain Views for code outside this
     * activity.
     */
    public View getContentLayout() {
        return contentLayout;
    }

    public View getPublishLayout() {
        return publishLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the stored school unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 0 is the one both school-picker launches in onClick use.
                case 0:
                    String schoolName = data.getStringExtra("school_name");
                    // A result without school_id stores 0.
                    int schoolId = data.getIntExtra("school_id", 0);
                    String schoolIcon = data.getStringExtra("school_icon");
                    // onActivityResult runs before onResume when the activity returns, so onResume
                    // shows the new name straight away; the first page reloads for the new school.
                    PreferencesHelper.getInstance(this).putString("chang_school_name", schoolName);
                    PreferencesHelper.getInstance(this).putInt("change_schoolid", schoolId);
                    PreferencesHelper.getInstance(this).putString("school_icon", schoolIcon);
                    ((AFragment) fragments.get(0)).refreshFirstPage();
                    break;
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps each tab radio button to one of the three pager pages, in order 0, 1 and 2.
        switch (checkedId) {
            case R.id.tab_radio1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_radio2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_radio3:
                viewPager.setCurrentItem(2);
                break;

        }

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Opens search and passes the current MainActivity.channelId as a string extra, for
            // example "2" for the default channel.
            case R.id.imageview_search:
                intent = new Intent();
                intent.setClass(this, SearchActivity.class);
                intent.putExtra("channel_id", "" + MainActivity.channelId);
                startActivity(intent);
                break;
            // For the publish layout, publishing requires info_status to be nonzero; 0, which is also
            // the default when nothing is stored, sends the user to UserInfoActivity instead.
            case R.id.publishLayout:
                int infoStatus = PreferencesHelper.getInstance(this).getInt("info_status", 0);
                if (0 == infoStatus) {
                    ToastUtil.show(this, "请完善个人信息！");
                    intent = new Intent();
                    intent.setClass(this, UserInfoActivity.class);
                    startActivity(intent);
                } else {
                    // Channel 1 opens PublishActivity and channel 2 opens
                    // YouganZengyanFabuActivity; other channel values, such as 3 or 4 set by
                    // MainActivity, do nothing.
                    switch (MainActivity.channelId) {
                        case 1:
                            intent = new Intent();
                            intent.setClass(this, PublishActivity.class);
                            intent.putExtra("channelId", 1);
                            startActivity(intent);
                            break;
                        case 2:
                            intent = new Intent();
                            intent.setClass(this, YouganZengyanFabuActivity.class);
                            startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
                break;
            // Both school views start the same picker with request code 0, which onActivityResult
            // handles.
            case R.id.selectSchoolLayout:
                intent = new Intent();
                intent.setClass(this, SelectSchoolAtivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.schoolNameText:
                intent = new Intent();
                intent.setClass(this, SelectSchoolAtivity.class);
                startActivityForResult(intent, 0);
                break;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before the pager and icon steps that use them.
        setContentView(R.layout.activity_main_tabs);
        resources = getResources();
        bindViews();
        setupPager();
        // Loads whatever icon path was stored last; a new pick made later is reloaded only in
        // onResume, and only under the fromRegister flag.
        loadSchoolIcon(ApiUrls.imageBaseUrl + PreferencesHelper.getInstance(this).getString("school_icon"));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Runs on every return to this tab, so a name saved by onActivityResult shows without
        // restarting.
        schoolNameView.setText(PreferencesHelper.getInstance(this).getString("chang_school_name"));
        // The icon is reloaded only while SelectSchoolAtivity.fromRegister is true. fromSettings
        // is then set, and fromRegister is cleared only when fromLogin is also true, so otherwise
        // the reload repeats on each resume.
        if (SelectSchoolAtivity.fromRegister) {

            loadSchoolIcon(ApiUrls.imageBaseUrl + PreferencesHelper.getInstance(this).getString("school_icon"));
            SelectSchoolAtivity.fromSettings = true;
            if (SelectSchoolAtivity.fromLogin) {
                SelectSchoolAtivity.fromRegister = false;
            }
        }
    }

    /**
     * Bare page that loads ApiUrls.advUrl in the WebView of the shared ad_activity layout, with
     * no title change and no analytics calls.
     */
    public static class AdvActivity extends Activity {
        private WebView webView;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.ad_activity);
            this.webView = ((WebView) findViewById(R.id.ad_webview));
            this.webView.loadUrl(ApiUrls.advUrl);
        }
    }
}
