/*
 * Drives MainActivity, PasscodeConfrom, Security and Settings_MM by clicking their keypad views
 * under Robolectric. Each test then checks the latest toast, the preferences written and the next
 * activity started. The screens share state only through the "hasRunBefore", "app_pref",
 * "Security" and "MyPref" preferences and the static Global.Player. Helpers pre-set a passcode and
 * type key sequences in order.
 */
package com.sylatra.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Passcode, security question and settings, from MainActivity as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

	@Before
	public void setUp() {
		// Global.Player is static, so it is set back to 0, the value under which unlock opens
		// VideoMM_lala, whatever an earlier test left there.
		Global.Player = 0;
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}

	/**
	 * Clicks the views in the given order, as a user typing keys.
	 */
	private static void press(Activity activity, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).performClick();
		}
	}

	private static String password(Activity activity) {
		return ((EditText) activity.findViewById(R.id.password)).getText().toString();
	}

	/**
	 * Marks the first run done and stores passcode 2580, so MainActivity starts on its unlock
	 * prompt.
	 */
	private static MainActivity startLocked() {
		prefs("hasRunBefore").edit().putBoolean("hasRun", true).commit();
		prefs("app_pref").edit().putString("password", "2580").commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void firstRunSetsAndConfirmsThePasscode() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Three digits are too short, so submit shows a toast and starts nothing.
		press(main, R.id.num01, R.id.num02, R.id.num03);
		press(main, R.id.submit);
		assertEquals("Please Input proper Password", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		// Typing 12345 and then delete leaves 1234. Submit passes that to PasscodeConfrom as
		// "setpassword".
		press(main, R.id.num01, R.id.num02, R.id.num03, R.id.num04, R.id.num05, R.id.num_del, R.id.submit);
		Intent confirm = shadowOf(main).getNextStartedActivity();
		assertEquals(PasscodeConfrom.class.getName(), confirm.getComponent().getClassName());
		assertEquals("1234", confirm.getStringExtra("setpassword"));

		PasscodeConfrom conf = Robolectric.buildActivity(PasscodeConfrom.class, confirm).setup().get();
		// 1235 does not match 1234, so nothing is stored.
		press(conf, R.id.num01, R.id.num02, R.id.num03, R.id.num05, R.id.submit);
		assertEquals("Enter the password u have Set", ShadowToast.getTextOfLatestToast());
		assertNull(prefs("app_pref").getString("password", null));

		// Delete removes the 5 and 4 makes 1234. The match stores it under "password" and opens
		// Security.
		press(conf, R.id.num_del, R.id.num04, R.id.submit);
		assertEquals("1234", prefs("app_pref").getString("password", null));
		assertEquals(Security.class.getName(), shadowOf(conf).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void securityStoresQuestionAndAnswerThenOpensTheVideos() {
		Security security = Robolectric.buildActivity(Security.class).setup().get();
		press(security, R.id.security_ok);
		assertEquals("Please enter the security answer", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(security).getNextStartedActivity());

		Spinner question = (Spinner) security.findViewById(R.id.security_question);
		// The stored question is compared with the spinner's text at position 2.
		question.setSelection(2);
		((EditText) security.findViewById(R.id.security_answer)).setText("Rex");
		press(security, R.id.security_ok);

		assertEquals(question.getItemAtPosition(2), prefs("Security").getString("Security Que", null));
		assertEquals("Rex", prefs("Security").getString("Security Ans", null));
		assertEquals(VideoMM_lala.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
		assertTrue(security.isFinishing());
	}

	@Test
	public void unlockOpensThePartThatGlobalPlayerNames() {
		// This array is indexed by Global.Player value. Index 1 is null because value 1 is not
		// tested.
		Class<?>[] opened = { VideoMM_lala.class, null, Settings_MM.class, PhotoMMFirst.class };
		for (int player : new int[] { 0, 2, 3 }) {
			Global.Player = player;
			MainActivity main = startLocked();
			// Typing 2, 5, 8 and 0 matches the stored 2580.
			press(main, R.id.num02, R.id.num05, R.id.num08, R.id.num0, R.id.submit);
			assertEquals(opened[player].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void wrongPasscodeIsRefused() {
		MainActivity main = startLocked();
		// 2589 is refused: the field is cleared and the activity stays open.
		press(main, R.id.num02, R.id.num05, R.id.num08, R.id.num09, R.id.submit);
		assertTrue(ShadowToast.showedToast("Password is Wrong!!!!"));
		assertEquals("", password(main));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	private static void answerHint(MainActivity main, String answer) {
		// The hint key opens a dialog whose layout holds the question, then an answer field, then
		// a button.
		press(main, R.id.num_password_find);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The first child of the content frame is the dialog's own layout.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("Your pet?", ((TextView) layout.getChildAt(0)).getText().toString());
		((EditText) layout.getChildAt(1)).setText(answer);
		layout.getChildAt(2).performClick();
		// The dialog closes whether the answer is right or wrong.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void hintShowsThePasscodeOnlyForTheRightAnswer() {
		prefs("Security").edit().putString("Security Que", "Your pet?").putString("Security Ans", "Rex").commit();
		MainActivity main = startLocked();

		answerHint(main, "Max");
		assertEquals(" Your Security Ans is Wrong", ShadowToast.getTextOfLatestToast());
		assertEquals("", password(main));

		answerHint(main, "Rex");
		// The right answer places the stored passcode in the password field.
		assertEquals("2580", password(main));
	}

	@Test
	public void noBuiltInAnswerOrPasscodeUnlocks() {
		// Only a question is stored, so no answer, such as hiee, may reveal a passcode.
		prefs("Security").edit().putString("Security Que", "Your pet?").commit();
		MainActivity main = startLocked();
		answerHint(main, "hiee");
		assertEquals("", password(main));

		// With no passcode stored, a typed "abcf" must still start nothing.
		prefs("app_pref").edit().remove("password").commit();
		((EditText) main.findViewById(R.id.password)).setText("abcf");
		press(main, R.id.submit);
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void backingOutOfTheFirstRunAsksForANewPasscodeNextTime() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// MainActivity sets "hasRun" as soon as the first run opens, and pressing Back clears it.
		// PasscodeConfrom does the same on Back, so the next launch asks for a new passcode.
		assertTrue(prefs("hasRunBefore").getBoolean("hasRun", false));
		main.onBackPressed();
		assertFalse(prefs("hasRunBefore").getBoolean("hasRun", true));

		prefs("hasRunBefore").edit().putBoolean("hasRun", true).commit();
		PasscodeConfrom conf = Robolectric.buildActivity(PasscodeConfrom.class,
				new Intent().putExtra("setpassword", "1234")).setup().get();
		conf.onBackPressed();
		assertFalse(prefs("hasRunBefore").getBoolean("hasRun", true));
	}

	@Test
	public void chosenBackgroundShowsBehindTheKeypad() {
		Settings_MM settings = Robolectric.buildActivity(Settings_MM.class).setup().get();
		Gallery gallery = (Gallery) settings.findViewById(R.id.gallery_bg);
		// Clicking the view at adapter position 4 fires the item listener as a real tap would.
		gallery.performItemClick(gallery.getAdapter().getView(4, null, gallery), 4, 4);
		assertEquals("4", prefs("MyPref").getString("bgmain", null));

		MainActivity main = startLocked();
		// The stored "4" selects drawable mmfullbg4 behind the keypad.
		assertEquals(R.drawable.mmfullbg4, shadowOf(main.findViewById(R.id.linbg).getBackground()).getCreatedFromResId());
	}
}
