/*
 * Dialog offering to continue publishing through SubmitPublishActivity. Its close and submit
 * buttons are both handled by onClick; submit starts the activity with the Bundle given through
 * setBundle and then dismisses.
 */
package com.taldetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.taldetix.R;
import com.taldetix.common.SubmitPublishActivity;

/**
 * 完善发布dialog
 */
public class SubmitPublishDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private Window window;
    private ImageButton closeButton;
    private ImageButton submitButton;
    private Context context;
    private Bundle bundle;

    public SubmitPublishDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_submit_publish, null);
        closeButton = (ImageButton) contentView.findViewById(R.id.dismiss_btn);
        closeButton.setOnClickListener(this);
        submitButton = (ImageButton) contentView.findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
        setContentView(contentView);
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Must be called before submit is clicked, because onClick passes this Bundle as the Intent
     * extras; PublishChannelDialog sets it right after construction.
     */
    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dismiss_btn:
                this.dismiss();
                break;
            case R.id.submit_btn:
                Intent intent = new Intent();
                intent.setClass(context, SubmitPublishActivity.class);
                // Carries channelId, categoryId and title when the Bundle came from
                // PublishChannelDialog.
                intent.putExtras(getBundle());
                context.startActivity(intent);
                this.dismiss();
                break;
            default:
                break;
        }
    }

}
