/*
 * Callback that ActionBarLeftClickListener invokes when the action bar's left side is clicked.
 */
package com.taldetix.widget;

public interface OnLeftClickListener {
  void onLeftClick();
}
