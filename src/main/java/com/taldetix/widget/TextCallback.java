/*
 * Single-method callback that passes a piece of text to onText.
 */
package com.taldetix.widget;

/**
 * @see 输入回调
 */
public interface TextCallback {
    void onText(CharSequence data);
}
