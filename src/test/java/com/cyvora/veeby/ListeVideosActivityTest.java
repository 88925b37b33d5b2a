/*
 * Robolectric tests for the video list, the profit-claim button and InfosFromPHP. Each test
 * instance first signs up a user through SignUpActivity, so GlobalState holds a stored user whose
 * email is sent to the backend. The intent that opens the list is captured from that sign-up.
 * Expected values such as two videos and a view count come from the backend's answers for that
 * email, and await polls because the work runs on background threads.
 */
package com.cyvora.veeby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListeVideosActivityTest {

	SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
	GlobalState state = (GlobalState) signUp.getApplication();
	Intent next = SignUpActivityTest.signUp(signUp, "Ada", "ada@veeby.example", "secret", "secret", "England");

	/**
	 * Polls up to 100 times at 100 ms, about ten seconds, idling the main looper each time so
	 * posted onPostExecute callbacks run; the final assertion fails if the condition never came
	 * true.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void theScreenListsTheUsersVideos() throws Exception {
		ListeVideosActivity activity = Robolectric.buildActivity(ListeVideosActivity.class, next).setup().get();
		await(() -> activity.getListAdapter() != null);
		ListAdapter adapter = activity.getListAdapter();
		assertEquals(2, adapter.getCount());

		View row = adapter.getView(0, null, activity.getListView());
		assertEquals("Ada's first video", ((TextView) row.findViewById(R.id.titre_video)).getText().toString());
		TextView views = row.findViewById(R.id.views_video);
		// The adapter fills in the view count and saves the thumbnail file asynchronously, so both
		// are awaited together.
		await(() -> views.getText().toString().equals("25001 views") && ImageStorage.checkifImageExists(state.getCachePath(), "ada00000001"));

		adapter.getView(0, null, activity.getListView()).findViewById(R.id.thumbnail).performClick();
		assertEquals("https://www.youtube.com/watch?v=ada00000001", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void claimProfitsNeeds20000ViewsAndAConnection() {
		Video many = new Video("unknown", "", "", "");
		// 20000 is the smallest count expected to send the mail, and 19999 the largest expected to
		// show the threshold toast.
		many.setViews(20000);
		Video few = new Video("unknown", "", "", "");
		few.setViews(19999);
		ListeVideosAdapter adapter = new ListeVideosAdapter(signUp, Arrays.asList(many, few), state);

		adapter.getView(0, null, null).findViewById(R.id.claim_profits).performClick();
		// The chooser wraps the send intent, so the mail itself is read from EXTRA_INTENT.
		Intent mail = shadowOf(signUp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("admin@veeby.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Ada Claim Profits.", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		adapter.getView(1, null, null).findViewById(R.id.claim_profits).performClick();
		assertEquals("You need 20 000 views at least to reclame 20$ profits!", ShadowToast.getTextOfLatestToast());

		// With no active network, isNetworkAvailable returns false, and even the row with enough
		// views then shows the connection toast.
		shadowOf(state.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		adapter.getView(0, null, null).findViewById(R.id.claim_profits).performClick();
		assertEquals("No internet connexion available!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infosFromPhpFillsTheStateOrItsDefaults() throws Exception {
		new InfosFromPHP(signUp).execute();
		await(() -> "(Ada)".equals(state.getInfoTitle()));
		assertEquals("\nUploaded by Ada.", state.getInfoDescription());

		// Changing the email only in memory makes the backend receive an unknown address, and the
		// state is expected to fall back to default texts.
		state.getApplicationUser().setEmail("nobody@veeby.example");
		new InfosFromPHP(signUp).execute();
		await(() -> "(Veeby)".equals(state.getInfoTitle()));
		assertEquals("\nUploaded by Veeby.", state.getInfoDescription());
	}
}
