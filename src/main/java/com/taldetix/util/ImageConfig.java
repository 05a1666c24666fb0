/*
 * Keeps shared Universal Image Loader display options and image style suffix strings as public
 * static fields, each built once when the class is first loaded. Avatars use default_avatar for
 * the loading, empty-URI and failed states; stretchOptions and roundedStretchOptions stretch to
 * the view, the second with radius-10 corners, and roundedOptions is like it but skips the memory
 * cache. photoOptions caches only in memory, scales with EXACTLY and applies EXIF orientation,
 * while every other set ignores EXIF.
 */
package com.taldetix.util;

import com.taldetix.R;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageConfig {

	/**
	 * The corner radius of 360 is larger than half of most avatar views, so an image shown in a
	 * square view comes out as a circle; it caches both in memory and on disk.
	 */
	public static DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.default_avatar)
	.showImageForEmptyUri(R.drawable.default_avatar)
	.showImageOnFail(R.drawable.default_avatar)
	.cacheInMemory(true)
	.cacheOnDisk(true)
	.considerExifParams(false)
	.resetViewBeforeLoading(false)
	.displayer(new RoundedBitmapDisplayer(360))
	.build();
	
	/**
	 * These suffixes are plain public fields rather than constants, so a change made anywhere
	 * affects every later reader.
	 */
	public static String schoolStyle ="@!school-style";
	public static String thumbStyle = "@!style-thumb";
	public static String thumbSizeStyle = "@" + ImageCounters.screenWidth + "w_" + ImageCounters.fourFifthsWidth + "h_100q_0o";
	public static String thumbPicStyle = "@!style-thumb-pic";
	
	
	//缩放图片的DisplayImageOptions
	public static DisplayImageOptions stretchOptions = new DisplayImageOptions.Builder()  
		.showImageOnLoading(R.drawable.image_default)  
		.showImageForEmptyUri(R.drawable.image_default)  
		.showImageOnFail(R.drawable.image_default)  
		.cacheInMemory(true)  
		.resetViewBeforeLoading(false)  
		.cacheOnDisk(true)  
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示  
		.considerExifParams(false)
		.build();//构建完成  
	
	
	//圆角缩放图片的DisplayImageOptions
	public static DisplayImageOptions roundedStretchOptions = new DisplayImageOptions.Builder()  
		.showImageOnLoading(R.drawable.placeholder)  
		.showImageForEmptyUri(R.drawable.placeholder)  
		.showImageOnFail(R.drawable.placeholder)  
		.cacheInMemory(true)  
		.resetViewBeforeLoading(false)  
		.cacheOnDisk(true)  
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示  
		.displayer(new RoundedBitmapDisplayer(10))  
		.considerExifParams(false)
		.build();//构建完成  
	
	//圆角缩放图片的DisplayImageOptions
	public static DisplayImageOptions roundedOptions = new DisplayImageOptions.Builder()  
		.showImageOnLoading(R.drawable.image_default)  
		.showImageForEmptyUri(R.drawable.image_default)  
		.showImageOnFail(R.drawable.image_default)  
		.cacheInMemory(false)  
		.resetViewBeforeLoading(false)  
		.cacheOnDisk(true)  
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示  
		.displayer(new RoundedBitmapDisplayer(10))  
		.considerExifParams(false)
		.build();//构建完成  

	//本地选中照片的DisplayImageOptions
	public static DisplayImageOptions photoOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_default)
		.showImageForEmptyUri(R.drawable.image_default)
		.showImageOnFail(R.drawable.image_default)
		.cacheInMemory(true)
		.cacheOnDisk(false)
		.imageScaleType(ImageScaleType.EXACTLY)
		.considerExifParams(true)
		.build();

}
