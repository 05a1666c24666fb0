/*
 * ScrollView that hides the keyboard on touch, yields mostly horizontal drags to its children and
 * runs a load-more footer. ScrollTouchListener posts MSG_REACHED_BOTTOM to scrollHandler when a
 * lift lands at the bottom, and FooterClickListener calls loadMore, which shows the loading footer
 * and calls the OnLoadListener. isLoading, shared with both listeners, blocks new loads until
 * setFooterState or setRefreshingState clears it. setFooter must be called before any other footer
 * method, since they all use mFooter.
 */
package com.taldetix.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ScrollView;

public class XScrollView extends ScrollView {
    /**
     * ScrollTouchListener uses imm and atys to hide the keyboard and skips that step when either
     * is null.
     */
    InputMethodManager imm;
    Activity atys;
    String tag = getClass().getSimpleName();
    boolean isLoading = false;
    private Button mFooter;//底部按钮View
    private float lastX;
    private float lastY;
    private OnLoadListener onLoadListener;
    private int mFlag;
    private ViewGroup mContainer;
    public static final int STATE_LOADING = 1;//正在加载
    public static final int STATE_MORE = 2;//点击查看更多
    public static final int STATE_EMPTY = 3;//没有更多
    public static final int STATE_ERROR = 4;//加载错误，请点击重新加载
    public static final int MSG_REACHED_BOTTOM = 1;

    public XScrollView(Context context) {
        super(context);
        initView(context);
    }

    public XScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public XScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.setOnTouchListener(new ScrollTouchListener(this));
    }

    /**
     * As an instance initializer it is set before any constructor body runs, so it exists before a
     * touch reaches ScrollTouchListener.
     */
    Handler scrollHandler = new ScrollHandler(this);

    /**
     * 滑动到底部后需要加载更多的处理
     */
    final void loadMore() {
        showLoading();
        if (onLoadListener != null) {
            onLoadListener.onLoad();
        }
    }

    public void showLoading() {
        mFooter.setVisibility(View.VISIBLE);
        mFooter.setText("正在加载...");

    }

    /**
     * Every state clears isLoading, including STATE_LOADING, which falls to default and leaves the
     * footer unchanged; STATE_MORE hides the footer but still updates its text.
     */
    public void setFooterState(int footerState) {
        isLoading = false;
        switch (footerState) {
            case STATE_EMPTY:
                mFooter.setVisibility(View.VISIBLE);
                mFooter.setText("暂无更多评论");
                break;
            case STATE_ERROR:
                mFooter.setVisibility(View.VISIBLE);
                mFooter.setText("加载失败，点击重新加载");
                break;
            case STATE_MORE:
                mFooter.setVisibility(View.GONE);
                mFooter.setText("查看更多");
                break;
            default:
                break;
        }
    }

    private float mtX = 0;// 总的x轴方向活动距离
    private float mtY = 0;// 总的y轴方向活动距离

    /**
     * 横向滑动距离大于纵向时不拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on each down, so each gesture is judged on its own.
                mtY = mtX = 0;
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float interceptX = event.getX();
                float interceptY = event.getY();
                float deltaY = Math.abs(interceptY - lastY);
                float deltaX = Math.abs(interceptX - lastX);
                mtX += deltaX;
                mtY += deltaY;
                lastX = interceptX;
                lastY = interceptY;
                // Totals are sums of absolute moves: moves of (5,2) and then (4,1) give 9 against
                // 3, so the drag goes to the child. Otherwise control falls through to the break,
                // and ScrollView decides as usual.
                if (mtX > mtY) {
                    return false;// 不拦截
                }
            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.onInterceptTouchEvent(event);
    }


    public void setFooter(Button view) {
        mFooter = view;
    }

    public void setFooterClickEnable(boolean enable) {
        // Each call replaces the footer's listener; with enable false, clicks do nothing.
        mFooter.setOnClickListener(new FooterClickListener(this, enable));
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    /**
     * Lets the caller mark a load as running or finished without changing the footer.
     */
    public void setRefreshingState(boolean loading) {
        isLoading = loading;
    }

}
