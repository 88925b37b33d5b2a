/*
 * Downloads a video thumbnail off the UI thread, then shows and caches it. doInBackground decodes
 * the fetched JPEG into the bitmap field. onPostExecute then runs on the UI thread and, only when
 * ImageStorage has no file for imageName yet, sets the bitmap on the ImageView and saves it.
 */
package com.cyvora.veeby;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class GetImages extends AsyncTask<Object, Object, Object> {
	private FileOutputStream fos;
	private String imageName;
	private Bitmap bitmap;
	private ImageView thumbnail;
	private String cachePath;

	protected GetImages(String cachePath, String imageName, ImageView thumbnail) {
		this.imageName = imageName;
		this.thumbnail = thumbnail;
		this.cachePath = cachePath;
	}

	protected Object doInBackground(Object... args) {

		try {
			// imageName goes into the URL path and also names the cached file; any failure leaves
			// bitmap null.
			URL url = new URL("http://img.youtube.com/vi/" + imageName + "/0.jpg");
			URLConnection conn = url.openConnection();
			InputStream in = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(in);
			in.close();

		} catch (Exception e) {

		}
		return null;
	}

	protected void onPostExecute(Object outPut) {
		if (!ImageStorage.checkifImageExists(cachePath, imageName)) {
			thumbnail.setImageBitmap(bitmap);
			ImageStorage.saveToSdCard(cachePath, bitmap, imageName);
		}
	}
}
