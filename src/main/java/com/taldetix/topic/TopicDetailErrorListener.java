package com.taldetix.topic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

/**
 * On a network error, shows the message and offers a retry through the loading view.
 */
class TopicDetailErrorListener implements Response.ErrorListener {

  final TopicsDetailActivity activity;

  TopicDetailErrorListener(TopicsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
      ToastUtil.show(activity, error.getMessage());
      activity.listView.setRefreshFail("加载失败");
      activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
  }
}
