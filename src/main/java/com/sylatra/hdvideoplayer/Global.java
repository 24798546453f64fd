/*
 * Holds application-wide static values that any screen may read or overwrite. These include store
 * search and detail link prefixes, remote list addresses, fields for a chosen app and for the
 * current video (path, album, size, duration, zoom, lock, progress, player choice), and a network
 * check.
 */
package com.sylatra.hdvideoplayer;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Global extends Application {
    public static String moreapplink = "market://search?q=pub:Example+Publisher";

    public static String applink = "https://play.google.com/store/apps/details?id=";
    public static String link1 = "https://play.google.com/store/apps/details?id=";
    public static String link2 = "https://play.google.com/store/apps/details?id=";
    public static String link3 = "https://play.google.com/store/apps/details?id=";
    public static String link4 = "https://play.google.com/store/apps/details?id=";
    public static String link5 = "https://play.google.com/store/apps/details?id=m";

	public static String appspackage = "";
	public static String appsname = "";
	public static String appslink = "";
	public static String appsicon = ""; //url
    public static String ExitURL="http://publisher.example/apps/exit.xml";
    public static String HelptodeveloperURL="http://publisher.example/apps/helptodev.xml";
	public static String TicktostartURL="http://publisher.example/apps/ticktostart.xml";
    public static String TicktostartURL2="http://publisher.example/apps/ticktostart2.xml";
    public static String HoriZontal_URL="http://publisher.example/apps/horizontalads.xml";
	public static String GIFT_URL="http://publisher.example/apps/gifturl.xml";
    public static String filepath;
    public static String albumname;
    public static int videowidth;
    public static int videoheight;
    public static int videoduration;
    public static int video_zoom=0,Screen_with=0;
    /**
     * Boxed Boolean, so code that unboxes it needs it to stay non-null; it starts as false.
     */
    public static Boolean Lock=false;
    public static int progress=0;
    public static int Player=0;


	/**
	 * Returns true only when the connectivity service reports an active network that is connected
	 * or connecting. With no active network, getActiveNetworkInfo returns null and the result is
	 * false.
	 */
	public static boolean isNetworkConnected(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

		// if no network is available networkInfo will be null
		// otherwise check if we are connected
		if (activeNetwork != null
				&& activeNetwork.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	} 
 

}
