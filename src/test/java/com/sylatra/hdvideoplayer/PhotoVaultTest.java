/*
 * Drives the photo-vault screens under Robolectric against a fake media provider and real files on
 * the emulated external storage, then checks the moved files, the toasts, the database rows and
 * the table backup. The phone-side tests keep a set order: create the files, point the static
 * images array at them, register the provider, and only then build the activity, which reads the
 * provider during setup. vaultWith does the same for the vault side: it puts files under the vault
 * directory and adds a row mapping a phone folder to a vault name before the vault screen is
 * built. The helpers idle the main looper so that posted work and grid layout finish before each
 * assertion.
 */
package com.sylatra.hdvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.gms.ads.InterstitialAd;

@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
	/**
	 * Read by Images.query on every query; it is static because Robolectric creates the provider
	 * itself from the class, so the test cannot hand values to that instance.
	 */
	static String[] images = {};

	/**
	 * Answers any query with one DATA column and one row per entry of images, ignoring projection,
	 * selection and sort order; every write is a no-op that returns null or 0.
	 */
	public static class Images extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			// An empty images array gives an empty cursor, not null.
			for (String path : images) c.addRow(new Object[] { path });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	final String ext = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Ends in a slash, so vault names and file names are appended directly; the lock-failure test
	 * drops that slash to get the directory path itself.
	 */
	final String vault = ext + "/.Secured/.SystemData/.Images/";
	/**
	 * The test seeds rows and checks lookups through this helper, so it must see the same rows the
	 * screens write.
	 */
	final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

	/**
	 * Creates any missing parents and then an empty file; the results of mkdirs and createNewFile
	 * are ignored, so calling it twice on one path is harmless.
	 */
	static File file(String path) throws Exception {
		File f = new File(path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	/**
	 * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, which gives
	 * background work about 5 seconds; the final assert fails the test if the condition never
	 * held.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * Idling first lets the grid lay out its children; getChildAt indexes visible children, which
	 * match adapter positions only while the grid is scrolled to the top.
	 */
	static View item(Activity a, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((GridView) a.findViewById(R.id.mm_grid)).getChildAt(position);
	}

	/** Holds a grid tile until the long press fires, then lifts before the grid lays out again. */
	static void longPress(View v) {
		View grid = (View) v.getParent();
		// The tile's centre in the grid's coordinates, since the events go to the grid and not to
		// the tile.
		float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		View bar = ((Activity) v.getContext()).findViewById(R.id.buttonlinearlayout);
		// Runs queued tasks one at a time, at most 100, and stops as soon as the selection bar
		// appears, which shows that the long press has fired.
		for (int i = 0; i < 100 && bar.getVisibility() != View.VISIBLE; i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// The up event reuses the down time t, so the grid treats it as the end of the same
		// gesture.
		grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String label(View item) {
		return ((TextView) item.findViewById(R.id.foldernametextView1)).getText().toString();
	}

	/**
	 * Kept so that a test can drive the lifecycle of the folder screen after setup.
	 */
	ActivityController<FolderAdinMM_Photo> folders;

	FolderAdinMM_Photo phoneFolders(String... pictures) throws Exception {
		for (String p : pictures) file(p);
		// Files are created and the array is set before the provider is registered, because
		// building the activity queries the provider at once.
		images = pictures;
		Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
		folders = Robolectric.buildActivity(FolderAdinMM_Photo.class).setup();
		return folders.get();
	}

	PhotoMMFirst vaultWith(String name, String phoneFolder, String... pictures) throws Exception {
		for (String p : pictures) file(vault + name + "/" + p);
		// The row maps the phone folder to the vault name; the vault screen labels and restores
		// folders through it.
		db.insertintophotovoltTable(phoneFolder, name);
		return Robolectric.buildActivity(PhotoMMFirst.class).setup().get();
	}

	@Test
	public void lockingPhoneFoldersMovesThemIntoTheVaultAndBacksUpTheTable() throws Exception {
		String camera = ext + "/DCIM/Camera";
		FolderAdinMM_Photo activity = phoneFolders(camera + "/a.jpg", camera + "/b.png");
		// Created on disk but absent from the provider rows, so it must not be counted or moved;
		// the label counts only the two listed pictures.
		file(camera + "/notes.txt");
		View folder = item(activity, 0);
		assertEquals("Camera(2)", label(folder));
		// Swaps in an interstitial ad that reports itself loaded, so the screen follows the path
		// it takes when an ad is ready.
		ReflectionHelpers.setField(activity, "mInterstitialAd", new InterstitialAd(activity) {
			public boolean isLoaded() { return true; }
		});
		longPress(folder);
		// Stops and restarts the screen, as leaving it and coming back would; the selection must
		// survive and the screen must stay open.
		folders.pause().stop().restart().start().resume();
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.mm_lock).performClick();
		waitFor(activity::isFinishing);
		assertEquals("photos locked successfully", ShadowToast.getTextOfLatestToast());
		// The vault name is not known in advance, so it is looked up by the phone folder path.
		String name = db.checkderictoryalreadyexistinphotovolt(camera);
		assertTrue(new File(vault + name + "/a.jpg").exists() && new File(vault + name + "/b.png").exists());
		assertFalse(new File(camera + "/a.jpg").exists());
		assertTrue(new File(camera + "/notes.txt").exists());
		File backup = new File(vault + "photosTableBackup.txt");
		// The backup is written after the screen finishes, so the test waits until the file exists
		// and is not empty.
		waitFor(() -> backup.exists() && backup.length() > 0);
		// One line per table row: vault name, a tab, the phone folder path, then a newline.
		assertEquals(name + "\t" + camera + "\n", Files.readString(backup.toPath()));
	}

	@Test
	public void lockingThatCannotMoveThePhotosSaysSo() throws Exception {
		// Puts a plain file where the vault directory belongs, so no folder can be made under it
		// and every move fails.
		file(vault.substring(0, vault.length() - 1));
		String camera = ext + "/DCIM/Camera";
		FolderAdinMM_Photo activity = phoneFolders(camera + "/a.jpg");
		item(activity, 0).performLongClick();
		activity.findViewById(R.id.mm_lock).performClick();
		waitFor(activity::isFinishing);
		assertTrue(new File(camera + "/a.jpg").exists());
		assertEquals("some photos could not be locked", ShadowToast.getTextOfLatestToast());

		// Opens the single-folder screen on the same folder to check that its lock key reports the
		// failure too.
		FolderMM_Photo one = Robolectric.buildActivity(FolderMM_Photo.class,
				new Intent().putExtra("selectedDirectoryPath", camera)).setup().get();
		((GridView) one.findViewById(R.id.mm_grid)).performItemClick(item(one, 0), 0, 0);
		// Clears the earlier toast, so the next assertion can only see one from this lock.
		ShadowToast.reset();
		one.findViewById(R.id.mm_lock).performClick();
		assertTrue(new File(camera + "/a.jpg").exists());
		assertEquals("some photos could not be locked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void singlePicturesAreLockedOnlyWhenChecked() throws Exception {
		String camera = ext + "/DCIM/Camera";
		FolderAdinMM_Photo folders = phoneFolders(camera + "/a.jpg", camera + "/b.jpg");
		// Tapping a folder tile only opens the folder screen; nothing is locked.
		item(folders, 0).performClick();
		Intent open = shadowOf(folders).getNextStartedActivity();
		assertEquals(camera, open.getStringExtra("selectedDirectoryPath"));
		FolderMM_Photo activity = Robolectric.buildActivity(FolderMM_Photo.class, open).setup().get();
		activity.findViewById(R.id.mm_lock).performClick();
		assertEquals("Please select at least one photo", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		GridView grid = activity.findViewById(R.id.mm_grid);
		View first = item(activity, 0);
		// An item click toggles the tile's selection and shows its checkbox.
		grid.performItemClick(first, 0, 0);
		assertEquals(View.VISIBLE, first.findViewById(R.id.rememberMeCheckBox).getVisibility());
		// Adapter items are file paths, so the test learns which picture was picked and which one
		// was left.
		String picked = (String) grid.getAdapter().getItem(0), kept = (String) grid.getAdapter().getItem(1);
		activity.findViewById(R.id.mm_lock).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		String name = db.checkderictoryalreadyexistinphotovolt(camera);
		assertTrue(new File(vault + name + "/" + new File(picked).getName()).exists());
		assertFalse(new File(picked).exists());
		assertTrue(new File(kept).exists());
		// The folder screen finishes once the single-folder screen hands back RESULT_OK.
		shadowOf(folders).receiveResult(open, Activity.RESULT_OK, null);
		assertTrue(folders.isFinishing());
	}

	@Test
	public void vaultListsFoldersByPhoneFolderAndDropsEmptyOnes() throws Exception {
		// An empty vault folder that still has a database row; opening the vault must remove both
		// the directory and the row.
		new File(vault + "999").mkdirs();
		db.insertintophotovoltTable(ext + "/Old", "999");
		PhotoMMFirst activity = vaultWith("123", ext + "/DCIM/Camera", "a.jpg", "b.jpg");
		assertEquals(1, ((GridView) activity.findViewById(R.id.mm_grid)).getCount());
		assertEquals("Camera(2)", label(item(activity, 0)));
		assertFalse(new File(vault + "999").exists());
		assertEquals("", db.getOriginalphonefoldernamefromencryptedname("999"));
	}

	@Test
	public void unlockingMovesSelectedFoldersBackToTheirPhoneFolder() throws Exception {
		String phone = ext + "/Pictures/Trip";
		PhotoMMFirst activity = vaultWith("123", phone, "a.jpg");
		item(activity, 0).performLongClick();
		activity.findViewById(R.id.lockbutton).performClick();
		// Unlocking finishes in the background, so the test waits for both the restored file and
		// the empty-vault notice.
		waitFor(() -> new File(phone + "/a.jpg").exists()
				&& activity.findViewById(R.id.nophotosInVault).getVisibility() == View.VISIBLE);
		assertFalse(new File(vault + "123").exists());
		assertEquals(View.GONE, activity.findViewById(R.id.SelectionModeRelativeLayout).getVisibility());
	}

	@Test
	public void backAndArrowClearTheSelection() throws Exception {
		PhotoMMFirst activity = vaultWith("123", ext + "/DCIM/Camera", "a.jpg");
		TextView count = activity.findViewById(R.id.photosCountTextView);
		// Each key is tried after a fresh long press, because the previous key has already cleared
		// the selection.
		for (int key : new int[] { R.id.backbutton, R.id.selectArrowImageButton }) {
			longPress(item(activity, 0));
			assertEquals(View.VISIBLE, activity.findViewById(R.id.SelectionModeRelativeLayout).getVisibility());
			assertEquals("1 SELECTED", count.getText().toString());
			activity.findViewById(key).performClick();
			assertEquals(View.GONE, activity.findViewById(R.id.SelectionModeRelativeLayout).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.mm_topview).getVisibility());
			assertEquals(View.GONE, item(activity, 0).findViewById(R.id.rememberMeCheckBox).getVisibility());
		}
	}

	@Test
	public void helpOpensAndClosesThePopup() throws Exception {
		PhotoMMFirst activity = Robolectric.buildActivity(PhotoMMFirst.class).setup().get();
		activity.findViewById(R.id.lalamm_hpls).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.btn_close).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void tappingAVaultFolderThenAPictureShowsThatPictureFullScreen() throws Exception {
		PhotoMMFirst vaultActivity = vaultWith("123", ext + "/DCIM/Camera", "a.jpg", "b.jpg", "c.jpg");
		item(vaultActivity, 0).performClick();
		Intent open = shadowOf(vaultActivity).getNextStartedActivity();
		assertEquals(vault + "123", open.getStringExtra("selectedDirectoryPath"));
		AdInMM_Photo folder = Robolectric.buildActivity(AdInMM_Photo.class, open).setup().get();
		GridView grid = folder.findViewById(R.id.mm_grid);
		assertEquals(3, grid.getCount());
		// performItemClick takes the position and id; position 1 is the middle picture of three.
		grid.performItemClick(item(folder, 1), 1, 1);
		Intent full = shadowOf(folder).getNextStartedActivity();
		assertEquals(PhotoMMFullScreen.class.getName(), full.getComponent().getClassName());
		ViewPager pager = Robolectric.buildActivity(PhotoMMFullScreen.class, full).setup().get()
				.findViewById(R.id.mmpagerview);
		shadowOf(Looper.getMainLooper()).idle();
		// The pager must open on the tapped picture, and its path list must keep the grid's order.
		assertEquals(1, pager.getCurrentItem());
		assertTrue(pager.getChildCount() > 0);
		assertEquals(grid.getAdapter().getItem(1), ((ImagePagerAdapter) pager.getAdapter()).mPaths.get(1));
	}

	@Test
	public void clearedTableIsRestoredFromTheBackupOnce() throws Exception {
		file(vault + "123/a.jpg");
		// A backup with a single row while the table itself is empty.
		FileWriter backup = new FileWriter(vault + "photosTableBackup.txt");
		backup.write("123\t" + ext + "/DCIM/Camera\n");
		backup.close();
		PhotoMMFirst activity = Robolectric.buildActivity(PhotoMMFirst.class).setup().get();
		assertEquals("Camera(1)", label(item(activity, 0)));
		// A second vault screen must not restore the backup again; the table still yields exactly
		// one line.
		Robolectric.buildActivity(PhotoMMFirst.class).setup();
		assertEquals("123\t" + ext + "/DCIM/Camera\n", db.generateBackupFileForPhotosTable());
	}

	@Test
	public void lookupsOfUnknownNamesAnswerEmpty() {
		assertEquals("", db.checkderictoryalreadyexistinphotovolt(ext + "/Nowhere"));
		assertEquals("", db.getOriginalphonefoldernamefromencryptedname("404"));
	}
}
