/*
 * Finishes PlaygroundOrderDetailActivity when the left title-bar button is clicked, closing the
 * appointment detail page.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

// 我要约场约定详情页关闭页面点击监听器
class PlaygroundCloseListener implements OnLeftClickListener {

    final PlaygroundOrderDetailActivity activity;

    PlaygroundCloseListener(PlaygroundOrderDetailActivity activity) {
        this.activity=activity;
    }
    @Override
    public void onLeftClick() {
        activity.finish();
    }

}
