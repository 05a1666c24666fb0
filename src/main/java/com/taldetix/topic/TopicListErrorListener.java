package com.taldetix.topic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.LoadingView;

/**
 * On a network error, shows the message, ends a running pull-to-refresh and sets STATE_FAILED.
 */
class TopicListErrorListener implements Response.ErrorListener {

  final TopicListActivity activity;

  TopicListErrorListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
      ToastUtil.show(activity, error.getMessage());
      activity.listView.setRefreshFail("加载失败");
      activity.loadingView.setLoadingState(LoadingView.STATE_FAILED);
  }
}
