/*
 * Exercises the video list, the player screen and its control dialogs under Robolectric, where
 * ShadowMediaPlayer fakes a 125000 ms, 640x360 clip and the surface is driven by hand. reset runs
 * before each test: it clears the shared Global fields so one test's values cannot steer the next,
 * and it makes a sparse clip file. To play, open first registers the fake media and sets
 * Global.filepath, then builds Player_Video_MM. After that, surface fires the surface callbacks
 * and advances the looper a second, so preparation and start can complete. Most tests then press a
 * control on the player view and check its state, the dialog it opened, or the system setting it
 * wrote.
 */
package com.sylatra.hdvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.sylatra.hdvideoplayer.ViewVideo_MM.State.*;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.*;

import java.io.*;
import java.text.SimpleDateFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	ActivityController<Player_Video_MM> player;
	/**
	 * The player's video view, which every control lookup and state check below goes through.
	 */
	LayoutOFVideoMM v;
	File clip;

	/**
	 * Returns whatever cursor is held in rows, null included, so a test can make the list see a
	 * query with no cursor.
	 */
	public static class Videos extends ContentProvider {
		static MatrixCursor rows;
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues c) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues c, String s, String[] a) { return 0; }
	}

	/**
	 * Replaces the media scanner so the completion listener is called at once with the first path
	 * and its file URI; sharing then happens without waiting.
	 */
	@Implements(MediaScannerConnection.class)
	public static class Scanner {
		@Implementation
		protected static void scanFile(Context c, String[] p, String[] t, MediaScannerConnection.OnScanCompletedListener l) {
			// Only p[0] is reported, which is enough for the single file the player scans.
			l.onScanCompleted(p[0], Uri.fromFile(new File(p[0])));
		}
	}

	@Before
	public void reset() throws IOException {
		Global.Lock = false;
		Global.video_zoom = 0;
		Global.Player = 0;
		Global.filepath = null;
		clip = new File(Environment.getExternalStorageDirectory(), "Movies/clip.mp4");
		clip.getParentFile().mkdirs();
		try (RandomAccessFile f = new RandomAccessFile(clip, "rw")) {
			// Sets the length to 3 MB plus 5 bytes without writing any data; the properties dialog
			// must still report it as "3 MB".
			f.setLength(3 * 1024 * 1024 + 5);
		}
	}

	void play() {
		open(clip.getPath(), 0);
		surface();
	}

	void open(String path, int delay) {
		// Runs for every MediaPlayer created and gives its shadow a 640x360 video size.
		ShadowMediaPlayer.setCreateListener((mp, s) -> {
			ReflectionHelpers.setField(s, "videoWidth", 640);
			ReflectionHelpers.setField(s, "videoHeight", 360);
		});
		// A duration of 125000 ms and a preparation delay of delay ms, for this path only.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(125000, delay));
		// Set before the activity is built, so the player opens this file during setup.
		Global.filepath = path;
		player = Robolectric.buildActivity(Player_Video_MM.class).setup();
		v = player.get().videoView;
	}

	void surface() {
		// Calls surfaceCreated on every callback the view registered, as a real surface would when
		// it appears.
		ShadowSurfaceView.FakeSurfaceHolder h = ((ShadowSurfaceView) Shadow.extract(v.surfaceView)).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback c : h.getCallbacks()) {
			c.surfaceCreated(h);
		}
		// One second of looper time covers preparation delays of up to 1000 ms, so playback can
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	void assertIcon(int id) {
		// Compares the resource id that the static play button's background was created from.
		assertEquals(id, shadowOf(LayoutOFVideoMM.imgplay.getBackground()).getCreatedFromResId());
	}

	String size() {
		return v.surfaceView.getLayoutParams().width + "*" + v.surfaceView.getLayoutParams().height;
	}

	void click(int id) {
		v.findViewById(id).performClick();
	}

	Intent started() {
		return shadowOf(player.get()).getNextStartedActivity();
	}

	@Test
	public void listShowsVideosByNameAndTapPlaysOne() {
		Videos.rows = new MatrixCursor(new String[] { MediaStore.Video.Media.DATA });
		Videos.rows.addRow(new Object[] { "/sdcard/Movies/a.mp4" });
		Videos.rows.addRow(new Object[] { "/sdcard/DCIM/b.mkv" });
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		VideoMM_lala a = Robolectric.buildActivity(VideoMM_lala.class).setup().get();
		ListView list = a.findViewById(R.id.video_list);

		assertEquals("a.mp4", list.getItemAtPosition(0));
		assertEquals("b.mkv", list.getItemAtPosition(1));
		shadowOf(list).performItemClick(1);
		assertEquals("/sdcard/DCIM/b.mkv", Global.filepath);
		assertEquals(Player_Video_MM.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listIsEmptyWhenTheProviderAnswersNoCursor() {
		Videos.rows = null;
		Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
		VideoMM_lala a = Robolectric.buildActivity(VideoMM_lala.class).setup().get();

		assertEquals(0, ((ListView) a.findViewById(R.id.video_list)).getCount());
	}

	@Test
	public void settingsAndPhotoKeysReopenThePasscodeScreen() {
		VideoMM_lala a = Robolectric.buildActivity(VideoMM_lala.class).setup().get();
		a.findViewById(R.id.btn_settings).performClick();
		assertEquals(2, Global.Player);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btn_photo).performClick();
		assertEquals(3, Global.Player);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void playbackStartsOnceVideoAndSurfaceAreBothReady() {
		// A preparation delay of 1000 ms still ends within surface's one-second idle, so playback
		// starts.
		open(clip.getPath(), 1000);
		surface();
		assertEquals(STARTED, v.getCurrentState());
		open(clip.getPath(), 0);
		// With the video prepared but no surface yet, the new player must stay in PREPARING.
		assertEquals(PREPARING, v.getCurrentState());
		surface();

		assertEquals(STARTED, v.getCurrentState());
		assertTrue(v.mediaPlayer.isPlaying());
		assertEquals(125000, Global.videoduration);
		assertEquals("640*360", Global.videowidth + "*" + Global.videoheight);
		// 125000 ms is 125 s, or 2 minutes and 5 seconds, shown as "02:05".
		assertEquals("02:05", v.textTotal.getText().toString());
		assertEquals(125000, v.seekBar.getMax());
		// The surface is sized to half of the 640*360 video.
		assertEquals("320*180", size());
		assertIcon(R.drawable.fvl_selector_pause);
	}

	@Test
	public void onPausePausesPlayback() {
		play();
		player.pause();

		assertEquals(PAUSED, v.getCurrentState());
		assertFalse(v.mediaPlayer.isPlaying());
		assertIcon(R.drawable.fvl_selector_play);
	}

	@Test
	public void playKeyTogglesPlayback() {
		play();
		click(R.id.vcv_img_play);
		assertEquals(PAUSED, v.getCurrentState());
		assertIcon(R.drawable.fvl_selector_play);
		click(R.id.vcv_img_play);
		assertEquals(STARTED, v.getCurrentState());
		assertIcon(R.drawable.fvl_selector_pause);
	}

	@Test
	public void seekBarSeeksTheVideo() {
		play();
		SeekBar.OnSeekBarChangeListener l = shadowOf(v.seekBar).getOnSeekBarChangeListener();
		// The listener is fed the whole drag by hand, because setProgress alone does not report a
		// touch.
		l.onStartTrackingTouch(v.seekBar);
		v.seekBar.setProgress(60000);
		l.onStopTrackingTouch(v.seekBar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60000, v.getCurrentPosition());

		// Two more seconds of playback push the position past 61000 ms, and the elapsed text shows
		// 62 s as "01:02".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(v.seekBar.getProgress() > 61000);
		assertEquals("01:02", v.textElapsed.getText().toString());
	}

	@Test
	public void volumeDialogSetsMusicVolume() {
		play();
		click(R.id.btnvolume);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar bar = d.findViewById(R.id.seekBar_volume);
		bar.setProgress(3);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

		assertEquals(3, ((AudioManager) player.get().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
		assertFalse(d.isShowing());
	}

	@Test
	public void brightnessDialogWritesScreenBrightness() throws Exception {
		play();
		// Seeds the setting at 200, so the first round checks that a release without moving the
		// bar keeps that value.
		Settings.System.putInt(player.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
		click(R.id.btnbrightness);
		SeekBar bar = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar_brightness);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(200, Settings.System.getInt(player.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));

		click(R.id.btnbrightness);
		bar = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.seekBar_brightness);
		bar.setProgress(120);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);

		assertEquals(120, Settings.System.getInt(player.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
	}

	@Test
	public void brightnessRefusedAsksForWriteSettingsAndWritesNothing() {
		play();
		// Denying the write-settings app op makes the brightness key send the user to the settings
		// screen instead of opening a dialog.
		shadowOf((AppOpsManager) player.get().getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), player.get().getPackageName(), AppOpsManager.MODE_ERRORED);
		click(R.id.btnbrightness);

		Intent i = started();
		assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, i.getAction());
		assertEquals("package:com.sylatra.hdvideoplayer", i.getDataString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// -1 is the default returned while the setting has never been written.
		assertEquals(-1, Settings.System.getInt(player.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
	}

	@Test
	public void lockHidesBarsUntilUnlocked() {
		play();
		click(R.id.btnlock);
		assertTrue(Global.Lock);
		assertEquals(View.INVISIBLE, v.videoControlsView.getVisibility());
		assertEquals(View.INVISIBLE, v.videoControlsView_topview.getVisibility());
		assertEquals(View.VISIBLE, v.videoControlsView_Lock.getVisibility());
		// A tap while locked must leave the bars hidden.
		tap();
		assertEquals(View.INVISIBLE, v.videoControlsView.getVisibility());
		click(R.id.vcv_img_Lock);
		assertFalse(Global.Lock);
		assertEquals(View.VISIBLE, v.videoControlsView.getVisibility());
		assertEquals(View.VISIBLE, v.videoControlsView_topview.getVisibility());
		assertEquals(View.INVISIBLE, v.videoControlsView_Lock.getVisibility());
	}

	void tap() {
		// A down event at the view's centre is enough to toggle the bars; no up event is sent.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, v.getWidth() / 2, v.getHeight() / 2, 0));
	}

	@Test
	public void tapOnVideoTogglesBars() {
		play();
		tap();
		assertEquals(View.INVISIBLE, v.videoControlsView.getVisibility());
		assertEquals(View.INVISIBLE, v.videoControlsView_topview.getVisibility());
		tap();
		assertEquals(View.VISIBLE, v.videoControlsView.getVisibility());
		assertEquals(View.VISIBLE, v.videoControlsView_topview.getVisibility());
	}

	@Test
	public void audioTrackDialogMutesAndUnmutesMusic() {
		play();
		AudioManager am = (AudioManager) player.get().getSystemService(Context.AUDIO_SERVICE);
		click(R.id.btnaudiotrack);
		// Item 1 mutes the music stream and item 0 unmutes it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(am.isStreamMute(AudioManager.STREAM_MUSIC));
		click(R.id.btnaudiotrack);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertFalse(am.isStreamMute(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void zoomDialogResizesTheVideo() {
		play();
		click(R.id.btnzoom);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);

		assertEquals(50, Global.video_zoom);
		// Zoom 50 halves the normal 320*180 fit, giving 160*90.
		assertEquals("160*90", size());
	}

	@Test
	public void propertiesShowFileAndMedia() {
		// A fixed modification time; the expected date uses the same formatter and default time
		// zone, so the check holds in any zone.
		clip.setLastModified(1500000000000L);
		play();
		click(R.id.btnproperty);
		// The dialog's view holds the file details at child 1 and the media details at child 3.
		LinearLayout info = (LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		String file = ((TextView) info.getChildAt(1)).getText().toString();
		String media = ((TextView) info.getChildAt(3)).getText().toString();

		assertTrue(file, file.contains("clip.mp4") && file.contains(clip.getParent()) && file.contains("3 MB")
				&& file.contains(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").format(clip.lastModified())));
		// 640*360 is the video size from the create listener, and 125000 ms reads as "2 min, 5
		// sec".
		assertTrue(media, media.contains("640*360") && media.contains("2 min, 5 sec"));
	}

	@Test
	@Config(shadows = Scanner.class)
	public void shareKeyOffersTheScannedFile() {
		play();
		click(R.id.vcv_img_fullscreen);

		Intent chooser = started();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("video/*", send.getType());
		// The stream is the URI that the Scanner shadow reported for the clip.
		assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void missingFileLeavesPlayerInErrorWithSafeControls() {
		String path = new File(Environment.getExternalStorageDirectory(), "gone.mp4").getPath();
		// Makes setting this path as the data source throw, so preparation never succeeds.
		ShadowMediaPlayer.addException(DataSource.toDataSource(path), new FileNotFoundException(path));
		open(path, 0);
		surface();
		// Play, seek and pause are all pressed on the failed player; none of them may leave ERROR
		// or move the position from 0.
		click(R.id.vcv_img_play);
		v.seekBar.setProgress(5000);
		shadowOf(v.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(v.seekBar);
		player.pause();

		assertEquals(ERROR, v.getCurrentState());
		assertEquals(0, v.getCurrentPosition());
		assertIcon(R.drawable.fvl_selector_play);
	}
}
