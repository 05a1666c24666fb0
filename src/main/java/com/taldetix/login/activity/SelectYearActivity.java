/*
 * Shows a list of grade years and returns the picked one to the caller. onCreate builds labels
 * from the current calendar year down to 1949, each one the year followed by a suffix. onItemClick
 * cuts the first four characters back off as the "year" extra and finishes with RESULT_OK.
 */
package com.taldetix.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.taldetix.R;
import com.taldetix.adapter.TextListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

public class SelectYearActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView listView;
	private TextListAdapter adapter;
	private ImageView backButton;
	private ArrayList<String> years;
	private Bundle extras;
	private int currentYear;

	/**
	 * Finishes the activity without setting a result, the same as SelectYearBackListener.
	 */
	public void selectyearback(View v) {
		this.finish();
	}

	private int getCurrentYear() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.YEAR);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectyear);
		this.backButton = (ImageView) this.findViewById(R.id.select_year_back);
		this.listView = (ListView) this.findViewById(R.id.select_year_list_view);
		this.extras = this.getIntent().getExtras();
		this.years = new ArrayList<String>();
		this.currentYear = this.getCurrentYear();
		// grade labels from the current year back to 1949
		for (int i = this.currentYear; i >= 1949; i--) {
			this.years.add(i + "级");
		}
		this.adapter = new TextListAdapter(this, this.years);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		this.adapter.notifyDataSetChanged();
		this.backButton.setOnClickListener(new SelectYearBackListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// The list runs newest first, so the row at position 3 holds the year three before the
		// current one, and its first four characters are that year's digits.
		String year = this.years.get(pos).substring(0, 4);
		Intent intent = new Intent();
		intent.putExtra("year", year);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The Umeng analytics pause call is paired with the resume call in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
