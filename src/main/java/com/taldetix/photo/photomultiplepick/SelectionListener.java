package com.taldetix.photo.photomultiplepick;

/**
 * 图片选中与非选中的监听事件
 *
 */
public interface SelectionListener {
	
	/**
	 * 图片选中或非选中时的回调方法
	 */
	public void onSelectionChanged(String path, boolean isChecked);
	
}
