/*
 * Binds PostInfo posts to forum_item rows, inflating a row only when none is recycled and caching
 * its views in a PostViewHolder kept as the row's tag. getView loads the avatar and photos through
 * the application's Volley ImageLoader. It picks the photo layout from the number of
 * comma-separated image paths, shows a price only for channel 1, and attaches listeners that
 * capture the row's position or URL list. Favourite flag and count are cached per position in two
 * package-private maps that FavouriteRequestTask also writes, and clear and removeAt keep those
 * maps aligned with posts.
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
import com.android.volley.toolbox.NetworkImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.taldetix.R;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.ImageCounters;
import com.taldetix.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostListAdapter extends
        com.taldetix.adapter.base.PostListAdapter {
    /**
     * Null until the first addAll, which getCount reports as zero rows.
     */
    List<PostInfo> posts;
    Context context;
    SparseBooleanArray selection = new SparseBooleanArray();
    /**
     * Maps position to favourite flag, "1" meaning favourited. An entry here wins over the post's
     * own value when the row is bound.
     */
    HashMap<Integer, String> favouriteYouMap = new HashMap<Integer, String>();
    /**
     * Maps position to favourite count text, seeded and overridden the same way as
     * favouriteYouMap.
     */
    HashMap<Integer, String> favouriteCountMap = new HashMap<Integer, String>();
    private int position;

    private ObjectAnimator animator;

    private DisplayImageOptions imageOptions;

    public PostListAdapter(Context context) {
        this.context = context;
        // 要使用ShareSDK一键分享必须初始化
        ShareSDK.initSDK(context);
    }

    @Override
    public void clear() {
        // The maps are emptied with the posts, so positions reused by later posts are seeded from
        // those posts and not from old state.
        favouriteYouMap.clear();
        favouriteCountMap.clear();
        if (posts != null)
            posts.clear();
    }

    /**
     * Does nothing before the first addAll. Otherwise position must be in 0..getCount()-1.
     */
    @Override
    public void removeAt(int position) {
        if (posts != null) {
            // Example: removing position 1 of four posts leaves three. The loop copies keys 2 and
            // 3 down to 1 and 2, and sets key 3 from the absent key 4 to null, so that key is
            // seeded again from its post on the next bind.
            posts.remove(position);
            // The favourite caches are keyed by position, so the entries after it move up one.
            for (int p = position; p <= posts.size(); p++) {
                favouriteYouMap.put(p, favouriteYouMap.get(p + 1));
                favouriteCountMap.put(p, favouriteCountMap.get(p + 1));
            }
        }
    }

    @Override
    public void addAll(List<PostInfo> postList) {
        // Created lazily so getCount can treat null as empty. New posts are appended after the
        // existing ones, and postList must not be null.
        if (posts == null) {
            posts = new ArrayList<PostInfo>();
        }
        posts.addAll(postList);
    }

    public PostInfo getPost(int position) {
        return posts.get(position);
    }

    @Override
    public int getCount() {
        return posts == null ? 0 : posts.size();
    }

    @Override
    public Object getItem(int position) {
        return getPost(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final PostViewHolder holder;
        // Recycled rows reuse the holder from their tag, so every view state set below must be set
        // for each post, not only on inflate.
        if (convertView == null) {
            holder = new PostViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.forum_item, null);
            holder.avatar = (RoundImageView) convertView
                    .findViewById(R.id.forum_avatar);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.forum_nickname_text);
            holder.relationText = (TextView) convertView
                    .findViewById(R.id.forum_relation_text);
            holder.priceText = (TextView) convertView
                    .findViewById(R.id.forum_price_text);
            holder.freeIcon = (ImageView) convertView
                    .findViewById(R.id.forum_free_icon);
            holder.photoOne = (NetworkImageView) convertView
                    .findViewById(R.id.forum_photo_one);
            holder.photoTwo = (NetworkImageView) convertView
                    .findViewById(R.id.forum_photo_two);
            holder.photoThree = (NetworkImageView) convertView
                    .findViewById(R.id.forum_photo_three);
            holder.photoFour = (NetworkImageView) convertView
                    .findViewById(R.id.forum_photo_four);
            holder.descriptionText = (TextView) convertView
                    .findViewById(R.id.forum_description);
            holder.distanceText = (TextView) convertView
                    .findViewById(R.id.forum_distance);
            holder.favouriteIcon = (ImageView) convertView
                    .findViewById(R.id.forum_favourite_icon);
            holder.favouriteCountText = (TextView) convertView
                    .findViewById(R.id.forum_favourite_count);
            holder.replyIcon = (ImageView) convertView
                    .findViewById(R.id.forum_reply_icon);
            holder.commentCountText = (TextView) convertView
                    .findViewById(R.id.forum_comment_count);
            holder.shareIcon = (ImageView) convertView
                    .findViewById(R.id.forum_share_icon);
            holder.moreIcon = (ImageView) convertView
                    .findViewById(R.id.forum_more_icon);
            holder.photoRow = (LinearLayout) convertView
                    .findViewById(R.id.forum_photo_row);
            holder.detailRow = (LinearLayout) convertView
                    .findViewById(R.id.forum_detail_row);
            holder.favouriteButton = (LinearLayout) convertView
                    .findViewById(R.id.forum_favourite_button);
            holder.chatButton = (LinearLayout) convertView
                    .findViewById(R.id.forum_share_button);
            holder.shareButton = (LinearLayout) convertView
                    .findViewById(R.id.forum_comment_button);
            convertView.setTag(holder);

        } else {
            holder = (PostViewHolder) convertView.getTag();
        }

        // The same avatar_default drawable serves as both the loading and the error image.
        ImageLoader.ImageListener avatarImageListener = ImageLoader.getImageListener(holder.avatar,
                R.drawable.avatar_default,
                R.drawable.avatar_default);
        // Avatar paths are relative: IMAGE_BASE_URL comes first and ImageConfig.thumbStyle is
        // appended.
        String avatarUrl = ApiUrls.IMAGE_BASE_URL + posts.get(position).getAvatar()
                + ImageConfig.thumbStyle;
        // A recycled row first drops the avatar request of the post it showed before.
        if (holder.avatar.getTag() instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) holder.avatar.getTag()).cancelRequest();
        }
        // The returned ImageContainer is kept in the tag so that the next bind of this row can
        // cancel it.
        holder.avatar.setTag(DemoApplication.imageLoader.get(avatarUrl, avatarImageListener));
        String images = posts.get(position).getPost_images();
        // An empty or null image string hides both the row and the large photo, because a recycled
        // row may have shown either.
        if ((TextUtils.isEmpty(images))) {
            holder.photoRow.setVisibility(View.GONE);
            holder.photoOne.setVisibility(View.GONE);
        } else {
            // Paths are comma-separated. For example, "a.jpg,b.jpg,c.jpg,d.jpg" gives four paths;
            // the switch below shows three, while fullUrls keeps all four for the preview.
            String[] urls = images.split(",");
            String firstUrl = urls[0];
            // Prefixed with the base URL but without the ImageConfig suffixes used for the views
            // below.
            final ArrayList<String> fullUrls = new ArrayList<String>();
            for (String url : urls) {
                fullUrls.add(ApiUrls.IMAGE_BASE_URL + url);
            }
            // Each slot opens the preview at the index of the path it shows: photoOne and photoTwo
            // at 0, photoThree at 1, photoFour at 2.
            holder.photoOne
                    .setOnClickListener(new PostSinglePhotoClickListener(this,
                            fullUrls));
            holder.photoTwo
                    .setOnClickListener(new PostFirstPhotoClickListener(this,
                            fullUrls));
            holder.photoThree
                    .setOnClickListener(new PostSecondPhotoClickListener(this,
                            fullUrls));
            holder.photoFour
                    .setOnClickListener(new PostThirdPhotoClickListener(this,
                            fullUrls));
            // 1 path uses the large photoOne, 2 or 3 use the row. More than three paths show their
            // first three in the row.
            switch (Math.min(urls.length, 3)) {

                case 1:
                    holder.photoRow.setVisibility(View.GONE);
                    // Width is ImageCounters.screenWidth; height is four fifths of
                    // ImageCounters.fourFifthsWidth, in integer math. For example, 500 gives 500 * 4 / 5
                    // = 400.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ImageCounters.screenWidth,
                            ImageCounters.fourFifthsWidth * 4 / 5);
                    holder.photoOne.setLayoutParams(params);
                    holder.photoOne.setVisibility(View.VISIBLE);
                    holder.photoOne.setDefaultImageResId(R.drawable.image_default);
                    holder.photoOne.setErrorImageResId(R.drawable.image_default);
                    // The single photo uses thumbSizeStyle, while the row slots use thumbPicStyle.
                    String postImagesUrl = ApiUrls.IMAGE_BASE_URL + urls[0]
                            + ImageConfig.thumbSizeStyle;
                    holder.photoOne.setImageUrl(postImagesUrl, DemoApplication.imageLoader);
                    break;
                case 2:
                    holder.photoRow.setVisibility(View.VISIBLE);
                    holder.photoTwo.setVisibility(View.VISIBLE);
                    holder.photoThree.setVisibility(View.VISIBLE);
                    // With two paths the third slot is INVISIBLE rather than GONE, so it keeps its
                    // layout space.
                    holder.photoFour.setVisibility(View.INVISIBLE);

                    // photoOne is hidden in the multi-photo cases because a recycled row may have
                    // shown it as a single photo.
                    holder.photoOne.setVisibility(View.GONE);
                    holder.photoTwo.setDefaultImageResId(R.drawable.image_default);
                    holder.photoTwo.setErrorImageResId(R.drawable.image_default);
                    holder.photoTwo.setImageUrl(ApiUrls.IMAGE_BASE_URL + urls[0]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);
                    holder.photoThree.setDefaultImageResId(R.drawable.image_default);
                    holder.photoThree.setErrorImageResId(R.drawable.image_default);
                    holder.photoThree.setImageUrl(ApiUrls.IMAGE_BASE_URL + urls[1]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);

                    break;
                case 3:
                    holder.photoRow.setVisibility(View.VISIBLE);
                    holder.photoTwo.setVisibility(View.VISIBLE);
                    holder.photoThree.setVisibility(View.VISIBLE);
                    holder.photoFour.setVisibility(View.VISIBLE);

                    holder.photoOne.setVisibility(View.GONE);
                    holder.photoTwo.setDefaultImageResId(R.drawable.image_default);
                    holder.photoTwo.setErrorImageResId(R.drawable.image_default);
                    holder.photoTwo.setImageUrl(ApiUrls.IMAGE_BASE_URL + urls[0]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);
                    holder.photoThree.setDefaultImageResId(R.drawable.image_default);
                    holder.photoThree.setErrorImageResId(R.drawable.image_default);
                    holder.photoThree.setImageUrl(ApiUrls.IMAGE_BASE_URL + urls[1]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);
                    holder.photoFour.setDefaultImageResId(R.drawable.image_default);
                    holder.photoFour.setErrorImageResId(R.drawable.image_default);
                    holder.photoFour.setImageUrl(ApiUrls.IMAGE_BASE_URL + urls[2]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);

                    break;

            }
        }
        holder.distanceText.setText(posts.get(position).getDistance());
        holder.nameText.setText(posts.get(position).getName());
        holder.relationText.setText(posts.get(position).getRelationship());
        if (posts.get(position).getChannel_id() == 1) {
            if (posts.get(position).getPrice().equals("0")) {
                holder.priceText.setVisibility(View.GONE);
                holder.freeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.freeIcon.setVisibility(View.GONE);
                holder.priceText.setVisibility(View.VISIBLE);
                holder.priceText.setText("\uffe5"
                        + posts.get(position).getPrice());

            }
        } else {
            // Other channels show neither a price nor the free icon.
            holder.priceText.setVisibility(View.GONE);
            holder.freeIcon.setVisibility(View.GONE);
        }


        holder.detailRow.setOnClickListener(new PostDetailClickListener(this,
                position));
        holder.descriptionText.setText(posts.get(position).getPost_description()
                .trim());
        holder.distanceText.setText(posts.get(position).getTime());
        holder.commentCountText.setText(posts.get(position)
                .getComment_count());

        // The caches are seeded only when empty, so a favourite state written after a click
        // survives reuse of this row and is not replaced by the post's original value.
        if (favouriteYouMap.get(position) == null) {
            favouriteYouMap.put(position, posts.get(position)
                    .getFavorite_you());
        }
        if (favouriteCountMap.get(position) == null) {
            favouriteCountMap.put(position, posts.get(position)
                    .getFavorite_count());
        }
        // The count and icon come from the caches, not from the post, and any flag other than "1"
        // shows the gray icon.
        holder.favouriteCountText.setText(favouriteCountMap.get(position));
        // 收藏
        holder.favouriteIcon
                .setImageResource(favouriteYouMap.get(position).equals("1") ? R.drawable.ic_like_red
                        : R.drawable.ic_like_gray);
        // The holder is passed so the reply to the request can update this row's count and icon in
        // place.
        holder.favouriteButton.setOnClickListener(new FavouriteClickListener(
                this, position, holder));

        // 聊天
        holder.chatButton.setOnClickListener(new PostChatClickListener(this,
                position));
        // 分享
        holder.shareButton.setOnClickListener(new PostShareClickListener(this,
                position));

        return convertView;

    }

}
