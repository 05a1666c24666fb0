/*
 * Forwards each a() call to TopicMySchoolActivity.loadMore, which requests only while hasMore is
 * true.
 */
package com.taldetix.topic;

import com.zrc.widget.aa;

class TopicMySchoolLoadMoreListener implements aa {

  final TopicMySchoolActivity activity;

  TopicMySchoolLoadMoreListener(TopicMySchoolActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.loadMore();
  }
}
