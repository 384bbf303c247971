/*
 * Covers saving and sharing: a successful save writes one JPEG into the "Photo Focus" folder,
 * broadcasts a media scan of it and opens Fullview_Activity, whose share button sends that same
 * file. A failed save must show a toast and neither broadcast nor start anything, and the share
 * screen without a picture toasts and closes on back.
 */
package destiny.photofocus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

	@Test
	public void saveWritesTheJpegAnnouncesItAndSharesIt() throws Exception {
		// A 200x100 photo filled with one colour, so the saved file can be checked by a single
		// pixel.
		Extra.bmpNext1 = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Extra.bmpNext1.eraseColor(Color.rgb(200, 40, 40));
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class).setup().get();
		// Opens the sticker gallery and adds its first sticker before saving.
		edit.findViewById(R.id.btnEsticker).performClick();
		((Gallery) edit.findViewById(R.id.gview)).performItemClick(null, 0, 0);
		edit.findViewById(R.id.btnSave).performClick();

		File[] saved = new File(Environment.getExternalStorageDirectory(), "Photo Focus").listFiles();
		// Exactly one file is expected in the folder, ending in .jpg.
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved[0]));
		int middle = jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2);
		// JPEG is lossy, so the channels are compared within 8 of the original 200 and 40.
		assertEquals(200, Color.red(middle), 8);
		assertEquals(40, Color.green(middle), 8);

		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// The first broadcast must be a media-scan request carrying the saved file's URI.
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(0).getAction());
		assertEquals(Uri.fromFile(saved[0]), broadcasts.get(0).getData());

		Intent next = shadowOf(edit).getNextStartedActivity();
		assertEquals(Fullview_Activity.class.getName(), next.getComponent().getClassName());
		Fullview_Activity share = Robolectric.buildActivity(Fullview_Activity.class, next).setup().get();
		ImageView full = share.findViewById(R.id.ivfull);
		// The share screen must show the very bitmap object stored in Extra.pass_bm.
		assertSame(Extra.pass_bm, ((BitmapDrawable) full.getDrawable()).getBitmap());

		share.findViewById(R.id.bshare1).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(saved[0]), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Photo Focus Create By : " + Extra.store_url, send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void failedSaveAnnouncesNothingAndStays() throws Exception {
		Extra.bmpNext1 = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		// A plain file takes the folder's path, so the test expects the save to fail.
		new File(Environment.getExternalStorageDirectory(), "Photo Focus").createNewFile();
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class).setup().get();
		edit.findViewById(R.id.btnSave).performClick();

		assertEquals("Image Not Saved", ShadowToast.getTextOfLatestToast());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
		// After a failed save no screen is opened.
		assertNull(shadowOf(edit).getNextStartedActivity());
	}

	@Test
	public void shareScreenWithoutPictureToastsAndBackClosesIt() {
		// Cleared so the share screen opens with no picture to show.
		Extra.pass_bm = null;
		Fullview_Activity share = Robolectric.buildActivity(Fullview_Activity.class).setup().get();
		assertEquals("Image Not Loaded...", ShadowToast.getTextOfLatestToast());

		share.onBackPressed();
		assertTrue(share.isFinishing());
		// Back must finish the screen and send an ACTION_CLOSE broadcast.
		assertEquals("ACTION_CLOSE", shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());
	}
}
