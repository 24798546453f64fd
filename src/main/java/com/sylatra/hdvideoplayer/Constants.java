/*
 * String constants for a shared-preferences file name and a key in it.
 */
package com.sylatra.hdvideoplayer;

public class Constants {
	public static final String SHARED_PREF_SETTINGS = "settings";
	public static final String SHOULD_DISPLAY_LOCK_SCREEN = "should_display_lock_screen";
}
