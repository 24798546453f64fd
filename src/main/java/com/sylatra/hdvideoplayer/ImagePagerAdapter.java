/*
 * Pages are created on demand by instantiateItem, which builds an ImageView, starts a Picasso load
 * of the path at that position and adds the view to the container. The ImageView itself is
 * returned as the page key, so isViewFromObject compares by identity and destroyItem can remove
 * the key directly as a view.
 */
package com.sylatra.hdvideoplayer;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/** A page for each picture path: an ImageView showing that picture. */
public class ImagePagerAdapter extends PagerAdapter {
	Context mContext;
	ArrayList<String> mPaths;

	public ImagePagerAdapter(Context context, ArrayList<String> paths) {
		mContext = context;
		// The list is kept as given, so getCount follows its current size.
		mPaths = paths;
	}

	@Override
	public int getCount() {
		return mPaths.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(mContext);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Picasso.with(mContext).load(new File(mPaths.get(position))).into(imageView);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
