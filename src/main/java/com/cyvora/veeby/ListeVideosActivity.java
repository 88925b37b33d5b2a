/*
 * Lists the signed-in user's videos. On creation it starts InfosFromPHP and, on a background
 * thread, posts the user's email to the backend. It then parses the returned "videos" array into
 * Video objects and, back on the main thread, gives them to a ListeVideosAdapter.
 */
package com.cyvora.veeby;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class ListeVideosActivity extends ListActivity {

	private static String url_get_videos = "https://www.app-backend.example/Veeby/get_videos.php";

	private GlobalState mState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mState = (GlobalState) getApplicationContext();
		new InfosFromPHP(this).execute();
		new AsyncTask<Object, Object, List<Video>>() {

			protected List<Video> doInBackground(Object... args) {
				List<Video> videos = new ArrayList<Video>();
				try {
					// Any network, JSON or missing-key failure is logged and the videos parsed so
					// far are still returned, so the list may be partial or empty but the adapter
					// is always set.
					JSONArray jVideos = new JSONObject(Jsoup.connect(url_get_videos).data("92IP", mState.getLoginPhp())
							.ignoreContentType(true).method(Connection.Method.POST).execute().body()).getJSONArray("videos");
					for (int i = 0; i < jVideos.length(); i++) {
						JSONObject c = jVideos.getJSONObject(i);
						videos.add(new Video(c.getString("url"), c.getString("title"), c.getString("description"), c.getString("date")));
					}
				} catch (Exception e) {
					Log.e("ListeVideosActivity", e.toString());
				}
				return videos;
			}

			protected void onPostExecute(List<Video> videos) {
				setListAdapter(new ListeVideosAdapter(ListeVideosActivity.this, videos, mState));
			}
		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this screen so GlobalState.sendMail can start activities from it.
		mState.setmActivity(this);
	}
}
