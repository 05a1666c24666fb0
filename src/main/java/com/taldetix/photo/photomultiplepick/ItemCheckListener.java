/*
 * Toggles one grid cell when its row is tapped. Unchecking always succeeds, but checking is
 * allowed only below the limit; otherwise a toast shows it. A change updates checkedStates, then
 * the checkbox, then the SelectionListener.
 */
package com.taldetix.photo.photomultiplepick;

import android.view.View;
import android.widget.CheckBox;

import com.taldetix.util.ToastUtil;

class ItemCheckListener implements View.OnClickListener {

	final PickAdapter adapter;
	final int position;
	final CheckBox checkBox;
	
	ItemCheckListener(PickAdapter pickAdapter, int position, CheckBox checkBox) {
		adapter = pickAdapter;
		this.position = position;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(View v) {
		String path = adapter.getPath(position);
		// getView stores false for every path before it attaches this listener, so this unboxing
		// always finds an entry.
		boolean isChecked = adapter.checkedStates.get(path);
		
		if(!isChecked) {
			// The strip also holds camera shots. With maxCount 9 and 9 items already there, a
			// tenth check only shows the toast, and maxCount 0 blocks every check.
			if(adapter.selectedAdapter.getCount() < adapter.maxCount) {
				adapter.checkedStates.put(path,!isChecked);
				checkBox.setChecked(!isChecked);
				adapter.selectionListener.onSelectionChanged(path,!isChecked);
			}
			else {
				ToastUtil.show(adapter.context, "最多选择" + adapter.maxCount + "张图片");
			}
				
		} else {
			adapter.checkedStates.put(path,!isChecked);
			checkBox.setChecked(!isChecked);
			adapter.selectionListener.onSelectionChanged(path,!isChecked);
		}
	}

}
