/*
 * Binds PostInfo items to list rows with an avatar, text fields, a recommend badge, up to three
 * photos and favourite, chat, share and detail controls. getView fills a ListItemHolder once per
 * inflated row and rebinds it on every call, setting new click listeners that carry the current
 * position. Photo URLs come from a comma-separated string, and its part count picks one large
 * image or a row of thumbnails. Favourite flag and count go through position-keyed caches that
 * clear and removeAt keep in line with the post list, which may be null until the first addAll.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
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

public class PostAdapter extends PostListAdapter {
    /**
     * Used to inflate rows, and read by the click listeners for the preview dialog and the
     * favourite request.
     */
    Context context;
    /**
     * Null after the one-argument constructor until addAll; the two-argument constructor keeps the
     * caller's list itself, so clear, removeAt and addAll change that list.
     */
    List<PostInfo> posts;
    SparseBooleanArray checkedPositions = new SparseBooleanArray();
    /**
     * Favourite state and count are cached by position. Each is filled from the post on first bind
     * and kept until clear(); removeAt() moves the later entries up one.
     */
    HashMap<Integer, String> favoriteYouCache = new HashMap<>();
    HashMap<Integer, String> favoriteCountCache = new HashMap<>();

    public PostAdapter(Context context) {
        this.context = context;
    }

    public PostAdapter(Context context, List<PostInfo> posts) {
        this.posts = posts;
        this.context = context;
    }

    /**
     * Any flag other than "0" shows the badge with its fixed label, and "0" removes it from the
     * layout; the flag must not be null.
     */
    private void setRecommendBadge(TextView badge, String flag) {
        if (!flag.equals("0")) {
            badge.setVisibility(View.VISIBLE);
            badge.setText("推荐");
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {
        // Both caches are emptied with the list, since their keys are positions and would
        // otherwise carry old favourite values onto new posts at the same index.
        favoriteYouCache.clear();
        favoriteCountCache.clear();
        if (posts != null)
            posts.clear();
    }

    @Override
    public void removeAt(int position) {
        if (posts != null) {
            // An out-of-range position throws from List.remove before the caches are touched.
            posts.remove(position);
            // The favourite caches are keyed by position, so the entries after it move up one.
            for (int p = position; p <= posts.size(); p++) {
                // Example with three posts and position 0: the size drops to 2 and p runs 0 to 2,
                // so keys 0 and 1 take the old 1 and 2, and key 2 gets null, which the next bind
                // of that position refills from its post.
                favoriteYouCache.put(p, favoriteYouCache.get(p + 1));
                favoriteCountCache.put(p, favoriteCountCache.get(p + 1));
            }
        }
    }

    @Override
    public void addAll(List<PostInfo> items) {
        // A null batch is ignored, and the list is created on first use, so the one-argument
        // constructor works with addAll alone.
        if (items != null) {
            if (posts == null) {
                posts = new ArrayList<>();
            }
            posts.addAll(items);
        }
    }

    public PostInfo getPost(int position) {
        // Throws if posts is still null or the position is out of range.
        return posts.get(position);
    }

    @Override
    public int getCount() {
        // Zero while the list is null, so an adapter built without posts shows an empty list.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder;
        // Views are looked up once per inflated row and kept in the holder stored as the view tag;
        // a recycled row reuses that holder.
        if (convertView == null) {
            holder = new ListItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_post, null);
            holder.avatar = (RoundImageView) convertView.findViewById(R.id.riv_avatar);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name);
            holder.relationText = (TextView) convertView.findViewById(R.id.chat_relationship);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_retail_price);
            holder.recommendBadge = (TextView) convertView.findViewById(R.id.iv_retail_free_get);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.iv_chat_time);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment_quantity);
            holder.photoTwo = (NetworkImageView) convertView.findViewById(R.id.iv_one);
            holder.photoThree = (NetworkImageView) convertView.findViewById(R.id.iv_two);
            holder.photoFour = (NetworkImageView) convertView.findViewById(R.id.iv_three);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.timeText = (TextView) convertView.findViewById(R.id.iv_last);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.favouriteIcon = (ImageView) convertView.findViewById(R.id.iv_favourite_icon);
            holder.favouriteCountText = (TextView) convertView.findViewById(R.id.tv_favourite_count);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_comment_icon);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.tv_comment_quantity);
            holder.replyIcon = (ImageView) convertView.findViewById(R.id.iv_chat_message_icon);
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.iv_chat_more_menu);
            holder.photoOne = (NetworkImageView) convertView.findViewById(R.id.iv_post_photo);
            holder.photoRow = (LinearLayout) convertView.findViewById(R.id.ll_thumb_group);
            holder.detailRow = (LinearLayout) convertView.findViewById(R.id.ll_content);
            holder.favouriteButton = (LinearLayout) convertView.findViewById(R.id.ll_post_favorite);
            holder.chatButton = (LinearLayout) convertView.findViewById(R.id.ll_post_chat);
            holder.shareButton = (LinearLayout) convertView.findViewById(R.id.ll_post_share);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        // Time icon and price are hidden on every bind, whatever a recycled row showed before.
        holder.timeIcon.setVisibility(View.GONE);
        holder.priceText.setVisibility(View.GONE);
        // The badge and all texts are set on every bind from the post at this position, replacing
        // a recycled row's values.
        setRecommendBadge(holder.recommendBadge, posts.get(position).getIs_recommand());
        holder.nameText.setText(posts.get(position).getName());
        holder.relationText.setText(posts.get(position).getRelationship());
        holder.descriptionText.setText(posts.get(position).getPost_description());
        holder.distanceText.setText(posts.get(position).getDistance());
        holder.timeText.setText(posts.get(position).getTime());
        holder.commentCountText.setText(posts.get(position).getComment_count());

        // The default avatar shows both while loading and after a failed load.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.avatar,
                R.drawable.default_avatar, R.drawable.default_avatar);

        // A recycled row first drops the avatar request of the post it showed before.
        if (holder.avatar.getTag() instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) holder.avatar.getTag()).cancelRequest();
        }
        // The returned container is kept as the avatar's tag so the next bind of this view can
        // cancel it; the URL is the base, the avatar path and the thumbnail style suffix.
        holder.avatar.setTag(DemoApplication.imageLoader.get(ApiUrls.IMAGE_BASE_URL + posts.get(position).getAvatar()
                + ImageConfig.thumbStyle, listener));

        // A null or empty string, or one of only commas, which splits into no parts, takes the
        // else branch and hides both the large photo and the thumbnail row.
        final String imageData = posts.get(position).getPost_images();
        if (!TextUtils.isEmpty(imageData) && imageData.split(",").length != 0) {
            Log.e("images", imageData);
            String[] photos = imageData.split(",");

            final String firstPhoto = photos[0];
            if (firstPhoto != null) {

            }
            // The preview list holds every photo, even past the third, as full URLs without a size
            // suffix.
            final ArrayList<String> imageUrls = new ArrayList<>();
            for (String photo : photos) {

                imageUrls.add(ApiUrls.IMAGE_BASE_URL + photo);
            }
            // Each opens the preview at the index of the photo its view shows: the large photo and
            // first thumbnail at 0, the second at 1, the third at 2.
            holder.photoOne.setOnClickListener(new PostImageFirstClickListener2(this, imageUrls));
            holder.photoTwo.setOnClickListener(new PostImageSecondClickListener2(this, imageUrls));
            holder.photoThree.setOnClickListener(new PostImageThirdClickListener2(this, imageUrls));
            holder.photoFour.setOnClickListener(new PostImageFourthClickListener2(this, imageUrls));

            // The photo count picks the layout: one large image, or a row of thumbnails. Four or
            // more photos show their first three in the row.
            switch (Math.min(photos.length, 3)) {
                case 1:
                    // Hiding the row covers a view recycled from a multi-photo post.
                    holder.photoRow.setVisibility(View.GONE);

                    // One photo fills the screen width (screenWidth) at four fifths of fourFifthsWidth,
                    // the same size as the other post lists use.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ImageCounters.screenWidth,
                            ImageCounters.fourFifthsWidth * 4 / 5);

                    // Integer math multiplies before dividing, so a fourFifthsWidth of 1080 gives
                    // a height of 864, and 999 gives 799.
                    holder.photoOne.setLayoutParams(layoutParams);
                    holder.photoOne.setVisibility(View.VISIBLE);
                    // Transparent default and error images leave the area blank while loading or
                    // when the load fails.
                    holder.photoOne.setDefaultImageResId(R.drawable.transparent);
                    holder.photoOne.setErrorImageResId(R.drawable.transparent);
                    // The single photo takes the thumbSizeStyle suffix, unlike the row thumbnails,
                    // which take thumbPicStyle.
                    holder.photoOne.setImageUrl(ApiUrls.IMAGE_BASE_URL + photos[0]
                            + ImageConfig.thumbSizeStyle, DemoApplication.imageLoader);

                    break;
                case 2:
                    holder.photoRow.setVisibility(View.VISIBLE);
                    holder.photoTwo.setVisibility(View.VISIBLE);
                    holder.photoThree.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the empty third slot's space in the row, where GONE would
                    // drop it from the layout.
                    holder.photoFour.setVisibility(View.INVISIBLE);
                    // The large photo is hidden here and in the three-photo case, so a row
                    // recycled from a one-photo post shows only thumbnails.
                    holder.photoOne.setVisibility(View.GONE);

                    holder.photoTwo.setDefaultImageResId(R.drawable.transparent);
                    holder.photoTwo.setErrorImageResId(R.drawable.transparent);
                    holder.photoTwo.setImageUrl(ApiUrls.IMAGE_BASE_URL + photos[0]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);

                    holder.photoThree.setDefaultImageResId(R.drawable.transparent);
                    holder.photoThree.setErrorImageResId(R.drawable.transparent);
                    holder.photoThree.setImageUrl(ApiUrls.IMAGE_BASE_URL + photos[1]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);
                    break;
                case 3:
                    holder.photoRow.setVisibility(View.VISIBLE);
                    holder.photoTwo.setVisibility(View.VISIBLE);
                    holder.photoThree.setVisibility(View.VISIBLE);
                    holder.photoFour.setVisibility(View.VISIBLE);
                    holder.photoOne.setVisibility(View.GONE);

                    holder.photoTwo.setDefaultImageResId(R.drawable.transparent);
                    holder.photoTwo.setErrorImageResId(R.drawable.transparent);
                    holder.photoTwo.setImageUrl(ApiUrls.IMAGE_BASE_URL + photos[0]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);

                    holder.photoThree.setDefaultImageResId(R.drawable.transparent);
                    holder.photoThree.setErrorImageResId(R.drawable.transparent);
                    holder.photoThree.setImageUrl(ApiUrls.IMAGE_BASE_URL + photos[1]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);
                    holder.photoFour.setDefaultImageResId(R.drawable.transparent);
                    holder.photoFour.setErrorImageResId(R.drawable.transparent);
                    // With four or more photos, photos[2] is the last one shown in the row; the
                    // rest are reached only through the preview.
                    holder.photoFour.setImageUrl(ApiUrls.IMAGE_BASE_URL + photos[2]
                            + ImageConfig.thumbPicStyle, DemoApplication.imageLoader);
                    break;
                // No count reaches here, since it is at most three.
                default:
                    break;
            }
        } else {
            holder.photoRow.setVisibility(View.GONE);
            holder.photoOne.setVisibility(View.GONE);
        }

        // Count and flag are taken from the post only when the cache has no value for this
        // position; after that the cached string wins over the post's own field.
        if (favoriteCountCache.get(position) == null) {
            favoriteCountCache.put(position, posts.get(position).getFavorite_count());
        }
        String favoriteCount = favoriteCountCache.get(position);
        holder.favouriteCountText.setText(favoriteCount);

        if (favoriteYouCache.get(position) == null) {
            favoriteYouCache.put(position, posts.get(position).getFavorite_you());
        }
        String youFavorite = favoriteYouCache.get(position);

        // A cached "0" shows the plain icon and any other value the checked one; the flag must not
        // be null, since equals is called on it.
        if (youFavorite.equals("0")) {
            holder.favouriteIcon.setImageResource(R.drawable.ico_forum_favourite);
        } else {
            holder.favouriteIcon.setImageResource(R.drawable.ico_forum_favourite_check);
        }

        // Rebuilt on each bind with the current position, so a recycled row acts on the post it
        // now shows.
        holder.favouriteButton.setOnClickListener(new FavoriteClickListener(this, position, holder));
        holder.detailRow.setOnClickListener(new PostDetailClickListener3(this, position));
        holder.chatButton.setOnClickListener(new ChatUserClickListener(this, position));
        holder.avatar.setOnClickListener(new OwnerProfileClickListener2(this, position));
        holder.shareButton.setOnClickListener(new ShareButtonClickListener(this, position));

        return convertView;
    }
}
