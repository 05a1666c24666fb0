package com.taldetix.util;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.f;
import com.nostra13.universalimageloader.core.b.c_2;

public class ImageConfig {

	public static d_2 avatarOptions = new f()
	.b(2130838047)
	.c(2130838047)
	.d(2130838047)
	.b(true)
	.d(true)
	.e(false)
	.a(false)
	.a(new c_2(360))
	.d();
	
	public static String schoolStyle ="@!school-style";
	public static String thumbStyle = "@!style-thumb";
	public static String thumbSizeStyle = "@" + ImageCounters.uploadCount + "w_" + ImageCounters.failCount + "h_100q_0o";
	public static String thumbPicStyle = "@!style-thumb-pic";
	
	
	//缩放图片的DisplayImageOptions
	public static d_2 stretchOptions = new f()  
		.b(2130837857)  
		.c(2130837857)  
		.d(2130837857)  
		.b(true)  
		.a(false)  
		.d(true)  
		.a(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示  
		.e(false)
		.d();//构建完成  
	
	
	//圆角缩放图片的DisplayImageOptions
	public static d_2 roundedStretchOptions = new f()  
		.b(2130837885)  
		.c(2130837885)  
		.d(2130837885)  
		.b(true)  
		.a(false)  
		.d(true)  
		.a(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示  
		.a(new c_2(10))  
		.e(false)
		.d();//构建完成  
	
	//圆角缩放图片的DisplayImageOptions
	public static d_2 roundedOptions = new f()  
		.b(2130837857)  
		.c(2130837857)  
		.d(2130837857)  
		.b(false)  
		.a(false)  
		.d(true)  
		.a(ImageScaleType.EXACTLY_STRETCHED)//设置图片以如何的编码方式显示  
		.a(new c_2(10))  
		.e(false)
		.d();//构建完成  

}
