// Stand-in for the ZrcListView library (not served by any registry): only the members this app calls.
package com.zrc.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Refresh header of a ZrcListView. It is not a row: the list draws it into the space that opens
 * above the first row while the list is pulled down, refreshing, or showing the result.
 */
public class b_2 {
	public static final int STATE_REST = 0;
	public static final int STATE_PULL = 1;
	public static final int STATE_RELEASE = 2;
	public static final int STATE_REFRESHING = 3;
	public static final int STATE_RESULT = 4;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int height;
	private int state = STATE_REST;
	private String result;

	public b_2(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		height = (int) (50 * density);
		paint.setColor(0xff808080);
		paint.setTextSize(15 * density);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Sets the text colour.
	 */
	public void a(int color) {
		paint.setColor(color);
	}

	/**
	 * The pull distance at which releasing starts a refresh, and the height kept while refreshing.
	 */
	public int getHeight() {
		return height;
	}

	/**
	 * Called by ZrcListView; result is the text shown in STATE_RESULT.
	 */
	public void setState(int state, String result) {
		this.state = state;
		this.result = result;
	}

	public void draw(Canvas canvas, int left, int top, int right, int bottom) {
		String text;
		switch (state) {
		case STATE_PULL:
			text = "下拉刷新";
			break;
		case STATE_RELEASE:
			text = "松开刷新";
			break;
		case STATE_REFRESHING:
			text = "正在刷新...";
			break;
		case STATE_RESULT:
			text = result;
			break;
		default:
			return;
		}
		if (text == null) {
			return;
		}
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		float y = (top + bottom) / 2f - (paint.descent() + paint.ascent()) / 2f;
		canvas.drawText(text, (left + right) / 2f, y, paint);
		canvas.restore();
	}
}
