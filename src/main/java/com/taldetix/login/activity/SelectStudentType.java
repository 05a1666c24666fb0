/*
 * Offers a fixed list of seven identity labels for the user to choose from. The labels go into a
 * TextListAdapter, and row taps and the back button are handled by separate listener classes that
 * are given this activity. selecttypeback also closes the screen.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.TextListAdapter;

import java.util.ArrayList;

public class SelectStudentType extends Activity {
	private ImageView backButton;
	private ListView typeList;
	private TextListAdapter typeAdapter;
	ArrayList<String> studentTypes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selecttype);
		backButton = (ImageView) findViewById(R.id.type_select_backView);
		typeList = (ListView) findViewById(R.id.type_select_list);

		studentTypes = new ArrayList<String>();

		// The list order fixes each label's position, so any code mapping a tapped position back
		// to a type depends on this order.
		studentTypes.add("大学生");
		studentTypes.add("硕士研究生");
		studentTypes.add("博士研究生");
		studentTypes.add("中学生");
		studentTypes.add("校友");
		studentTypes.add("老师");
		studentTypes.add("相关人士");

		typeAdapter = new TextListAdapter(this, studentTypes);

		typeList.setAdapter(typeAdapter);
		typeAdapter.notifyDataSetChanged();

		typeList.setOnItemClickListener(new SelectStudentTypeItemClickListener(this));

		backButton.setOnClickListener(new SelectStudentTypeBackListener(this));
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}

	public void selecttypeback(View v) {
		finish();
	}

}
