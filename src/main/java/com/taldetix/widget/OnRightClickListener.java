package com.taldetix.widget;

public abstract interface OnRightClickListener {
  /**
   * Called when the action bar's right button is clicked.
   */
  public abstract void onRightClick();
}
