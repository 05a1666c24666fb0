/*
 * Handles the report request's result. A null result shows a server-error toast. A parsed code of
 * 1 toasts success and finishes ReportActivity. Any other code toasts the server's reasons and
 * keeps the screen open for another try.
 */
package com.taldetix.common;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.taldetix.model.base.BaseModel;
import com.taldetix.util.PostRequestTask;

class ReportTask extends PostRequestTask{
	
	final ReportActivity activity;

	ReportTask(ReportActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(String jsonStr) {
		if(jsonStr == null){
			Toast.makeText(activity, "服务器数据异常", Toast.LENGTH_SHORT).show();
		}else{
			BaseModel base = new Gson().fromJson(jsonStr, BaseModel.class);
			if(base.getCode() == 1){
				Toast.makeText(activity, "举报成功", Toast.LENGTH_SHORT).show();
				activity.finish();
			}else{
				Toast.makeText(activity, base.getReasons(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
