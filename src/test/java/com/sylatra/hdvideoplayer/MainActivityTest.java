/*
 * Robolectric builds MainActivity with preferences in two states. With nothing stored, the message
 * asks for a new passcode. With the "hasRun" flag set and "bgmain" set to "7", the message asks to
 * unlock and the linbg background comes from mmfullbg7.
 */
package com.sylatra.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: MainActivity, the launcher, with its keypad and background. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void firstRunAsksToSetAPasscode() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(activity.getString(R.string.password_description_set_password),
				((TextView) activity.findViewById(R.id.password_msg)).getText().toString());
	}

	@Test
	public void laterRunAsksToUnlockOnTheChosenBackground() {
		// This flag tells MainActivity that the first run is over, so it asks to unlock instead of
		// asking to set a passcode.
		RuntimeEnvironment.getApplication().getSharedPreferences("hasRunBefore", 0).edit().putBoolean("hasRun", true).commit();
		// The value is stored as text, the same form Settings_MM writes.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().putString("bgmain", "7").commit();

		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals(activity.getString(R.string.password_description_enter_unlock_password),
				((TextView) activity.findViewById(R.id.password_msg)).getText().toString());
		// getCreatedFromResId shows which drawable resource the background was loaded from.
		assertEquals(R.drawable.mmfullbg7,
				shadowOf(activity.findViewById(R.id.linbg).getBackground()).getCreatedFromResId());
	}
}
