/*
 * Callback that ActionBarRightClickListener invokes when the action bar's right side is clicked.
 */
package com.taldetix.widget;

public interface OnRightClickListener {
  void onRightClick();
}
