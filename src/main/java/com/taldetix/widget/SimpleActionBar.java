/*
 * Builds a three-part header in code: the back text is pinned left, a single-line title is
 * centred, and the right action is pinned right and stays hidden until right_text or
 * setRightListener shows it. Layout attributes are matched by raw name in any namespace, so no
 * styleable declaration is needed. Each click view hands the bar itself to its click-listener
 * object. The listener fields it holds are package-visible.
 */
package com.taldetix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Screen header: back on the left, title in the middle, an optional action on the right. The
 * layout attributes title_text, right_text and back_drawable fill it; clicks go to the
 * listeners set with setBackListener and setRightListener.
 */
public class SimpleActionBar extends RelativeLayout {
    /**
     * Null until the matching setter runs. Neither field is assigned anywhere else here.
     */
    OnLeftClickListener leftClickListener;
    OnRightClickListener rightClickListener;
    private TextView backView;
    private TextView titleView;
    private TextView rightView;

    public SimpleActionBar(Context context) {
        super(context);
        // Passing null attrs skips the attribute loop, so the title stays empty and the right
        // action stays hidden.
        initView(context, null);
    }

    public SimpleActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setBackgroundColor(Color.parseColor("#36BDED"));
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes pixels, so this spacing does not scale with screen density.
        backView.setPadding(24, 0, 24, 0);
        backView.setOnClickListener(new ActionBarLeftClickListener(this));
        // Full bar height, so a tap anywhere in the left column reaches the back view.
        LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backView, backParams);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred on the whole bar, regardless of how wide the side views are.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(24, 0, 24, 0);
        // GONE, so the view takes no space until it is shown.
        rightView.setVisibility(View.GONE);
        rightView.setOnClickListener(new ActionBarRightClickListener(this));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);

        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("title_text".equals(name)) {
                    titleView.setText(attributeText(context, attrs, i));
                } else if ("right_text".equals(name)) {
                    rightView.setText(attributeText(context, attrs, i));
                    // Giving a right_text alone is enough to show the action, even before a
                    // listener is set.
                    rightView.setVisibility(View.VISIBLE);
                } else if ("back_drawable".equals(name)) {
                    // The drawable replaces the text. The attribute is read as a resource id, so
                    // it must be a drawable reference.
                    backView.setText("");
                    backView.setCompoundDrawablesWithIntrinsicBounds(attrs.getAttributeResourceValue(i, 0), 0, 0, 0);
                }
            }
        }
    }

    /**
     * A literal or an @string reference.
     */
    static CharSequence attributeText(Context context, AttributeSet attrs, int index) {
        // A reference such as @string/title yields a non-zero id that is resolved through the
        // context. A literal such as Home yields 0 and is returned as written. TitleBar also uses
        // this method.
        int resId = attrs.getAttributeResourceValue(index, 0);
        return resId != 0 ? context.getText(resId) : attrs.getAttributeValue(index);
    }

    public void setBackListener(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    /**
     * Shows the right action too; without a right_text it reads 确定.
     */
    public void setRightListener(OnRightClickListener listener) {
        rightClickListener = listener;
        // Fills in the text only when empty, so a right_text from the layout is kept.
        if (rightView.getText().length() == 0) {
            rightView.setText("确定");
        }
        // Shows the action even when the listener passed is null.
        rightView.setVisibility(View.VISIBLE);
    }
}
