/*
 * Finishes TopicListActivity when the action bar's left button is clicked, registered through
 * setBackListener.
 */
package com.taldetix.topic;

import com.taldetix.widget.OnLeftClickListener;

class TopicListBackListener implements OnLeftClickListener {

  final TopicListActivity activity;

  TopicListBackListener(TopicListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLeftClick() {
    activity.finish();
  }
}
