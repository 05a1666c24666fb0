/*
 * Full-screen dialog that pages through a list of image URLs and can save the one on screen. Every
 * constructor runs initView, which wires the save and close buttons; showImages then sets the
 * title, adapter, current page and page listener before showing. imageUrl tracks the current page,
 * set first by showImages and then by PreviewPageChangeListener, and it is what saveImage loads
 * and getFileName names.
 */
package com.taldetix.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.adapter.ImagePagerAdapter2;
import com.taldetix.util.ToastUtil;
import com.taldetix.widget.PhotoView.views.HackyViewPager;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class ImagePreviewDialog extends Dialog {
    /**
     * Package-visible so SaveImageListener can show toasts and reach the content resolver through
     * it.
     */
    Context context;

    private HackyViewPager viewPager;
    private ImagePagerAdapter2 adapter;//显示图片
    private ImageButton saveButton;
    private ImageButton closeButton;
    /**
     * Rewritten by PreviewPageChangeListener on each page selection.
     */
    TextView titleView;//标题

    String imageUrl;


    public ImagePreviewDialog(Context context) {
        super(context);
        initView(context);
    }

    public ImagePreviewDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected ImagePreviewDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    //保存图片
    final void saveImage() {
        // Without a current URL only a failure toast is shown; otherwise the image is loaded
        // asynchronously and SaveImageListener stores it when it arrives.
        if (this.imageUrl == null)
            ToastUtil.show(this.context, "保存图片失败");
        else
            ImageLoader.getInstance().loadImage(this.imageUrl, new SaveImageListener(this));
    }

    private void initView(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_image_preview, null);
        titleView = (TextView) contentView.findViewById(R.id.dialog_title);
        this.viewPager = (HackyViewPager) contentView.findViewById(R.id.view_pager);
        this.saveButton = (ImageButton) contentView.findViewById(R.id.title_save);
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.closeButton = (ImageButton) contentView.findViewById(R.id.title_close);
        this.closeButton.setOnClickListener(new DismissClickListener(this));
        setContentView(contentView);
        // The window fills the screen. It is set after setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns the text after the last slash, so a URL ending in /a/b.jpg gives b.jpg; a URL with
     * no slash is returned whole because lastIndexOf gives -1, and with no URL the current time in
     * milliseconds is used.
     */
    final String getFileName() {
        if (this.imageUrl == null)
            return "" + System.currentTimeMillis();
        return this.imageUrl.substring(1 + this.imageUrl.lastIndexOf("/"));
    }

    public void showImages(int currentIndex, ArrayList<String> urls) {
        // A null list leaves the dialog hidden and unchanged.
        if (urls == null)
            return;
        // The sum is computed before concatenation, so index 0 of 5 URLs shows 1/5. currentIndex
        // must lie within the list, or urls.get below throws.
        titleView.setText(1 + currentIndex + "/" + urls.size());
        this.imageUrl = urls.get(currentIndex);
        this.adapter = new ImagePagerAdapter2(this.context, urls);
        this.viewPager.setAdapter(this.adapter);
        this.viewPager.setCurrentItem(currentIndex);
        this.viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this, urls));
        show();
    }
}
