/*
 * Application-wide state shared by the screens. It validates sign-up input, writes a signed-up
 * user to a local SQLite table and keeps that user in memory. It also carries an info title and
 * description set from elsewhere, reports connectivity, and opens a mail chooser. insertUser must
 * run before getLoginPhp, which reads that user's email, and setmActivity must run before
 * sendMail, which starts the chooser from the registered activity.
 */
package com.cyvora.veeby;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

public class GlobalState extends Application {

	/**
	 * Set by each screen in onResume, so sendMail always launches from whichever activity
	 * registered most recently.
	 */
	private Activity mActivity;
	private User applicationUser;
	private String infoTitle;
	private String infoDescription;

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public boolean isValidString(String s) {
		// Trims before counting, so " E " counts as 1 character and fails while "Ada" passes.
		return s.trim().length() >= 2;
	}

	public boolean isValidPassword(String s) {
		return s.length() >= 5;
	}

	public boolean isValidEmail(String s) {
		return Patterns.EMAIL_ADDRESS.matcher(s).matches();
	}

	public void insertUser(User user) {
		// The table is created on the first insert, so no database file exists until a user has
		// been stored.
		SQLiteDatabase db = openOrCreateDatabase("veeby.db", MODE_PRIVATE, null);
		db.execSQL("CREATE TABLE IF NOT EXISTS users (name TEXT, last_name TEXT, email TEXT, password TEXT, birthday INTEGER, gender TEXT, country TEXT)");
		ContentValues values = new ContentValues();
		values.put("name", user.getName());
		values.put("last_name", user.getLastName());
		values.put("email", user.getEmail());
		values.put("password", user.getPassword());
		// Birthday and gender are read here without a null check, so both must be set; the
		// birthday is stored as epoch milliseconds and the gender as the enum constant name.
		values.put("birthday", user.getBirthday().getTime());
		values.put("gender", user.getGender().name());
		values.put("country", user.getCountry());
		db.insert("users", null, values);
		db.close();
		// Assigned only after the row is written, so getApplicationUser stays null until a sign-up
		// reaches this point.
		applicationUser = user;
	}

	public User getApplicationUser() {
		return applicationUser;
	}

	public String getLoginPhp() {
		return applicationUser.getEmail();
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public String getInfoTitle() {
		return infoTitle;
	}

	public void setInfoDescription(String infoDescription) {
		this.infoDescription = infoDescription;
	}

	public String getInfoDescription() {
		return infoDescription;
	}

	public String getCachePath() {
		return getCacheDir().getAbsolutePath();
	}

	public boolean isNetworkAvailable() {
		NetworkInfo info = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// A null result means no network is active and counts as offline, just like a network that
		// is present but not connected.
		return info != null && info.isConnected();
	}

	public void sendMail(String to, String subject, String body) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		i.putExtra(Intent.EXTRA_SUBJECT, subject);
		i.putExtra(Intent.EXTRA_TEXT, body);
		mActivity.startActivity(Intent.createChooser(i, "Send mail"));
	}
}
