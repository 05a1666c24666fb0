/*
 * Wraps a non-cancelable dialog that shows a spinning image and a message. The constructor builds
 * the dialog once and keeps its spinner and message views, and show, setMessage and hide then act
 * on that same dialog.
 */
package com.taldetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldetix.R;

/**
 * 自定义Dialog
 * 用于显示等待样式
 */
public class ProgressDialogHelper {
    private String TAG = "ProgressUtil";

    private Dialog dialog;

    private ImageView spinnerView;

    private TextView messageView;

    private Context context;

    public ProgressDialogHelper(Context context, String message) {
        this.context = context;
        this.dialog = createDialog(context, message);
    }

    /**
     * The content is the layout found by dialog_root_view inside the inflated view, filled to the
     * dialog's window.
     */
    private Dialog createDialog(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_progress_style, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_root_view);
        spinnerView = (ImageView) view.findViewById(R.id.spinner);
        messageView = (TextView) view.findViewById(R.id.message);
        messageView.setText(message);

        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        // Because it is not cancelable, the back key does not close it; only hide does.
        dialog.setCancelable(false);
        dialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

        return dialog;
    }

    /**
     * show Dialog
     */
    public void show() {
        // The spin animation restarts on every call, even while the dialog is already showing; the
        // dialog itself is shown at most once until hidden.
        startSpinnerAnimation(this.context);
        if (!dialog.isShowing())
            dialog.show();
    }

    public void startSpinnerAnimation(Context context) {
        Animation spinAnim = AnimationUtils.loadAnimation(context, R.anim.clockwise_refresh);
        spinnerView.startAnimation(spinAnim);
    }

    public void setMessage(String message) {
        this.messageView.setText(message);
    }

    /**
     * hide Dialog
     */
    public void hide() {
        // Calling hide when the dialog is not showing does nothing.
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
