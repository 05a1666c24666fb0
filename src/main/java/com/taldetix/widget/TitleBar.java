/*
 * Horizontal header with the back text on the left and the title filling the remaining width. The
 * back click object receives both the bar and its context. title_text follows the same
 * literal-or-reference rule as SimpleActionBar.
 */
package com.taldetix.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Header of a web page screen: a back button that closes the screen and a title (layout
 * attribute title_text, or set through getTitleTv()).
 */
public class TitleBar extends LinearLayout {
    private TextView backView;
    private TextView titleView;

    public TitleBar(Context context) {
        super(context);
        // Null attrs skip the loop, leaving the title empty until it is set through getTitleTv.
        initView(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.parseColor("#36BDED"));
        backView = new TextView(context);
        backView.setText("返回");
        backView.setTextColor(Color.WHITE);
        backView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(24, 0, 24, 0);
        backView.setOnClickListener(new BackClickListener(this, context));
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        // Zero width with weight 1 gives the title all the space left after the back view. Its
        // text is not centred across the bar.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only title_text is read here. Any other attribute name is ignored.
                if ("title_text".equals(attrs.getAttributeName(i))) {
                    titleView.setText(SimpleActionBar.attributeText(context, attrs, i));
                }
            }
        }
    }

    /**
     * Returns the live view, so callers can change the title after inflation.
     */
    public TextView getTitleTv() {
        return titleView;
    }
}
