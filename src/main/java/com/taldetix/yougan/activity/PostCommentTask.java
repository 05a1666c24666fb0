/*
 * Handles the server reply after a comment is posted from YouGanDetailActivity. It clears the
 * input and shows a toast, and on code 1 it may reload the last comment page so the new comment
 * appears.
 */
package com.taldetix.yougan.activity;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;
import com.taldetix.model.base.BaseModel;

class PostCommentTask extends PostRequestTask
{
  PostCommentTask(YouGanDetailActivity youGanDetailActivity, Context context)
  {
    super(context);
    activity = youGanDetailActivity;
  }

  final YouGanDetailActivity activity;

  @Override
  public void onResult(String result)
  {
    if (result == null)
    {
      ToastUtil.show(this.activity, "请检测网络链接！");
      return;
    }
    BaseModel model = new Gson().fromJson(result, BaseModel.class);
    int code = model.getCode();
    activity.commentInput.setText("");
    if (code == 1)
    {
      ToastUtil.show(this.activity, "发布成功");
      // This runs only when every page is already loaded. The last page is removed and pageIndex
      // stepped back so that loadComments fetches it again with the new comment. Example: with
      // pages 1 to 3 loaded, pageIndex goes from 4 to 3 and page 3 is refetched.
      if (!activity.hasMore) {
        activity.commentAdapter.removeLastPage();
        activity.pageIndex = activity.pageIndex - 1;
        activity.loadComments();
        activity.commentList.setSelection(activity.commentList.getCount() - 1);
      }
    }else{
      ToastUtil.show(activity, model.getReasons());
    }
  }
}
