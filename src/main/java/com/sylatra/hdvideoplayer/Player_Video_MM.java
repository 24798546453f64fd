package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;

/**
 * Plays Global.filepath in a LayoutOFVideoMM across the screen; playback starts once the video is
 * prepared.
 */
public class Player_Video_MM extends Activity {

	LayoutOFVideoMM videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.player_video_mm);

		videoView = (LayoutOFVideoMM) findViewById(R.id.videoview);
		videoView.setVideoPath(Global.filepath);
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoView.pause();
		LayoutOFVideoMM.showPlayIcon();
	}

	/**
	 * True when the app may write system settings. Otherwise opens the screen where the user
	 * allows it, and answers false.
	 */
	public static boolean isWRITE_SettingdGranted(Activity context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context)) {
			return true;
		}
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		intent.setData(Uri.parse("package:" + context.getPackageName()));
		context.startActivity(intent);
		return false;
	}
}
