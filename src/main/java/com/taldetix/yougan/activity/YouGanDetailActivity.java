/*
 * Detail screen for one post, which arrives in the intent as a PostInfo extra. It shows the
 * author, text and photos, a paged comment list inside an XScrollView, and an input for adding a
 * comment. onCreate builds the image options, runs initViews, then calls onLoad for the first
 * page. Paging state lives in pageIndex and hasMore, which LoadCommentsTask and PostCommentTask
 * read and change through package-private fields. Sending a comment goes through PostCommentTask,
 * whose success path may reload the last page so that the new comment shows.
 */
package com.taldetix.yougan.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.CommentAdapter;
import com.taldetix.activity.MainActivity;
import com.taldetix.application.DemoApplication;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageCounters;
import com.taldetix.util.ListViewUtil;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.bean.PostInfo;
import com.taldetix.fragment.common.PhotoDetailFragment;
import com.taldetix.widget.TitleBar;
import com.taldetix.widget.XScrollView;
import com.taldetix.widget.OnLoadListener;

public class YouGanDetailActivity extends FragmentActivity implements View.OnClickListener, OnLoadListener {
    private TitleBar titleBar;
    private TextView titleText;
    private TextView sendView;
    /**
     * Package-private so that PostCommentTask can clear it when the reply arrives.
     */
    EditText commentInput;
    private FrameLayout photoContainer;
    ImageView avatarView;
    TextView categoryView;
    TextView nameView;
    TextView countView;
    TextView timeView;
    TextView relationshipView;
    TextView likeView;
    TextView shareView;
    TextView statusView;
    TextView contentView;
    ImageView icon1View;
    ImageView icon2View;
    ImageView icon3View;
    ImageView icon4View;
    ImageView icon5View;
    ImageView icon6View;
    /**
     * Read by the tasks to resize the list and to select its last row after posting.
     */
    ListView commentList;
    /**
     * Filled page by page by LoadCommentsTask; PostCommentTask removes its last page before a
     * reload.
     */
    CommentAdapter commentAdapter;
    /**
     * Set in initViews and used by onClick, onTouchEvent and HideKeyboardOnTouchListener.
     */
    InputMethodManager inputMethodManager;
    XScrollView scrollView;
    private Button footerButton;
    /**
     * Next page to request, starting at 1. LoadCommentsTask increments it after each successful
     * page, and PostCommentTask steps it back by one to refetch the last page.
     */
    int pageIndex = 1;
    /**
     * Starts true so the first onLoad always sends a request; after that it mirrors the server's
     * flag.
     */
    boolean hasMore = true;
    private boolean firstLoad = true;

    private Handler mainHandler = new Handler();
    private RelativeLayout headerLayout;
    private RelativeLayout footerLayout;
    private RelativeLayout contentLayout;
    private LinearLayout bottomBar;

    private int replyCount;
    private int pageSize;
    /**
     * 头像图片显示配置
     */
    private DisplayImageOptions avatarOptions;
    private DisplayImageOptions placeholderOptions;
    private PostInfo postInfo;
    private View loadingView;

    /**
     * Returns without sending anything or showing a message when the network is unavailable.
     */
    private void postComment(int id, boolean isAnonymous, String content) {
        if (!DemoApplication.isNetworkAvailable()) {
            return;
        }
        // The request is a flat array: the URL first, then alternating parameter names and values.
        // dest_id is the post id, and anonymous is sent as the text true or false.
        new PostCommentTask(this, this).execute(new String[]{ApiUrls.ADD_COMMENT, "access_token",
                PreferencesHelper.getInstance(this).getString("access_token"), "channel_id", "2",
                "category_id", "0",
                "dest_id", id + "",
                "anonymous", isAnonymous + "",
                "option_content", content});
    }

