package com.taldetix.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.activity.MainActivity;
import com.taldetix.adapter.CommentAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.fragment.common.PhotoDetailFragment;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.RefreshViewEX.LoadMoreListView;
import com.taldetix.widget.RefreshViewEX.OnLoadMoreListener;
import com.taldetix.widget.SimpleActionBar;

/**
 * Shows a playground post either passed in whole through the intent or fetched by its id, with its
 * comments below.
 */
public class PlaygroundOrderDetailActivity extends FragmentActivity implements View.OnClickListener,
		OnLoadMoreListener {

    /**
     * Post header view.
     */
    private PostHeaderView headerView;
    /**
     * Post comment list.
     */
    LoadMoreListView commentList;
    /**
     * Comment list adapter.
     */
    CommentAdapter commentAdapter;
    /**
     * Comment input view.
     */
    EditText commentInput;
    /**
     * Comment send button.
     */
    private TextView commentSendButton;
    /**
     * Photo detail fragment.
     */
    PhotoDetailFragment photoFragment;
    /**
     * Loading status.
     */
    ProgressBar loadingBar;
    /**
     * Post info.
     */
    PostInfo post;
    /**
     * Input manager.
     */
    private InputMethodManager inputManager;
    /**
     * Page index.
     */
    int page = 1;
    /**
     * Whether has more comments.
     */
    boolean hasMore = true;
    /**
     * Category id.
     */
    private  int categoryId = 0;
    String ownerDeviceToken = null;
    private SimpleActionBar actionBar;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_comment:
                if (TextUtils.isEmpty(commentInput.getText())) {
                    ToastUtil.show(this, "请输入评论内容");
                } else {
                    // The text is read before the input is cleared; reversing the two lines sends
                    // an empty comment.
                    sendComment(post.getId(), false, commentInput.getText().toString());
                    commentInput.setText("");
                    inputManager.hideSoftInputFromWindow(commentInput.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }
    
    /**
     * Send comment.
     *
     * @param targetId
     * @param isAnynoumous
     * @param text
     */
    private void sendComment(int targetId, boolean isAnynoumous, String text) {
        // Offline, the comment is not sent and a message says so.
        if (DemoApplication.isNetworkAvailable()) {
            new PlaygroundPublishCallback(this, this).execute(ApiUrls.SEND_COMMENT,
                    "access_token", PreferencesHelper.getInstance(this)
                            .getString("access_token"),
                    "channel_id", MainActivity.channelId + "",
                    "category_id", categoryId + "",
                    "dest_id", targetId + "",
                    "anonymous", "" + isAnynoumous,
                    "option_content", text);
        } else {
            ToastUtil.show(this, "网络异常");
        }
    }
    
    /**
     * Initialize.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as NormalDetailActivity.
        setContentView(R.layout.activity_normal_detail);
        initViews();
        // This must come after initViews, because both branches use loadingBar and the header.
        loadIntentData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("postInfo", post);
    }

    /**
     * Show post info on screen.
     *
     * @param postInfo
     */
    void showPost(PostInfo postInfo) {
        // A null post is ignored and leaves the current post unchanged.
        if (postInfo != null) {
            // loadComments reads the post field, so it has to be set before the call below.
            post = postInfo;
            headerView.setPostInfo(postInfo);
            page = 1;
            loadComments();
        }
    }

    /**
     * Asks for a single post by id. page is fixed at "1". school_id falls back to 0 when no school
     * is stored.
     */
    private void loadPost(String id) {
        if (DemoApplication.isNetworkAvailable()) {
            new PlaygroundPostCallback(this, this).execute(ApiUrls.POST_DETAIL,
                    "access_token",
                    PreferencesHelper.getInstance(this).getString("access_token"),
                    "post_id", id,
                    "page", "1",
                    "school_id", "" + PreferencesHelper.getInstance(this).getInt("change_schoolid", 0),
                    "lat",
                    PreferencesHelper.getInstance(this).getString("Latitude"),
                    "lon",
                    PreferencesHelper.getInstance(this).getString("Longitude"), "map_type", "2");
        } else {
            ToastUtil.show(this, "网络异常");
        }
    }

    /**
     * Initialize view handles.
     */
    private void initViews() {
        loadingBar = (ProgressBar) findViewById(R.id.progress);
        // The progress bar shows from the start. In the code here it is hidden only when the post
        // comes in through the intent.
        loadingBar.setVisibility(View.VISIBLE);
        actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
        actionBar.setBackListener(new PlaygroundCloseListener(this));
        actionBar.setRightListener(new PlaygroundReportListener(this));
        inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        commentSendButton = (TextView) findViewById(R.id.button_comment);
        commentSendButton.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.edit_comment);
        // The header is built in code, not inflated, and is added before setAdapter.
        headerView = new PostHeaderView(this);
        commentAdapter = new CommentAdapter(this);
        commentList = (LoadMoreListView) findViewById(R.id.list_view);
        commentList.addHeaderView(headerView, null, false);
        commentList.setAdapter(commentAdapter);
        commentList.setOnLoadMoreListener(this);
    }

    private void loadIntentData() {
        // With no action, the post is fetched by the "post_id" extra. With action
        // "com.taldetix.list.detail", the serialized post is shown at once. Any other action
        // loads nothing.
        if (getIntent().getAction() == null) {
            loadPost(getIntent().getStringExtra("post_id"));
        } else if (getIntent().getAction().equals("com.taldetix.list.detail")) {
            loadingBar.setVisibility(View.GONE);
            showPost((PostInfo) getIntent().getSerializableExtra("PostInfo"));
        }
    }

    /**
     * Request current playground post owner's information.
     */
    final void requestOwnerInfo() {
        // Needs a post to be set, since the owner id is read from it.
        if (DemoApplication.isNetworkAvailable()) {
            new PlaygroundUserCallback(this, this).execute(ApiUrls.USER_INFO,
                    "access_token",
                    PreferencesHelper.getInstance(this).getString("access_token"),
                    "user_id", post.getOwner_id());
        } else {
            ToastUtil.show(this, "没有网络!");
        }
    }

    /**
     * Load the comments of the current page.
     */
    protected void loadComments() {
        if (post != null && commentAdapter != null) {
            if (DemoApplication.isNetworkAvailable()) {
                new PlaygroundCommentCallback(this, this).execute(ApiUrls.COMMENT_LIST,
                        "access_token", PreferencesHelper.getInstance(this)
                                .getString("access_token"),
                        "channel_id", MainActivity.channelId + "",
                        "id", post.getId() + "", "page", page + "");
            } else {
                ToastUtil.show(this, "网络异常");
            }
        }
    }

    @Override
    public void onLoadMore() {
        // When there are no more pages, the list is told loading is complete.
        if (hasMore) {
            loadComments();
        } else {
            commentList.onLoadMoreComplete();
        }
    }

    /**
     * Terminate current activity.
     *
     * @param view
     */
    public void back(View view) {
        finish();
    }

    /**
     * Report pause to analytics.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Report resume to analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Hide soft keyboard if user touches not the soft input.
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture hides the keyboard, and only while a focused window
        // exists.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
