package com.taldetix.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's scratch folder for cropped photos on external storage; names are relative to it.
 */
public class FileUtil {

	public static String dirPath = Environment.getExternalStorageDirectory().getPath()
			+ "/taldetix/photo/";

	public static boolean exists(String name) {
		return new File(dirPath + name).exists();
	}

	public static void createDir(String name) throws IOException {
		File dir = new File(dirPath + name);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir.getPath());
		}
	}

	/**
	 * Deletes the folder at path with everything in it.
	 */
	public static void deleteDir(String path) {
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteDir(file.getPath());
				} else {
					file.delete();
				}
			}
		}
		dir.delete();
	}
}