    private void initViews() {
        // Read first because the photos, texts and the comment requests all come from this object.
        postInfo = (PostInfo) getIntent().getSerializableExtra("PostInfo");
        footerButton = (Button) findViewById(R.id.bottomButton);
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        titleBar = (TitleBar) findViewById(R.id.topbar);
        titleText = titleBar.getTitleTv();
        titleText.setText("评论");
        sendView = (TextView) findViewById(R.id.sendButton);
        sendView.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.communetEdit);
        categoryView = (TextView) findViewById(R.id.post_category);
        nameView = (TextView) findViewById(R.id.nickname);
        statusView = (TextView) findViewById(R.id.statusName);
        contentView = (TextView) findViewById(R.id.post_description);
        timeView = (TextView) findViewById(R.id.title_two);
        photoContainer = (FrameLayout) findViewById(R.id.displayImage);
        String images = postInfo.getPost_images();
        // Image names are comma-separated in one string, so split gives one entry per image; for
        // example, "a.jpg,b.jpg" yields two.
        String[] photos = images.split(",");
        // The height comes from ImageCounters.screenWidth.
        photoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImageCounters.screenWidth));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The photo fragment replaces whatever is in the displayImage container.
        transaction.replace(R.id.displayImage, PhotoDetailFragment.newInstance(photos));
        transaction.commit();
        avatarView = (ImageView) findViewById(R.id.head);
        countView = (TextView) findViewById(R.id.liked_count);
        scrollView = (XScrollView) findViewById(R.id.detail_scrollview);
        // The scroll view takes footerButton as its footer, with clicks enabled, and reports load
        // requests to this activity's onLoad.
        scrollView.setFooter(footerButton);
        scrollView.setFooterClickEnable(true);
        scrollView.setOnLoadListener(this);
        relationshipView = (TextView) findViewById(R.id.desc);
        commentAdapter = new CommentAdapter(this);
        commentList = (ListView) findViewById(R.id.detail_list);
        commentList.setAdapter(commentAdapter);
        // Sized once while the adapter is still empty; LoadCommentsTask repeats this after each
        // page.
        ListViewUtil.setListViewHeight(commentList);
        relationshipView.setText(postInfo.getRelationship());
        nameView.setText(postInfo.getName());
        // avatarOptions must already be built, which onCreate does before calling initViews.
        ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_HOST + postInfo.getAvatar(), avatarView, avatarOptions);
        contentView.setText(postInfo.getPost_title());
        timeView.setText(postInfo.getTime());
        commentList.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }


    /**
     * Called from onCreate for the first page. Once hasMore is false, it only shows the STATE_EMPTY footer
     * and sends no request.
     */
    @Override
    public void onLoad() {
        if (!hasMore) {
            scrollView.setFooterState(XScrollView.STATE_EMPTY);
        } else {
            loadComments();
        }
    }

    /**
     * Sends the current pageIndex, which LoadCommentsTask advances only on success. When offline,
     * it shows a toast and the STATE_ERROR footer.
     */
    protected void loadComments() {
        // The refreshing state is set before the network check, so it is turned on on the offline
        // path as well.
        scrollView.setRefreshingState(true);
        if (!DemoApplication.isNetworkAvailable()) {
            ToastUtil.show(this, "网络异常");
            scrollView.setFooterState(XScrollView.STATE_ERROR);
            return;
        }
        LoadCommentsTask task = new LoadCommentsTask(this, this);
        // Requests the current page for this post's id in MainActivity's channel, with the access
        // token taken from saved preferences.
        task.execute(new String[]{ApiUrls.COMMENT_LIST, "access_token",
                PreferencesHelper.getInstance(this).getString("access_token"), "channel_id",
                "" + MainActivity.channelId,
                "id", postInfo.getId() + "",
                "page", pageIndex + ""});
    }

    /**
     * Takes a View so it can serve as a click handler; it only closes the screen.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendButton:
                // TextUtils.isEmpty treats only null or zero-length text as empty, so text made of
                // spaces is still sent.
                if (TextUtils.isEmpty(commentInput.getText())) {
                    ToastUtil.show(this, "请输入评论内容");
                } else {
                    postComment(postInfo.getId(), false, commentInput.getText().toString());
                    // The input is cleared and the keyboard hidden at once, without waiting for
                    // the reply; PostCommentTask clears the input again when the reply arrives.
                    commentInput.setText("");
                    inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yougan_detail);
        // Keeps the keyboard hidden when the screen opens, even though the screen has a text
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Round avatars with a 360-pixel corner radius, the default head image for the loading,
        // empty and failed cases, and memory plus disk caching.
        avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_head_default).showImageForEmptyUri(R.drawable.pic_head_default).showImageOnFail(R.drawable.pic_head_default).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(360)).build();

        placeholderOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.placeholder).showImageForEmptyUri(R.drawable.placeholder).showImageOnFail(R.drawable.placeholder).cacheInMemory(true).resetViewBeforeLoading(true).cacheOnDisk(true).considerExifParams(true)
                .build();

        // initViews must come first because onLoad uses scrollView and postInfo. hasMore is still
        // true here, so this sends the page 1 request.
        initViews();
        onLoad();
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
    }

    /**
     * Any touch-down dismisses the keyboard when a view has focus.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((event.getAction() == MotionEvent.ACTION_DOWN) && (getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null)) {
            this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Hiding the keyboard does not consume the event, which still goes to the default
        // handling.
        return super.onTouchEvent(event);
    }
}
