/*
 * Builds the header block of a post detail page. The constructor inflates view_post_detail_header
 * into this FrameLayout. setPostInfo then fills the views from a PostInfo and attaches the chat,
 * share, favourite and order listeners. Images are shown in a ViewPager bound to a
 * CirclePageIndicator. favouriteIcon, favouriteCountView and context are package-visible so the
 * header listeners and PostHeaderFavouriteCallback can launch screens, show toasts and update the
 * favourite state. Each setPostInfo call replaces the adapter and all listeners.
 */
package com.taldetix.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;
import com.taldetix.R;
import com.taldetix.adapter.ImagePagerAdapter;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.ResultCodes;

import java.util.ArrayList;

/**
 * 贴子详情页的头部布局
 */
public class PostHeaderView extends FrameLayout {
	
	private ViewPager viewPager;
	private CirclePageIndicator indicator;
	private ImagePagerAdapter adapter;
	private TextView descriptionView;
	private TextView nameView;
	private ImageView avatarView;
	private TextView priceView;
	private TextView timeView;
	private TextView distanceView;
	private TextView relationshipView;
	private View actionBar;
	/**
	 * Package-visible so PostHeaderFavouriteCallback can swap its image after a favourite toggle.
	 */
	ImageView favouriteIcon;
	private TextView commentCountView;
	/**
	 * Package-visible so PostHeaderFavouriteCallback can write the count the server returns.
	 */
	TextView favouriteCountView;
	private ImageView chatIcon;
	private ImageView contactIcon;
	private Button orderButton;
	private FrameLayout orderLayout;
	
	/**
	 * Context given to the constructor. The header listeners use it to start activities, share and
	 * toast.
	 */
	Context context;

	public PostHeaderView(Context context){
		super(context);
		initViews(context);
	}
	/**
	 * The layout is inflated without a parent, so its root layout params are dropped. The explicit
	 * MATCH_PARENT by WRAP_CONTENT params passed to addView take their place.
	 */
	@SuppressLint("InflateParams")
	private void initViews(Context context){
		this.context=context;

		View view=LayoutInflater.from(context).inflate(R.layout.view_post_detail_header, null);
		viewPager=(ViewPager)view.findViewById(R.id.post_image_view);
		indicator=(CirclePageIndicator)view.findViewById(R.id.indicator);
		nameView=(TextView)view.findViewById(R.id.post_name);
		descriptionView=(TextView)view.findViewById(R.id.post_description);
		avatarView=(ImageView)view.findViewById(R.id.post_avatar);
		priceView=(TextView)view.findViewById(R.id.post_price);
		relationshipView=(TextView)view.findViewById(R.id.post_relationship);
		orderButton=(Button)view.findViewById(R.id.order_button);
		orderLayout=(FrameLayout)view.findViewById(R.id.difference_details);
		timeView=(TextView)view.findViewById(R.id.post_time);
		distanceView=(TextView)view.findViewById(R.id.post_distance);
		actionBar=view.findViewById(R.id.action_bar);
		// The favourite, comment, chat and contact views are looked up inside actionBar, so their
		// ids must sit under action_bar in the layout.
		favouriteIcon=(ImageView)actionBar.findViewById(R.id.post_favourite_icon);
		favouriteCountView=(TextView)actionBar.findViewById(R.id.post_favourite_count);
		commentCountView=(TextView)actionBar.findViewById(R.id.post_comment_count);
		chatIcon=(ImageView)actionBar.findViewById(R.id.post_chat_icon);
		contactIcon=(ImageView)actionBar.findViewById(R.id.post_contact_icon);
		addView(view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Categories that ResultCodes.isSpecialCode accepts show the order area and its button. For
	 * other categories only orderLayout is set to GONE, and the button's own visibility is left
	 * unchanged.
	 */
	private void setDifference(PostInfo postInfo){
		if(ResultCodes.isSpecialCode(postInfo.getCategory_id())){
			orderLayout.setVisibility(View.VISIBLE);
			orderButton.setVisibility(View.VISIBLE);			
		}else{
			orderLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Copies the URLs into a list and builds a new ImagePagerAdapter on each call.
	 */
	public void setImages(String[] postImages){
		ArrayList<String> imageUrls=new ArrayList<String>();
		for (int i=0;i<postImages.length;i++){
			imageUrls.add(postImages[i]);
		}
		adapter=new ImagePagerAdapter(context,imageUrls);
		viewPager.setAdapter(adapter);
		// Binding the indicator comes after setAdapter because the indicator reads the pager's
		// adapter.
		indicator.setViewPager(viewPager);
	}

	/**
	 * A null post returns at once and leaves every view as it was.
	 */
	public void setPostInfo(PostInfo postInfo) {
		if(postInfo==null){
			return;
		}
		// load image.
		String postImageList=postInfo.getPost_images();
		if (postImageList != null) {
			// post_images holds URLs separated by commas. For example, "a.jpg,b.jpg" gives a pager
			// with two pages.
			String[] postImages=postImageList.split(",");
			if (postImages!= null) {
				setImages(postImages);
			}
		}
		// load avatar.
		ImageLoader.getInstance().displayImage(ApiUrls.AVATAR_BASE_URL + postInfo.getAvatar(), avatarView, ImageConfig.avatarOptions);
		// favourite count.
		favouriteCountView.setText(postInfo.getFavorite_count());
		commentCountView.setText(postInfo.getComment_count());
		// The price gets a ￥ prefix, so a price of 50 displays as ￥50.
		priceView.setText("￥"+postInfo.getPrice());
        timeView.setText(postInfo.getTime());
        distanceView.setText(postInfo.getDistance());
		String description=postInfo.getPost_description();
		// Only a non-null description is trimmed, so a missing description shows as empty.
		descriptionView.setText(description == null ? null : description.trim());
		nameView.setText(postInfo.getName());
		relationshipView.setText(postInfo.getRelationship());
		// favorite state.
		favouriteIcon.setImageResource(postInfo.getFavorite_you().equals("1") ? R.drawable.like_press : R.drawable.like_normal);
		// The listeners are rebuilt with this post on each call, so a click always acts on the
		// post bound last.
		chatIcon.setOnClickListener(new PostHeaderChatListener(this, postInfo));
		contactIcon.setOnClickListener(new PostHeaderContactListener(this, postInfo));
		favouriteIcon.setOnClickListener(new PostHeaderFavouriteListener(this, postInfo));
		orderButton.setOnClickListener(new PostHeaderOrderListener(this, postInfo));
		setDifference(postInfo);
	}
}
