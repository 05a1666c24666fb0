/*
 * Shows PostInfo records as home_list_item rows with an avatar, a post image, a price or a free
 * marker, text, counts and a favourite heart. Rows reuse a PostViewHolder kept as the view's tag.
 * The avatar goes through PostImageLoadListener, which resizes it and sets it only if the holder's
 * tag still names that URL. The heart sends a toggle through FavouriteClickListener and
 * FavouriteCallback, which write into the two position-keyed favourite caches here. The comment
 * icon opens the detail screen through PostDetailClickListener.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;

import java.util.ArrayList;
import java.util.HashMap;

public class PostInfoAdapter extends BaseAdapter {

	/**
	 * Read directly by FavouriteClickListener, FavouriteCallback and PostDetailClickListener for
	 * toasts, requests and launches.
	 */
	Context context;
	ArrayList<PostInfo> posts;
	/**
	 * Holds the favourite flag per position as the server's string, where "1" means favourited. It
	 * is seeded on first bind and overwritten by FavouriteCallback.
	 */
	HashMap<Integer,String> favouriteYouMap=new HashMap<Integer, String>();
	/**
	 * Holds the favourite count per position; PostDetailClickListener passes it on as
	 * favouriteCount.
	 */
	HashMap<Integer,String> favouriteCountMap=new HashMap<Integer, String>();
	private DisplayImageOptions imageOptions;
	public PostInfoAdapter(Context context) {
		this.context=context;
		// Built once and shared by the avatar and post-image loads. resetViewBeforeLoading shows
		// the round default avatar while a recycled view waits.
		this.imageOptions=new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar_round)
				.showImageForEmptyUri(R.drawable.default_avatar_round)
				.showImageOnFail(R.drawable.default_avatar_round)
				.cacheInMemory(true)
				.resetViewBeforeLoading(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();
	}
	/**
	 * The favourite caches are cleared with the posts because they are keyed by position.
	 */
	public void clearPosts(){
		favouriteYouMap.clear();
		favouriteCountMap.clear();
		if(posts!=null){
			posts.clear();
		}
	}
	/**
	 * Appends to the list and creates it on first use. No notifyDataSetChanged is called here.
	 */
	public void addPosts(ArrayList<PostInfo> posts){
		if(this.posts==null){
			this.posts=new ArrayList<PostInfo>();
		}
		this.posts.addAll(posts);
	}
	public void delete(int id){
		// The argument counts from one: delete(1) removes the first post.
		this.posts.remove(id-1);
		// The favourite caches are keyed by position, so the entries after the removed row move up one.
		for(int p=id-1;p<=posts.size();p++){
			// For example, with four posts, delete(2) removes index 1 and leaves three. p runs
			// from 1 to 3, and key 3 takes the absent key 4, so it becomes null.
			favouriteYouMap.put(p,favouriteYouMap.get(p+1));
			favouriteCountMap.put(p,favouriteCountMap.get(p+1));
		}
	}
	@Override
	public int getCount() {
		return posts==null ? 0:posts.size();
	}

	@Override
	public Object getItem(int position) {
		return posts.get(position-1);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		PostViewHolder holder=null;
		if(convertView == null){
			holder=new PostViewHolder(PostInfoAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.home_list_item, null);
			holder.distance=(TextView)convertView.findViewById(R.id.post_list_item_time);
			holder.name=(TextView)convertView.findViewById(R.id.item_select_name);
			holder.relationship=(TextView)convertView.findViewById(R.id.item_select_relationship);
			holder.relationIcon=(ImageView)convertView.findViewById(R.id.item_select_gender);
			holder.postTitle=(TextView)convertView.findViewById(R.id.post_list_item_title);
			holder.postDescription=(TextView)convertView.findViewById(R.id.post_list_item_description);
			holder.time=(TextView)convertView.findViewById(R.id.post_list_item_latest_time);
			holder.commentCount=(TextView)convertView.findViewById(R.id.post_list_item_comment_count);
			holder.likeCount=(TextView)convertView.findViewById(R.id.post_list_item_like_count);
			holder.avatarImage=(ImageView)convertView.findViewById(R.id.ItemSelectImage);
			holder.price=(TextView)convertView.findViewById(R.id.post_list_item_price);
			holder.sexIcon=(ImageView)convertView.findViewById(R.id.user_sex);
			// The sex icon is hidden when the row is inflated, and no bind makes it visible again.
			holder.sexIcon.setVisibility(View.INVISIBLE);
			holder.likeIcon=(ImageView)convertView.findViewById(R.id.comment_icon);
			holder.favouriteIcon=(ImageView)convertView.findViewById(R.id.like_icon);
			holder.priceLayout=(RelativeLayout)convertView.findViewById(R.id.rl_price);
			holder.postImage=(ImageView)convertView.findViewById(R.id.post_list_item_image);
			convertView.setTag(holder);
		}else{
			holder=(PostViewHolder)convertView.getTag();
		}
		Log.e("postimage",ApiUrls.IMAGE_BASE_URL+posts.get(position).getPost_image());
		// The avatar goes through loadImage rather than displayImage. The bitmap therefore reaches
		// PostImageLoadListener, which resizes it before setting it on the holder.
		// The tag names the avatar this row now wants, so a late load for the row's previous post is dropped.
		holder.avatarImage.setTag(ApiUrls.IMAGE_BASE_URL+posts.get(position).getAvatar());
		ImageLoader.getInstance().loadImage(ApiUrls.IMAGE_BASE_URL+posts.get(position).getAvatar(), imageOptions,new PostImageLoadListener(PostInfoAdapter.this,holder));
		// The post image uses the same options, so it also shows the round default avatar while
		// loading or on failure.
		ImageLoader.getInstance().displayImage(ApiUrls.IMAGE_BASE_URL+posts.get(position).getPost_image(),holder.postImage,imageOptions);
		holder.distance.setText(posts.get(position).getDistance());
		holder.name.setText(posts.get(position).getName());
		holder.relationship.setText(posts.get(position).getRelationship());
		// A price of "0" shows the priceLayout marker instead of the price text. Both views'
		// visibility is set on every bind because rows are recycled.
		if(posts.get(position).getPrice().equals("0")){
			holder.priceLayout.setVisibility(View.VISIBLE);
			holder.price.setVisibility(View.INVISIBLE);
		}else{
			holder.priceLayout.setVisibility(View.INVISIBLE);
			holder.price.setVisibility(View.VISIBLE);
			holder.price.setText(posts.get(position).getPrice());
		}
		holder.postTitle.setText(posts.get(position).getPost_title());
		holder.postDescription.setText(posts.get(position).getPost_description());
		holder.time.setText(posts.get(position).getTime());
		holder.commentCount.setText(posts.get(position).getComment_count()+"");
		// This text is replaced below by the cached favourite count.
		holder.likeCount.setText(posts.get(position).getLike_count()+"");
		// The caches are seeded only when absent, so a toggle stored by FavouriteCallback survives
		// scrolling.
		if(favouriteYouMap.get(position)==null){
			favouriteYouMap.put(position,posts.get(position).getFavorite_you());
		}
		if(favouriteCountMap.get(position)==null){
			favouriteCountMap.put(position,posts.get(position).getFavorite_count());
		}
		holder.likeCount.setText(favouriteCountMap.get(position));
		if(favouriteYouMap.get(position).equals("1")){
			holder.favouriteIcon.setImageResource(R.drawable.like_icon_red);
		}else{
			holder.favouriteIcon.setImageResource(R.drawable.like_icon_white);
		}
		// New listeners on each bind capture this position and holder, so a recycled row acts on
		// the post it now shows.
		holder.favouriteIcon.setOnClickListener(new FavouriteClickListener(PostInfoAdapter.this,position,holder));
		holder.likeIcon.setOnClickListener(new PostDetailClickListener(PostInfoAdapter.this,position));
		return convertView;
	}
}
