/*
 * Full-screen popup with camera, album and cancel buttons that shows itself at the bottom of the
 * parent as soon as it is constructed. Camera and album taps notify listener if one is set and
 * then dismiss; cancel only dismisses. Because showing happens in the constructor, setListener has
 * to follow it, and a tap before then finds no listener.
 */
package com.taldetix.photo;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taldetix.R;

public class PhotoPickerPopup extends PopupWindow {

   /**
    * Public so this package's click listeners can read it; null until setListener is called.
    */
   public PhotoPickerListener listener;

    public PhotoPickerPopup(Context context, View parent) {
        //初始化弹出框
        View view = View.inflate(context, R.layout.popup_photo, null);
        //加载动画
        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
        //找到弹出框父布局
        LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        //设置宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置背景色
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //获取焦点
        this.setFocusable(true);
        // Lets a touch outside the content view dismiss the popup, with the background drawable
        // set above.
        this.setOutsideTouchable(true);
        this.setContentView(view);
        this.showAtLocation(parent,
                Gravity.BOTTOM, 0, 0);
        this.update();

        //按钮
        Button bt_Camera = (Button) view
                .findViewById(R.id.btnCamera);
        Button bt_Album = (Button) view
                .findViewById(R.id.btnAlbum);
        Button bt_Cancel = (Button) view
                .findViewById(R.id.btnCancel);
        //按了相机
        bt_Camera.setOnClickListener(new CameraClickListener(this));

        //按了相册
        bt_Album.setOnClickListener(new AlbumClickListener(this));
        //按了取消
        bt_Cancel.setOnClickListener(new CancelClickListener(this));
    }
    public void setListener(PhotoPickerListener listener) {
        this.listener = listener;
    }
}
