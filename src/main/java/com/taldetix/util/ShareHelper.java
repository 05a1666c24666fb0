/*
 * Fills a OnekeyShare dialog from one post: the description, or the title when the description is
 * empty, serves as both title and text, and all links point to the site.
 */
package com.taldetix.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.taldetix.bean.PostInfo;

/**
 * Shares a post (its text, first picture and the site link) through the one-key share dialog.
 */
public class ShareHelper {

	public static void sharePost(Context context, PostInfo post) {
		ShareSDK.initSDK(context);
		String text = TextUtils.isEmpty(post.getPost_description()) ? post.getPost_title()
				: post.getPost_description();
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(text);
		oks.setTitleUrl(ApiUrls.SITE_URL);
		oks.setText(text);
		// The multi-picture field is preferred and is comma-separated, so only the first name,
		// e.g. a.jpg from a.jpg,b.jpg, is joined with the image base URL and thumbnail style.
		String images = TextUtils.isEmpty(post.getPost_images()) ? post.getPost_image()
				: post.getPost_images();
		if (!TextUtils.isEmpty(images)) {
			oks.setImageUrl(ApiUrls.IMAGE_BASE_URL + images.split(",")[0] + ImageConfig.thumbPicStyle);
		}
		oks.setUrl(ApiUrls.SITE_URL);
		oks.setSiteUrl(ApiUrls.SITE_URL);
		oks.show(context);
	}
}
