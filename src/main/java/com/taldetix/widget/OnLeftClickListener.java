package com.taldetix.widget;

public abstract interface OnLeftClickListener {
  /**
   * Called when the action bar's left button is clicked.
   */
  public abstract void onLeftClick();
}
