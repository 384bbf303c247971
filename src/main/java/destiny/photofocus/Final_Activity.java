/*
 * Shows the image left in Extra.bmpNext1 and lets the user edit it. The edits are ten colour
 * effects run on a background task, a mirror toggle, emoji stickers added as PhotoShort123 views,
 * and a save that captures the layout as a JPEG. Effects always start from the unedited bmp and
 * write into btmp. The mirror toggle works from btmp, so it flips the result of the last effect.
 * Most button handlers first call disableall and hide the effect strip or the sticker gallery.
 * Saving passes the captured bitmap and the file Uri through Extra fields to Fullview_Activity,
 * which it then opens.
 */
package destiny.photofocus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class Final_Activity extends Activity {
	ProgressDialog pDialog;
	
	ImageView btnmore,btnSave,btnEffect,btnRight,btnsticker;
	FrameLayout iv_editImg;
	HorizontalScrollView horiView;
	ImageView imgBlur;
	RelativeLayout photosorter123,layout;
	/**
	 * bmp keeps the image as loaded and is the input to every effect. btmp holds the latest effect
	 * result and is what the mirror button flips.
	 */
	Bitmap bmp,btmp;
	int framval=0;
	/**
	 * Next view id for a sticker. Each added sticker takes the current value and increments it, so
	 * the ids run 1000, 1001, 1002 and so on.
	 */
	int count=1000;
	
	/**
	 * Key set by buttonClicked and read by LoadImage.doInBackground. The strings in the two places
	 * must match exactly, or no filter runs.
	 */
	String effect;
	
	Gallery Galery_list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_activity);
		
		
		btnSave=(ImageView)findViewById(R.id.btnSave);
		
		btnEffect=(ImageView)findViewById(R.id.btnEffect); 
		btnRight=(ImageView)findViewById(R.id.btnRight); 
		btnmore=(ImageView)findViewById(R.id.btnmore);
		btnsticker=(ImageView)findViewById(R.id.btnEsticker);
		
		horiView=(HorizontalScrollView)findViewById(R.id.horizontalScrollView);		
		layout=(RelativeLayout)findViewById(R.id.layout);
		iv_editImg=(FrameLayout)findViewById(R.id.iv_editImg);
		
		imgBlur=(ImageView)findViewById(R.id.imgBlur);
		 
		 photosorter123=(RelativeLayout)findViewById(R.id.photosortr123);		
		Galery_list = (Gallery) findViewById(R.id.gview);
 		
 		try {
			if(Extra.bmpNext1!=null){
				imgBlur.setImageBitmap(Extra.bmpNext1);
			}else{
				Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e1) {
		 
				Log.i("Exception", e1.getMessage().toString());
		 
		}
 		
 		// Both fields start as the same loaded bitmap, so before any effect the mirror toggle
 		// flips the original.
 		bmp=Extra.bmpNext1;
		btmp=bmp;
		
		//click on effect image button 
		btnEffect.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disableall();
				// Toggles the effect strip. Opening it closes the sticker gallery, so only one
				// panel shows at a time.
				if(horiView.getVisibility()==View.GONE){
					horiView.setVisibility(View.VISIBLE);
					Galery_list.setVisibility(View.GONE);
				}else{
					horiView.setVisibility(View.GONE);
				}
			}
		});
		
		
		//click on sticker image button 
		btnsticker.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disableall();
				// add_sticker runs each time the gallery opens, which replaces its adapter and
				// item listener instead of adding more listeners.
				if(Galery_list.getVisibility()==View.GONE){
					add_sticker();
					Galery_list.setVisibility(View.VISIBLE);
					horiView.setVisibility(View.GONE);
				}else{
					Galery_list.setVisibility(View.GONE);
					
				}
				
				
			}
		});
		
		
		//click on flip image button
		btnRight.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				disableall();	
				horiView.setVisibility(View.GONE);
				Galery_list.setVisibility(View.GONE);
				// value alternates between "1" and "2". With "1" the horizontal mirror of btmp is
				// shown. With "2" the FLIP_VERTICAL path applies an identity scale, so btmp is
				// shown unmirrored. Since both start from btmp, repeated clicks toggle instead of
				// piling up. Without a loaded image there is nothing to flip.
				if(btmp==null){
					Toast.makeText(getApplicationContext(), "Image Not Loaded", Toast.LENGTH_SHORT).show();
				}else if(value=="1"){
					imgBlur.setImageBitmap(flipImage(btmp, FLIP_HORIZONTAL));
					value="2";
				}else if(value=="2"){
					imgBlur.setImageBitmap(flipImage(btmp, FLIP_VERTICAL));
					value="1";
				}
			}
		});
		
	
		//click on save image button  
				btnSave.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						disableall();
						saveImg();
						
						horiView.setVisibility(View.GONE);
						Galery_list.setVisibility(View.GONE);
					    
				    	
				}
				 });
		
				
				
				btnmore.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						disableall();
						
						if(isOnline()){
							try{
									
								// Reads the link from the second entry of Splash.List_Data. If the
								// list is shorter or the entry lacks the key, the exception is
								// swallowed and nothing opens.
								String temp=Splash.List_Data.get(1).get(Splash.TAG_ACCOUNT_LINK).toString();

								Uri uri=Uri.parse(temp);
								Intent i=new Intent(Intent.ACTION_VIEW,uri);
								startActivity(i);
							}catch(Exception e){
								
							}
						
						}else{
							Toast.makeText(getApplicationContext(), "No Internet Conection Available", Toast.LENGTH_SHORT).show();
						}
						
						horiView.setVisibility(View.GONE);
						Galery_list.setVisibility(View.GONE);
					    
				    	
				}
				 });	
		
				photosorter123.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the sticker layer itself only calls disableall on every sticker.
						disableall();
					}
				});
			       
		
	}
	
	
	/*
	 * Method for flipping image.
	 */
	
	 public Bitmap flipImage(Bitmap src, int type) {
		// create new matrix object
		Matrix matrix = new Matrix();

		// Builds a new bitmap of the same size, drawn through a scale matrix. For FLIP_HORIZONTAL
		// the matrix maps x to -x, so a 200-pixel-wide image is mirrored left to right. Passing
		// true to createBitmap filters the result. Any type other than the two constants returns
		// null.
		if (type == FLIP_VERTICAL) {
			// identity scale, restores the unflipped image
			matrix.preScale(1,1);
		} else if (type == FLIP_HORIZONTAL) {
			
			matrix.preScale(-1, 1);
			
		} else {
			return null;
		}

		// create new bitmap object and return it
		return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(),
				matrix, true);
	}
	

	public final static int FLIP_HORIZONTAL = 2;
	public final static int FLIP_VERTICAL = 1;
	
	
	/**
	 * Next state of the mirror toggle. It starts at "1", so the first click mirrors the image.
	 */
	String value="1";
 
	
	/**
	 * Maps the tapped effect view's id to an effect key and starts a new LoadImage on bmp. Ids not
	 * listed do nothing. Each tap launches its own task, and each task overwrites btmp when it
	 * finishes.
	 */
	public void buttonClicked(View v) {
		switch (v.getId()) {
		
		case R.id.effect1:			
			effect="britness";
		 	  new LoadImage().execute(bmp);
			break;
			
		case R.id.effect2:
			  
			 effect="contras";
			 new LoadImage().execute(bmp);
			break;
			
		case R.id.effect3:
			 
			 effect="invert";
			 new LoadImage().execute(bmp);
			break;
			
		case R.id.effect4:
		 
			effect="cyan";
			new LoadImage().execute(bmp);
			break;
			
		case R.id.effect5:
			 
			effect="yellow";
			new LoadImage().execute(bmp);
			break;
			
		case R.id.effect6:
			 
			effect="boost";
			new LoadImage().execute(bmp);
			break;
			
			
		case R.id.effect7:
			 
			effect="colorfilter";
			new LoadImage().execute(bmp);
			break;
		case R.id.effect8:
			 
			effect="flea";
			new LoadImage().execute(bmp);
			break;
			
		
		case R.id.effect9:
			 
			effect="depth32";
			new LoadImage().execute(bmp); 
			break	;
		case R.id.effect10:
			 
			effect="tint";
			new LoadImage().execute(bmp);
			 
			break; 
		} 
	}  
	
	
