/*
 * Opens ReportActivity for the post shown on PlaygroundOrderDetailActivity when the right
 * title-bar button is clicked.
 */
package com.taldetix.common;

import android.os.Bundle;

import com.taldetix.util.ActivityLauncher;
import com.taldetix.widget.OnRightClickListener;

// 我要约场约定详情页跳转到举报页点击监听
class PlaygroundReportListener implements OnRightClickListener {

    final PlaygroundOrderDetailActivity activity;

    PlaygroundReportListener(PlaygroundOrderDetailActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRightClick() {
        Bundle bundle=new Bundle();
        // activity.post is read at click time, so the post must already have been shown. Its id
        // goes in the bundle under the key id.
        bundle.putInt("id",activity.post.getId());
        ActivityLauncher.launch(activity, ReportActivity.class, bundle);
    }
}
