/*
 * Mutable record of a signed-up user. Birthday and gender are set from strings, which turns
 * sign-up input into the Date and Gender values that GlobalState.insertUser persists.
 */
package com.cyvora.veeby;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class User {

	private String name;
	private String lastName;
	private String email;
	private String password;
	private Date birthday;
	private Gender gender;
	private String country;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthdayFromString(String birthday) {
		try {
			// Day/month/year with no padding required, so "17/5/1990" parses to 17 May 1990 at
			// local midnight; unparseable text leaves birthday null instead of throwing.
			this.birthday = new SimpleDateFormat("d/M/yyyy", Locale.US).parse(birthday);
		} catch (ParseException e) {
			this.birthday = null;
		}
	}

	public Gender getGender() {
		return gender;
	}

	public void setGenderFromString(String gender) {
		// The text must match a Gender constant name exactly, otherwise valueOf throws
		// IllegalArgumentException.
		this.gender = Gender.valueOf(gender);
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}
}
