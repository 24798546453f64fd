/*
 * Shows each subfolder of the hidden image vault as a grid tile with a cover photo and an entry
 * count, and moves the photos of chosen folders back to their original phone folders. Each onStart
 * rescans the vault: getallDirectorywithimages collects the folders that hold an image, then
 * generatebitmapspathforfolder fills countArray and bitmapArray, keyed by the same list index that
 * ImageAdapter uses as grid position. A long press enters selection mode. The lock button runs
 * movingphotos, which renames the files on a background thread and then calls onStart to rebuild
 * the grid. Interstitial and banner ads are loaded and shown around the main buttons.
 */
package com.sylatra.hdvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class PhotoMMFirst extends Activity {
	ImageButton mmadphoto, selectArrawImageButton, selectDeselectAllButton;
	Button UnlockButton = null, backButton = null;
	LinearLayout buttonLinearLayout;
	GridView mm_grid;
	TextView noPhoptosInVaultTextView, photosCountTextView;
	RelativeLayout SelectionModeRelativeLayout, mm_topview;
	ProgressDialog loading = null;
	ArrayList<String> directorywithimages = new ArrayList<String>();
	private ImageAdapter imageAdapter;
	/**
	 * Vault root. Every folder in the grid is a direct child of this path, and that child's name
	 * is the key DatabaseHelper uses to find the original phone folder.
	 */
	String secureImagesvoltpath = Environment.getExternalStorageDirectory() + "/.Secured/.SystemData/.Images/";
	public static boolean isNavigated = false;
	/**
	 * Set in onCreate and returned by inst(), so it holds the most recently created instance.
	 */
	static PhotoMMFirst photoVaultActivity;
	/**
	 * Keyed by index into directorywithimages. The value is the path of the first image found in
	 * that folder and is used as the tile thumbnail.
	 */
	HashMap<Integer, String> bitmapArray = new HashMap<Integer, String>();
	/**
	 * Keyed by the same index. The value is the number of entries in the folder, counting every
	 * file rather than only images.
	 */
	HashMap<Integer, Integer> countArray = new HashMap<Integer, Integer>();
	int keyCode = 0;

	private PopupWindow pwindo;
	Button btnClosePopup;

	SharedPreferences sharedPrefSettings;

	private InterstitialAd mInterstitialAd;
	private AdView mAdView;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.photommfirst);

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Reloading as soon as an interstitial closes keeps an ad ready for the next
				// showInterstitial call.
				loadInterstitial();
			}
		});

		loadInterstitial();

		// The banner is only requested when a network is connected; otherwise mAdView stays null,
		// which onPause, onResume and onDestroy check for.
		if(Global.isNetworkConnected(getApplicationContext())){
			mAdView = (AdView) findViewById(R.id.mainLayout1);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			mAdView.loadAd(adRequest);
		}

		photoVaultActivity = this;
		// Makes sure the vault root exists before onStart lists its children.
		createSecuredirectoryifNotExist(secureImagesvoltpath);
		DatabaseManager dm = new DatabaseManager();
		dm.createTableLockApplication(this);	
		sharedPrefSettings = getApplicationContext().getSharedPreferences(Constants.SHARED_PREF_SETTINGS, Context.MODE_PRIVATE);
		noPhoptosInVaultTextView = (TextView) findViewById(R.id.nophotosInVault);

		ImageButton lalamm_hpls= (ImageButton) findViewById(R.id.lalamm_hpls);
		lalamm_hpls.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				initiatePopupWindow();
				showInterstitial();
			}

		});
		Utils vaultTableRestore = new Utils();
		vaultTableRestore.restorePhotoVaultTableData(this);
		mmadphoto = (ImageButton) findViewById(R.id.mmadphoto);
		mmadphoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent foldersIntent = new Intent(PhotoMMFirst.this,
						FolderAdinMM_Photo.class);
				// When this activity returns to the foreground, onStart rescans the vault and
				// rebuilds the grid, so changes made in the opened screen appear on return.
				startActivityForResult(foldersIntent, 777);
				showInterstitial();
			}
		});
		buttonLinearLayout = (LinearLayout) findViewById(R.id.buttonlinearlayout);
		SelectionModeRelativeLayout = (RelativeLayout) findViewById(R.id.SelectionModeRelativeLayout);
		mm_topview= (RelativeLayout) findViewById(R.id.mm_topview);
		UnlockButton = (Button) findViewById(R.id.lockbutton);
		backButton = (Button) findViewById(R.id.backbutton);
		selectArrawImageButton = (ImageButton) findViewById(R.id.selectArrowImageButton);
		photosCountTextView = (TextView) findViewById(R.id.photosCountTextView);
		selectArrawImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				enableSelectionMode = false;
				// The label resets to "1 SELECTED" because the next long press clears nothing but
				// selects exactly one tile through performClick, and every flag is cleared below.
				photosCountTextView.setText("1 SELECTED");

				mm_topview.setVisibility(View.VISIBLE);
				SelectionModeRelativeLayout.setVisibility(View.GONE);
				buttonLinearLayout.setVisibility(View.GONE);

				// Sets every flag to false and invalidates the grid, so all tick marks disappear.
				imageAdapter.Deselectallphotos();
			}
		});
		selectDeselectAllButton = (ImageButton) findViewById(R.id.selectAllPhotoButton);
		selectDeselectAllButton.setVisibility(View.GONE);

		UnlockButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only folders whose flag is set are moved. If none is chosen, a toast is shown
				// instead.
				if(imageAdapter.getCheckedItems().size() > 0){
					new movingphotos().execute();
				}else{
					Toast.makeText(PhotoMMFirst.this, "Please select at least one directory", Toast.LENGTH_LONG).show();
				}
			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enableSelectionMode = false;
				photosCountTextView.setText("1 SELECTED");

				mm_topview.setVisibility(View.VISIBLE);
				SelectionModeRelativeLayout.setVisibility(View.GONE);
				buttonLinearLayout.setVisibility(View.GONE);


				imageAdapter.Deselectallphotos();
			}
		});

	}

	@Override
	public void onStart() {
		super.onStart();
		isNavigated = false;
		enableSelectionMode = false;
		// Cleared first because getallDirectorywithimages only appends. Without this, every
		// restart would add duplicate tiles.
		directorywithimages.clear();
		getallDirectorywithimages(secureImagesvoltpath);
		// Must run after the scan, because it walks directorywithimages by index to fill the
		// thumbnail and count maps that the adapter reads.
		generatebitmapspathforfolder();

		mm_grid = (GridView) findViewById(R.id.mm_grid);

		if (directorywithimages.size() > 0) {
			noPhoptosInVaultTextView.setVisibility(View.GONE);
			mm_grid.setVisibility(View.VISIBLE);

			// A fresh adapter on each start also starts with an empty selection map.
			imageAdapter = new ImageAdapter(this,  R.layout.mmgrid_adapter_multiphoto_item_directories, directorywithimages);
			mm_grid.setAdapter(imageAdapter);
		} else {

			mm_grid.setVisibility(View.GONE);
			noPhoptosInVaultTextView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Runs on the movingphotos background thread. Each checked vault folder name is mapped through
	 * DatabaseHelper to its original phone folder, and that folder is created if needed. Each
	 * image file is then moved there with File.renameTo, while non-image files stay in the vault.
	 * A failed rename only skips the log line, so that file stays where it was.
	 */
	@SuppressLint("DefaultLocale") public void moveMultipleDirectoryPhotoToVault(){
		ArrayList<String> selectedDirectories = imageAdapter.getCheckedItems();
		if(selectedDirectories.size() > 0){
			for (int i = 0; i < selectedDirectories.size(); i++) {

				String directoryPath = selectedDirectories.get(i);
				File file = new File(directoryPath);
				DatabaseHelper dbh = new DatabaseHelper(PhotoMMFirst.this);
				String originalpathtowhichimagesend = dbh.getOriginalphonefoldernamefromencryptedname(file.getName());
				createSecuredirectoryifNotExist(originalpathtowhichimagesend);
				File[] list = file.listFiles();
				for (int b = 0; b < list.length; b++) {


					File subfile = list[b];
					String tmpstring = subfile.getName().toUpperCase();

					// The extension test runs on the upper-cased name. For example, "a.jpeg"
					// becomes "A.JPEG", which matches "JPEG". The match is a plain suffix test
					// with no dot.
					if (tmpstring.endsWith("JPG") || tmpstring.endsWith("JPEG") || tmpstring.endsWith("PNG") || tmpstring.endsWith("GIF") || tmpstring.endsWith("TIFF")) {
						Log.d("333", subfile.getPath());
						File newfilee = new File(originalpathtowhichimagesend+ "/" + subfile.getName());
						Log.d("first", "true" + " " + newfilee.getPath());
						boolean d2 = subfile.renameTo(newfilee);
						if(d2){
							Log.d("ffile", "true" + " " + newfilee.getPath());
						}
					}
				}
			}


		}
	}

	@SuppressLint("DefaultLocale")
	public void generatebitmapspathforfolder() {
		for (int i = 0; i < directorywithimages.size(); i++) {
			String filedirectorypath = directorywithimages.get(i);

			File[] list = new File(filedirectorypath).listFiles();

			countArray.put(i,list.length);

			for (int j = 0; j < list.length; j++)

			{
				File subfile = list[j];
				String tmpstaring = subfile.getName().toUpperCase();
				if (tmpstaring.endsWith("JPG") || tmpstaring.endsWith("JPEG") || tmpstaring.endsWith("PNG") || tmpstaring.endsWith("GIF") || tmpstaring.endsWith("TIFF")) {
					String photopath = subfile.getPath();
					{
						try {
							// The break that follows stops at the first match, so the thumbnail is
							// the first image in listFiles order, and that order is not sorted.
							bitmapArray.put(i, photopath);
						}catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Creates the directory and any missing parents with mkdirs. An existing directory is left
	 * alone, and a failure is only printed. It is called with both vault and original phone paths.
	 */
	public void createSecuredirectoryifNotExist(
			String encrypteddirectoryName){
		File dir = new File(encrypteddirectoryName);
		if(dir.exists() && dir.isDirectory()){
			System.out.println("Directory exist");
		}else{
			try{
				if(dir.mkdirs()){
					System.out.println("Directory created");
				}else{
					System.out.println("Directory is not created");
				}
			}catch(Exception e){
				e.printStackTrace();
			}        
		}
	}
	/**
	 * Only appends to directorywithimages, so the caller must clear it first. Images are looked
	 * for one level deep only.
	 */
	public void getallDirectorywithimages(String filepath) {

		File filesecureimage = new File(filepath);
		File[] files = filesecureimage.listFiles();
		for (int i = 0; i < files.length; i++) {
			File file = files[i];

			// here we are checking whether the folder contains any image.
			if (file.isDirectory()) {
				boolean iscontainimage = hasImage(file);
				if (iscontainimage) {
					directorywithimages.add(file.getPath());
				}
				// Here we check is folder contain any file and if unable to
				// find any file in folder simply delete that folder.
				File f = new File(file.getPath());
				File[] contents = f.listFiles();
				// A folder with no entries at all is deleted together with its database row,
				// looked up by folder name. A folder that holds files but no images stays on disk
				// and is simply not listed.
				if (contents.length == 0) {
					f.delete();
					DatabaseHelper dbh = new DatabaseHelper(this);
					dbh.deleterowfromphotopvoltDetailTable(f.getName());

				}
			}
		}

		Log.d("555", "");
	}

	/**
	 * Returns true at the first entry whose upper-cased name ends with one of the five extensions.
	 * Subfolders are not searched.
	 */
	@SuppressLint("DefaultLocale") private boolean hasImage(File temp_file) {
		for (File file : temp_file.listFiles())
			if ((file.getName().toUpperCase().endsWith("JPG")) || (file.getName().toUpperCase().endsWith("JPEG")) || (file.getName().toUpperCase().endsWith("PNG")) || (file.getName().toUpperCase().endsWith("GIF")) || (file.getName().toUpperCase().endsWith("TIFF")))
				return true;
		return false;
	}

	public boolean enableSelectionMode = false;
	final int START_ACTIVITY_FOR_RESULT = 112;

	@Override
	public void onStop() {
		Log.e("photovolt  onStop", "");

		super.onStop();

	}

	public static PhotoMMFirst inst() {
		return photoVaultActivity;
	}

	private void initiatePopupWindow() {


		try {
			// We need to get the instance of the LayoutInflater, use the context of this activity
			LayoutInflater inflater = (LayoutInflater) PhotoMMFirst.this
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflate the view from a predefined XML layout
			View layout = inflater.inflate(R.layout.mmpopup,
					(ViewGroup) findViewById(R.id.popup_element));
			// create a PopupWindow the size of the screen

			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();

			// The popup takes the full display size, and the focusable flag lets it take touches
			// and back presses away from the activity. Any failure while building it is only
			// printed, and no popup is shown.
			pwindo = new PopupWindow(layout, width, height, true);
			// display the popup in the center
			pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);

			btnClosePopup = (Button) layout.findViewById(R.id.btn_close);
			btnClosePopup.setOnClickListener(cancel_button_click_listener);

		} catch (Exception e) {
			e.printStackTrace();

		}
	}



	public View.OnClickListener cancel_button_click_listener = new View.OnClickListener() {
		public void onClick(View v) {

			// pwindo is assigned in initiatePopupWindow before this listener is attached, so it is
			// set whenever the close button can be tapped.
			pwindo.dismiss();
		}
	};

	/**
	 * Holds the child views of one recycled tile, so getView skips findViewById on reuse.
	 */
	static class ViewHolder {
		TextView foldername;
		ImageView folderpicture;
		Button mCheckBox;
	}

	public class ImageAdapter extends ArrayAdapter<String> {
		Context mContext;
		LayoutInflater mInflater;
		ArrayList<String> mList;
		/**
		 * Maps grid position to checked state. Positions that were never set read as false.
		 */
		SparseBooleanArray mSparseBooleanArray;

		public ImageAdapter(Context context, int resoureid, ArrayList<String> imageList) {
			super(context, resoureid, imageList);

			// Cache the LayoutInflate to avoid asking for a new one each time.
			mContext = context;
			mInflater = LayoutInflater.from(mContext);

			mList = imageList;
			mSparseBooleanArray = new SparseBooleanArray();
		}

		public int getCount() {
			return mList.size();
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Collects paths in position order. For example, flags {0: true, 2: true} over three
		 * folders give [path0, path2].
		 */
		public ArrayList<String> getCheckedItems() {

			ArrayList<String> mTempArry = new ArrayList<String>();
			for (int i = 0; i < mList.size(); i++) {
				if (mSparseBooleanArray.get(i)) {
					mTempArry.add(mList.get(i));
				}
			}
			return mTempArry;
		}

		public Integer getCheckedCountForTextView() {
			Integer in = 0;

			for (int i = 0; i < mList.size(); i++) {
				if (mSparseBooleanArray.get(i)) {
					in = in + 1;
				}
			}
			Log.d("KLKL", "" + in);
			return in;
		}

		public void Deselectallphotos() {
			for (int i = 0; i < mList.size(); i++) {
				mSparseBooleanArray.put(i, false);
			}

			// To Initialize all photo unselecetd also change the view of
			// remember box to hide

			notifyDataSetInvalidated();
		}

		/**
		 * Binds one tile. It shows the tick when the position is checked, loads the thumbnail from
		 * bitmapArray with Picasso, and shows the original folder name with its entry count, for
		 * example "Camera(12)".
		 */
		@SuppressLint("InflateParams") public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = mInflater
						.inflate(
								R.layout.mmgrid_adapter_multiphoto_item_directories,
								null);
				holder = new ViewHolder();

				holder.folderpicture = (ImageView) convertView
						.findViewById(R.id.folderPicture);
				holder.foldername = (TextView) convertView
						.findViewById(R.id.foldernametextView1);
				holder.foldername.setEllipsize(TextUtils.TruncateAt.MIDDLE);
				holder.mCheckBox = (Button) convertView
						.findViewById(R.id.rememberMeCheckBox);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// to check the checkedbox is checked or not
			boolean checkState = mSparseBooleanArray.get(position);
			// set check button status based on checked state
			if (checkState) {
				holder.mCheckBox.setVisibility(View.VISIBLE);
			} else {
				holder.mCheckBox.setVisibility(View.GONE);
			}


			try {  

				// Any exception from the image load is ignored, and the tile is left without a
				// picture.
				Picasso.with(PhotoMMFirst.this).load(new File(""+ bitmapArray.get(position))).into(holder.folderpicture);

			} catch (Exception e) {  
			}  


			final String filedirectorypath = mList.get(position);

			File file = new File(filedirectorypath);

			DatabaseHelper dbh = new DatabaseHelper(mContext);

			// The vault folder name is the lookup key, so the tile shows the original phone folder
			// name rather than the vault name.
			String originalpath = dbh
					.getOriginalphonefoldernamefromencryptedname(file.getName());

			File fileoriginalpath = new File(originalpath);

			holder.foldername.setText(fileoriginalpath.getName()+"("+countArray.get(position)+")");

			// The listeners are set again on every bind, so a recycled view always captures its
			// current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Log.d("JKJKJK", "click");
					// In selection mode, a tap flips this position's flag and tick and recounts
					// the label. Otherwise it opens the folder's contents.
					if (enableSelectionMode) {
						boolean value = mSparseBooleanArray.get(position);
						Button btn = (Button)v.findViewById(R.id.rememberMeCheckBox);
						Log.d("vvvvv", value+"");
						if(value) btn.setVisibility(View.GONE);
						if(!value) btn.setVisibility(View.VISIBLE);
						mSparseBooleanArray.put(position, !value);
						photosCountTextView.setText(getCheckedCountForTextView()
								+ " SELECTED");

					} else {
						Intent intent = new Intent(mContext, AdInMM_Photo.class);
						intent.putExtra("selectedDirectoryPath", filedirectorypath);
						startActivityForResult(intent, 777);

					}

				}
			});

			convertView
			.setOnLongClickListener(new View.OnLongClickListener() {

				public boolean onLongClick(View v) {

					enableSelectionMode = true;
					mm_topview.setVisibility(View.GONE);
					SelectionModeRelativeLayout
					.setVisibility(View.VISIBLE);
					buttonLinearLayout
					.setVisibility(View.VISIBLE);

					// performClick runs the click listener after enableSelectionMode is set, so
					// the pressed tile becomes selected straight away.
					v.performClick();
					return true;
				}

			});
			return convertView;
		}
	}

	/**
	 * Shows a progress dialog, moves the photos off the UI thread, then restores the normal view
	 * and rescans.
	 */
	public class movingphotos extends AsyncTask<Void, Void, Void>

	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				loading = ProgressDialog.show(PhotoMMFirst.this,
						"Please wait", "Photos moving... ");

			} catch (Exception ignored) {
			}

		}

		@Override
		protected Void doInBackground(Void... params) {
			moveMultipleDirectoryPhotoToVault();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			try {
				if (loading.isShowing())
					loading.dismiss();
			} catch (Exception ignored) {
			}
			enableSelectionMode = false;
			mm_topview.setVisibility(View.VISIBLE);
			SelectionModeRelativeLayout
			.setVisibility(View.GONE);
			buttonLinearLayout
			.setVisibility(View.GONE);
			// Calling onStart directly rescans the vault, so moved folders leave the grid, and the
			// new adapter starts with nothing checked.
			onStart();
		}

	}

	/**
	 * Shows the interstitial if one is loaded. Otherwise it starts a load, so a later tap can show
	 * it.
	 */
	private void showInterstitial() {
		if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
		else{
			loadInterstitial();
		}
	}

	private void loadInterstitial(){
		// Skips the request when an ad is already loaded.
		if(!mInterstitialAd.isLoaded()){

			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);

		}
	}

	@Override
	public void onPause() {
		// The banner's pause, resume and destroy follow the activity lifecycle. mAdView is null
		// when there was no network at creation.
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mAdView != null) {
			mAdView.resume();
		}
	}

	@Override
	public void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}

		super.onDestroy();
	}

}
