/*
 * Full-screen, swipeable photo viewer. It hands the path list from the "MediaObjects" extra to
 * ImagePagerAdapter in a ViewPager, then jumps to the "Position" extra when one is given.
 */
package com.sylatra.hdvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;

import java.util.ArrayList;

public class PhotoMMFullScreen extends Activity {
	ViewPager mmpagerview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The window feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photomm_fullscreen);
		initializeUserInterfaceAndFontSettings();
		
	}
	
	private void initializeUserInterfaceAndFontSettings()
	{
		mmpagerview= (ViewPager) findViewById(R.id.mmpagerview);
		ArrayList<String> objects = (ArrayList<String>) getIntent().getExtras()
				.getSerializable("MediaObjects");
		Context context = PhotoMMFullScreen.this;
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(context, objects);
		mmpagerview.setAdapter(pagerAdapter);

		// Without the "Position" extra, the pager stays on the first item.
		if (getIntent().hasExtra("Position"))

		{
			int index = getIntent().getExtras().getInt("Position");
			mmpagerview.setCurrentItem(index);

		}
	}
	
}
