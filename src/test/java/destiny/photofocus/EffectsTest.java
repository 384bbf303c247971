/*
 * Drives Final_Activity's effect and flip buttons on a tiny photo and checks the shown pixels,
 * then calls ApplyFilter directly with worked channel values. The click helper waits until the
 * shown bitmap object changes.
 */
package destiny.photofocus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {

	/**
	 * A bitmap one pixel high, one column per given colour.
	 */
	static Bitmap row(int... colors) {
		return Bitmap.createBitmap(colors, colors.length, 1, Bitmap.Config.ARGB_8888);
	}

	static Bitmap shown(Final_Activity edit) {
		return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.imgBlur)).getDrawable()).getBitmap();
	}

	/** Clicks a view of the screen and waits, within a bound, for the picture to change. */
	static Bitmap click(Final_Activity edit, int id) throws InterruptedException {
		Bitmap before = shown(edit);
		edit.findViewById(id).performClick();
		for (int i = 0; i < 500 && shown(edit) == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return shown(edit);
	}

	@Test
	public void effectsStartFromThePhotoAndFlipMirrorsTheResult() throws Exception {
		// Effect 3 inverts 10,20,30 to 245,235,225; effect 1 then gives 90,100,110, which is
		// 10,20,30 plus 80, so it worked from the photo and not from the inverted result, and the
		// photo itself is left unchanged.
		Extra.bmpNext1 = row(Color.rgb(10, 20, 30), Color.rgb(100, 150, 200));
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class).setup().get();

		assertEquals(Color.rgb(245, 235, 225), click(edit, R.id.effect3).getPixel(0, 0));
		Bitmap brighter = click(edit, R.id.effect1);
		assertEquals(Color.rgb(90, 100, 110), brighter.getPixel(0, 0));
		assertEquals(Color.rgb(10, 20, 30), Extra.bmpNext1.getPixel(0, 0));

		Bitmap flipped = click(edit, R.id.btnRight);
		// Flipping mirrors the two pixels: the second, brightened from 100,150,200 to 180,230,280
		// and clamped to 255, moves to x 0; a second flip restores the order.
		assertEquals(Color.rgb(180, 230, 255), flipped.getPixel(0, 0));
		assertEquals(Color.rgb(90, 100, 110), flipped.getPixel(1, 0));
		assertEquals(Color.rgb(90, 100, 110), click(edit, R.id.btnRight).getPixel(0, 0));
	}

	@Test
	public void rules() {
		// Contrast clamps at both ends and leaves mid-grey.
		Bitmap contrast = ApplyFilter.applyContrastEffect(row(Color.rgb(10, 250, 128)), 70);
		// Factor is (170/100)^2 = 2.89: red (10-127.5)*2.89+127.5 is about -212, clamped to 0;
		// green gives about 481.5, clamped to 255; blue 128 gives about 128.9, truncated to 128.
		assertEquals(Color.rgb(0, 255, 128), contrast.getPixel(0, 0));
		// Boost scales only the channel of its type.
		assertEquals(Color.rgb(100, 140, 100),
				ApplyFilter.applyBoostEffect(row(Color.rgb(100, 100, 100)), 2, 40).getPixel(0, 0));
		// Shading: yellow drops blue, cyan drops red.
		assertEquals(Color.rgb(10, 20, 0),
				ApplyFilter.applyShadingFilter(row(Color.rgb(10, 20, 30)), Color.YELLOW).getPixel(0, 0));
		// Cyan keeps green and blue, so red 10 becomes 0; with depth 32, 31 drops to 0 and 255 to
		// 7*32 = 224.
		assertEquals(Color.rgb(0, 20, 30),
				ApplyFilter.applyShadingFilter(row(Color.rgb(10, 20, 30)), Color.CYAN).getPixel(0, 0));
		// Colour depth rounds down to a multiple of its offset.
		assertEquals(Color.rgb(0, 32, 224),
				ApplyFilter.applyDecreaseColorDepthEffect(row(Color.rgb(31, 32, 255)), 32).getPixel(0, 0));
	}
}
