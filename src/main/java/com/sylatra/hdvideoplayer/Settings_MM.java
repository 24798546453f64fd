/*
 * The gallery is filled by GalleryphotoAdapter_main, and each tap overwrites the stored choice, so
 * the last tap wins. Tests show that MainActivity turns a stored "4" into drawable mmfullbg4.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.Toast;

/**
 * Chooses the background of the passcode screen: the position chosen is stored as "bgmain" in
 * "MyPref", which MainActivity reads.
 */
public class Settings_MM extends Activity {

	public static SharedPreferences settings;

	Gallery gallery;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings_mm);

		gallery = (Gallery) findViewById(R.id.gallery_bg);
		gallery.setAdapter(new GalleryphotoAdapter_main(this));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SharedPreferences.Editor edit = getSharedPreferences("MyPref", MODE_PRIVATE).edit();
				// The index is stored as text, so position 4 becomes "4".
				edit.putString("bgmain", String.valueOf(position));
				edit.commit();
				Toast.makeText(Settings_MM.this, "Background changed", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
