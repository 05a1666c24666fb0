/*
 * Base activity that lets a subclass take or pick a photo and optionally crop it. showPopup opens
 * PhotoPickerPopup with this activity as listener; camera and album choices start system
 * activities, and onActivityResult appends each returned URI to imagePaths, reports it through
 * callback and, when cropping is on, starts a crop whose output file path is appended too. A
 * finished crop is decoded from the last path and handed to onImageCropped. Camera URI, paths and
 * crop flag survive recreation; onDestroy deletes FileUtil.dirPath and recycles bitmaps.
 */
package com.taldetix.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.taldetix.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class PhotoImplActivity extends Activity implements PhotoPickerListener {

    /**
     * Replaced on each showPopup call.
     */
    private PhotoPickerPopup popupWindow;
    //存放图片地址
    public ArrayList<String> imagePaths = new ArrayList<>();
    //是否裁剪
    public boolean cropEnabled = false;

    public PhotoCallback callback;

    /**
     * This instance's bitmaps; its onDestroy recycles and clears them.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * The popup displays itself when constructed; setting this activity as its listener routes
     * camera and album taps to onCameraSelected and onAlbumSelected.
     */
    protected void showPopup(View v, boolean cropEnabled) {
        popupWindow = new PhotoPickerPopup(this, v);
        //设置监听
        popupWindow.setListener(this);
        //设置是否裁剪
        setCropEnabled(cropEnabled);
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    @Override
    public void onAlbumSelected() {
        // The chosen image returns through onActivityResult under REQUEST_CODE_ALBUM.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media
                .EXTERNAL_CONTENT_URI);
        //跳转至相册
        startActivityForResult(photoPickerIntent, REQUEST_CODE_ALBUM);
    }

    //相机图片输出地址
    private Uri cameraImageUri;
    //当前图片地址
    private String cameraPath = "";

    @Override
    public void onCameraSelected() {
        openCamera();
    }

    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CROP = 2;
    private static final int REQUEST_CODE_SPARE = 3;

    /**
     * 调用系统相机，获得输出地址
     */
    private void openCamera() {
        // Exceptions are printed and dropped, so the camera simply does not open.
        try {
            //打开摄像头
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //获取外部存储状态
            String state = Environment.getExternalStorageState();
            //定义图片目录路径
            String pathTemp = Environment.getExternalStorageDirectory().getPath() + "/tempImage/";
            File cameraFile = null;
            // Without mounted external storage no file is made and the camera is not started.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                //定义图片目录
                File fileDir = new File(pathTemp);
                //未找到定义目录
                if (!fileDir.exists()) {
                    //创建目录
                    fileDir.mkdirs();
                }
                cameraFile = new File(pathTemp + System.currentTimeMillis() + ".JPEG");
            }
            //文件不为空
            if (cameraFile != null) {
                // Kept in fields because the camera result branch reads cameraImageUri, not the
                // returned intent.
                cameraPath = cameraFile.getPath();
                cameraImageUri = Uri.fromFile(cameraFile);
                //图片地址
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no callback the selection is still kept in imagePaths.
     */
    public void notifyPathSelected(String path) {
        if (callback != null) {
            callback.onPathSelected(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    imagePaths.add(cameraImageUri.toString());
                    notifyPathSelected(cameraImageUri.toString());
                    if (cropEnabled) {
                        cropImage(cameraImageUri);
                    }
                }
                break;
            case REQUEST_CODE_ALBUM:
                // A cancelled pick or an intent without a URI records nothing.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri originalUri = data.getData();
                    imagePaths.add(originalUri.toString());
                    notifyPathSelected(originalUri.toString());
                    // cropImage then appends its output path, so imagePaths ends with the crop
                    // file.
                    if (cropEnabled) {
                        cropImage(originalUri);
                    }
                }
                break;
            case REQUEST_CODE_CROP:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    FileInputStream fis = null;
                    Bitmap bitmap = null;
                    try {
                        // Reads the last entry, the plain file path cropImage appended; nothing
                        // may be added to imagePaths between starting and finishing the crop.
                        fis = new FileInputStream(imagePaths.get(imagePaths.size() - 1));
                        // If opening fails or the stream does not decode, bitmap stays null, so
                        // onImageCropped can receive null.
                        bitmap = BitmapFactory.decodeStream(fis);
                        fis.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    onImageCropped(bitmap);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 剪切图片
     *
     * @param uri 目录
     */
    private void cropImage(Uri uri) {
        //获取当前时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmss");
        // Names the output by time to the second, so two crops in one second share a file.
        String time = dateFormat.format(new Date());
        //若目录不存在，创建目录
        if (!FileUtil.exists("")) {
            try {
                FileUtil.createDir("");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Added before starting the crop so the crop branch finds it as the last entry.
        imagePaths.add(FileUtil.dirPath + time + ".JPEG");
        Log.v("path", FileUtil.dirPath);
        //定义文件
        final File cropfile = new File(FileUtil.dirPath + time + ".JPEG");
        final Uri uritempFile = Uri.fromFile(cropfile);
        //初始化意图
        Intent intent = new Intent("com.android.camera.action.CROP");
        //设置数据
        intent.setDataAndType(uri, "image/*");
        //设置允许裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // With a 1:1 aspect and a 300 by 300 output, the result is a 300-pixel square.
        intent.putExtra("aspectY", 1);
        //设置X轴输出
        intent.putExtra("outputX", 300);
        //设置Y轴输出
        intent.putExtra("outputY", 300);
        //设置输出文件
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", false);
        // The result goes to the output file instead of the intent, so the crop branch reads the
        // file.
        intent.putExtra("return-data", false);
        startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    public abstract void onImageCropped(Bitmap bitmap);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState stored, so a result arriving after recreation, such as
        // a rotation during capture, still finds the camera URI and paths.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
            imagePaths = savedInstanceState.getStringArrayList("imagePaths");
            cropEnabled = savedInstanceState.getBoolean("cropEnabled");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraImageUri", cameraImageUri);
        outState.putStringArrayList("imagePaths", imagePaths);
        outState.putBoolean("cropEnabled", cropEnabled);
    }

    /**
     * Deletes FileUtil.dirPath, where crop outputs are written, then recycles each listed bitmap;
     * none may be drawn afterwards.
     */
    @Override
    protected void onDestroy() {
        //清空文件
        FileUtil.deleteDir(FileUtil.dirPath);
        //清空图片缓存
        for (int i = 0; i < bitmaps.size(); i++) {
            bitmaps.get(i).recycle();
        }
        bitmaps.clear();
        //清空地址数据
        imagePaths.clear();
        super.onDestroy();
    }
}
