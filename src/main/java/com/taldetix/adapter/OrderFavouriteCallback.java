/*
 * Handles the server's reply to a favourite toggle sent by OrderFavouriteClickListener, and
 * ignores a null result. The JSON is parsed into a FavouriteModel, where code 1 means the toggle
 * took effect. The returned flag and count overwrite OrderAdapter's position-keyed caches, then
 * the captured row's count text and icon, with a toast saying whether the order is now favourited.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;

class OrderFavouriteCallback extends PostRequestTask {
	final OrderFavouriteClickListener listener;

	OrderFavouriteCallback(OrderFavouriteClickListener listener,Context context) {
		super(context);
		this.listener=listener;
	}

	@Override
	public void onResult(String result) {
		if(result!=null){
			Gson gson = new Gson();
			FavouriteModel model = gson.fromJson(result,FavouriteModel.class);
			// A refusal carries no results: its reason is shown and the row stays as it was.
			if(model.getCode()!=1){
				Toast.makeText(listener.adapter.context, model.getReasons(), Toast.LENGTH_SHORT).show();
				return;
			}
			Favourite favourite=model.getResults();
			// Writing the caches first means getView shows the new state when the row is rebound
			// after scrolling.
			listener.adapter.favouriteYouMap.put(listener.position,favourite.getFavorite_you());
			listener.adapter.favouriteCountMap.put(listener.position,favourite.getFavorite_count());
			listener.holder.favouriteCountText.setText(listener.adapter.favouriteCountMap.get(listener.position));
			if(listener.adapter.favouriteYouMap.get(listener.position).equals("1")){
				listener.holder.favouriteIcon.setImageResource(R.drawable.ym_like_active);
				Toast.makeText(listener.adapter.context, "关注成功", Toast.LENGTH_SHORT).show();
			}else{
				listener.holder.favouriteIcon.setImageResource(R.drawable.ym_like);
				Toast.makeText(listener.adapter.context, "关注已取消", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
