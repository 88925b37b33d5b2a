/*
 * Fetches info text from a backend and stores it in GlobalState as the info title and description.
 * doInBackground works in three stages: it POSTs the login value, reads the response stream into
 * result, then parses JSON holding a success flag and an info array. Nothing is returned and
 * onPostExecute is empty, so callers see the outcome only through GlobalState.
 */
package com.cyvora.veeby;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfosFromPHP extends AsyncTask<Integer, String, String> {

	private JSONArray infos;

	private final GlobalState mState;

	private static final String COL_TITLE = "title";
	private static final String COL_DESCRIPTION = "description";

	private static final String TAG_SUCCESS = "success";
	private static final String TAG_INFO = "info";

	private static String url_get_infos = "https://www.app-backend.example/Veeby/get_infos.php";

	/**
	 * Shared by the request and reading stages of doInBackground; result stays empty if reading
	 * fails.
	 */
	InputStream inputStream = null;
	String result = "";
	private Activity mActivity;

	public InfosFromPHP(Activity activity) {
		mActivity = activity;
		// Throws ClassCastException if the application object is not a GlobalState.
		mState = (GlobalState) activity.getApplicationContext();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	/**
	 * Fetches the info title and description and stores them in the global state.
	 */
	protected String doInBackground(Integer... id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// The form field 92IP carries the login value from GlobalState.
		params.add(new BasicNameValuePair("92IP", mState.getLoginPhp()));

		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url_get_infos);
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = httpClient.execute(httpPost);
			HttpEntity entity = response.getEntity();
			inputStream = entity.getContent();
		} catch (UnsupportedEncodingException e) {
			Log.e("UnsupportedEncoding", e.toString());
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.e("ClientProtocolException", e.toString());
			e.printStackTrace();
		} catch (IllegalStateException e) {
			Log.e("IllegalStateException", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("IOException", e.toString());
			e.printStackTrace();
		}

		/////////////result
		try {
			// If the request failed, inputStream is still null. This line then throws and the
			// error is logged, result stays empty, and the JSON stage logs a JSONException.
			BufferedReader bReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"), 8);
			StringBuilder sBuilder = new StringBuilder();

			String line = null;
			while ((line = bReader.readLine()) != null) {
				// readLine drops line endings, so a newline is added back after each line.
				sBuilder.append(line + "\n");
			}
			inputStream.close();
			result = sBuilder.toString();

		} catch (Exception e) {
			Log.e("ERROR", "Error converting" + e.toString());
		}
		/////////////////////json
		try {
			JSONObject jResult = new JSONObject(result);
			int success = jResult.getInt(TAG_SUCCESS);
			if (success == 1) {
				infos = jResult.getJSONArray(TAG_INFO);

				// Each entry overwrites the stored pair, so with several entries only the last one
				// stays; an empty array changes nothing.
				for (int i = 0; i < infos.length(); i++) {
					JSONObject c = infos.getJSONObject(i);

					mState.setInfoTitle(c.getString(COL_TITLE));
					mState.setInfoDescription(c.getString(COL_DESCRIPTION));

				}
			} else {
				// Any success value other than 1, for example 0, stores these defaults.
				mState.setInfoTitle("(Veeby)");
				mState.setInfoDescription("\nUploaded by Veeby.");
			}

		} catch (JSONException e) {
			Log.e("JSONException", "Error: " + e.toString());
		}
		return null;
	}

	protected void onPostExecute(String result) {

	}

}
