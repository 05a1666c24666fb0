package com.taldetix.topic;

import com.zrc.widget.aa;

/**
 * Pull-to-refresh restarts the topic's posts from page 1.
 */
class TopicDetailRefreshListener implements aa {

  final TopicsDetailActivity activity;

  TopicDetailRefreshListener(TopicsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.refresh();
  }
}
