/*
 * Queries MediaStore for the file path of every external video. The path and its file name go into
 * two lists in the same loop, so row i of the list and videoPaths.get(i) always match. A tap
 * passes the path through Global.filepath to Player_Video_MM. The settings and photo keys set
 * Global.Player to 2 or 3 before reopening MainActivity, which after unlock opens Settings_MM or
 * PhotoMMFirst.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the device's videos by file name. Its settings and photo vault keys go through the
 * passcode screen again, which opens them by Global.Player.
 */
public class VideoMM_lala extends Activity {

	ListView videoList;
	Button btnsettings, btnphoto;
	/**
	 * This list runs parallel to the displayed names and is indexed by list position.
	 */
	ArrayList<String> videoPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videomm_lala);

		videoList = (ListView) findViewById(R.id.video_list);
		btnsettings = (Button) findViewById(R.id.btn_settings);
		btnphoto = (Button) findViewById(R.id.btn_photo);

		ArrayList<String> names = new ArrayList<String>();
		String[] projection = { MediaStore.Video.Media.DATA };
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		// A null cursor leaves both lists empty, so the screen shows no rows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
				videoPaths.add(path);
				names.add(new File(path).getName());
			}
			cursor.close();
		}
		videoList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This must be set before the player starts, because Player_Video_MM reads
				// Global.filepath in its onCreate.
				Global.filepath = videoPaths.get(position);
				startActivity(new Intent(VideoMM_lala.this, Player_Video_MM.class));
			}
		});

		btnsettings.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Player value 2 makes MainActivity open Settings_MM once the passcode is entered.
				Global.Player = 2;
				startActivity(new Intent(VideoMM_lala.this, MainActivity.class));
			}
		});
		btnphoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Player value 3 makes MainActivity open PhotoMMFirst once the passcode is
				// entered.
				Global.Player = 3;
				startActivity(new Intent(VideoMM_lala.this, MainActivity.class));
			}
		});
	}
}
