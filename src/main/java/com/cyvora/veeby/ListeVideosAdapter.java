/*
 * Adapter that builds one row per Video with a thumbnail, view count, title, description, date and
 * claim button. A thumbnail already cached under the cache path is decoded directly; otherwise
 * GetImages downloads and caches it. Each row also starts GetViews, which stores the count in the
 * Video that the claim button later checks.
 */
package com.cyvora.veeby;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

public class ListeVideosAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	GlobalState mState;

	private final Context mContext;

	private List<Video> videosList;

	public ListeVideosAdapter(Context context, List<Video> videosList, GlobalState state) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		this.videosList = videosList;
		mState = state;
	}

	@Override
	public int getCount() {
		return videosList.size();
	}

	@Override
	public Object getItem(int position) {
		return videosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just list positions, so they change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call, so each call starts a new GetViews task and, when
		// the thumbnail is uncached, a GetImages task.
		View v = mInflater.inflate(R.layout.liste_videos_adapter, parent, false);

		final String imageName = videosList.get(position).getUrl();
		ImageView thumbnail = v.findViewById(R.id.thumbnail);

		if (ImageStorage.checkifImageExists(mState.getCachePath(), imageName)) {
			File imgFile = ImageStorage.getImage(mState.getCachePath(), imageName + ".jpg");
			String fileName = imgFile.getAbsolutePath();
			if (fileName != null) {
				Bitmap b = BitmapFactory.decodeFile(fileName);
				thumbnail.setMaxHeight(150);
				thumbnail.setImageBitmap(b);
				// Only thumbnails loaded from the cache get this handler, which opens the video's
				// watch page through a browsable VIEW intent.
				thumbnail.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse("https://www.youtube.com/watch?v=" + imageName));
						mContext.startActivity(i);

					}
				});
			}
		} else {
			// GetImages sets the bitmap on this ImageView itself once the download completes.
			new GetImages(mState.getCachePath(), imageName, thumbnail).execute();
		}

		TextView viewsVideo = v.findViewById(R.id.views_video);
		new GetViews(videosList.get(position), viewsVideo).execute(videosList.get(position).getUrl());

		TextView titreVideo = v.findViewById(R.id.titre_video);
		titreVideo.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

			}
		});

		TextView detailsVideo = v.findViewById(R.id.details_video);
		TextView dateVideo = v.findViewById(R.id.date_video);

		titreVideo.setText(videosList.get(position).getTitle());
		detailsVideo.setText(videosList.get(position).getDescription());
		dateVideo.setText(videosList.get(position).getDate());

		Button claimProfits = v.findViewById(R.id.claim_profits);
		claimProfits.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (mState.isNetworkAvailable()) {
					// Reads the count last stored by GetViews: 19999 shows the toast, while 20000
					// sends the claim mail to the admin address.
					if (videosList.get(position).getViews() >= 20000) {
						// The subject is the user's name followed by " Claim Profits." and the
						// body holds the watch link.
						mState.sendMail(mContext.getString(R.string.admin_email), mState.getApplicationUser().getName() + " Claim Profits.", "Prifts for the video :\nhttps://www.youtube.com/watch?v=" + videosList.get(position).getUrl());
					} else {
						mState.showToast("You need 20 000 views at least to reclame 20$ profits!");
					}
				} else {
					mState.showToast("No internet connexion available!");
				}
			}
		});
		return v;

	}

}
