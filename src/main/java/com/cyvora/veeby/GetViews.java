/*
 * Scrapes a video's view count from its watch page, stores it in the Video and shows it in a
 * TextView. doInBackground keeps the first div.watch-view-count element in a field, and
 * onPostExecute reads that field on the UI thread.
 */
package com.cyvora.veeby;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.IOException;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

class GetViews extends AsyncTask<String, String, String> {

	private final TextView viewsVideo;
	Video video;
	Element views = null;
	private Exception exception;

	public GetViews(Video video, TextView viewsVideo) {
		this.viewsVideo = viewsVideo;
		this.video = video;
	}

	protected String doInBackground(String... url) {
		try {
			views = Jsoup.connect("https://www.youtube.com/watch?v=" + url[0])
					.userAgent("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36")
					.get()
					.select("div.watch-view-count").first();

		} catch (IOException e) {
		}
		return null;
	}

	protected void onPostExecute(String html) {
		if (views != null) {
			// Only commas are removed, so "12,345" becomes 12345, while any other text makes
			// valueOf throw and the count becomes 0.
			String viewsText = views.text().replace(",", "");
			try {
				video.setViews(Integer.valueOf(viewsText));
			} catch (NumberFormatException e) {
				video.setViews(0);
			}
			viewsVideo.setText(video.getViews() + " views");
		} else {
			// views is null when the request failed or the page had no matching element.
			viewsVideo.setText("error!");
		}
	}
}
