/*
 * Forwards each a() call to TopicMySchoolActivity.refresh, which resets page to 1 and reloads
 * posts.
 */
package com.taldetix.topic;

import com.zrc.widget.aa;

class TopicMySchoolRefreshListener implements aa {

  final TopicMySchoolActivity activity;

  TopicMySchoolRefreshListener(TopicMySchoolActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a() {
    activity.refresh();
  }
}
