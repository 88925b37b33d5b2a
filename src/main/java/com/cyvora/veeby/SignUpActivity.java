/*
 * Sign-up screen that collects first and last name, email, a password typed twice, birthday,
 * gender and country. The button runs GlobalState checks in a fixed order and shows a toast for
 * only the first failure. When all checks pass it builds a User, passes it to
 * GlobalState.insertUser and opens ListeVideosActivity.
 */
package com.cyvora.veeby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public class SignUpActivity extends Activity {

	private GlobalState mState;
	private EditText name;
	private EditText lastname;
	private EditText email;
	private EditText password0;
	private EditText password1;
	private DatePicker birthday;
	private Spinner gender;
	private EditText country;
	private Button signUp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signup);
		// The application object must be a GlobalState or this cast throws.
		mState = (GlobalState) getApplicationContext();

		name = findViewById(R.id.name);
		lastname = findViewById(R.id.last_name);

		email = findViewById(R.id.email);

		// password
		password0 = findViewById(R.id.password0);
		password1 = findViewById(R.id.password1);

		// birthday
		birthday = findViewById(R.id.birthday);

		// gender
		gender = findViewById(R.id.gender_spinner);

		// Creating adapter for spinner
		List<String> list = new ArrayList<String>();
		// Entries are spelled as the Gender constant names and are passed as text to
		// setGenderFromString.
		list.add("MALE");
		list.add("FEMALE");

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		gender.setAdapter(dataAdapter);
		// Preselecting the first entry means getSelectedItem always has a value at submit time.
		gender.setSelection(0);

		// country
		country = findViewById(R.id.country);

		// sign up button
		signUp = findViewById(R.id.sign_up);

		signUp.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (!mState.isValidString(name.getText().toString())) {
					mState.showToast("First name is too short!");
				} else if (!mState.isValidString(lastname.getText().toString())) {
					mState.showToast("Last name is too short!");
				} else if (!mState.isValidEmail(email.getText().toString())) {
					mState.showToast("Invalid Email!!");
				} else if (!mState.isValidPassword(password0.getText().toString())) {
					mState.showToast("Too short Password! (at less 5 characters)");
				} else if (!mState.isValidPassword(password1.getText().toString())) {
					mState.showToast("Too short Password! (at less 5 characters)");
				} else if (password0.getText().toString().compareTo(password1.getText().toString()) != 0) {
					mState.showToast("Invalid password confirmation!");
				} else if (!mState.isValidString(country.getText().toString())) {
					mState.showToast("Invalid country!");
				} else {
					User user = new User();
					user.setName(name.getText().toString());
					user.setLastName(lastname.getText().toString());
					user.setEmail(email.getText().toString());
					user.setPassword(password0.getText().toString());
					// getMonth is zero-based, hence the +1; 5 March 1990 gives "5/3/1990", with no
					// zero padding.
					user.setBirthdayFromString(birthday.getDayOfMonth() + "/" + (birthday.getMonth() + 1) + "/" + birthday.getYear());
					user.setGenderFromString(gender.getSelectedItem().toString());
					user.setCountry(country.getText().toString());
					mState.insertUser(user);
					// This activity is not finished, so going back returns to this form.
					startActivity(new Intent(SignUpActivity.this, ListeVideosActivity.class));

				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hands this activity to GlobalState every time it returns to the foreground.
		mState.setmActivity(this);
	}
}
