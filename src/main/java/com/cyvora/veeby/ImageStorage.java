/*
 * Static helpers that map an image name to a file in a cache directory and write a bitmap there as
 * a full-quality JPEG. checkifImageExists and saveToSdCard append ".jpg" themselves, while
 * getImage expects the complete file name.
 */
package com.cyvora.veeby;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageStorage {

	public static boolean checkifImageExists(String cachePath, String imageName) {
		return getImage(cachePath, imageName + ".jpg").exists();
	}

	public static File getImage(String cachePath, String fileName) {
		return new File(cachePath, fileName);
	}

	public static void saveToSdCard(String cachePath, Bitmap bitmap, String imageName) {
		if (bitmap == null) {
			return;
		}
		try (FileOutputStream fos = new FileOutputStream(getImage(cachePath, imageName + ".jpg"))) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		} catch (IOException e) {
			// A write failure is only logged, so callers cannot tell whether the file was saved.
			Log.e("ImageStorage", e.toString());
		}
	}
}
