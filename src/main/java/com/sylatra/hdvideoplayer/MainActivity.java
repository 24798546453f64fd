/*
 * Gates entry to the app behind a numeric passcode typed on an on-screen keypad. On first launch,
 * tracked by a boolean in the "hasRunBefore" preferences, the screen runs in set mode. In that
 * mode it hands a chosen code of at least four characters to PasscodeConfrom for confirmation. On
 * later launches it runs in check mode: it compares the input with the "password" entry in
 * PREFS_NAME and, on a match, opens a screen chosen by Global.Player. A security-question dialog
 * can reveal the stored code, and the static settings, editor and hasRun fields are also read and
 * written by PasscodeConfrom.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity implements OnClickListener {

	/**
	 * Static and reassigned to whichever preferences file is needed at the moment ("hasRunBefore"
	 * or PREFS_NAME), and PasscodeConfrom reassigns it too, so reassign it before use rather than
	 * assuming which file it points to.
	 */
	public static SharedPreferences settings;
	public static SharedPreferences.Editor editor;

	/**
	 * Holds the first-run flag as read in onCreate and is not updated after the stored flag is
	 * written, so it stays false for the whole first session; onBackPressed here and in
	 * PasscodeConfrom depend on that.
	 */
	static Boolean hasRun;

	/**
	 * True selects set mode (first run) and false selects check mode; the OK and hint buttons
	 * branch on it.
	 */
	Boolean ischeck;

	public static final String PREFS_NAME = "app_pref";
	public static final String KEY_p_id = "KEY_test";

	Settings_MM st;

	EditText et_enterpassword;

	Button num0, num1, num2, num3, num4, num5, num6, num7, num8, num9;
	Button numhint, numdel, ok_btn;

	TextView passwordmsg;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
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

		// Hide the cursor; input comes from the on-screen keypad
		et_enterpassword.setCursorVisible(false);

		/** For first run of app */
		settings = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
		hasRun = settings.getBoolean("hasRun", false);
		// The stored flag is flipped to true before any password exists; onBackPressed writes it
		// back to false if the user leaves, so an abandoned first run shows set mode again.
		if (hasRun == false) {
			SharedPreferences settings = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("hasRun", true);
			edit.commit();
			passwordmsg.setText(R.string.password_description_set_password);

			ischeck = true;
		} else {
			ischeck = false;
			passwordmsg
					.setText(R.string.password_description_enter_unlock_password);
		}

		// ****************************************************************
		// when user sets or checks the password
		// *************************************************************************
		ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				if (ischeck == true) {
					String pw = et_enterpassword.getText().toString();

					// Fewer than four characters is rejected, and the empty test is already
					// covered by the length test. For example, "123" is cleared with a toast,
					// while "1234" is passed on as the "setpassword" extra.
					if (pw.equals("") || pw.length() < 4) {
						Toast.makeText(MainActivity.this,
								"Please Input proper Password",
								Toast.LENGTH_SHORT).show();
						et_enterpassword.setText("");
					} else {
						Intent i = new Intent(MainActivity.this,
								PasscodeConfrom.class);
						i.putExtra("setpassword", pw);
						startActivity(i);
						// Finishing here means backing out of the confirmation screen does not
						// return to this one.
						MainActivity.this.finish();
					}
				} else {

					// Check mode reads the code saved by PasscodeConfrom; getpass is null when
					// none was saved, and then no input can equal it.
					settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

					String getpass = settings.getString("password", null); // get
																				// password
																				// from
																				// settings
					String enterpassword1 = et_enterpassword.getText()
							.toString();
					if (enterpassword1.trim().equals(""))
						Toast.makeText(MainActivity.this, " Password cant be null", Toast.LENGTH_SHORT).show();

					// Input is compared after trimming; on a mismatch the field is cleared before
					// the match test below runs.
					if ((enterpassword1.length() < 4)
							|| !enterpassword1.trim().equals(getpass)) {
						Toast.makeText(MainActivity.this, "Password is Wrong!!!!",
								Toast.LENGTH_SHORT).show();
						et_enterpassword.setText("");
					}

					if (enterpassword1.trim().equals(getpass)) {
						Toast.makeText(MainActivity.this, " Login success", Toast.LENGTH_SHORT).show();
						// Routes by Global.Player: 0 opens VideoMM_lala, 2 opens Settings_MM and 3
						// opens PhotoMMFirst; any other value starts nothing, but this screen
						// still finishes.
						if (Global.Player== 0) {
							Intent i = new Intent(getApplicationContext(), VideoMM_lala.class);
							startActivity(i);
						}
						else if(Global.Player==2)
						{
							Intent i = new Intent(getApplicationContext(), Settings_MM.class);
							startActivity(i);
						}
						else if(Global.Player==3)
						{
							Intent i = new Intent(getApplicationContext(), PhotoMMFirst.class);
							startActivity(i);
						}
						
						MainActivity.this.finish();
						et_enterpassword.setText("");
					} else {
						Toast.makeText(MainActivity.this, "Enter Correct Password",
								Toast.LENGTH_SHORT).show();
					}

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
			public void onClick(View arg0) {
				// Trims, then drops the last character, so "1234" becomes "123" and an empty field
				// is left unchanged.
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
				/** Check for New User or Old User */
				if (ischeck == false) {

					// Here we Open old dialog box if not a new user

					Settings_MM.settings = getSharedPreferences("Security", MODE_PRIVATE);
					// The question comes from the "Security" preferences through Settings_MM's
					// static settings field, which the line above assigns; the default text is
					// shown when no question was saved.
					final String getSecQue = Settings_MM.settings.getString("Security Que",
							"No Security Que Selected");

					final Dialog hintDialog = new Dialog(MainActivity.this);
					hintDialog.setTitle("Enter Sequrity Answer");

					LinearLayout layout = new LinearLayout(MainActivity.this);
					layout.setOrientation(LinearLayout.VERTICAL);

					TextView questionText = new TextView(MainActivity.this);
					questionText.setText(getSecQue);
					layout.addView(questionText);

					final EditText answerBox = new EditText(MainActivity.this);
					answerBox.setHint("");
					layout.addView(answerBox);

					Button okButton = new Button(MainActivity.this);
					okButton.setText("Ok");
					layout.addView(okButton);

					okButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View arg0) {
													
							// Read at click time through the same static field; null when no
							// answer was saved, so no typed answer can match.
							final String getSecAns = Settings_MM.settings.getString("Security Ans",
									null);

							final String ans = answerBox.getText().toString();
							
							 settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);						
							  final String getpass = settings.getString("password",
							  null);
							 // A correct answer puts the stored code into the field and switches
							 // it to plain text input so it can be read. The dialog closes either
							 // way, and a wrong answer gets a toast only when it is non-empty.
							 if (ans.equals(getSecAns)) {
								 et_enterpassword.setText(getpass);
								 et_enterpassword.setInputType(InputType.TYPE_CLASS_TEXT);
								  hintDialog.dismiss();
							  }
							  else
							  {
							  	  hintDialog.dismiss();
						          if(!ans.equals(""))
						          {
						        	  Toast.makeText(MainActivity.this," Your Security Ans is Wrong",Toast.LENGTH_SHORT).show();
						          }
							  }
							
						}

					});
					hintDialog.setContentView(layout);
					hintDialog.show();

				} else {
					// In set mode there is no code to recover, so the hint only repeats the length
					// rule.
					Toast.makeText(MainActivity.this,"Set Your Password such that it is greater than 4 digit", Toast.LENGTH_SHORT).show();
				}

			}

		});

		/** Set Custom Mainmenu Background Depending on the selection */

		// Locate the background layout
		RelativeLayout backgroundLayout = (RelativeLayout) findViewById(R.id.linbg);

		// The background index is read from "bgmain" in "MyPref" with default "0"; "0" to "9"
		// select mmfullbg0 to mmfullbg9, and any other value keeps the layout's own background.
		SharedPreferences prefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
		String bg = prefs.getString("bgmain", "0");
		if (bg != null) {
			if (bg.equalsIgnoreCase("0")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg0);
			} else if (bg.equalsIgnoreCase("1")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg1);
			} else if (bg.equalsIgnoreCase("2")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg2);
			} else if (bg.equalsIgnoreCase("3")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg3);
			} else if (bg.equalsIgnoreCase("4")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg4);
			} else if (bg.equalsIgnoreCase("5")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg5);
			} else if (bg.equalsIgnoreCase("6")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg6);
			} else if (bg.equalsIgnoreCase("7")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg7);
			} else if (bg.equalsIgnoreCase("8")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg8);
			} else if (bg.equalsIgnoreCase("9")) {
				backgroundLayout.setBackgroundResource(R.drawable.mmfullbg9);
			} 
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Clears typed or recovered text whenever the activity returns to the foreground, so a
		// revealed code is not left on screen.
		et_enterpassword.setText("");

	}

	/** Set All number keypad click listener */
	@Override
	public void onClick(final View v) {

		// Maps each digit button id to its digit; OK, delete and hint have their own listeners and
		// never reach this switch.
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
	public void onBackPressed()
	{
		// hasRun keeps the value read in onCreate, so this branch runs for every back press in the
		// first session, even though the stored flag was already set to true.
		if (hasRun == false) {

			settings = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
			// Reset the first-run flag so that a user who backs out
			// without setting a password sees the initial page again
			SharedPreferences.Editor edit = settings.edit();
			edit.putBoolean("hasRun", false);
			edit.commit();
		}

		super.onBackPressed();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		System.gc();
	}

}
