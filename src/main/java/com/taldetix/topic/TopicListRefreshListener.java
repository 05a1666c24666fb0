/*
 * Forwards each a() call to TopicListActivity.refresh, reloading the list from page 1.
 */
package com.taldetix.topic;

import com.zrc.widget.aa;

class TopicListRefreshListener implements aa {

  final TopicListActivity activity;

  TopicListRefreshListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.refresh();
  }
}
