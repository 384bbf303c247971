/*
 * Checks the app-list path end to end: a local HTTP server serves JSON to Splash, then the exit
 * screen and the edit screen's more button are driven against the lists it filled. A second test
 * covers the exit screen with empty lists, where the yes and no buttons both close it.
 */
package destiny.photofocus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AppListTest {

	/**
	 * Two data entries, only the second with an account_link, and two exit entries each with a
	 * link.
	 */
	static final String JSON = "{\"data\":[{\"name\":\"A\"},{\"name\":\"B\",\"account_link\":\"http://dev/page\"}],"
			+ "\"exit\":[{\"name\":\"One\",\"link\":\"http://one\"},{\"name\":\"Two\",\"link\":\"http://two\"}]}";

	/**
	 * The lists are static and survive between tests in the same JVM, so each test starts them
	 * empty.
	 */
	@Before
	public void emptyLists() {
		Splash.List_Data.clear();
		Splash.List_Exit.clear();
	}

	@Test
	public void splashLoadsTheListsThatExitAndMoreOpen() throws Exception {
		// Port 0 lets the system choose a free port, read back below through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/apps.json", exchange -> {
			byte[] body = JSON.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Must be set before Splash is built, because its onCreate reads this URL to start the
		// download.
		Extra.app_list_url = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps.json";
		try {
			Robolectric.buildActivity(Splash.class).setup();
			// Waits at most 500 rounds of 10 ms, about five seconds, idling the main looper so
			// onPostExecute can run and fill List_Exit.
			for (int i = 0; i < 500 && Splash.List_Exit.isEmpty(); i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
		} finally {
			server.stop(0);
		}
		assertEquals(2, Splash.List_Data.size());

		Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
		// With a non-empty exit list the plain panel is hidden and the list shows one row per exit
		// entry.
		assertEquals(View.GONE, exit.findViewById(R.id.ll_exit).getVisibility());
		ListView list = exit.findViewById(R.id.list_exit);
		assertEquals(2, list.getChildCount());
		assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.appname1)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent view = shadowOf(exit).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.parse("http://two"), view.getData());

		// No photo is needed; the more button is checked on an edit screen opened without one.
		Extra.bmpNext1 = null;
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class).setup().get();
		edit.findViewById(R.id.btnmore).performClick();
		assertEquals(Uri.parse("http://dev/page"), shadowOf(edit).getNextStartedActivity().getData());
		ConnectivityManager cm = (ConnectivityManager) edit.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Removing the active network makes the same button show a toast instead of opening a
		// page.
		shadowOf(cm).setActiveNetworkInfo(null);
		edit.findViewById(R.id.btnmore).performClick();
		assertEquals("No Internet Conection Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyListShowsThePanelAndYesAndNoClose() {
		for (int button : new int[] { R.id.btnyes, R.id.btnno }) {
			Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
			assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_exit).getVisibility());
			assertEquals(View.GONE, exit.findViewById(R.id.list_exit).getVisibility());
			exit.findViewById(button).performClick();
			assertTrue(exit.isFinishing());
			assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication())
					.getBroadcastIntents().get(0).getAction());
			// Cleared so that get(0) in the next round sees only that round's broadcast.
			shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
		}
	}
}
