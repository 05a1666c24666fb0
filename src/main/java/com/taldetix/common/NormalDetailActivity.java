package com.taldetix.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.activity.MainActivity;
import com.taldetix.adapter.CommentAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.fragment.common.PhotoDetailFragment;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.RefreshViewEX.LoadMoreListView;
import com.taldetix.widget.RefreshViewEX.OnLoadMoreListener;
import com.taldetix.widget.SimpleActionBar;

/**
 * Post detailed information.
 */
public class NormalDetailActivity extends FragmentActivity implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Post card tool bar.
     */
    private View cardToolBar;
    /**
     * Post like button.
     */
    ImageView likeButton;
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
     * Description view.
     */
    private TextView descriptionView;
    /**
     * Distance view.
     */
    private TextView distanceView;
    /**
     * Time view.
     */
    private TextView timeView;
    /**
     * Price.
     */
    private TextView priceView;
    /**
     * Free icon.
     */
    private ImageView freeIcon;
    /**
     * Avatar view.
     */
    ImageView avatarView;
    /**
     * User relationship view.
     */
    private TextView relationshipView;
    /**
     * Post name view.
     */
    private TextView nameView;
    /**
     * Favorite count view.
     */
    TextView favoriteCountView;
    /**
     * Comment count view.
     */
    private TextView commentCountView;
    /**
     * Photo detail fragment.
     */
    PhotoDetailFragment photoFragment;
    /**
     * Ask button.
     */
    private ImageView authorButton;
    /**
     * Post share button.
     */
    private ImageView shareButton;
    /**
     * Post info.
     */
    PostInfo post;
    /**
     * Input manager.
     */
    InputMethodManager inputManager;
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
    private FrameLayout channelLayout;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_comment:
                if (TextUtils.isEmpty(commentInput.getText())) {
                    ToastUtil.show(this, "请输入评论内容");
                } else {
                    // The text is read here, before the input is cleared on the next line.
                    // Swapping the two lines would send an empty comment.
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
        // When no network is available nothing is sent and a message says so.
        if (DemoApplication.isNetworkAvailable()) {
            // After the URL, arguments are key/value pairs. Numbers and the flag are turned into
            // strings, so anonymous is sent as "false". categoryId stays 0 in this class.
            new NormalPublishCallback(this, this).execute(ApiUrls.SEND_COMMENT,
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
        setContentView(R.layout.activity_normal_detail);
        // Keep the soft keyboard closed when the screen opens, so the comment box does not grab
        // it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Views must be found before showPost runs, because showPost writes into all of them.
        initViews();
        // On recreation the post comes from the saved bundle under "postInfo"; on a fresh start it
        // comes from the intent extra "PostInfo". The two keys differ only in case.
        if (savedInstanceState != null && savedInstanceState.getSerializable("postInfo") != null) {
            post = (PostInfo) savedInstanceState.getSerializable("postInfo");
        } else {
            post = (PostInfo) getIntent().getSerializableExtra("PostInfo");
        }
        showPost(post);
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
    private void showPost(PostInfo postInfo) {
        // getAvatar holds a path relative to ApiUrls.IMAGE_BASE.
        ImageLoader.getInstance().displayImage(
                ApiUrls.IMAGE_BASE + postInfo.getAvatar(),
                avatarView, ImageConfig.avatarOptions);
        String urls = postInfo.getPost_images();
        if (urls != null) {
            // Images arrive as one comma-separated string. For example "a.jpg,b.jpg" gives two
            // URLs. With a null string no photo pager is shown.
            String[] array = urls.split(",");
            photoFragment = (PhotoDetailFragment) PhotoDetailFragment.newInstance(array);
            findViewById(R.id.photo_fragment).setVisibility(View.VISIBLE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.photo_fragment, photoFragment).commit();
        }
        favoriteCountView.setText(postInfo.getFavorite_count());
        commentCountView.setText(postInfo.getComment_count());
        // The price gets a currency sign in front, so "12.5" shows as "￥12.5".
        priceView.setText("￥" + postInfo.getPrice());
        timeView.setText(postInfo.getTime());
        distanceView.setText(postInfo.getDistance());
        // Trim only when present; a null description is passed on as null.
        descriptionView.setText(postInfo.getPost_description() == null ? null : postInfo
                .getPost_description().trim());
        nameView.setText(postInfo.getName());
        relationshipView.setText(postInfo.getRelationship());
        // The list consumes its own touches, which never reach onTouchEvent below. It needs its
        // own listener to hide the keyboard.
        commentList.setOnTouchListener(new KeyboardHideTouchListener(this));
        // This must come before updateChannelViews, which may hide the price again for free posts
        // in channel 1.
        priceView.setVisibility(View.VISIBLE);
        // Only "1" shows the liked icon; any other value shows the plain one. A null value throws
        // here.
        likeButton.setImageResource(postInfo.getFavorite_you().equals("1") ? R.drawable.ic_liked
                : R.drawable.ic_like);
        authorButton.setOnClickListener(new NormalChatClickListener(this, postInfo));
        shareButton.setOnClickListener(new NormalContactClickListener(this, postInfo));
        likeButton.setOnClickListener(new NormalFavouriteClickListener(this, postInfo));
        updateChannelViews(postInfo);
        // Start again from the first comment page whenever a post is shown.
        page = 1;
        loadComments();
    }

    /**
     * Update views according to the channel id. Price layout would be visible if in channel 1.
     *
     * @param postInfo
     */
    private void updateChannelViews(PostInfo postInfo) {
        // Channel 1 shows the price block. Channel 2 hides it but keeps its space. Other channels
        // leave the visibility unchanged.
        switch (postInfo.getChannel_id()) {
            case 1:
                channelLayout.setVisibility(View.VISIBLE);
                // Only the exact string "0" counts as free; any other price string shows the price
                // text.
                if (postInfo.getPrice().equals("0")) {
                    freeIcon.setVisibility(View.VISIBLE);
                    priceView.setVisibility(View.INVISIBLE);
                } else {
                    freeIcon.setVisibility(View.INVISIBLE);
                    priceView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                channelLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Initialize view handles.
     */
    private void initViews() {
        actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
        actionBar.setBackListener(new NormalDetailBackListener(this));
        actionBar.setRightListener(new NormalDetailReportListener(this));
        inputManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        commentSendButton = (TextView) findViewById(R.id.button_comment);
        commentSendButton.setOnClickListener(this);
        commentInput = (EditText) findViewById(R.id.edit_comment);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The card is inflated without a parent, so its list layout params are set by hand before
        // it becomes a header.
        View view = inflater.inflate(R.layout.layout_item_post_list, null);

        nameView = (TextView) view.findViewById(R.id.text_name);
        descriptionView = (TextView) view.findViewById(R.id.text_description);
        avatarView = (ImageView) view.findViewById(R.id.img_avatar);
        priceView = (TextView) view.findViewById(R.id.text_price);
        freeIcon = (ImageView) view.findViewById(R.id.img_free);
        channelLayout = (FrameLayout) view.findViewById(R.id.layout_channel);
        relationshipView = (TextView) view.findViewById(R.id.text_relationship);
        timeView = (TextView) view.findViewById(R.id.text_time);
        distanceView = (TextView) view.findViewById(R.id.text_distance);
        cardToolBar = view.findViewById(R.id.layout_card_tool);
        likeButton = (ImageView) cardToolBar.findViewById(R.id.img_like);
        favoriteCountView = (TextView) cardToolBar.findViewById(R.id.text_favorite_count);
        commentCountView = (TextView) cardToolBar.findViewById(R.id.text_comment_count);
        authorButton = (ImageView) cardToolBar.findViewById(R.id.img_ask);
        shareButton = (ImageView) cardToolBar.findViewById(R.id.img_share);
        commentAdapter = new CommentAdapter(this);
        commentList = (LoadMoreListView) findViewById(R.id.list_view);
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // The card is added as a header that cannot be selected. Older platform versions require
        // headers to be added before setAdapter.
        commentList.addHeaderView(view, null, false);
        commentList.setAdapter(commentAdapter);
        commentList.setOnLoadMoreListener(this);
    }

    /**
     * Load the comments of the current page.
     */
    protected void loadComments() {
        // Nothing is requested until a post is set. The page sent is the current value of page.
        if (post != null && commentAdapter != null) {
            if (DemoApplication.isNetworkAvailable()) {
                new NormalCommentCallback(this, this).execute(ApiUrls.COMMENT_LIST,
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
        // With no more pages, the list is told loading is complete instead of sending another
        // request.
        if (!hasMore) {
            commentList.onLoadMoreComplete();
        } else {
            loadComments();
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
        // Act only on the first touch of a gesture. The focus and token checks avoid calling the
        // input manager with no focused window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
