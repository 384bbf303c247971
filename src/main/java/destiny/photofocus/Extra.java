/*
 * Holds app-wide state as public statics: sticker drawable ids, ad unit ids, app identity strings,
 * a picked URI, a grid position, a view, bitmaps and a string list. Any screen can read or
 * overwrite these fields, and they persist for the life of the process with no synchronization.
 * Every object field starts out null until some code assigns it.
 */
package destiny.photofocus;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class Extra {

	public static Uri uri_path;

	/**
	 * Array order, not the numeric suffix, sets the position at which each sticker appears to any
	 * code that indexes this array.
	 */
	public static int[] mThumbIds_emogies = { R.drawable.sticker_32,
			R.drawable.sticker_7, R.drawable.sticker_8, R.drawable.sticker_9,
			R.drawable.sticker_10, R.drawable.sticker_25, R.drawable.sticker_12,
			R.drawable.sticker_30, R.drawable.sticker_11, R.drawable.sticker_3,
			R.drawable.sticker_4, R.drawable.sticker_28, R.drawable.sticker_2,
			R.drawable.sticker_20, R.drawable.sticker_21, R.drawable.sticker_5,
			R.drawable.sticker_24, R.drawable.sticker_15, R.drawable.sticker_18,
			R.drawable.sticker_23, R.drawable.sticker_27, R.drawable.sticker_6,
			R.drawable.sticker_22, R.drawable.sticker_31, R.drawable.sticker_26,
			R.drawable.sticker_17, R.drawable.sticker_19, R.drawable.sticker_29,
			R.drawable.sticker_1, R.drawable.sticker_13, R.drawable.sticker_14,
			R.drawable.sticker_16, };

	public static String P_Name = "destiny.photofocus"; // Package name of
														// Application
	public static String Banner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; // banner
																		// ads
																		// Id
	public static String Interstitial = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"; // interstitial
																			// ads
																			// Id
	public static String app_name = "Photo Focus"; // App name
	/**
	 * The app's store page; P_Name holds the bare package id.
	 */
	public static String store_url = "https://play.google.com/store/apps/details?id=destiny.photofocus";
	/**
	 * The developer's app list that Splash loads; its stand-in server is stubs/server.
	 */
	public static String app_list_url = "http://localhost:8000/apps.json";
	/**
	 * Defaults to 0 until some screen stores a position.
	 */
	public static int grid_pos;

	public static FrameLayout iv_userimage;

	/**
	 * Static bitmaps stay referenced for as long as the process lives, unless they are reassigned
	 * or set to null.
	 */
	public static Bitmap bmp, bmp2, bp;
	public static Bitmap bmpShare;
	public static Bitmap bmpSave;
	public static Bitmap zoomedbmp;
	public static Bitmap bmpNext;
	public static Bitmap bmpNext1;
	public static Bitmap pass_bm, pass_st;
	public static Bitmap frameImage, frameImage1, frameImage2, frameImage3;
	public static Bitmap imgBlur;
	public static String pass_st123, str;

	/**
	 * Stays null until assigned, so readers must check it before use.
	 */
	public static ArrayList<String> lst;

}
