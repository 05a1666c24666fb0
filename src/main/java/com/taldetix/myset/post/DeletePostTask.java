/*
 * Handles the reply to a delete-post request. It hides the fragment's progress dialog and parses
 * the JSON into BaseModel. On code 1 it shows a success toast and reloads page one; otherwise it
 * toasts the server's reasons.
 */
package com.taldetix.myset.post;

import android.content.Context;

import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.PostRequestTask;
import com.taldetix.util.ToastUtil;

class DeletePostTask extends PostRequestTask {
	final MinePostFragment fragment;

	DeletePostTask(MinePostFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public void onResult(String result) {
		// Runs before the null check, so the dialog closes even when the request produced no
		// result.
		fragment.loadingDialog.hide();
		if (result != null) {
			Gson gson = new Gson();
			BaseModel model = gson.fromJson(result, BaseModel.class);
			// Gson gives null for an empty body, which is treated like a null result.
			if (model == null) {
				return;
			}
			if (model.getCode() == 1) {
				ToastUtil.show(fragment.getActivity(), "删除成功");
				fragment.refreshPosts();
			} else {
				ToastUtil.show(fragment.getActivity(), model.getReasons());
			}

		}
	}

}
