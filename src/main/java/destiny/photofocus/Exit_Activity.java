/*
 * Shows an exit screen that first offers a list of other apps and then lets the user leave or
 * stay. The list comes from the static Splash.List_Exit. Each row shows a name and three images
 * loaded by Picasso from the row's URLs. Tapping a row opens that row's link through an
 * ACTION_VIEW intent. If the list is empty, a fallback layout is shown instead. Both buttons send
 * an "ACTION_CLOSE" broadcast. Yes also ends every activity in the task, while No closes only this
 * screen.
 */
package destiny.photofocus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class Exit_Activity extends Activity

 {

	ImageView btnyes, btnno, iv1;
	ListView lv;
	LinearLayout ll_exit;
	lv_Adapter adapter1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_layout);

		btnyes = (ImageView) findViewById(R.id.btnyes);
		btnno = (ImageView) findViewById(R.id.btnno);
		iv1 = (ImageView) findViewById(R.id.iv_exit);

		ll_exit = (LinearLayout) findViewById(R.id.ll_exit);
		lv = (ListView) findViewById(R.id.list_exit);

		try {
			// If List_Exit is null, size() throws and the empty catch swallows it, so both the
			// list and the fallback keep their layout visibility.
			if (Splash.List_Exit.size() >= 1) {
				adapter1 = new lv_Adapter(Exit_Activity.this, Splash.List_Exit);
				lv.setAdapter(adapter1);

				// With entries present, the fallback layout is hidden so that only the list shows.
				ll_exit.setVisibility(View.GONE);

				 Toast.makeText(getApplicationContext(),
				 "Top New Apps From Developer",
				 Toast.LENGTH_SHORT).show();

			} else {
				ll_exit.setVisibility(View.VISIBLE);
				lv.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}

		// Reads the same static list the adapter displays, by the same position, so each row's
		// link matches its row only while that list is unchanged.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int i,
					long arg3) {
				try {
					String st = Splash.List_Exit.get(i).get(Splash.TAG_LINK)
							.toString();

					// A missing link or an intent with no handler throws here; the empty catch
					// ignores it and nothing opens.
					Uri uri = Uri.parse(st);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e)

				{
				}
			}
		});

		btnyes.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				try {
					// finishAffinity needs API 16, which is why the lint check is suppressed. It
					// closes every activity of this task below this one, not just the exit screen.
					finishAffinity();
					sendBroadcast(new Intent("ACTION_CLOSE"));
					Exit_Activity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		btnno.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {

					// Any receiver registered for "ACTION_CLOSE" gets this broadcast from No as
					// well as from Yes.
					sendBroadcast(new Intent("ACTION_CLOSE"));
					Exit_Activity.this.finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// ===============Listview Adapter==============

	public class lv_Adapter extends BaseAdapter {

		Context context;
		LayoutInflater inflater;
		ArrayList<HashMap<String, String>> data;
		HashMap<String, String> resultp = new HashMap<String, String>();

		public lv_Adapter(Context context,
				ArrayList<HashMap<String, String>> arraylist) {
			this.context = context;
			data = arraylist;

		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View arg1, ViewGroup parent) {
			// A new row view is inflated on every call and the recycled view arg1 is not reused.
			// resultp is overwritten with the current position's map each time.
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.exit_listview, parent,
					false);
			try {
				resultp = data.get(position);

				String a = resultp.get(Splash.TAG_IMAGES);
				String a_star = resultp.get(Splash.TAG_STAR);
				String a_install = resultp.get(Splash.TAG_INSTALL);

				TextView title = (TextView) itemView
						.findViewById(R.id.appname1);

				ImageView img = (ImageView) itemView
						.findViewById(R.id.appicon1);

				ImageView star = (ImageView) itemView.findViewById(R.id.imgStar);
				ImageView install = (ImageView) itemView
						.findViewById(R.id.imgInstall);

				title.setText(resultp.get(Splash.TAG_NAME));

				// Picasso loads each URL asynchronously, so images can appear after the row is
				// already on screen.
				Picasso.with(getApplicationContext()).load(a).into(img);
				Picasso.with(getApplicationContext()).load(a_star).into(star);
				Picasso.with(getApplicationContext()).load(a_install)
						.into(install);

			} catch (Exception e) {
			}
			return itemView;
		}
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting. It returns
	 * false when there is no network or when the lookup throws.
	 */
	public boolean isOnline() {
		try {
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * An empty override swallows Back, so the screen can only be left through its buttons or a
	 * list link.
	 */
	public void onBackPressed() {
	}

}
