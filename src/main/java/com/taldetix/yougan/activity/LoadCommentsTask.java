/*
 * Handles the reply to a comment-page request started by YouGanDetailActivity.loadComments,
 * writing straight into that activity's package-private fields. On code 1 it adds the page's
 * comments to commentAdapter, stores hasMore, sets the footer, advances pageIndex and resizes the
 * list. Any other code shows the server's reasons and an error footer.
 */
package com.taldetix.yougan.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.util.ListViewUtil;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.XScrollView;
import com.taldetix.bean.PingLunInfo;
import com.taldetix.bean.PingLuns;
import com.taldetix.model.business.PinglunModel;

import java.util.ArrayList;

class LoadCommentsTask extends PostRequestTask {
    final YouGanDetailActivity activity;

    LoadCommentsTask(YouGanDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * A null result means no response and gets the same STATE_ERROR footer as being offline.
     */
    @Override
    public void onResult(String result) {
        if (result == null) {
            activity.scrollView.setFooterState(XScrollView.STATE_ERROR);
            return;
        }
        PinglunModel model = new Gson().fromJson(result, PinglunModel.class);
        if (model.getCode() == 1) {
            // Page 1 clears the adapter before adding, so a reload from the start does not
            // duplicate comments.
            if (activity.pageIndex == 1) {
                activity.commentAdapter.clearComments();
            }
            PingLuns pingLuns = model.getResults();
            // The server's hasMore flag decides footer STATE_MORE or STATE_EMPTY, and whether onLoad fetches
            // again.
            activity.hasMore = model.isHasMore();
            pingLuns.getTopcomments();
            ArrayList<PingLunInfo> comments = pingLuns.getComments();
            activity.commentAdapter.addComments(comments);
            activity.commentAdapter.notifyDataSetChanged();
            if (activity.hasMore) {
                activity.scrollView.setFooterState(XScrollView.STATE_MORE);
            } else {
                activity.scrollView.setFooterState(XScrollView.STATE_EMPTY);
            }
            // Advanced only on success, so a failed or errored page is requested again with the
            // same index on the next load.
            activity.pageIndex++;
            // The list is resized after the adapter changes so that the new rows are counted.
            ListViewUtil.setListViewHeight(activity.commentList);
        } else {
            ToastUtil.show(activity, model.getReasons());
            activity.scrollView.setFooterState(XScrollView.STATE_ERROR);
        }
    }
}