/*
 * Method for saving photo into gallery
 *     
 */
	
	private void saveImg() {
		  
		// With the drawing cache enabled, getDrawingCache returns a bitmap of what the layout
		// currently draws. That bitmap is both written to the file and shown by Fullview_Activity.
		layout.setDrawingCacheEnabled(true);
		Extra.pass_bm = layout.getDrawingCache();
		 
		String root = Environment.getExternalStorageDirectory().toString();
		
		File myDir = new File(root + "/"+Extra.app_name);
		myDir.mkdirs();
		// The name carries System.currentTimeMillis, so successive saves don't overwrite each
		// other. The delete only matters if a file with exactly that name already exists.
		File file = new File (myDir,"Photo Focus " + System.currentTimeMillis()+".jpg"); //file name with current time
		if (file.exists ()) file.delete (); 
		// On a failure the stream is still closed, and neither the scan broadcast nor the share
		// screen follows.
		try {
		    if (!file.exists()) {
		    file.createNewFile();
		    }
		    FileOutputStream ostream = new FileOutputStream(file);
		    try {
		    // Quality 100 is the highest JPEG quality setting.
		    Extra.pass_bm.compress(CompressFormat.JPEG, 100, ostream);
		    } finally {
		    ostream.close();
		    }
		    
		} catch (Exception e) {
		    e.printStackTrace();
		    Toast.makeText(getApplicationContext(), "Image Not Saved", Toast.LENGTH_SHORT).show();
		    return;
		}
		 
	   	 // The media scan makes the saved file visible to gallery apps. Extra.pass_st123 passes its
	   	 // Uri on to Fullview_Activity.
	   	 Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

	   	Uri contentUri = Uri.fromFile(file);

	   	Extra.pass_st123=contentUri.toString();
	   	

	   	mediaScanIntent.setData(contentUri);

	    this.sendBroadcast(mediaScanIntent);
	    
		startActivity(new Intent(getApplicationContext(),Fullview_Activity.class));
		
		
		
	}
	

	/**
	 * Fills the sticker gallery with the thumbnails in Extra.mThumbIds_emogies. Each tap adds a
	 * new PhotoShort123 to photosorter123 showing the tapped picture. pos indexes the same array
	 * the adapter uses.
	 */
	private void add_sticker() {
		

		final ImageAdapter_Emogies adp = new ImageAdapter_Emogies(this,
				Extra.mThumbIds_emogies);

		Galery_list.setAdapter(adp);

		Galery_list.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int pos, long arg3) {
				
				if(photosorter123.getVisibility()==View.GONE){
					photosorter123.setVisibility(View.VISIBLE);
				}
			PhotoShort123 ca = new PhotoShort123(Final_Activity.this);
				
			 // The picture is set through the static PhotoShort123.image after the new instance is
			 // built and before the next one is, so this call order matters.
			 PhotoShort123.image.setImageResource(Extra.mThumbIds_emogies[pos]);
			
				photosorter123.addView(ca);
				ca.setId(count++);
				
				// Tapping an added sticker calls disableall and closes both panels.
				ca.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						disableall();
						Galery_list.setVisibility(View.GONE);
						horiView.setVisibility(View.GONE);
					}
				});	
				 
			}
		});
	}
	
	
	
	
	/*
	 * Class for applying effects in background
	 */
	
	private class LoadImage extends AsyncTask<Bitmap, String, Bitmap> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog can't be cancelled, so the screen stays blocked until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(Final_Activity.this);
			pDialog.setMessage("Loading Image ....");
			pDialog.show();
			pDialog.setCancelable(false);
		}

		@Override
		protected Bitmap doInBackground(Bitmap... args) {
			
			// args is not read; the filter always takes the bmp field, so effects never stack and
			// each one replaces the previous result in btmp. If the filter throws, or effect
			// matches no key, btmp keeps its earlier value and that image is returned.
			try {
				 if(effect=="invert"){
					 btmp = ApplyFilter.applyInvertEffect(bmp);
				}
				 else if(effect=="tint"){
					 btmp = ApplyFilter.applyTintEffect(bmp, 100);
				}
				 
				 else if(effect=="britness"){
					 btmp = ApplyFilter.applyBrightnessEffect(bmp, 80);
				}
				 else if(effect=="boost"){
					 btmp = ApplyFilter.applyBoostEffect(bmp, 1, 40);
				}
				 else if(effect=="colorfilter"){
					 double red, green, blue;
						red = 255.0;
						green = 0.0;
						blue = 0.0;
					 btmp = ApplyFilter.applyColorFilterEffect(bmp, red, green, blue);
				}
				 else if(effect=="contras"){
					 btmp = ApplyFilter.applyContrastEffect(bmp, 70);
				}
				 else if(effect=="yellow"){
					 btmp=ApplyFilter.applyShadingFilter(bmp, Color.YELLOW);
					 
				}
				 else if(effect=="depth32"){
					 btmp = ApplyFilter.applyDecreaseColorDepthEffect(bmp, 32);
				}
				 else if(effect=="flea"){
					 btmp = ApplyFilter.applyFleaEffect(bmp);
				}
				 else if(effect=="cyan"){
					 btmp = ApplyFilter.applyShadingFilter(bmp, Color.CYAN);
				}
			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return btmp;

		}

		@Override
		protected void onPostExecute(Bitmap image) {

			// The dialog is dismissed in both branches. Only a non-null result replaces the
			// displayed image.
			if (image != null) {
				imgBlur.setImageBitmap(image);
				
				pDialog.dismiss();

			} else {
				
				pDialog.dismiss();
				Toast.makeText(Final_Activity.this, "Image Does Not exist or Network Error", Toast.LENGTH_SHORT)
						.show();

			}
		}
	}
	/**
	 * Calls disableAll on every PhotoShort123 child of photosorter123 and skips child views of any
	 * other type.
	 */
	public void disableall()
	{
 		for (int i = 0; i < photosorter123.getChildCount(); i++) {
 	 			if (photosorter123.getChildAt(i) instanceof PhotoShort123) {
 	 				((PhotoShort123) photosorter123.getChildAt(i)).disableAll();
  	 			}
 		}
	}
	 
		 
	/**
	 * True when an active network exists and is connected or connecting. In this class it only
	 * gates the link button.
	 */
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	
	@Override
	public void onBackPressed() {
		// Sends a broadcast with the plain action "ACTION_CLOSE" before finishing, so any receiver
		// registered for that action can react.
		Intent closeDialog = new Intent("ACTION_CLOSE");

		sendBroadcast(closeDialog);

		finish();
	}
}
