/*
 * Shows OrderInfo records as order_list_item rows. Each row has an avatar, prices, either one
 * large photo or up to three thumbnails, text fields, and favourite, chat and share buttons. Rows
 * reuse an OrderViewHolder kept as the view's tag, so getView rewrites every view's content and
 * visibility on each bind. The favourite flag and count live in two maps keyed by row position:
 * they are seeded from the order on first bind and overwritten by OrderFavouriteCallback after a
 * toggle. The click listeners in this package read the adapter's fields directly.
 */
package com.taldetix.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.taldetix.R;
import com.taldetix.bean.OrderInfo;
import com.taldetix.bean.PostInfo;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.ImageConfig;
import com.taldetix.util.ImageCounters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderAdapter extends BaseAdapter{

	/**
	 * Used for inflating rows, building preview dialogs and starting activities; the listener
	 * classes read it directly.
	 */
	Context context;
	SparseBooleanArray selectedItems=new SparseBooleanArray();
	private int lastPosition;
	/**
	 * Null until the first addOrders call. getCount returns 0 while it is null, so no row is
	 * requested.
	 */
	List<OrderInfo> orders;
	private ObjectAnimator animator;
	/**
	 * Holds the favourite flag per position as the server's string, where "1" selects the active
	 * icon. It is package-visible so that OrderFavouriteCallback can write to it.
	 */
	HashMap<Integer,String> favouriteYouMap=new HashMap<Integer, String>();
	/**
	 * Holds the favourite count per position, as first given by the order or by the latest toggle
	 * reply.
	 */
	HashMap<Integer,String> favouriteCountMap=new HashMap<Integer, String>();
	public OrderAdapter(Context context) {
		this.context=context;
		// ShareSDK is initialised with this context when the adapter is built, before any share
		// button bound in getView can be tapped.
		ShareSDK.initSDK(context);
	}
	/**
	 * Both caches are emptied along with the orders. Otherwise a new list would inherit the flags
	 * of the rows that held those positions before.
	 */
	public void clearOrders(){
		favouriteYouMap.clear();
		favouriteCountMap.clear();
		if(orders!=null){
			orders.clear();
		}
	}
	public void removeOrder(int position){
		if(orders!=null){
			orders.remove(position);
			// The favourite caches are keyed by position, so the entries after it move up one.
			for(int p=position;p<=orders.size();p++){
				// For example, with five orders, removeOrder(1) leaves four and p runs from 1 to
				// 4. Key 1 takes key 2's entry, and key 4 takes the absent key 5, so it becomes
				// null and is reseeded from the order if bound.
				favouriteYouMap.put(p,favouriteYouMap.get(p+1));
				favouriteCountMap.put(p,favouriteCountMap.get(p+1));
			}
		}
	}
	/**
	 * Appends to the list and creates it on first use. It does not call notifyDataSetChanged, so
	 * the list redraws only when that is called.
	 */
	public void addOrders(List<OrderInfo> orders){
		if(this.orders==null){
			this.orders=new ArrayList<OrderInfo>();
		}
		this.orders.addAll(orders);
	}
	public PostInfo getOrder(int position){
		return orders.get(position);
	}
	@Override
	public int getCount() {
		return orders==null ? 0:orders.size();
	}
	private DisplayImageOptions imageOptions;
	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}
	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The options are built on the first bind and reused after that. Memory and disk caching
		// are on, and one placeholder stands for loading, an empty URI and failure.
		if(imageOptions==null){
			imageOptions=new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.launcher_demo_background_replace)
					.showImageForEmptyUri(R.drawable.launcher_demo_background_replace)
					.showImageOnFail(R.drawable.launcher_demo_background_replace)
					.cacheInMemory(true)
					.resetViewBeforeLoading(false)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.considerExifParams(false)
					.build();
		}
		OrderViewHolder holder=null;
		// A fresh row inflates order_list_item and stores its child views in a holder; a recycled
		// row gets the same holder back from its tag.
		if(convertView == null){
			holder=new OrderViewHolder(OrderAdapter.this);
			convertView = LayoutInflater.from(context).inflate(R.layout.order_list_item, null);
			holder.avatar=(ImageView)convertView.findViewById(R.id.order_item_avatar);
			holder.nameText=(TextView)convertView.findViewById(R.id.order_item_name);
			holder.relationText=(TextView)convertView.findViewById(R.id.order_item_relation);
			holder.priceText=(TextView)convertView.findViewById(R.id.order_price_text);
			holder.freeIcon=(ImageView)convertView.findViewById(R.id.order_item_free_icon);
			holder.photoOne=(ImageView)convertView.findViewById(R.id.order_item_image);
			holder.photoTwo=(ImageView)convertView.findViewById(R.id.order_item_image_one);
			holder.photoThree=(ImageView)convertView.findViewById(R.id.order_item_image_two);
			holder.photoFour=(ImageView)convertView.findViewById(R.id.order_item_image_three);
			holder.descriptionText=(TextView)convertView.findViewById(R.id.order_description_text);
			holder.timeText=(TextView)convertView.findViewById(R.id.order_item_time_text);
			holder.distanceText=(TextView)convertView.findViewById(R.id.order_location_text);
			holder.favouriteIcon=(ImageView)convertView.findViewById(R.id.order_item_like_image);
			holder.favouriteCountText=(TextView)convertView.findViewById(R.id.order_item_like_text);
			holder.shareIcon=(ImageView)convertView.findViewById(R.id.order_item_share_icon);
			holder.commentCountText=(TextView)convertView.findViewById(R.id.order_comment_text);
			holder.replyIcon=(ImageView)convertView.findViewById(R.id.order_reply_icon);
			holder.moreIcon=(ImageView)convertView.findViewById(R.id.order_item_more_operation_icon);
			holder.priceLuoboText=(TextView)convertView.findViewById(R.id.order_item_price_free_text);
			holder.photoRow=(LinearLayout)convertView.findViewById(R.id.order_item_image_row);
			holder.detailRow=(LinearLayout)convertView.findViewById(R.id.order_item_detail_row);
			holder.favouriteButton=(LinearLayout)convertView.findViewById(R.id.order_right_three_layout);
			holder.chatButton=(LinearLayout)convertView.findViewById(R.id.order_right_two_layout);
			holder.shareButton=(LinearLayout)convertView.findViewById(R.id.order_item_share_layout);
			convertView.setTag(holder);
		}else{
			holder=(OrderViewHolder)convertView.getTag();
		}
		// The avatar URL is the media base URL, then the order's avatar path, then the thumbnail
		// suffix. It loads with the shared avatarOptions.
		ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+orders.get(position).getAvatar()+ImageConfig.thumbStyle,holder.avatar, ImageConfig.avatarOptions);
		// The total price is prefixed with the yuan sign; the other price is shown as given.
		holder.priceText.setText("¥"+orders.get(position).getPrice_total());
		holder.priceLuoboText.setText(orders.get(position).getPrice_luobo());
		String postImages=orders.get(position).getPost_images();
		// For example, a value of "," is not empty but splits to a zero-length array, because Java
		// drops trailing empty strings, so it also hides the photos.
		if(TextUtils.isEmpty(postImages) || postImages.split(",").length==0) {
			holder.photoRow.setVisibility(View.GONE);
			holder.photoOne.setVisibility(View.GONE);
		}else{
			String[] images=postImages.split(",");
			String firstImage=images[0];
			// Full URLs for every image, including those past the third, are what the preview
			// dialogs page through.
			final ArrayList<String> imageUrls=new ArrayList<String>();
			for (String image:images) {
				imageUrls.add(ApiUrls.MEDIA_BASE_URL+image);
			}
			// Each view opens the preview at the index of the image it shows: photoOne and
			// photoTwo at 0, photoThree at 1 and photoFour at 2.
			holder.photoOne.setOnClickListener(new ImagePreviewListener(OrderAdapter.this,imageUrls));
			holder.photoTwo.setOnClickListener(new ImagePreviewAltListener(OrderAdapter.this,imageUrls));
			holder.photoThree.setOnClickListener(new ImagePreviewIndex1Listener(OrderAdapter.this,imageUrls));
			holder.photoFour.setOnClickListener(new ImagePreviewIndex2Listener(OrderAdapter.this,imageUrls));
			// Every case sets the visibility of the views it uses, because a recycled row may have
			// been showing a different image count.
			// Four or more images show their first three in the row.
			switch (Math.min(images.length, 3)){
				// With one image, the thumbnail row is hidden and the large photo is resized and
				// shown instead.
				case 1:
					holder.photoRow.setVisibility(View.GONE);
					// The height is four fifths of ImageCounters.fourFifthsWidth. It multiplies before
					// dividing so integer math keeps precision: 1080 gives 864.
					FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ImageCounters.screenWidth,ImageCounters.fourFifthsWidth*4/5);
					holder.photoOne.setLayoutParams(params);
					holder.photoOne.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+images[0]+ImageConfig.thumbSizeStyle,holder.photoOne,imageOptions);
					break;
				case 2:
					holder.photoRow.setVisibility(View.VISIBLE);
					holder.photoTwo.setVisibility(View.VISIBLE);
					holder.photoThree.setVisibility(View.VISIBLE);
					// INVISIBLE rather than GONE keeps the empty third slot's space in the row.
					holder.photoFour.setVisibility(View.INVISIBLE);
					holder.photoOne.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+images[0]+ImageConfig.thumbPicStyle,holder.photoTwo,imageOptions);
					ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+images[1]+ImageConfig.thumbPicStyle,holder.photoThree,imageOptions);
					break;
				case 3:
					holder.photoRow.setVisibility(View.VISIBLE);
					holder.photoTwo.setVisibility(View.VISIBLE);
					holder.photoThree.setVisibility(View.VISIBLE);
					holder.photoFour.setVisibility(View.VISIBLE);
					holder.photoOne.setVisibility(View.GONE);
					ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+images[0]+ImageConfig.thumbPicStyle,holder.photoTwo,imageOptions);
					ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+images[1]+ImageConfig.thumbPicStyle,holder.photoThree,imageOptions);
					ImageLoader.getInstance().displayImage(ApiUrls.MEDIA_BASE_URL+images[2]+ImageConfig.thumbPicStyle,holder.photoFour,imageOptions);
					break;
				default:break;
			}
		}
		holder.distanceText.setText(orders.get(position).getDistance());
		holder.timeText.setText(orders.get(position).getCreate_time());
		holder.nameText.setText(orders.get(position).getName());
		holder.relationText.setText(orders.get(position).getRelationship());
		// Each bind creates new listeners that hold this position, so a recycled row's buttons act
		// on the order it now shows.
		holder.detailRow.setOnClickListener(new OrderDetailClickListener(OrderAdapter.this,position));
		holder.avatar.setOnClickListener(new OwnerProfileClickListener(OrderAdapter.this,position));
		holder.descriptionText.setText(orders.get(position).getPost_description());
		holder.commentCountText.setText(orders.get(position).getComment_count());
		// The caches are seeded only when absent, so a toggled value written by
		// OrderFavouriteCallback is not replaced by the order's original value.
		if(favouriteYouMap.get(position)==null){
			favouriteYouMap.put(position,orders.get(position).getFavorite_you());
		}
		if(favouriteCountMap.get(position)==null){
			favouriteCountMap.put(position,orders.get(position).getFavorite_count());
		}
		holder.favouriteCountText.setText(favouriteCountMap.get(position));
		// Any flag other than "1" shows the inactive icon.
		holder.favouriteIcon.setImageResource(favouriteYouMap.get(position).equals("1") ? R.drawable.ym_like_active : R.drawable.ym_like);
		// The holder is passed along so that the reply can update this row's count text and icon
		// directly.
		holder.favouriteButton.setOnClickListener(new OrderFavouriteClickListener(OrderAdapter.this,position,holder));
		holder.chatButton.setOnClickListener(new OrderChatClickListener(OrderAdapter.this,position));
		// The share listener receives only the adapter, not the position.
		holder.shareButton.setOnClickListener(new OrderShareClickListener(OrderAdapter.this));
		return convertView;
	}
}
