/*
 * Lets the user report a post. onCreate reads the target's id from the "id" extra. The report
 * button sends the typed text, that id, the stored token and dest_type "1" through ReportTask,
 * which closes the screen on success. The analytics session is resumed and paused along with the
 * activity.
 */
package com.taldetix.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.util.ApiUrls;
import com.taldetix.util.PreferencesHelper;
import com.taldetix.widget.SimpleActionBar;

public class ReportActivity extends Activity implements View.OnClickListener{

	private SimpleActionBar actionBar;
	private EditText contentEdit;
	private Button reportButton;
	
	private int reportId;
	
	private void submitReport(){
		// The task gets the URL and then name and value pairs. The content is read at click time,
		// so it may be empty.
		new ReportTask(this, this).execute(
				ApiUrls.REPORT_URL,
				"access_token", PreferencesHelper.getInstance(this).getString("access_token"),
				"dest_type", "1",
				"report_content", contentEdit.getText().toString(),
				"id", ""+reportId);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_report:
			submitReport();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		
		actionBar = (SimpleActionBar)findViewById(R.id.actionbar);
		actionBar.setBackListener(new ReportBackListener(this));
		contentEdit = (EditText)findViewById(R.id.et_report);
		reportButton = (Button)findViewById(R.id.btn_report);
		reportButton.setOnClickListener(this);
		
		Bundle extras = getIntent().getExtras();
		// getExtras returns null when the intent has no extras, so this screen must be started
		// with an "id" extra, as NormalDetailReportListener does.
		reportId = extras.getInt("id");
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
}
