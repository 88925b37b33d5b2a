/*
 * Value object for one listed video, built from the backend's url, title, description and date
 * strings; views is not set by the constructor, starts at 0 and is filled in later through
 * setViews.
 */
package com.cyvora.veeby;

public class Video {

	private String url;
	private String title;
	private String description;
	private String date;
	private int views;

	public Video(String url, String title, String description, String date) {
		this.url = url;
		this.title = title;
		this.description = description;
		this.date = date;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}
}
