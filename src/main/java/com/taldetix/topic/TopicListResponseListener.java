/*
 * Applies a topic list reply to TopicListActivity's shared fields. A null body marks loading and
 * refresh as failed; otherwise Gson parses a TopicListModel, and the activity's adapter, hasMore,
 * page and list state are updated from it.
 */
package com.taldetix.topic;

import android.util.Log;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;
import com.taldetix.model.topic.header.TopicListModel;

class TopicListResponseListener implements Response.Listener<String> {

  final TopicListActivity activity;

  TopicListResponseListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response) {
    if (null == response) {
        ToastUtil.show(activity, "数据异常");
        activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
        activity.listView.setRefreshFail("加载失败");
    } else {
        Log.i(activity.TAG, response);
        Gson gson = new Gson();
        TopicListModel topicListModel = gson.fromJson(response, TopicListModel.class);
        // The adapter is cleared before the code is checked, so a failed reply to page 1 leaves
        // the list empty.
        if (activity.page == 1) {
            activity.adapter.clear();
        }
        activity.hasMore = topicListModel.isHasmore();
        if (topicListModel.getCode() == 1) {
          activity.adapter.addTopics(topicListModel.getResults());
          activity.adapter.notifyDataSetChanged();
          activity.listView.setRefreshSuccess("加载成功");
          // Example: a successful page 1 reply with hasmore true sets page to 2 and calls o();
          // with hasmore false it calls q() instead.
          activity.page++;
          if (activity.hasMore) {
            activity.listView.o();
          } else {
            activity.listView.q();
          }
        } else {
          activity.listView.setRefreshFail("加载失败");
          ToastUtil.show(activity, topicListModel.getReasons());
        }
        // Set after any parsed reply, success or failure. The null branch uses STATE_FAILED instead.
        activity.loadingView.setLoadingState(LoadingView.STATE_LOADED);
    }
  }
}
