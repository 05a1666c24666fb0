package com.taldetix.yougan.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.taldetix.util.ToastUtil;

class UploadResultHandler extends Handler
{
  final YouganZengyanFabuActivity activity;

  UploadResultHandler(YouganZengyanFabuActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message)
  {
    // The dialog is hidden and the publish button shown again for every message. A publish success
    // closes the screen, and MSG_PUBLISH_FAILED falls through to "publish failed".
    activity.loadingDialog.hide();
    activity.publishButton.setVisibility(View.VISIBLE);
    switch (message.what)
    {
    default:
      return;
    case YouganZengyanFabuActivity.MSG_UPLOAD_FAILED:
      ToastUtil.show(activity, "上传图片失败");
      return;
    case YouganZengyanFabuActivity.MSG_PUBLISH_SUCCESS:
      ToastUtil.show(activity, "发布成功");
      activity.finish();
      return;
    case YouganZengyanFabuActivity.MSG_PUBLISH_FAILED:
    }
    ToastUtil.show(activity, "发布失败");
  }
}
