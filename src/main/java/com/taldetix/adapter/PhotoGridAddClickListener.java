/*
 * Shows a short notice about the three-photo limit when a grid add cell is tapped.
 */
package com.taldetix.adapter;

import android.view.View;

import com.taldetix.util.ToastUtil;

class PhotoGridAddClickListener implements View.OnClickListener {
    PhotoGridAdapter adapter;

    PhotoGridAddClickListener(PhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show(adapter.context, "最多选择3张图片");
    }
}
