/*
 * Finds every gallery folder that holds image files, shows them in a grid, and moves the image
 * files of the folders the user picks into a hidden vault folder under external storage. onCreate
 * collects folder paths from the MediaStore, works out a thumbnail path and an image count for
 * each folder index, and then gives the same path list to the grid adapter. The adapter's
 * selection flags feed the lock button, which runs the move on a background task. Each vault
 * folder gets a generated name that is stored in a database table keyed by the source path. The
 * text backup of that table is rewritten whenever a new name is added. isNavigated and the last
 * key pressed decide in onStop whether the screen finishes, and with which result.
 */
package com.sylatra.hdvideoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.HashMap;

public class FolderAdinMM_Photo extends Activity {
    /**
     * Static, so every instance shares it and other classes can reach it. It is set before each
     * intended departure (opening a folder, showing an interstitial, finishing after a move) so
     * that onStop does not treat leaving the screen as a home press.
     */
    public static boolean isNavigated = false;  //if a new intent is triggered then make this variable true
    LinearLayout buttonLinearLayout;
    RelativeLayout SelectionModeRelativeLayout;
    RelativeLayout mm_tops;
    Button mm_lock;
    ProgressDialog loading = null;
    private InterstitialAd mInterstitialAd;
    private String rootSDCard = Environment.getExternalStorageDirectory().getPath();
    ArrayList<String> directorywithimages = new ArrayList<String>();
    private ImageAdapter imageAdapter;
    Button mm_back;
    TextView photosCountTextView;
    GridView mm_grid;
    ImageButton selectArrawImageButton;
    ImageButton selectDeselectAllButton;
    SharedPreferences sharedPrefSettings;
    /**
     * Vault root. Each locked folder becomes a subfolder here, named by its generated timestamp
     * string, and the table backup file sits directly inside it.
     */
    String secureImagesvoltpath = Environment.getExternalStorageDirectory() + "/.Secured/.SystemData/.Images/";
    /**
     * Both maps are keyed by the folder's index in directorywithimages. They must be built after
     * that list is filled and must follow its order, because the adapter reads them by grid
     * position.
     */
    HashMap<Integer, String> bitmapArray = new HashMap<Integer, String>(); //first image path for every directory
    HashMap<Integer, Integer> countArray = new HashMap<Integer, Integer>(); //photo count for every directory
    /**
     * Last key code seen by onKeyDown. onStop compares it with the back key to choose between a
     * cancelled result and a lock-screen request.
     */
    int keyCode = 0;
    /**
     * Set by the background move when any rename fails, and read in onPostExecute to pick the
     * toast text.
     */
    boolean moveFailed = false;
    /**
     * While true, a tap on a grid cell toggles that folder's selection instead of opening it.
     */
    public boolean enableSelectionMode = false;
    final int START_ACTIVITY_FOR_RESULT = 112;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.folderadinmm_photo);

        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        // reload the interstitial once it is closed
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // Requesting a new ad once the shown one closes keeps one ready for the next
                // showInterstitial call.
                loadInterstitial();
            }
        });

        loadInterstitial();

        // The banner is requested only when a network is reported. Otherwise mAdView stays null
        // and the lifecycle callbacks below skip it.
        if (Global.isNetworkConnected(getApplicationContext())) {
            mAdView = (AdView) findViewById(R.id.mainLayout1);
            AdRequest ad = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .build();
            mAdView.loadAd(ad);
        }

        // Must run before generatebitmapspathforfolder, which loops over the list this call fills.
        getallDirectorywithGalleryimages(rootSDCard);

        DatabaseManager dm = new DatabaseManager();
        dm.createTableLockApplication(getContext());


        sharedPrefSettings = getSharedPreferences(Constants.SHARED_PREF_SETTINGS, Context.MODE_PRIVATE);

        // Builds bitmapArray and countArray by index, so this comes after the folder list is
        // complete and before the adapter first draws.
        generatebitmapspathforfolder(); //generate paths for bitmaps


        buttonLinearLayout = (LinearLayout) findViewById(R.id.buttonlinearlayout);
        SelectionModeRelativeLayout = (RelativeLayout) findViewById(R.id.SelectionModeRelativeLayout);
        mm_tops = (RelativeLayout) findViewById(R.id.mm_tops);
        mm_lock = (Button) findViewById(R.id.mm_lock);
        mm_back = (Button) findViewById(R.id.mm_back);
        selectArrawImageButton = (ImageButton) findViewById(R.id.selectArrowImageButton);
        photosCountTextView = (TextView) findViewById(R.id.photosCountTextView);
        // Leaves selection mode: restores the normal header, hides the selection bar and buttons,
        // and clears every flag. The label goes back to "1 SELECTED" because entering the mode by
        // long press at once selects the pressed folder.
        selectArrawImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableSelectionMode = false;
                photosCountTextView.setText("1 SELECTED");
                mm_tops.setVisibility(View.VISIBLE);
                SelectionModeRelativeLayout.setVisibility(View.GONE);
                buttonLinearLayout.setVisibility(View.GONE);
                imageAdapter.Deselectallphotos();
            }
        });
        selectDeselectAllButton = (ImageButton) findViewById(R.id.selectAllPhotoButton);
        selectDeselectAllButton.setVisibility(View.GONE);
        // Needs at least one checked folder. The move itself runs on movingphotos, off the UI
        // thread.
        mm_lock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageAdapter.getCheckedItems().size() > 0) {

                    new movingphotos().execute();

                } else {
                    Toast.makeText(getContext(), "Please select at least one directory", Toast.LENGTH_LONG).show();
                }
            }
        });

        mm_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableSelectionMode = false;
                photosCountTextView.setText("1 SELECTED");
                mm_tops.setVisibility(View.VISIBLE);
                SelectionModeRelativeLayout.setVisibility(View.GONE);
                buttonLinearLayout.setVisibility(View.GONE);
                imageAdapter.Deselectallphotos();
            }
        });


        mm_grid = (GridView) findViewById(R.id.mm_grid);
        // The adapter holds this same list instance, so its positions line up with the indices
        // used in bitmapArray and countArray.
        imageAdapter = new ImageAdapter(this, R.layout.mmgrid_adapter_multiphoto_item_directories, directorywithimages);
        mm_grid.setAdapter(imageAdapter);


    }

    /**
     * Runs the vault move off the UI thread behind a progress dialog, then finishes the activity.
     * isNavigated is set before finish, so onStop takes neither of its branches and posts no
     * result of its own.
     */
    public class movingphotos extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // If show throws, the error is swallowed and loading stays null. The isShowing call in
            // onPostExecute then throws inside its own try and is ignored as well.
            try {
                loading = ProgressDialog.show(getContext(), "Please wait", "Photos moving... ");
            } catch (Exception e) {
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
            } catch (Exception e) {
            }
            isNavigated = true;
            finish();
            Toast.makeText(getContext(), moveFailed ? "some photos could not be locked" : "photos locked successfully", Toast.LENGTH_LONG).show();

        }
    }

    private Context getContext() {
        return this;
    }   //get the activity context


    /**
     * Marks the departure as navigation before the ad covers the screen, so the resulting onStop
     * does not run the lock path. If no ad is ready yet, it only starts a load.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            isNavigated = true;
            mInterstitialAd.show();
        } else {
            loadInterstitial();
        }
    }

    /**
     * Skips the request when an ad is already loaded, so repeated calls do not replace a ready ad.
     */
    private void loadInterstitial() {
        // Create ad request
        if (!mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    @Override
    public void onPause() {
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

    @Override
    protected void onStart() {
        // Cleared on every start, so a navigation flag set before leaving does not carry over when
        // the user comes back.
        isNavigated = false;
        enableSelectionMode = false;
        super.onStart();
    }

    /**
     * Walks every image row the MediaStore returns, cuts the file name off to get the parent
     * folder, and adds each folder once, in first-seen order, if hasImage finds an image file in
     * it. For example, rows /sdcard/A/x.jpg and /sdcard/A/y.png add /sdcard/A only once.
     */
    public void getallDirectorywithGalleryimages(String filepath) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            String photosPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String dirPath = photosPath.substring(0, photosPath.lastIndexOf("/"));
            // Folders already in the list are skipped before any disk listing, so each folder is
            // checked at most once per row set.
            if (!directorywithimages.contains(dirPath)) {
                try {
                    // If hasImage throws for a folder, the exception is caught here and that
                    // folder is left out.
                    boolean hasimage = hasImage(new File(dirPath));
                    if (hasimage) {
                        directorywithimages.add(dirPath);
                        Log.d("555", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }


    }   //get all the gallery  image directories

    @SuppressLint("DefaultLocale")
    private boolean hasImage(File f) {
        boolean retBool = false;
        File list[] = f.listFiles();
        for (int i = 0; i < list.length; i++) {
            File tmp_file = list[i];
            String tmpstring = tmp_file.getName().toUpperCase();
            if (tmpstring.endsWith("JPG") || tmpstring.endsWith("JPEG") || tmpstring.endsWith("PNG") || tmpstring.endsWith("GIF") || tmpstring.endsWith("TIFF")) {
                retBool = true;
                break;
            }

        }
        return retBool;
    }   //has images

    /**
     * The range is inclusive at both ends. randInt(10000, 99999) picks one of 99999 - 10000 + 1 =
     * 90000 values, so the result always has five digits.
     */
    public int randInt(int min, int max) {
        Random rand = new Random();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }   //get random number

    /**
     * mkdirs also creates missing parents such as the vault root. The outcome is only printed, so
     * a failed create shows up later as failed renames and moveFailed.
     */
    public void createSecuredirectoryifNotExist(String encrypteddirectoryName) {
        File dir = new File(secureImagesvoltpath + encrypteddirectoryName);
        if (dir.exists() && dir.isDirectory()) {
            System.out.println("Directory exist");
        } else {
            try {
                if (dir.mkdirs()) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }   //create secured directory if not already  exist

    @SuppressLint("DefaultLocale")
    public void moveMultipleDirectoryPhotoToVault() {
        ArrayList<String> selectedDirectories = imageAdapter.getCheckedItems();
        if (selectedDirectories.size() > 0)    //check for selected items length
        {
            for (int i = 0; i < selectedDirectories.size(); i++) {
                String directoryPath = selectedDirectories.get(i);

                DatabaseHelper dbh = new DatabaseHelper(getContext());
                String timestamp;    // directory name 
                String isexisttimestamp = dbh.checkderictoryalreadyexistinphotovolt(directoryPath);
                // An empty lookup means the folder was never locked. The new name is the current
                // milliseconds followed by five random digits; for example, 1234567890123 and
                // 48213 give 123456789012348213.
                if (TextUtils.isEmpty(isexisttimestamp)) {
                    timestamp = System.currentTimeMillis() + "" + randInt(10000, 99999);
                    dbh.insertintophotovoltTable(directoryPath, timestamp);
                    // The table backup is rewritten after each new entry and runs as its own task,
                    // separate from this loop.
                    new BackupForPhotosTable().execute();
                } else {
                    timestamp = isexisttimestamp;

                }
                createSecuredirectoryifNotExist(timestamp);

                // Only direct children are examined, so subfolders and non-image files stay in the
                // source folder.
                File[] list = new File(directoryPath).listFiles();
                for (int b = 0; b < list.length; b++) {
                    File subfile = list[b];
                    String tmpstring = subfile.getName().toUpperCase();
                    if (tmpstring.endsWith("JPG") || tmpstring.endsWith("JPEG") || tmpstring.endsWith("PNG") || tmpstring.endsWith("GIF") || tmpstring.endsWith("TIFF")) {
                        Log.d("333", subfile.getPath());
                        File newfilee = new File(secureImagesvoltpath + timestamp + "/" + subfile.getName());
                        // renameTo keeps the original file name inside the vault subfolder. When
                        // it returns false, the file stays where it was and moveFailed is set.
                        boolean d1 = subfile.renameTo(newfilee);
                        if (d1)    //if rename success full 
                            Log.d("file moved", "" + true + " " + newfilee.getPath());
                        else
                            moveFailed = true;
                    }
                }
            }
        }


    }   //  move selected directory  from gallery to photosvolt

    @SuppressLint("DefaultLocale")
    public void generatebitmapspathforfolder() {
        for (int i = 0; i < directorywithimages.size(); i++) {
            String filedirectorypath = directorywithimages.get(i);
            File[] list = new File(filedirectorypath).listFiles();
            String photopath;
            for (int j = 0; j < list.length; j++) {
                File subfile = list[j];
                String tmpstaring = subfile.getName().toUpperCase();
                if (tmpstaring.endsWith("JPG") || tmpstaring.endsWith("JPEG") || tmpstaring.endsWith("PNG") || tmpstaring.endsWith("GIF") || tmpstaring.endsWith("TIFF")) {
                    photopath = subfile.getPath();
                    try {
                        bitmapArray.put(i, photopath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Stops at the first image found. The count below makes a second full pass
                    // over the same listing.
                    break;
                }
            }

            int count = 0;
            for (int a = 0; a < list.length; a++) {
                File subfile = list[a];
                String tmpstaring = subfile.getName().toUpperCase();
                if (tmpstaring.endsWith("JPG") || tmpstaring.endsWith("JPEG") || tmpstaring.endsWith("PNG") || tmpstaring.endsWith("GIF") || tmpstaring.endsWith("TIFF")) {
                    count++;
                }

            }
            countArray.put(i, count);
        }

    }   // generate bitmaps path for  all the gallery  directories with images

    /**
     * Grid adapter over folder paths that keeps a check flag per position in a SparseBooleanArray.
     * Positions that were never set read as false.
     */
    public class ImageAdapter extends ArrayAdapter<String> {
        ArrayList<String> mList;
        LayoutInflater mInflater;
        Context mContext;
        SparseBooleanArray mSparseBooleanArray;

        public ImageAdapter(Context context, int resoureid, ArrayList<String> imageList) {
            super(context, resoureid, imageList);
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            this.mList = imageList;
            mSparseBooleanArray = new SparseBooleanArray();
        }

        public int getCount() {
            return mList.size();
        }

        public long getItemId(int position) {
            return position;
        }

        // Get check values
        public ArrayList<String> getCheckedItems() {
            ArrayList<String> mTempArry = new ArrayList<String>();

            for (int i = 0; i < mList.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    mTempArry.add(mList.get(i));
                }
            }

            return mTempArry;
        }

        /**
         * Counts the flagged positions to feed the "N SELECTED" header label.
         */
        public Integer getCheckedCountForTextView()
        {
            Integer in = 0;
            for (int i = 0; i < mList.size(); i++) {
                if (mSparseBooleanArray.get(i)) {
                    in++;
                }
            }
            Log.d("KLKL", "" + in);
            return in;
        }

        /**
         * Writes false at every position, then invalidates so each visible cell redraws with its
         * mark hidden.
         */
        public void Deselectallphotos() {
            for (int i = 0; i < mList.size(); i++) {
                mSparseBooleanArray.put(i, false);

            }
            notifyDataSetInvalidated();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mmgrid_adapter_multiphoto_item_directories, null);
                holder = new ViewHolder();
                holder.folderpicture = (ImageView) convertView.findViewById(R.id.folderPicture);
                holder.foldername = (TextView) convertView.findViewById(R.id.foldernametextView1);
                holder.foldername.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                holder.mCheckBox = (Button) convertView.findViewById(R.id.rememberMeCheckBox);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            boolean checkState = mSparseBooleanArray.get(position);
            if (checkState) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
            }

            // Loads the thumbnail recorded for this position. Any exception is ignored, and the
            // cell is still bound.
            try {
                Picasso.with(FolderAdinMM_Photo.this)
                        .load(new File("" + bitmapArray.get(position)))
                        .into(holder.folderpicture);
            } catch (Exception e) {
            }
            final String filedirectorypath = mList.get(position);
            File file = new File(filedirectorypath);
            // Label is the folder name with its image count, for example "Camera(12)".
            holder.foldername.setText(file.getName() + "(" + countArray.get(position) + ")");

            // In selection mode a tap flips this position's flag, shows or hides the mark, and
            // refreshes the count label. Otherwise it opens the folder screen for a result, with
            // isNavigated set first.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enableSelectionMode) {
                        final boolean value = mSparseBooleanArray.get(position);
                        Button btn = (Button) v.findViewById(R.id.rememberMeCheckBox);
                        if (value)
                            btn.setVisibility(View.GONE);
                        if (!value)
                            btn.setVisibility(View.VISIBLE);
                        mSparseBooleanArray.put(position, !value);
                        photosCountTextView.setText(getCheckedCountForTextView() + " SELECTED");

                    } else {
                        isNavigated = true;
                        Intent intent = new Intent(mContext, FolderMM_Photo.class);
                        intent.putExtra("selectedDirectoryPath", filedirectorypath);
                        startActivityForResult(intent, START_ACTIVITY_FOR_RESULT);
                    }
                    // Called after both branches, so every tap either shows a loaded interstitial
                    // or starts loading one.
                    showInterstitial();
                }
            });
            // Turns on selection mode and shows its bar, then performClick sends the same press
            // through the tap handler so the pressed folder becomes selected. Returning true
            // consumes the long press.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    enableSelectionMode = true;
                    mm_tops.setVisibility(View.GONE);
                    SelectionModeRelativeLayout.setVisibility(View.VISIBLE);
                    buttonLinearLayout.setVisibility(View.VISIBLE);
                    v.performClick();
                    return true;
                }
            });

            return convertView;
        }
    }

    static class ViewHolder {
        ImageView folderpicture;
        TextView foldername;
        Button mCheckBox;
    }


    /**
     * Deletes and recreates the backup file in the vault root, then writes the text the helper
     * builds from the photos table. Nothing is written if createNewFile fails or returns false.
     */
    private class BackupForPhotosTable extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            File databaseBackupFile = new File(secureImagesvoltpath + "photosTableBackup.txt");
            boolean isfileCreated = false;
            try {
                databaseBackupFile.delete();
                isfileCreated = databaseBackupFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isfileCreated) {

                DatabaseHelper dbh = new DatabaseHelper(getContext());
                String data = dbh.generateBackupFileForPhotosTable();
                try {
                    FileWriter fw = new FileWriter(databaseBackupFile.getAbsoluteFile());
                    BufferedWriter bw = new BufferedWriter(fw);
                    // close flushes the buffered text to the file and closes the underlying
                    // writer.
                    bw.write(data);
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }
    }  //backup photos volt database table


    @Override
    protected void onStop() {
        Log.e("photovolt folder onStop", "");
        super.onStop();
        if (isNavigated == false && keyCode != KeyEvent.KEYCODE_BACK) {
            Log.e("photo volt folder  Home button pressed", "");
            sharedPrefSettings.edit().putBoolean(Constants.SHOULD_DISPLAY_LOCK_SCREEN, true).commit();
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("photo volt folder back button pressed", "");
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }


    }

    /**
     * Only records the key for onStop; normal key handling still runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyCode = keyCode;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("photovolt folder Yatta got result " + String.valueOf(requestCode) + " " + String.valueOf(resultCode), "");
        switch (requestCode) {
            case START_ACTIVITY_FOR_RESULT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("RESULT")) {
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);
                        Log.e("folder  send data cancel", "");
                        finish();
                    } else {
                        Log.e("photovolt folder   Yatta send to applist ", "");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }


}
