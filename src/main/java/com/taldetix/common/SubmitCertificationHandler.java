/*
 * Applies upload results on the handler's thread. Success passes msg.obj as the image URL to
 * submitCertification. Failure toasts and closes the progress dialog.
 */
package com.taldetix.common;

import android.os.Handler;
import android.os.Message;

import com.taldetix.util.ToastUtil;

class SubmitCertificationHandler extends Handler {

	final SubmitCertificationActivity activity;

	SubmitCertificationHandler(SubmitCertificationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		case SubmitCertificationActivity.MSG_UPLOAD_SUCCESS:
			String imageUrl = (String) msg.obj;
			// The name is read now, not at submit time, so edits made during the upload are
			// included.
			activity.submitCertification(activity.nameEdit.getText().toString(), imageUrl);
			break;
		case SubmitCertificationActivity.MSG_UPLOAD_FAILED:
			ToastUtil.show(activity, "上传失败");
			activity.progressDialog.dismiss();
			break;
		default:
			break;
		}
	}

}
