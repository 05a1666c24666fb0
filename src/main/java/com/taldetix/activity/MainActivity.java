/*
 * Root tab screen that hosts four child activities in a TabHost, switched by a RadioGroup. Each
 * tab choice also sets the static channelId, which BusinessActivity reads to choose search and
 * publish targets. onCreate checks for updates, registers with AppManager, builds intents and tabs
 * before binding the radio group, and starts Baidu location updates. It then selects the first
 * tab. It also has a once-a-day check that compares a stored date key and, when stale, posts a
 * user-info request with the stored access_token.
 */
package com.taldetix.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.android.volley.Response;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.pulltozoomlistsimple.MysettingsActivity;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.application.AppManager;
import com.taldetix.application.DemoApplication;
import com.taldetix.network.request.HeaderPostRequest;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.UpdateChecker;
import com.taldetix.widget.PublishChannelDialog;

import java.util.Calendar;
import java.util.HashMap;

public class MainActivity extends TabActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Static so that selectTab can switch tabs from elsewhere; it is set only in setupTabs.
     */
    private static TabHost tabHost;
    private static String tabTagBusiness = "jaoyi";
    private static String tabTagYougan = "yougan";
    private static String tabTagService = "service";
    private static String tabTagSettings = "set";

    private static final int colorUnselected = Color.parseColor("#666666");
    private static final int colorSelected = Color.parseColor("#36BDED");
    /**
     * Tab-to-channel mapping: rb1 2, rb2 1, rb4 4, rb5 3. The value is static, so it is shared
     * with other activities.
     */
    public static int channelId = 2;
    private TextView tabLabel1;
    private TextView tabLabel2;
    private TextView tabLabel3;
    private TextView tabLabel4;
    private ImageView tabIcon1;
    private ImageView tabIcon2;
    private ImageView tabIcon3;
    private ImageView tabIcon4;
    private ImageView tabIcon5;
    private ImageView tabIcon6;
    private View settingsButton;
    private RadioGroup tabGroup;
    private RadioButton tabRadio1;
    private RadioButton tabRadio2;
    private RadioButton tabRadio3;
    private RadioButton tabRadio4;
    private Response.Listener<String> successListener;
    private Response.ErrorListener errorListener;
    private Intent youganIntent;
    private Intent businessIntent;
    private Intent serviceIntent;
    private Intent settingsIntent;
    private Animation leftInAnim;
    private Animation rightInAnim;
    private Animation leftOutAnim;
    private Animation rightOutAnim;
    private HeaderPostRequest userInfoRequest;
    PublishChannelDialog publishDialog;
    public static boolean enabled=true;

    LocationClient locationClient;
    public MyLocationListenner locationListener = new MyLocationListenner(this);
    BitmapDescriptor markerIcon;
    private MyLocationConfiguration.LocationMode locationMode;
    public String flag = "a";

    /**
     * Each tab's content is a whole activity started from the given intent, under the tag name and
     * with a label and icon from resources.
     */
    private TabHost.TabSpec createTabSpec(String name, int labelResId, int drawableId, Intent intent) {
        return tabHost.newTabSpec(name).setIndicator(getString(labelResId), getResources().getDrawable(drawableId)).setContent(intent);
    }

    private void initAnimations() {
        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.in_from_left);
        leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.in_from_right);
        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
    }

    /**
     * Fails until an instance has run setupTabs, because tabHost is only assigned there. Valid
     * tags are the four tabTag values, for example "jaoyi".
     */
    public static void selectTab(String tag) {
        tabHost.setCurrentTabByTag(tag);
    }

    private void initIntents() {
        youganIntent = new Intent(this, YouGanActivity.class);
        businessIntent = new Intent(this, BusinessActivity.class);
        serviceIntent = new Intent(this, ServiceActivity.class);
        settingsIntent = new Intent(this, MysettingsActivity.class);
    }

    /**
     * Sends the token as the access_token header on a POST to userInfoUrl. successListener and
     * errorListener must already exist, which initListeners ensures.
     */
    private void requestUserInfo(String token) {
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("access_token", token);
        userInfoRequest = new HeaderPostRequest(ApiUrls.userInfoUrl, successListener, errorListener);
        userInfoRequest.setHeaders(headers);
        DemoApplication.requestQueue.add(userInfoRequest);
    }

    /**
     * view绑定
     */
    private void bindViews() {
        tabGroup = (RadioGroup) findViewById(R.id.tabGroupRadio);
        tabRadio1 = (RadioButton) findViewById(R.id.rb1);
        tabRadio2 = (RadioButton) findViewById(R.id.rb2);
        tabRadio3 = (RadioButton) findViewById(R.id.rb4);
        tabRadio4 = (RadioButton) findViewById(R.id.rb5);
        publishDialog = new PublishChannelDialog(this, R.style.MyDialogStyle);
        // Listening starts here, so the check in onCreate after this call reaches
        // onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);
        settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(new MainDialogClickListener(this));
    }

    private void setupTabs() {
        // Tab indexes follow the addTab order: 0 yougan, 1 business, 2 service, 3 set.
        // onCheckedChanged relies on this order.
        tabHost = getTabHost();
        tabHost.addTab(createTabSpec(tabTagYougan, R.string.txt_yougan, R.drawable.tab_yougan, youganIntent));
        tabHost.addTab(createTabSpec(tabTagBusiness, R.string.txt_business, R.drawable.tab_business, businessIntent));
        tabHost.addTab(createTabSpec(tabTagService, R.string.txt_service, R.drawable.tab_service, serviceIntent));
        tabHost.addTab(createTabSpec(tabTagSettings, R.string.txt_set, R.drawable.tab_set, settingsIntent));
    }

    /**
     * Asks for user info at most once per stored date key, as long as the success path stores the
     * new key through saveDate.
     */
    private void refreshIfNeeded() {
        if (isDateStale()) {
            requestUserInfo(PreferencesHelper.getInstance(this).getString("access_token"));
        }
    }

    private void initListeners() {
        successListener = new PullRadishPromptListener(this);
        errorListener = new MainErrorListener(this);
    }

    /**
     * Package-visible and final so that listeners in this package can record that today's refresh
     * has been done.
     */
    final void saveDate() {
        String dateKey = currentDateKey();
        PreferencesHelper.getInstance(this).putString("time", dateKey);
        Log.i("time-set", dateKey);
    }

    private boolean isDateStale() {
        String previousDate = PreferencesHelper.getInstance(this).getString("time");
        Log.i("time-get", previousDate);
        // An empty stored value or any key different from today's counts as stale.
        return previousDate.equals("") || (!currentDateKey().equals(previousDate));
    }

    // Year, zero-based month and day joined with "-" separators
    private String currentDateKey() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // For example, the twelfth day of the first month gives the year followed by "-0-12".
        return String.valueOf(year) + "-" + String.valueOf(month) + "-" + String.valueOf(day);
    }

    /**
     * 处理tab状态
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Setting channelId here is what makes BusinessActivity publish to channel 1 on the
        // business tab.
        switch (checkedId) {
            case R.id.rb1:
                tabHost.setCurrentTab(0);
                channelId = 2;
                break;
            case R.id.rb2:
                tabHost.setCurrentTab(1);
                channelId = 1;
                break;

            case R.id.rb4:
                tabHost.setCurrentTab(2);
                channelId = 4;
                break;
            case R.id.rb5:
                tabHost.setCurrentTab(3);
                channelId = 3;
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which requires window features to be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        UpdateChecker.checkUpdate(this, false);
        // Registers this activity with AppManager right after AppManager's clearActivities call.
        AppManager.getInstance().clearActivities();
        AppManager.getInstance().addActivity(this);

        //初始化动画
        initAnimations();
        //初始化四个tab
        initIntents();
        setupTabs();
        bindViews();

        locationClient = new LocationClient(this);
        // Listener registration and options must come before start. Updates are asked for every
        // 1000 ms, with GPS on and coordinates in bd09ll.
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();

        // Selects the first tab through the listener, which sets tab 0 and channel 2.
        tabGroup.check(R.id.rb1);
        // Created after the first tab is chosen; requestUserInfo must not run before this point.
        initListeners();
        refreshIfNeeded();

        // Sets channel 2, the rb1 value, again in case the check above did not call the listener.
        channelId = 2;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_clear:
                // Blanks the stored access_token and closes this screen.
                PreferencesHelper.getInstance(this).putString("access_token", "");
                this.finish();
                break;

            default:
                break;
        }

        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume for Umeng session timing of this activity.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
