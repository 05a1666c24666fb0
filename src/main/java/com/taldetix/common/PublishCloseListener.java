/*
 * Finishes PublishActivity when the left title-bar button is clicked, closing the publish page
 * with no further step.
 */
package com.taldetix.common;

import com.taldetix.widget.OnLeftClickListener;

// 关闭界面回调
class PublishCloseListener implements OnLeftClickListener {
    final PublishActivity activity;
    PublishCloseListener(PublishActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLeftClick() {
        activity.finish();
    }
}
