package com.taldetix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

	/**
	 * Scales the bitmap to exactly width x height pixels.
	 */
	public static Bitmap resize(Bitmap bitmap, int width, int height) {
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	public static Bitmap scale(Bitmap bitmap, int width, int height) {
		return resize(bitmap, width, height);
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		return resize(bitmap, width, height);
	}

	/**
	 * The bitmap as JPEG bytes (quality 90), ready for upload.
	 */
	public static byte[] toByteArray(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/**
	 * As toByteArray; null when there is no bitmap.
	 */
	public static byte[] toBytes(Bitmap bitmap) {
		return bitmap == null ? null : toByteArray(bitmap);
	}

	/**
	 * drawableIds holds {normal, pressed}: the second shows while pressed or selected.
	 */
	public static Drawable getDrawable(Context context, int[] drawableIds) {
		StateListDrawable drawable = new StateListDrawable();
		Drawable normal = context.getResources().getDrawable(drawableIds[0]);
		Drawable pressed = context.getResources().getDrawable(drawableIds[1]);
		drawable.addState(new int[] { android.R.attr.state_pressed }, pressed);
		drawable.addState(new int[] { android.R.attr.state_selected }, pressed);
		drawable.addState(new int[] {}, normal);
		return drawable;
	}
}
