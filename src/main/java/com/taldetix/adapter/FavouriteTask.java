/*
 * Completes a favourite toggle started by FavouriteClickListener2. The JSON reply becomes a
 * FavouriteModel. On code 1 it writes favorite_you and favorite_count into PostListAdapter3's
 * favouriteYou and favouriteCount at the listener's position, then redraws the holder's count and
 * icon. getView only seeds these caches when they are empty, so on later binds the values written
 * here win over the post's own fields.
 */
package com.taldetix.adapter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.R;
import com.taldetix.bean.Favourite;
import com.taldetix.model.business.FavouriteModel;
import com.taldetix.util.PostRequestTask;

class FavouriteTask extends PostRequestTask {

	final FavouriteClickListener2 clickListener;

	FavouriteTask(FavouriteClickListener2 listener, Context context) {
		super(context);
		this.clickListener = listener;
	}

	@Override
	public void onResult(String result) {
		// A null result is ignored: nothing is written and no toast appears.
		if (result != null) {
			FavouriteModel favouriteModel = new Gson().fromJson(result,
					FavouriteModel.class);
			// A refusal carries no results: its reason is shown and the row stays as it was.
			if (favouriteModel.getCode() != 1) {
				Toast.makeText(clickListener.adapter.context, favouriteModel.getReasons(), Toast.LENGTH_SHORT).show();
				return;
			}
			Favourite favourite = favouriteModel.getResults();
			clickListener.adapter.favouriteYou.put(clickListener.position,
					favourite.getFavorite_you());
			clickListener.adapter.favouriteCount.put(clickListener.position,
					favourite.getFavorite_count());
			clickListener.holder.favouriteCountText
					.setText(clickListener.adapter.favouriteCount
							.get(clickListener.position));
			// "1" means favourited and gives the orange icon with a success toast; any other value
			// gives the plain icon with a cancelled toast.
			if (clickListener.adapter.favouriteYou.get(clickListener.position)
					.equals("1")) {
				clickListener.holder.favouriteIcon
						.setImageResource(R.drawable.ic_action_good_orange);
				Toast.makeText(clickListener.adapter.context, "关注成功",
						Toast.LENGTH_SHORT).show();
			} else {
				clickListener.holder.favouriteIcon
						.setImageResource(R.drawable.ic_action_good);
				Toast.makeText(clickListener.adapter.context, "关注已取消",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
