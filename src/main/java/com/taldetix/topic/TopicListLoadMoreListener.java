/*
 * Forwards each a() call to TopicListActivity.loadNextPage, which requests only while hasMore is
 * true.
 */
package com.taldetix.topic;

import com.zrc.widget.aa;

class TopicListLoadMoreListener implements aa {

  final TopicListActivity activity;

  TopicListLoadMoreListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.loadNextPage();
  }
}
