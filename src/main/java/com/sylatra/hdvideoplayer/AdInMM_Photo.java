/*
 * Loads the picture paths once in onCreate through Utils.getImagesinDirectory and keeps that
 * single list. The grid adapter draws from it, and a tap hands the same list to PhotoMMFullScreen,
 * so a grid position and a full-screen position name the same picture.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the pictures of the vault folder passed in "selectedDirectoryPath". A tap opens them full
 * screen at the picture tapped.
 */
public class AdInMM_Photo extends Activity {
	GridView mm_grid;
	ArrayList<String> photoPaths;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adinmm_photo);

		photoPaths = Utils.getImagesinDirectory(getIntent().getStringExtra("selectedDirectoryPath"));

		mm_grid = (GridView) findViewById(R.id.mm_grid);
		// The resource id 0 is not used for layout, because getView is overridden and builds each
		// cell as a plain ImageView.
		mm_grid.setAdapter(new ArrayAdapter<String>(this, 0, photoPaths) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(AdInMM_Photo.this);
				// Each cell is a fixed 300 pixels high and as wide as its column. CENTER_CROP
				// fills the cell and trims whatever overflows.
				imageView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, 300));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// Picasso loads the file into the recycled ImageView, so a reused cell shows the
				// picture for its new position.
				Picasso.with(AdInMM_Photo.this).load(new File(getItem(position))).into(imageView);
				return imageView;
			}
		});
		mm_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(AdInMM_Photo.this, PhotoMMFullScreen.class);
				// The whole path list goes in "MediaObjects", and "Position" is an index into that
				// list.
				intent.putExtra("MediaObjects", photoPaths);
				intent.putExtra("Position", position);
				startActivity(intent);
			}
		});
	}
}
