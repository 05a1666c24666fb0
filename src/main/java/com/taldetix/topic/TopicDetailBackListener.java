package com.taldetix.topic;

import com.taldetix.widget.OnLeftClickListener;

/**
 * The action bar's back button closes the topic detail screen.
 */
class TopicDetailBackListener implements OnLeftClickListener {

  final TopicsDetailActivity activity;

  TopicDetailBackListener(TopicsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLeftClick() {
    activity.finish();
  }
}
