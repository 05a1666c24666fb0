/*
 * Handles the response to a comment-page request for PlaygroundOrderDetailActivity. It parses the
 * JSON into PinglunModel and stores hasMore on the activity. It refills or extends the activity's
 * comment adapter and then increments page. A code other than 1 toasts the server's reasons. A
 * null result only ends the refresh.
 */
package com.taldetix.common;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.bean.PingLunInfo;
import com.taldetix.bean.PingLuns;
import com.taldetix.model.business.PinglunModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

import java.util.ArrayList;

// 我要约场约定详情页评论回调
class PlaygroundCommentCallback extends PostRequestTask {

    final PlaygroundOrderDetailActivity activity;

    PlaygroundCommentCallback(PlaygroundOrderDetailActivity activity,Context context) {
        super(context);
        this.activity=activity;
    }
    @Override
    public void onResult(String result) {
        // Stopping the refresh first means the pull-to-refresh spinner ends even when the result
        // is null or rejected.
        activity.commentList.onRefreshComplete();
        if(result!=null){
            Gson gson=new Gson();
            PinglunModel model=gson.fromJson(result, PinglunModel.class);
            if(model.getCode()==1){
                PingLuns results=model.getResults();
                activity.hasMore=model.isHasMore();
                results.getTopcomments();
                ArrayList<PingLunInfo> comments=results.getComments();
                // Page 1 means a fresh load, so old comments are cleared before adding. For
                // example, a load with page 1 shows only the new comments and leaves page at 2.
                // The following load appends page 2 and sets page to 3.
                if(activity.page==1){
                    activity.commentAdapter.clearComments();
                }
                activity.commentAdapter.addComments(comments);
                activity.commentAdapter.notifyDataSetChanged();
                activity.page++;
            }else{
                ToastUtil.show(activity, model.getReasons());
            }
        }
    }
}
