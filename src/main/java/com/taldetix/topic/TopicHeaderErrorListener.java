/*
 * Receives network failures for the topic header's request and shows the error message as a toast
 * in the header view's context.
 */
package com.taldetix.topic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taldetix.util.ToastUtil;

class TopicHeaderErrorListener implements Response.ErrorListener {

  final TopicHeaderView header;

  TopicHeaderErrorListener(TopicHeaderView header) {
    this.header = header;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    ToastUtil.show(header.context, error.getMessage());
  }
}
