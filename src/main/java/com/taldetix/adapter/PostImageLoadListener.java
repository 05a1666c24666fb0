package com.taldetix.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.taldetix.util.BitmapUtils;

/**
 * Gets the avatar bitmap for one row and sets a 170x170 resized copy on the holder captured when
 * the load started, if that row still shows the same avatar.
 */
class PostImageLoadListener extends SimpleImageLoadingListener {
	final PostInfoAdapter adapter;
	final PostViewHolder holder;

	PostImageLoadListener(PostInfoAdapter adapter,PostViewHolder holder) {
		this.adapter=adapter;
		this.holder=holder;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		//图片加载成功后回调的方法
		Bitmap bitmap = BitmapUtils.resize(loadedImage, 170, 170);
		// A row recycled for another post since the load started keeps its new avatar.
		if(imageUri.equals(holder.avatarImage.getTag())){
			holder.avatarImage.setImageBitmap(bitmap);
		}
	}
}
