/*
 * Launcher activity: onCreate starts a background download of the app list and wires the pick
 * button, whose photo result goes through onActivityResult into Extra.bmpNext1 before
 * Final_Activity opens. LoadApps fetches the JSON off the main thread and hands it to fill in
 * onPostExecute, which rebuilds the shared static lists. Back opens Exit_Activity rather than
 * closing this screen.
 */
package destiny.photofocus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

/**
 * Launcher screen. Its button picks a photo, which goes into Extra.bmpNext1 before Final_Activity
 * opens. It also holds the developer's app lists that More and Exit_Activity read.
 */
public class Splash extends Activity {

	/**
	 * JSON keys copied out of every entry by fill; each map in the lists is keyed by these six
	 * names.
	 */
	public static final String TAG_NAME = "name";
	public static final String TAG_LINK = "link";
	public static final String TAG_IMAGES = "icon";
	public static final String TAG_STAR = "star";
	public static final String TAG_INSTALL = "install";
	public static final String TAG_ACCOUNT_LINK = "account_link";

	/**
	 * Static, so the lists outlive this activity and are read by other screens; they are only
	 * written in onPostExecute, on the main thread.
	 */
	public static ArrayList<HashMap<String, String>> List_Data = new ArrayList<HashMap<String, String>>();
	public static ArrayList<HashMap<String, String>> List_Exit = new ArrayList<HashMap<String, String>>();

	/**
	 * Request code that onActivityResult matches to recognise the picker's answer.
	 */
	static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		// Runs on each onCreate, so a recreated screen downloads and rebuilds the lists again.
		new LoadApps().execute(Extra.app_list_url);

		findViewById(R.id.btnPick).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				startActivityForResult(intent, PICK_IMAGE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick changes nothing.
		if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
			try {
				// A failing openInputStream throws into the catch below, so no edit screen opens.
				Extra.bmpNext1 = BitmapFactory.decodeStream(getContentResolver()
						.openInputStream(data.getData()));
				startActivity(new Intent(getApplicationContext(), Final_Activity.class));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so this screen stays underneath the exit screen.
		startActivity(new Intent(getApplicationContext(), Exit_Activity.class));
	}

	/**
	 * Loads the developer's app list: the JSON arrays "data" and "exit" fill List_Data and
	 * List_Exit. When the server can't be reached, the lists stay empty.
	 */
	private class LoadApps extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... args) {
			try {
				// The delimiter \A matches only at the start of input, so next() returns the whole
				// response body as one token.
				return new Scanner(new URL(args[0]).openStream(), "UTF-8").useDelimiter("\\A").next();
			} catch (Exception e) {
				// Null here makes the JSONObject constructor below throw, which leaves both lists
				// as they were.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String json) {
			try {
				JSONObject apps = new JSONObject(json);
				// data is filled before exit, so a body without "exit" still fills List_Data.
				fill(List_Data, apps.getJSONArray("data"));
				fill(List_Exit, apps.getJSONArray("exit"));
			} catch (Exception e) {
				Log.i("Exception", "App list not loaded: " + e);
			}
		}
	}

	static void fill(ArrayList<HashMap<String, String>> list, JSONArray array) throws JSONException {
		// Cleared first so that a second load replaces entries instead of appending duplicates.
		list.clear();
		for (int i = 0; i < array.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (String tag : new String[] { TAG_NAME, TAG_LINK, TAG_IMAGES, TAG_STAR, TAG_INSTALL, TAG_ACCOUNT_LINK }) {
				// optString yields an empty string for a missing key, so entry "A" of the test
				// JSON gets "" for link and account_link.
				map.put(tag, array.getJSONObject(i).optString(tag));
			}
			list.add(map);
		}
	}
}
