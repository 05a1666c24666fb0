// Stand-in for the ZrcListView library (not served by any registry): only the members this app calls.
package com.zrc.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Load-more footer of a ZrcListView: a row of three dots under the last item. While a page is
 * loading the dots light up one after another.
 */
public class a_2 extends View {
	private static final int DOTS = 3;
	private static final long STEP_MS = 150;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private int circleColor = 0xff808080;
	private boolean loading;
	private int step;

	public a_2(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Sets the colour of the dots.
	 */
	public void a(int color) {
		circleColor = color;
		invalidate();
	}

	/**
	 * Called by ZrcListView when a load-more starts (true) or ends (false).
	 */
	public void setLoading(boolean loading) {
		this.loading = loading;
		step = 0;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
				(int) (40 * density));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 4 * density;
		float gap = 14 * density;
		float cx = getWidth() / 2f - gap;
		float cy = getHeight() / 2f;
		for (int i = 0; i < DOTS; i++) {
			paint.setColor(circleColor);
			paint.setAlpha(loading && i == step % DOTS ? 255 : 80);
			canvas.drawCircle(cx + i * gap, cy, radius, paint);
		}
		if (loading) {
			step++;
			postInvalidateDelayed(STEP_MS);
		}
	}
}
