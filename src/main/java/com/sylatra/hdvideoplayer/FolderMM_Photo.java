/*
 * Selection is kept in checkedPaths, not in the views. getView and the click listener both read
 * it, so a recycled cell still shows the right check mark. The lock key calls
 * moveCheckedPhotosToVault. That method finds or creates this phone folder's vault folder through
 * DatabaseHelper and rewrites the table backup when it adds a row. It then renames each checked
 * file into the vault folder. The activity always ends with RESULT_OK, even when some moves
 * failed.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

/**
 * Shows the pictures of the phone folder passed in "selectedDirectoryPath". A tap checks or
 * unchecks one; the lock key moves the checked ones into that folder's vault folder.
 */
public class FolderMM_Photo extends Activity {
	/**
	 * This is the vault root. Each phone folder gets a subfolder here named by its stored number,
	 * and photosTableBackup.txt is written here too, the same path
	 * Utils.restorePhotoVaultTableData reads.
	 */
	String secureImagesvoltpath = Environment.getExternalStorageDirectory() + "/.Secured/.SystemData/.Images/";
	String directoryPath;
	ArrayList<String> photoPaths;
	/**
	 * Holds each selected path at most once, in tap order, because a tap removes a path before it
	 * would add it.
	 */
	ArrayList<String> checkedPaths = new ArrayList<String>();
	GridView mm_grid;
	Button mm_lock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.foldermm_photo);

		directoryPath = getIntent().getStringExtra("selectedDirectoryPath");
		photoPaths = Utils.getImagesinDirectory(directoryPath);

		mm_grid = (GridView) findViewById(R.id.mm_grid);
		mm_grid.setAdapter(new ArrayAdapter<String>(this, R.layout.mmgrid_adapter_multiphoto_item_directories, photoPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A layout is inflated only when the grid has no view to recycle.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.mmgrid_adapter_multiphoto_item_directories, parent, false);
				}
				String path = getItem(position);
				Picasso.with(FolderMM_Photo.this).load(new File(path)).into((ImageView) convertView.findViewById(R.id.folderPicture));
				((TextView) convertView.findViewById(R.id.foldernametextView1)).setText(new File(path).getName());
				// The check mark is set from checkedPaths every time, not left as it was.
				// Otherwise a recycled cell could keep another picture's mark.
				convertView.findViewById(R.id.rememberMeCheckBox).setVisibility(checkedPaths.contains(path) ? View.VISIBLE : View.GONE);
				return convertView;
			}
		});
		mm_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photoPaths.get(position);
				// remove returns true when the path was checked, so one call both tests and
				// unchecks it. If remove returns false, the path is added. Two taps on the same
				// picture leave it unchecked.
				if (!checkedPaths.remove(path)) {
					checkedPaths.add(path);
				}
				// Only the tapped cell is updated; the grid is not refreshed.
				view.findViewById(R.id.rememberMeCheckBox).setVisibility(checkedPaths.contains(path) ? View.VISIBLE : View.GONE);
			}
		});

		mm_lock = (Button) findViewById(R.id.mm_lock);
		mm_lock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkedPaths.isEmpty()) {
					Toast.makeText(FolderMM_Photo.this, "Please select at least one photo", Toast.LENGTH_LONG).show();
					return;
				}
				// moved is false if any rename failed. The toast reports that, but the activity
				// still finishes.
				boolean moved = moveCheckedPhotosToVault();
				Toast.makeText(FolderMM_Photo.this, moved ? "photos locked successfully" : "some photos could not be locked", Toast.LENGTH_LONG).show();
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/** Same table lookup or insert, and backup, as FolderAdinMM_Photo. False when a photo was not moved. */
	boolean moveCheckedPhotosToVault() {
		DatabaseHelper dbh = new DatabaseHelper(this);
		String timestamp = dbh.checkderictoryalreadyexistinphotovolt(directoryPath);
		// An empty result from the lookup means this phone folder has no vault folder yet.
		boolean isNewFolder = TextUtils.isEmpty(timestamp);
		if (isNewFolder) {
			// The name is the current milliseconds followed by a five-digit random number from
			// 10000 to 99999. For example, milliseconds 1234 with random 56789 gives "123456789".
			timestamp = System.currentTimeMillis() + "" + (new Random().nextInt(90000) + 10000);
			dbh.insertintophotovoltTable(directoryPath, timestamp);
		}
		// mkdirs also creates the vault root on first use, and does nothing when the folder
		// already exists.
		new File(secureImagesvoltpath + timestamp).mkdirs();
		// The backup is rewritten only when a row was inserted, since reusing an existing folder
		// leaves the table unchanged. It holds the whole table, as produced by
		// generateBackupFileForPhotosTable.
		if (isNewFolder) {
			try {
				FileWriter fw = new FileWriter(secureImagesvoltpath + "photosTableBackup.txt");
				fw.write(dbh.generateBackupFileForPhotosTable());
				fw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		boolean moved = true;
		for (String path : checkedPaths) {
			File subfile = new File(path);
			// Each file keeps its name inside the vault folder. The &= keeps moved false once any
			// rename fails, while the loop still tries the remaining files.
			moved &= subfile.renameTo(new File(secureImagesvoltpath + timestamp + "/" + subfile.getName()));
		}
		return moved;
	}
}
