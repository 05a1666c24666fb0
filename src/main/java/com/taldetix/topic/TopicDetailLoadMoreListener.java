/*
 * Passes each call of a() on to loadMore of the topic detail screen it was given.
 */
package com.taldetix.topic;

import com.zrc.widget.aa;

class TopicDetailLoadMoreListener implements aa {

  final TopicsDetailActivity activity;

  TopicDetailLoadMoreListener(TopicsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.loadMore();
  }
}
