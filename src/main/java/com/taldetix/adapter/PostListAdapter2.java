/*
 * Binds a list of PostInfo posts to feed rows showing avatar, up to three post images, name,
 * relationship, price, description, time, distance, and like and comment counts. It attaches click
 * handlers for detail, owner profile, like, chat and share. Rows are recycled through a
 * PostViewHolder2 kept in the view tag. Like state lives in two maps keyed by list position: they
 * are seeded from each post on first bind and overwritten by FavouriteCallback2 when a like
 * request returns, so clear and removeAt change the maps along with the posts. The list-changing
 * methods do not call notifyDataSetChanged, so callers refresh the view.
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
import com.taldetix.R;
import com.taldetix.adapter.base.PostListAdapter;
import com.taldetix.application.DemoApplication;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.ImageCacheImpl;
import com.taldetix.util.ImageCounters;
import com.taldetix.util.ResultCodes;
import com.taldetix.widget.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostListAdapter2 extends PostListAdapter{
    /**
     * Package-visible so the click listeners and FavouriteCallback2 can start activities and show
     * toasts with it.
     */
    Context context;
    private int lastPosition;
    private ObjectAnimator animator;
    /**
     * Stays null until the first addAll; getCount treats null as no rows, while getPost and
     * getView assume the list is set.
     */
    List<PostInfo> posts;
    SparseBooleanArray likedMap = new SparseBooleanArray();
    /**
     * Liked flag per position, "1" meaning liked, as stored by getView or FavouriteCallback2.
     */
    HashMap<Integer, String> favoriteYouMap = new HashMap<Integer, String>();
    /**
     * Like count text per position, filled the same way as favoriteYouMap.
     */
    HashMap<Integer, String> favoriteCountMap = new HashMap<Integer, String>();
    /**
     * Built over the shared request queue with its own ImageCacheImpl instance, apart from the
     * application-wide loader.
     */
    private ImageLoader postImageLoader;
    public PostListAdapter2(Context context){
        this.context = context;
        // ShareSDK is initialised with the context once for each adapter created.
        ShareSDK.initSDK(context);
        postImageLoader = new ImageLoader(DemoApplication.requestQueue, new ImageCacheImpl());
    }

    @Override
    public void clear(){
        favoriteYouMap.clear();
        favoriteCountMap.clear();
        if (posts != null){
            posts.clear();
        }
    }
    
    @Override
    public void removeAt(int position){
        if (posts != null){
            posts.remove(position);
            // The like caches are keyed by position, so the entries after it move up one.
            for (int p = position; p <= posts.size(); p++){
                favoriteYouMap.put(p, favoriteYouMap.get(p + 1));
                favoriteCountMap.put(p, favoriteCountMap.get(p + 1));
            }
        }
    }

    @Override
    public void addAll(List<PostInfo> posts){
        // Created lazily on the first call; the given list must not be null, because
        // ArrayList.addAll throws on null.
        if (this.posts == null){
            this.posts = new ArrayList<PostInfo>();
        }
        this.posts.addAll(posts);
    }

    /**
     * No null or bounds check: posts must be set and the position must be in range.
     */
    public PostInfo getPost(int position){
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
        // Every row reports id 0, so ids cannot tell posts apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PostViewHolder2 holder;
        // Only a fresh row inflates the layout and looks up its views; a recycled row takes the
        // holder saved in its tag.
        if (convertView == null){
            holder = new PostViewHolder2(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.post_item, null);
            holder.avatarView = (RoundImageView) convertView.findViewById(R.id.item_post_user_avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_post_user_name);
            holder.relationView = (TextView) convertView.findViewById(R.id.item_post_user_relation);
            holder.priceView = (TextView) convertView.findViewById(R.id.item_post_price);
            holder.freeIcon = (ImageView) convertView.findViewById(R.id.item_post_price_icon);
            holder.imageView1 = (NetworkImageView) convertView.findViewById(R.id.item_post_image1);
            holder.imageView2 = (NetworkImageView) convertView.findViewById(R.id.item_post_image2);
            holder.imageView3 = (NetworkImageView) convertView.findViewById(R.id.item_post_image3);
            holder.imageView4 = (NetworkImageView) convertView.findViewById(R.id.item_post_image4);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.item_post_description);
            holder.timeView = (TextView) convertView.findViewById(R.id.item_post_time);
            holder.distanceView = (TextView) convertView.findViewById(R.id.item_post_location);
            holder.likeIcon = (ImageView) convertView.findViewById(R.id.item_post_like_icon);
            holder.favoriteCountView = (TextView) convertView.findViewById(R.id.item_post_like_count);
            holder.contactIcon = (ImageView) convertView.findViewById(R.id.item_post_message_icon);
            holder.commentCountView = (TextView) convertView.findViewById(R.id.item_post_message_count);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_post_comment_icon);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.item_post_share_icon);
            holder.imageRow = (LinearLayout) convertView.findViewById(R.id.item_post_image_row);
            holder.detailRow = (LinearLayout) convertView.findViewById(R.id.item_post_detail_row);
            holder.favouriteRow = (LinearLayout) convertView.findViewById(R.id.item_post_favourite_row);
            holder.chatRow = (LinearLayout) convertView.findViewById(R.id.item_post_chat_row);
            holder.shareRow = (LinearLayout) convertView.findViewById(R.id.item_post_share_row);
            convertView.setTag(holder);
        }else{
            holder = (PostViewHolder2) convertView.getTag();
        }

        // The avatar shows avatar_default both while loading and when loading fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(holder.avatarView, R.drawable.avatar_default, R.drawable.avatar_default);
        // The avatar goes through the application-wide loader. The post images use this adapter's
        // own postImageLoader.
        // A recycled row first drops the avatar request of the post it showed before.
        if (holder.avatarView.getTag() instanceof ImageLoader.ImageContainer){
            ((ImageLoader.ImageContainer) holder.avatarView.getTag()).cancelRequest();
        }
        holder.avatarView.setTag(DemoApplication.imageLoader.get(ApiUrls.IMAGE_BASE_URL + posts.get(position).getAvatar() + ImageConfig.thumbStyle, listener));

        String imageStr = posts.get(position).getPost_images();
        // TextUtils.isEmpty covers null and ""; a string of only commas, such as ",", splits to a
        // zero-length array and also takes the else branch.
        if (!TextUtils.isEmpty(imageStr) && imageStr.split(",").length != 0) {
            String[] images = imageStr.split(",");
            String firstImage = images[0];
            // Full URLs of all images, even those past the third, so the preview dialog can page
            // through every one.
            ArrayList<String> imageUrls = new ArrayList<String>();
            for (String image : images) {
                imageUrls.add(ApiUrls.IMAGE_BASE_URL + image);
            }
            // These are set on every bind, even on views hidden below, so they replace the
            // listeners of the post a recycled row showed before.
            holder.imageView1.setOnClickListener(new PostImageFirstClickListener(this, imageUrls));
            holder.imageView2.setOnClickListener(new PostImageSecondClickListener(this, imageUrls));
            holder.imageView3.setOnClickListener(new PostImageThirdClickListener(this, imageUrls));
            holder.imageView4.setOnClickListener(new PostImageFourthClickListener(this, imageUrls));

            // Four or more images show their first three in the row.
            switch (Math.min(images.length, 3)){
                case 1:
                    // A single image uses imageView1 alone with the row hidden. Its height is
                    // fourFifthsWidth * 4 / 5 in integer math, so 500 gives 400.
                    holder.imageRow.setVisibility(View.GONE);
                    holder.imageView1.setLayoutParams(new FrameLayout.LayoutParams(ImageCounters.screenWidth, ImageCounters.fourFifthsWidth * 4 / 5));
                    holder.imageView1.setVisibility(View.VISIBLE);
                    holder.imageView1.setDefaultImageResId(R.drawable.default_image);
                    holder.imageView1.setErrorImageResId(R.drawable.default_image);
                    holder.imageView1.setImageUrl(ApiUrls.IMAGE_BASE_URL + images[0] + ImageConfig.thumbSizeStyle, postImageLoader);
                    break;
                // Two images fill imageView2 and imageView3; imageView4 is INVISIBLE rather than
                // GONE, so it keeps its slot in the row.
                case 2:
                    holder.imageRow.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.INVISIBLE);
                    holder.imageView1.setVisibility(View.GONE);

                    holder.imageView2.setDefaultImageResId(R.drawable.default_image);
                    holder.imageView2.setErrorImageResId(R.drawable.default_image);
                    holder.imageView2.setImageUrl(ApiUrls.IMAGE_BASE_URL + images[0] + ImageConfig.thumbPicStyle, postImageLoader);

                    holder.imageView3.setDefaultImageResId(R.drawable.default_image);
                    holder.imageView3.setErrorImageResId(R.drawable.default_image);
                    holder.imageView3.setImageUrl(ApiUrls.IMAGE_BASE_URL + images[1] + ImageConfig.thumbPicStyle, postImageLoader);


                    break;
                // Three or more images fill the three row views with images[0] to images[2]; as
                // the last case it needs no break.
                case 3:
                    holder.imageRow.setVisibility(View.VISIBLE);
                    holder.imageView2.setVisibility(View.VISIBLE);
                    holder.imageView3.setVisibility(View.VISIBLE);
                    holder.imageView4.setVisibility(View.VISIBLE);
                    holder.imageView1.setVisibility(View.GONE);

                    holder.imageView2.setDefaultImageResId(R.drawable.default_image);
                    holder.imageView2.setErrorImageResId(R.drawable.default_image);
                    holder.imageView2.setImageUrl(ApiUrls.IMAGE_BASE_URL + images[0] + ImageConfig.thumbPicStyle, postImageLoader);

                    holder.imageView3.setDefaultImageResId(R.drawable.default_image);
                    holder.imageView3.setErrorImageResId(R.drawable.default_image);
                    holder.imageView3.setImageUrl(ApiUrls.IMAGE_BASE_URL + images[1] + ImageConfig.thumbPicStyle, postImageLoader);

                    holder.imageView4.setDefaultImageResId(R.drawable.default_image);
                    holder.imageView4.setErrorImageResId(R.drawable.default_image);
                    holder.imageView4.setImageUrl(ApiUrls.IMAGE_BASE_URL + images[2] + ImageConfig.thumbPicStyle, postImageLoader);
            }
        }else{
            // A post without images hides both the large view and the row.
            holder.imageRow.setVisibility(View.GONE);
            holder.imageView1.setVisibility(View.GONE);
        }

        holder.distanceView.setText(posts.get(position).getDistance());
        holder.timeView.setText(posts.get(position).getTime());

        holder.nameView.setText(posts.get(position).getName());
        holder.relationView.setText(posts.get(position).getRelationship());

        // A price is shown only for categories that ResultCodes.isSpecialCode accepts. A price of
        // exactly "0" shows the free icon instead, and "12" is shown as "￥12"; getPrice must not
        // be null there.
        if (ResultCodes.isSpecialCode(posts.get(position).getCategory_id())){

            if (posts.get(position).getPrice().equals("0")){
                holder.priceView.setVisibility(View.GONE);
                holder.freeIcon.setVisibility(View.VISIBLE);
            }else{
                holder.freeIcon.setVisibility(View.GONE);
                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setText("￥" + posts.get(position).getPrice());
            }
        }else{
            // Other categories hide both the price and the free icon.
            holder.priceView.setVisibility(View.GONE);
            holder.freeIcon.setVisibility(View.GONE);
        }

        // Each listener captures this bind's position, replacing the listeners a recycled row
        // held.
        holder.detailRow.setOnClickListener(new PostDetailClickListener2(this, position));

        holder.avatarView.setOnClickListener(new PostOwnerClickListener(this, position));

        holder.descriptionView.setText(posts.get(position).getPost_description());
        holder.commentCountView.setText(posts.get(position).getComment_count());
        // The cache is seeded only when empty, so a value written by FavouriteCallback2 survives
        // later binds instead of being reset from the post.
        if (favoriteYouMap.get(position) == null){
            favoriteYouMap.put(position, posts.get(position).getFavorite_you());
        }
        if (favoriteCountMap.get(position) == null){
            favoriteCountMap.put(position, posts.get(position).getFavorite_count());
        }
        holder.favoriteCountView.setText(favoriteCountMap.get(position));
        // "1" picks heart_icon; any other flag picks heart_un_icon.
        holder.likeIcon.setImageResource(favoriteYouMap.get(position).equals("1") ? R.drawable.heart_icon :R.drawable.heart_un_icon);

        // The holder goes along so the reply can redraw this row's icon and count.
        holder.favouriteRow.setOnClickListener(new PostFavouriteClickListener(this, position, holder));
        holder.chatRow.setOnClickListener(new PostChatClickListener(this, position));
        holder.shareRow.setOnClickListener(new PostShareClickListener(this, position));

        return convertView;
    }


}
