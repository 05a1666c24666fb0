/*
 * Runs the MediaStore image query off the main thread; the results come back through the screen's
 * handler.
 */
package com.taldetix.photo.photomultiplepick;

class ImageLoadThread extends Thread {

	final PicturePickActivity activity;
	
	ImageLoadThread(PicturePickActivity pickActivity) {
		this.activity = pickActivity;
	}

	@Override
	public void run() {
		super.run();
		activity.loadImagesFromMediaStore();
	}
	
	
}
