// Stand-in for a swipe-to-dismiss list helper library (not served by any registry): the touch listener that drives an e callback.
package com.b.a.a;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Set on a ListView (setOnTouchListener): a row dragged sideways follows the finger and fades;
 * released beyond half its width, it slides out and the callback is told its position, otherwise
 * it slides back. Taps and vertical scrolls go to the list as usual.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {
	private static final long ANIMATION_MS = 200;

	private final ListView listView;
	private final e callback;
	private final int touchSlop;
	private float downX;
	private float downY;
	private View row;
	private int rowPosition = ListView.INVALID_POSITION;
	private boolean swiping;

	public SwipeDismissTouchListener(ListView listView, e callback) {
		this.listView = listView;
		this.callback = callback;
		touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean onTouch(View view, MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			rowPosition = listView.pointToPosition((int) downX, (int) downY);
			row = rowPosition == ListView.INVALID_POSITION ? null
					: listView.getChildAt(rowPosition - listView.getFirstVisiblePosition());
			return false;
		case MotionEvent.ACTION_MOVE:
			if (row == null) {
				return false;
			}
			float dx = ev.getX() - downX;
			if (!swiping && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				listView.requestDisallowInterceptTouchEvent(true);
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				listView.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping) {
				row.setTranslationX(dx);
				row.setAlpha(Math.max(0f, 1f - Math.abs(dx) / row.getWidth()));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping) {
				row = null;
				return false;
			}
			swiping = false;
			final View swiped = row;
			final int position = rowPosition;
			row = null;
			float distance = ev.getX() - downX;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP
					&& Math.abs(distance) > swiped.getWidth() / 2f) {
				swiped.animate().translationX(distance > 0 ? swiped.getWidth() : -swiped.getWidth())
						.alpha(0f).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
							@Override
							public void run() {
								swiped.setTranslationX(0);
								swiped.setAlpha(1f);
								callback.a(listView, new int[] { position });
							}
						});
			} else {
				swiped.animate().translationX(0).alpha(1f).setDuration(ANIMATION_MS);
			}
			return true;
		}
		return false;
	}
}
