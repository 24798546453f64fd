/*
 * Feeds ten fixed drawable backgrounds to a Gallery widget, one per position, and returns the
 * position itself as both item and id. Each getView call builds a new ImageView that stretches its
 * background to fill an 80 by 142 cell.
 */
package com.sylatra.hdvideoplayer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryphotoAdapter_main extends BaseAdapter {  
   
    private Context mmmContext;  
       
    private Integer[] mmbgs = {       
    		R.drawable.mmchotubg0, 
    		R.drawable.mmchotubg1, 
    		R.drawable.mmchotubg2,  
    		R.drawable.mmchotubg3, 
    		R.drawable.mmchotubg4, 
    		R.drawable.mmchotubg5,  
    		R.drawable.mmchotubg6,
    		R.drawable.mmchotubg7,
    		R.drawable.mmchotubg8,  
    		R.drawable.mmchotubg9};  
       
    public GalleryphotoAdapter_main(Context c) {  
        mmmContext = c;  
    }  
   
    public int getCount() {  
        return mmbgs.length;  
    }  
   
    public Object getItem(int position) {  
        return position;  
    }  
   
    public long getItemId(int position) {  
        return position;  
    }  
   
    public View getView(int index, View view, ViewGroup viewGroup) {  
        ImageView i = new ImageView(mmmContext);    
        i.setBackgroundResource(mmbgs[index]);  
        // Gallery.LayoutParams takes pixels, so the cell covers less of the screen on denser
        // displays.
        i.setLayoutParams(new Gallery.LayoutParams(80, 142));  
        i.setScaleType(ImageView.ScaleType.FIT_XY);  
        return i;  
    }  
   
}
