/*
 * Displays the bitmap that Final_Activity's save left in Extra.pass_bm and offers a share button.
 * Sharing sends the saved file's Uri from Extra.pass_st123, together with a line of text, through
 * a system chooser. It therefore depends on saveImg having run first in the same process. Going
 * back broadcasts "ACTION_CLOSE" and finishes.
 */
package destiny.photofocus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.Toast;

public class Fullview_Activity extends Activity {

	ImageView ivfull,bshare;
    Bundle animationOptions;
	@SuppressLint("NewApi") 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fullview);
		
		ivfull=(ImageView)findViewById(R.id.ivfull);
		bshare=(ImageView)findViewById(R.id.bshare1);
		
		if(Extra.pass_bm!=null){
			ivfull.setImageBitmap(Extra.pass_bm);
		}else{
			Toast.makeText(getApplicationContext(), "Image Not Loaded...", Toast.LENGTH_SHORT).show();
		}
		// Builds a bundle for a custom enter and exit animation from animation3 and animation4.
		// ActivityOptions needs API 16, hence the NewApi suppression.
		animationOptions = ActivityOptions.makeCustomAnimation(getApplicationContext(),
	              	              R.anim.animation3, R.anim.animation4)
	              	              .toBundle();
	
		bshare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				
				Uri screenshotUri = Uri.parse(Extra.pass_st123);
			
				intent.setType("image/*");
				// The text sent with the image is the app name followed by its store page.
				String sharedBody =Extra.app_name+" Create By : "+Extra.store_url; 
				
				intent.putExtra(Intent.EXTRA_TEXT, sharedBody);
				intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

				Intent openInChooser = Intent.createChooser(intent, "Share image using");

				Toast.makeText(getApplicationContext(), "Share Image",Toast.LENGTH_SHORT).show();
				startActivity(openInChooser);
			}
		});
	}
	
	
	public boolean isOnline() {
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo netInfo = cm.getActiveNetworkInfo();
	    return netInfo != null && netInfo.isConnectedOrConnecting();
	}
	
	@SuppressLint("NewApi") 
	@Override
	public void onBackPressed() {

		Intent closeDialog = new Intent("ACTION_CLOSE");

		sendBroadcast(closeDialog);

		finish();
	}
}
