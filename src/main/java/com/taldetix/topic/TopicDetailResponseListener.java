/*
 * Applies a topic-posts reply to TopicsDetailActivity's shared paging state: page, hasMore and the
 * adapter. A code 1 reply shows its posts, stores hasmore and moves page on while more remain;
 * other codes leave page unchanged, so the next request asks for the same page again.
 */
package com.taldetix.topic;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.taldetix.model.topic.detail.TopicDetailModel;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

/**
 * Handles topic detail replies: page 1 replaces the posts, later pages append, and the page advances while
 * the server reports more.
 */
class TopicDetailResponseListener implements Response.Listener<String> {

  final TopicsDetailActivity activity;

  TopicDetailResponseListener(TopicsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResponse(String response) {
    if (null == response) {
        ToastUtil.show(activity, "数据异常");
        activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
        activity.listView.setRefreshFail("加载失败");
    } else {
        TopicDetailModel model = new Gson().fromJson(response, TopicDetailModel.class);
        if (model.getCode() == 1) {
          // Example: a code 1 reply for page 1 with hasmore true clears the adapter, shows the
          // posts and sets page to 2. The page-2 reply is appended, and with hasmore false, page
          // stays at 2.
          if (activity.page == 1) {
            activity.adapter.clear();
          }
          activity.showDetail(model);
          activity.hasMore = model.getResults().isHasmore();
          if (activity.hasMore) {
            activity.page++;
            activity.listView.o();
          } else {
            activity.listView.q();
          }
          activity.listView.setRefreshSuccess("加载成功");
        } else {
          activity.listView.setRefreshFail("加载失败");
          ToastUtil.show(activity, model.getReasons());
        }
        // Reached for every parsed reply, including a failed code, so the loading view leaves its
        // loading state either way.
        activity.loadingView.setLoadingState(LoadingView.STATE_LOADED);
    }
  }
}
