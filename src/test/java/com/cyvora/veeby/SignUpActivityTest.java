/*
 * Robolectric tests for sign-up. A valid form must store exactly one row in the local users table,
 * set the application user and start ListeVideosActivity. Each invalid form must show its own
 * toast and leave both the database and the state untouched. signUp fills every field, using a
 * fixed last name and birthday, clicks the button and returns the started intent, or null when
 * nothing was started.
 */
package com.cyvora.veeby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

	SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
	GlobalState state = (GlobalState) activity.getApplication();

	static Intent signUp(SignUpActivity activity, String name, String email, String password, String confirmation, String country) {
		((EditText) activity.findViewById(R.id.name)).setText(name);
		((EditText) activity.findViewById(R.id.last_name)).setText("Lovelace");
		((EditText) activity.findViewById(R.id.email)).setText(email);
		((EditText) activity.findViewById(R.id.password0)).setText(password);
		((EditText) activity.findViewById(R.id.password1)).setText(confirmation);
		((DatePicker) activity.findViewById(R.id.birthday)).updateDate(1990, 4, 17);
		((EditText) activity.findViewById(R.id.country)).setText(country);
		// DatePicker months are zero-based, so the birthday set above is 17 May 1990, which the
		// first test compares against.
		activity.findViewById(R.id.sign_up).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void signUpStoresTheUserAndOpensTheVideos() throws Exception {
		((Spinner) activity.findViewById(R.id.gender_spinner)).setSelection(1);
		Intent next = signUp(activity, "Ada", "ada@veeby.example", "secret", "secret", "England");

		Cursor row = state.openOrCreateDatabase("veeby.db", 0, null).rawQuery("SELECT email, birthday, gender FROM users", null);
		assertEquals(1, row.getCount());
		row.moveToFirst();
		assertEquals("ada@veeby.example FEMALE", row.getString(0) + " " + row.getString(2));
		// Compared in epoch milliseconds, matching how insertUser stores the birthday.
		assertEquals(new SimpleDateFormat("d/M/yyyy").parse("17/5/1990").getTime(), row.getLong(1));
		assertEquals("Ada", state.getApplicationUser().getName());
		assertEquals("ada@veeby.example", state.getLoginPhp());
		assertEquals(ListeVideosActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void wrongInputShowsItsMessageAndStoresNothing() {
		// Each case breaks one rule and keeps the others valid: a name under 2 trimmed characters,
		// an email failing the pattern, a 4-character password, a confirmation differing in case,
		// and a country trimming to 1 character. The expected message therefore shows which check
		// fired.
		String[][] cases = {
				{ "A", "a@b.example", "secret", "secret", "UK", "First name is too short!" },
				{ "Ada", "a@b", "secret", "secret", "UK", "Invalid Email!!" },
				{ "Ada", "a@b.example", "abcd", "abcd", "UK", "Too short Password! (at less 5 characters)" },
				{ "Ada", "a@b.example", "secret", "secreT", "UK", "Invalid password confirmation!" },
				{ "Ada", "a@b.example", "secret", "secret", " E ", "Invalid country!" } };
		for (String[] c : cases) {
			assertNull(signUp(activity, c[0], c[1], c[2], c[3], c[4]));
			assertEquals(c[5], ShadowToast.getTextOfLatestToast());
		}
		assertNull(state.getApplicationUser());
		// The file check works because the database and its table are created only on the first
		// insert.
		assertFalse(state.getDatabasePath("veeby.db").exists());
	}
}
