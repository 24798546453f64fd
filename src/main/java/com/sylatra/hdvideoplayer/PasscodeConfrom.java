/*
 * Second step of passcode setup: receives the code chosen in MainActivity through the
 * "setpassword" extra and asks for it again on the same keypad layout. A matching entry is saved
 * as "password" in MainActivity.PREFS_NAME through MainActivity's static settings and editor.
 * Security is then started and this screen finishes. Backing out during the first run resets
 * MainActivity's stored first-run flag, so setup starts again on the next launch.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PasscodeConfrom extends Activity implements OnClickListener {
	EditText et_enterpassword;
	/**
	 * The code to confirm, taken from the intent in onCreate; it is null if the activity was
	 * started without the extra, and then no entry matches.
	 */
	public String enterpassword2;

	TextView passwordmsg;

	Button num0, num1, num2, num3, num4, num5, num6, num7, num8, num9;
	Button numhint, numdel, ok_btn;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mmpasscode);

		et_enterpassword = (EditText) findViewById(R.id.password);

		passwordmsg = (TextView) findViewById(R.id.password_msg);
		ok_btn = (Button) findViewById(R.id.submit);

		/** Find Number pad on Screen Pad using ID */

		num0 = (Button) findViewById(R.id.num0);
		num1 = (Button) findViewById(R.id.num01);
		num2 = (Button) findViewById(R.id.num02);
		num3 = (Button) findViewById(R.id.num03);
		num4 = (Button) findViewById(R.id.num04);
		num5 = (Button) findViewById(R.id.num05);
		num6 = (Button) findViewById(R.id.num06);
		num7 = (Button) findViewById(R.id.num07);
		num8 = (Button) findViewById(R.id.num08);
		num9 = (Button) findViewById(R.id.num09);
		numhint = (Button) findViewById(R.id.num_password_find);
		numdel = (Button) findViewById(R.id.num_del);

		// number keypad end

		/*
		 * Hide the cursor; input comes from the on-screen keypad
		 */
		et_enterpassword.setCursorVisible(false);

		/** get the Password set by User to confirm it */
		enterpassword2 = getIntent().getStringExtra("setpassword");

		passwordmsg.setText(R.string.password_description_enter_confirm_password);

		// ****************************************************************
		// when user confirms the password
		// *************************************************************************

		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				String confpass = et_enterpassword.getText().toString(); // get Confirm
																// Password from
																// User edit Text

				if (confpass.equals("")) {
					Toast.makeText(PasscodeConfrom.this, " Password cant be null",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Exact comparison with no trimming or length check, since MainActivity already
				// applied the four-character rule. For example, "1234" after "1234" is saved,
				// while "1235" shows the toast and keeps the typed text.
				if (confpass.equals(enterpassword2)) {

					// Reuses MainActivity's static fields, pointing settings at PREFS_NAME instead
					// of "hasRunBefore". Commit writes synchronously, so the code is stored before
					// Security starts.
					MainActivity.settings = getSharedPreferences(MainActivity.PREFS_NAME, MODE_PRIVATE);
					MainActivity.editor = MainActivity.settings.edit();

					MainActivity.editor.putString("password", enterpassword2);
					MainActivity.editor.commit();

					Toast.makeText(PasscodeConfrom.this, " Login success",
							Toast.LENGTH_SHORT).show();

					Intent i = new Intent(PasscodeConfrom.this, Security.class);
					startActivity(i);
					// Finishing removes this screen so back from Security does not return to
					// confirmation.
					PasscodeConfrom.this.finish();

				} else {
					Toast.makeText(PasscodeConfrom.this,
							"Enter the password u have Set", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});

		num0.setOnClickListener(this);
		num1.setOnClickListener(this);
		num2.setOnClickListener(this);
		num3.setOnClickListener(this);
		num4.setOnClickListener(this);
		num5.setOnClickListener(this);
		num6.setOnClickListener(this);
		num7.setOnClickListener(this);
		num8.setOnClickListener(this);
		num9.setOnClickListener(this);

		numdel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				// Trims, then drops the last character; an empty field is left as it is.
				String str = et_enterpassword.getText().toString().trim();

				if (str.length() != 0) {
					str = str.substring(0, str.length() - 1);
					et_enterpassword.setText(str);
				}

			}
		});

		numhint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Remind the user of the password being confirmed
				Toast.makeText(PasscodeConfrom.this,
						"You have Set Password" + enterpassword2,
						Toast.LENGTH_SHORT).show();

			}

		});

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Clears the confirmation entry whenever this screen returns to the foreground.
		et_enterpassword.setText("");
	}

	@Override
	public void onBackPressed() {
		// Reads MainActivity's static hasRun, which MainActivity.onCreate sets when it runs; false
		// means the stored first-run flag is written back to false.
		if (MainActivity.hasRun == false) {

			MainActivity.settings = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
			// Reset the first-run flag so that a user who backs out
			// without setting a password sees the initial page again
			SharedPreferences.Editor edit = MainActivity.settings.edit();
			edit.putBoolean("hasRun", false);
			edit.commit();
		}

		super.onBackPressed();
	}

	/** Set All number keypad click listener */
	@Override
	public void onClick(final View v) {

		// Maps each digit button id to its digit; the delete, hint and OK buttons use their own
		// listeners.
		switch (v.getId()) {
		case R.id.num01:
			et_enterpassword.append("1");
			break;

		case R.id.num02:
			et_enterpassword.append("2");
			break;

		case R.id.num03:
			et_enterpassword.append("3");
			break;

		case R.id.num04:
			et_enterpassword.append("4");
			break;

		case R.id.num05:
			et_enterpassword.append("5");
			break;

		case R.id.num06:
			et_enterpassword.append("6");
			break;

		case R.id.num07:
			et_enterpassword.append("7");
			break;

		case R.id.num08:
			et_enterpassword.append("8");
			break;

		case R.id.num09:
			et_enterpassword.append("9");
			break;

		case R.id.num0:
			et_enterpassword.append("0");
			break;

		}

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		System.gc();
	}

}
