/*
 * Binds a list of PostInfo posts to post_item_big_photo rows. getView reuses rows through a
 * PostItemHolder stored as the row tag and loads the avatar and up to three post images with the
 * shared Volley ImageLoader. It also attaches one new click-listener object per action, each
 * holding this adapter and the row position. The favourite flag and count shown on each row come
 * from two position-keyed caches. getView seeds them from the post when empty, FavouriteTask
 * overwrites them after a toggle, and clear and removeAt keep them in step with posts.
 */
package com.taldetix.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.android.volley.toolbox.NetworkImageView;
import com.taldetix.R;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.ImageCounters;
import com.taldetix.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostListAdapter3 extends PostListAdapter {
    /**
     * Context used for inflating rows; the listener classes read it directly to open dialogs and
     * start activities.
     */
    Context context;
    SparseBooleanArray selection = new SparseBooleanArray();
    /**
     * Rows index into this list, and listeners read it at click time, so its order must match what
     * the list shows.
     */
    List<PostInfo> posts = new ArrayList<PostInfo>();
    /**
     * Favourited flag per row position as server text; "1" means favourited.
     */
    HashMap<Integer, String> favouriteYou = new HashMap<Integer, String>();
    /**
     * Favourite count per row position, kept as the text shown in the row.
     */
    HashMap<Integer, String> favouriteCount = new HashMap<Integer, String>();
    private ObjectAnimator animator;

    public PostListAdapter3(Context context) {
        super();
        this.context = context;
        // ShareSDK is initialised here, before any row can be shared.
        ShareSDK.initSDK(context);
    }

    /**
     * Shows the "推荐" (recommended) badge for any value other than null or "0"; for example, "1"
     * and "" both show it.
     */
    private void setRecommendVisibility(TextView textView, String recommend) {
        if (recommend == null) {
            textView.setVisibility(View.GONE);
        } else if (recommend.equals("0")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText("推荐");
        }
    }

    @Override
    public void clear() {
        favouriteYou.clear();
        favouriteCount.clear();
        if (posts != null)
            posts.clear();
    }

    @Override
    public void removeAt(int position) {
        // position must be in range, or List.remove throws IndexOutOfBoundsException before any
        // cache entry moves.
        this.posts.remove(position);
        // The favourite caches are keyed by position, so the entries after it move up one.
        for (int p = position; p <= posts.size(); p++) {
            // With posts A, B, C and position 1, posts becomes A, C. The loop runs for p = 1 and
            // 2, copying C's entries to key 1 and the empty key 3 to key 2. Key 2 then holds null,
            // and getView reseeds it if that row is shown.
            favouriteYou.put(p, favouriteYou.get(p + 1));
            favouriteCount.put(p, favouriteCount.get(p + 1));
        }
    }

    @Override
    public void addAll(List<PostInfo> list) {
        // A null list is ignored; new posts get no cache entries until getView first shows them.
        if (list != null) {
            this.posts.addAll(list);
        }
    }

    public PostInfo getPost(int position) {
        return posts.get(position);
    }

    @Override
    public int getCount() {
        return this.posts.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getPost(position);
    }

    /**
     * Every row reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Builds or refills one row. A new row inflates the layout, looks up its views once and stores
     * the holder as its tag; a recycled row gets its holder back from the tag. The row's content
     * and listeners are then set again, since a recycled row still shows the post it held before.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final PostItemHolder holder;
        if (convertView == null) {
            holder = new PostItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item_big_photo, null);

            holder.avatar = (RoundImageView) convertView
                    .findViewById(R.id.iv_avatar);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.tv_name);
            holder.relationText = (TextView) convertView
                    .findViewById(R.id.relation);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.post_item_price);
            holder.recommendBadge = (TextView) convertView
                    .findViewById(R.id.tv_recommend);
            holder.freeIcon = (ImageView) convertView
                    .findViewById(R.id.iv_free);
            holder.photoOne = (NetworkImageView) convertView
                    .findViewById(R.id.iv_bigPhoto);
            holder.photoTwo = (NetworkImageView) convertView
                    .findViewById(R.id.iv_smallFirstphoto);
            holder.photoThree = (NetworkImageView) convertView
                    .findViewById(R.id.iv_smallSecondphoto);
            holder.photoFour = (NetworkImageView) convertView
                    .findViewById(R.id.iv_smallphoto);
            holder.descriptionText = (TextView) convertView
                    .findViewById(R.id.post_item_desc);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_time);
            holder.distanceText = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            holder.favouriteIcon = (ImageView) convertView
                    .findViewById(R.id.iv_favourite);
            holder.favouriteCountText = (TextView) convertView
                    .findViewById(R.id.tv_favouritecount);
            holder.shareIcon = (ImageView) convertView
                    .findViewById(R.id.iv_share);
            holder.commentCountText = (TextView) convertView
                    .findViewById(R.id.tv_commentcount);
            holder.replyIcon = (ImageView) convertView
                    .findViewById(R.id.iv_reply);
            holder.moreIcon = (ImageView) convertView
                    .findViewById(R.id.iv_more);
            holder.photoRow = (LinearLayout) convertView
                    .findViewById(R.id.small_photo_row);
            holder.detailRow = (LinearLayout) convertView
                    .findViewById(R.id.ll_postdetail);
            holder.favouriteButton = (LinearLayout) convertView
                    .findViewById(R.id.favourite_button);
            holder.chatButton = (LinearLayout) convertView
                    .findViewById(R.id.chat_button);
            holder.shareButton = (LinearLayout) convertView
                    .findViewById(R.id.share_button);
            // The row's tag holds the holder; the avatar view's own tag separately holds its
            // pending image request.
            convertView.setTag(holder);
        } else {
            holder = (PostItemHolder) convertView.getTag();
        }

        setRecommendVisibility(holder.recommendBadge,
                posts.get(position).getIs_recommand());
        // default and error avatar drawable
        ImageListener imgListener = ImageLoader.getImageListener(holder.avatar,
                R.drawable.default_avatar, R.drawable.default_avatar);
        // The avatar URL is the image base, then the avatar path, then the thumbnail style suffix.
        // A recycled row first drops the avatar request of the post it showed before.
        if (holder.avatar.getTag() instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) holder.avatar.getTag()).cancelRequest();
        }
        // The returned ImageContainer is kept as the avatar's tag so the next bind of this row can
        // cancel it.
        holder.avatar.setTag(DemoApplication.imageLoader.get(
                ApiUrls.IMAGE_BASE_URL
                        + posts.get(position).getAvatar()
                        + ImageConfig.thumbStyle, imgListener));
        String imgUrls = posts.get(position).getPost_images();
        // split drops trailing empty strings, so ",," gives length 0 and hides the photos, while
        // "a.jpg,b.jpg" gives 2.
        if (TextUtils.isEmpty(imgUrls) || imgUrls.split(",").length == 0) {
            holder.photoRow.setVisibility(View.GONE);
            holder.photoOne.setVisibility(View.GONE);
        } else {
            // 处理图片的点击问题
            String[] postUrls = imgUrls.split(",");
            String firstUrl = postUrls[0];
            // The preview list holds full URLs with no style suffix, while the row itself loads
            // styled thumbnails.
            final ArrayList<String> imageUrls = new ArrayList<String>();
            for (String postUrl : postUrls) {
                imageUrls.add(ApiUrls.IMAGE_BASE_URL + postUrl);
            }

            // All four listeners share imageUrls, and each opens the preview at the index of the
            // image its view displays.
            holder.photoOne.setOnClickListener(new FirstPhotoClickListener(this, imageUrls));
            holder.photoTwo.setOnClickListener(new SecondPhotoClickListener(this, imageUrls));
            holder.photoThree.setOnClickListener(new ThirdPhotoClickListener(this, imageUrls));
            holder.photoFour.setOnClickListener(new FourthPhotoClickListener(this, imageUrls));
            // Only 1 to 3 images have a layout. Larger counts show their first three in the row, so
            // the default branch is not reached.
            switch (Math.min(postUrls.length, 3)) {
                case 1:
                    // 样式: 只有一张图片(大图)
                    // 小图隐藏
                    holder.photoRow.setVisibility(View.GONE);

                    // 大图显示
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ImageCounters.screenWidth,
                            ImageCounters.fourFifthsWidth * 4 / 5);
                    // The height is computed in integer math, multiplying first. With fourFifthsWidth
                    // 1000 it is 1000 * 4 / 5 = 800, whereas dividing first would give 0.
                    holder.photoOne.setLayoutParams(lp);
                    holder.photoOne.setVisibility(View.VISIBLE);
                    holder.photoOne
                            .setDefaultImageResId(R.drawable.ic_postlist_holder);
                    holder.photoOne
                            .setErrorImageResId(R.drawable.ic_postlist_holder);
                    // The single large image uses thumbSizeStyle, while the small-row images use
                    // thumbPicStyle.
                    holder.photoOne.setImageUrl(ApiUrls.IMAGE_BASE_URL
                            + postUrls[0] + ImageConfig.thumbSizeStyle,
                            DemoApplication.imageLoader);
                    break;
                case 2:
                    // 样式: 只有两张图片(小图)
                    holder.photoRow.setVisibility(View.VISIBLE);
                    holder.photoTwo.setVisibility(View.VISIBLE);
                    holder.photoThree.setVisibility(View.VISIBLE);
                    // INVISIBLE, unlike GONE, hides photoFour but keeps its space in the row.
                    holder.photoFour.setVisibility(View.INVISIBLE);

                    // photoOne is hidden whenever the small row is used, because a recycled row
                    // may have shown it for a single-image post.
                    holder.photoOne.setVisibility(View.GONE);

                    holder.photoTwo
                            .setDefaultImageResId(R.drawable.ic_postlist_holder);
                    holder.photoTwo
                            .setErrorImageResId(R.drawable.ic_postlist_holder);
                    holder.photoTwo.setImageUrl(ApiUrls.IMAGE_BASE_URL
                                    + postUrls[0] + ImageConfig.thumbPicStyle,
                            DemoApplication.imageLoader);
                    holder.photoThree
                            .setDefaultImageResId(R.drawable.ic_postlist_holder);
                    holder.photoThree
                            .setErrorImageResId(R.drawable.ic_postlist_holder);
                    holder.photoThree.setImageUrl(ApiUrls.IMAGE_BASE_URL
                                    + postUrls[1] + ImageConfig.thumbPicStyle,
                            DemoApplication.imageLoader);
                    break;
                case 3:
                    // 样式: 有3张图片(小图)
                    holder.photoRow.setVisibility(View.VISIBLE);
                    holder.photoTwo.setVisibility(View.VISIBLE);
                    holder.photoThree.setVisibility(View.VISIBLE);
                    holder.photoFour.setVisibility(View.VISIBLE);

                    holder.photoOne.setVisibility(View.GONE);

                    holder.photoTwo
                            .setDefaultImageResId(R.drawable.ic_postlist_holder);
                    holder.photoTwo
                            .setErrorImageResId(R.drawable.ic_postlist_holder);
                    holder.photoTwo.setImageUrl(ApiUrls.IMAGE_BASE_URL
                                    + postUrls[0] + ImageConfig.thumbPicStyle,
                            DemoApplication.imageLoader);
                    holder.photoThree
                            .setDefaultImageResId(R.drawable.ic_postlist_holder);
                    holder.photoThree
                            .setErrorImageResId(R.drawable.ic_postlist_holder);
                    holder.photoThree.setImageUrl(ApiUrls.IMAGE_BASE_URL
                                    + postUrls[1] + ImageConfig.thumbPicStyle,
                            DemoApplication.imageLoader);
                    holder.photoFour
                            .setDefaultImageResId(R.drawable.ic_postlist_holder);
                    holder.photoFour
                            .setErrorImageResId(R.drawable.ic_postlist_holder);
                    holder.photoFour.setImageUrl(ApiUrls.IMAGE_BASE_URL
                                    + postUrls[2] + ImageConfig.thumbPicStyle,
                            DemoApplication.imageLoader);
                    break;
                default:
                    break;
            }

        }
        holder.distanceText.setText(posts.get(position).getDistance());
        holder.timeText.setText(posts.get(position).getTime());
        holder.nameText.setText(posts.get(position).getName());
        holder.relationText.setText(posts.get(position).getRelationship());
        // Price "0" shows the free icon instead of a price; any other value follows a "￥" sign, so
        // "25" becomes "￥25".
        if (posts.get(position).getPrice().equals("0")) {
            holder.priceText.setVisibility(View.GONE);
            holder.freeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.freeIcon.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.VISIBLE);
            holder.priceText.setText("￥"
                    + posts.get(position).getPrice());
        }
        // Listeners are created anew on each bind so they carry this row's current position, not
        // the one a recycled row had.
        holder.detailRow.setOnClickListener(new AdapterDetailClickListener(this, position));
        holder.avatar.setOnClickListener(new AdapterOwnerClickListener(this, position));
        holder.descriptionText.setText(posts.get(position)
                .getPost_description());
        holder.commentCountText.setText(posts.get(position)
                .getComment_count());
        // Seeding only when empty lets a value written by FavouriteTask survive later binds. After
        // a tap sets "1" at position 4, scrolling back still shows "1" even if the PostInfo holds
        // "0".
        if (this.favouriteYou.get(position) == null)
            favouriteYou.put(position, posts.get(position).getFavorite_you());
        if (this.favouriteCount.get(position) == null)
            favouriteCount.put(position,
                    posts.get(position).getFavorite_count());
        holder.favouriteCountText.setText(favouriteCount.get(position));
        // The cached flag picks the icon: "1" gives the orange one, anything else the plain one.
        holder.favouriteIcon
                .setImageResource((favouriteYou.get(position)
                        .equals("1") ? R.drawable.ic_action_good_orange
                        : R.drawable.ic_action_good));

        // The holder is passed along so FavouriteTask can redraw this row's count and icon when
        // the reply arrives.
        holder.favouriteButton.setOnClickListener(new FavouriteClickListener2(this, position, holder));
        holder.chatButton.setOnClickListener(new ChatPostClickListener(this, position));
        holder.shareButton.setOnClickListener(new PostShareClickListener2(this, position));
        return convertView;
    }
}
