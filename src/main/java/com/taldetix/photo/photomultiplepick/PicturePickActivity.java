/*
 * Shows the device's images in a grid, with a horizontal strip of the chosen ones and an "n/max"
 * counter, and can add new camera shots. onCreate wires the adapters and starts a background
 * thread that queries MediaStore; the paths it finds are posted to RefreshHandler, which adds them
 * to the grid on the main thread. Grid taps arrive through onSelectionChanged, and camera results
 * arrive through onActivityResult. Both paths update the selected strip and the counter, and
 * ConfirmListener hands the strip's contents back to the caller.
 */
package com.taldetix.photo.photomultiplepick;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Menu;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.taldetix.R;
import com.taldetix.adapter.ImageAdapter;
import com.taldetix.util.ImageCounters;
import com.taldetix.widget.HorizontalListView;
import com.taldetix.widget.SimpleActionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片选择界面
 *
 */
public class PicturePickActivity extends Activity implements SelectionListener {
	private SimpleActionBar actionBar;
	
	private GridView gridView;
	
	private ContentResolver contentResolver;
	
	private ArrayList<HashMap<String, String>> imageList; 
	
	PickAdapter adapter;
	
	private int maxSize;
	
	/**
	 * Created during field initialisation on the main thread, so messages from the load thread are
	 * handled on the main looper.
	 */
	private Handler handler = new RefreshHandler(this);
	
	private HorizontalListView horizontalList;
	
	private Button countButton;
	
	ImageAdapter selectedAdapter; 

	public static final int MSG_IMAGES_LOADED = 1000;
	
	private Thread loadThread;
	
	/**
	 * cameraImageUri is saved in onSaveInstanceState and restored in onCreate, so it survives if
	 * this screen is recreated while the camera app is open.
	 */
	private String cameraImagePath;
	
	private Uri cameraImageUri;
	
	public static final int REQUEST_CAMERA = 1001;
	
	private void startImageLoad() {
		loadThread = new ImageLoadThread(this);
		loadThread.start();
	}
	   
	/**
	 * Stores the photo under "tempImage" in external storage, in a file named after the current
	 * time in milliseconds. If storage is not mounted, no camera is launched, and any exception is
	 * only printed.
	 */
	final void openCamera() {
		try {
			Intent captureImage = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String state = Environment.getExternalStorageState();
			String path = Environment.getExternalStorageDirectory().getPath()  + "/tempImage/";
			File mediaFile = null;
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File pathDir = new File(path);
				if (!pathDir.exists()) {
					pathDir.mkdirs();
				}
				mediaFile = new File(path + System.currentTimeMillis() + ".JPEG");
			}
			if (mediaFile != null) {
				cameraImagePath = mediaFile.getPath();
				cameraImageUri = Uri.fromFile(mediaFile);
				// Asks the camera to write the full image to this file, which is why
				// onActivityResult adds the saved URI instead of reading the returned intent.
				captureImage.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				startActivityForResult(captureImage, REQUEST_CAMERA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadImagesFromMediaStore() {
		
		// Only the file path column is read, and rows come back in ascending order of when they
		// were added.
		String[] column = { MediaStore.Images.Media.DATA };
        // 排序
        String sortOrder = MediaStore.Images.Media.DATE_ADDED;
        queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,column, sortOrder);

	}
	
    public void queryImages(Uri uri,String[] column,String sortOrder) {
    	imageList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = getContentResolver().query(uri, column, null,null,sortOrder);
        
        String path = null;
        // Collected on this thread and handed to the adapter on the main thread.
        ArrayList<String> paths = new ArrayList<String>();
        
        if (cursor != null) {
        	// 从最后一条往前读取，没有结果时跳过
        	if (cursor.moveToLast()) {
        		do {
        			path = cursor.getString(0);
        			// The prefix turns raw paths into file URIs that have the same form as the
        			// camera's Uri.fromFile strings.
        			paths.add("file://" + path);
        		} while (cursor.moveToPrevious());
        	}
        	// The list is a new local one each time, so once it is posted only the main thread
        	// touches it.
        	handler.obtainMessage(MSG_IMAGES_LOADED, paths).sendToTarget();
            cursor.close();
            contentResolver =null;
        }
    }


	@Override
	public void onSelectionChanged(String path, boolean isChecked) {
		if (isChecked) {
			selectedAdapter.addItem(path);
		} else {
			selectedAdapter.delete(path);
		}
		selectedAdapter.notifyDataSetChanged();
		countButton.setText(selectedAdapter.getCount()+"/"+maxSize);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful camera request is handled; the shot goes straight into the strip and
		// is never added to the grid.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case REQUEST_CAMERA:
				selectedAdapter.addItem(cameraImageUri.toString());
				selectedAdapter.notifyDataSetChanged();
				countButton.setText(selectedAdapter.getCount() + "/" + maxSize);
				
			}
		}
	}

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_pick);
        // Restores the pending camera target after recreation, before any camera result can
        // arrive.
        if (savedInstanceState != null) {
        	cameraImageUri = savedInstanceState.getParcelable("cameraImageUri");
        }
        
        actionBar = (SimpleActionBar) findViewById(R.id.action_bar);
        actionBar.setBackListener(new BackClickListener(this));
        actionBar.setRightListener(new ConfirmListener(this));

       
        contentResolver = getContentResolver();
        
        gridView = (GridView) findViewById(R.id.gridview);
        // The limit defaults to 0 when the caller passes no "maxsize" extra.
        maxSize = getIntent().getIntExtra("maxsize",0);
        adapter = new PickAdapter(this);
        adapter.setMaxCount(maxSize);
        gridView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        
        horizontalList = (HorizontalListView) findViewById(R.id.horizontallist);
        selectedAdapter = new ImageAdapter(this);
        horizontalList.setAdapter(selectedAdapter);
        // For example, screenWidth 320 gives a strip height of (320 - 20) / 3 = 100 px.
        horizontalList.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(ImageCounters.screenWidth - 20) / 3));
        
       
        // Loading starts before the remaining wiring, but its results are handled on the main
        // thread only after onCreate returns, when the selected adapter and click listener are
        // already set.
        startImageLoad();
        
        adapter.setSelectedAdapter(selectedAdapter);
        adapter.setClickListener(new CameraClickListener(this));
        
        // Looked up last; it is used only by callbacks that cannot run until onCreate has
        // finished.
        countButton = (Button) findViewById(R.id.countButton);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putParcelable("cameraImageUri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	loadThread.interrupt();
    	loadThread = null;
    	selectedAdapter = null;
    	// Nulling the adapter makes RefreshHandler drop a load result that arrives after this
    	// point.
    	adapter = null;
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
		// Frees cached thumbnails while the screen is hidden; rows reload them through
		// displayImage when they are bound again.
		ImageLoader.getInstance().clearMemoryCache();
    }
}
