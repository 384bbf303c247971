package destiny.photofocus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Extra.bmpNext1 is static and survives between tests, so each one starts without a photo.
	 */
	@Before
	public void reset() {
		Extra.bmpNext1 = null;
	}

	@Test
	public void pickedPhotoOpensEditScreenShowingIt() throws Exception {
		// A 4x3 photo in one colour, written as PNG to the cache so its URI can stand as the
		// picker's answer.
		Bitmap photo = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(10, 200, 30));
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(file);
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.btnPick).performClick();
		ShadowActivity shadow = shadowOf(splash);
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// Delivers the result to onActivityResult, which decodes the file and starts
		// Final_Activity.
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent next = shadow.getNextStartedActivity();
		assertEquals(Final_Activity.class.getName(), next.getComponent().getClassName());

		// Built from the started intent so that the edit screen opens as it would after the pick.
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class, next).setup().get();
		ImageView shown = edit.findViewById(R.id.imgBlur);
		Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		assertEquals(4, bitmap.getWidth());
		// PNG keeps exact colours, so the shown pixel must equal 10,200,30.
		assertEquals(Color.rgb(10, 200, 30), bitmap.getPixel(1, 1));
	}

	@Test
	public void cancelledPickOpensNothing() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		splash.findViewById(R.id.btnPick).performClick();
		ShadowActivity shadow = shadowOf(splash);
		// A cancelled result with null data must neither open a screen nor set a photo.
		shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());
		assertNull(Extra.bmpNext1);
	}

	@Test
	public void backOnSplashOpensExit() {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// Back must open Exit_Activity instead of just closing the launcher.
		splash.onBackPressed();
		assertEquals(Exit_Activity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editScreenWithoutPhotoToastsAndBackClosesIt() {
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class).setup().get();
		// With no photo, opening the screen toasts once and the flip button toasts a second time.
		assertEquals("Image Not Loaded", ShadowToast.getTextOfLatestToast());
		edit.findViewById(R.id.btnRight).performClick();
		assertEquals(2, ShadowToast.shownToastCount());

		edit.onBackPressed();
		assertTrue(edit.isFinishing());
		// Back must finish the screen and send an ACTION_CLOSE broadcast.
		Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("ACTION_CLOSE", sent.getAction());
	}
}
