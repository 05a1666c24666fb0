/*
 * Finishes TopicMySchoolActivity when the action bar's left button is clicked; registered in
 * initViews via setBackListener.
 */
package com.taldetix.topic;

import com.taldetix.widget.OnLeftClickListener;

class TopicMySchoolBackListener implements OnLeftClickListener {

  final TopicMySchoolActivity activity;

  TopicMySchoolBackListener(TopicMySchoolActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onLeftClick() {
    activity.finish();
  }
}
