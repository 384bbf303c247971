/*
 * Walks a sticker's life on the edit screen: the sticker button shows a gallery of 32 items, each
 * item click adds a PhotoShort123 to the overlay layout, a drag moves it, the effect button puts
 * it out of its active state and its delete control removes it.
 */
package destiny.photofocus;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {

	@Test
	public void stickersAreAddedMovedPutOutOfActiveStateAndDeleted() {
		Extra.bmpNext1 = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Final_Activity edit = Robolectric.buildActivity(Final_Activity.class).setup().get();
		edit.findViewById(R.id.btnEsticker).performClick();
		Gallery gallery = edit.findViewById(R.id.gview);
		assertEquals(View.VISIBLE, gallery.getVisibility());
		assertEquals(32, gallery.getAdapter().getCount());
		// Positions 0 and 5 add two stickers, given ids 1000 and 1001 in order.
		gallery.performItemClick(null, 0, 0);
		gallery.performItemClick(null, 5, 5);

		RelativeLayout over = edit.findViewById(R.id.photosortr123);
		assertEquals(2, over.getChildCount());
		for (int i = 0; i < 2; i++) {
			PhotoShort123 sticker = (PhotoShort123) over.getChildAt(i);
			assertEquals(1000 + i, sticker.getId());
			// Sticker i must show drawable i*5 of the sticker list, checked by the pixel at 32,32.
			Bitmap expected = BitmapFactory.decodeResource(edit.getResources(), Extra.mThumbIds_emogies[i * 5]);
			Bitmap shown = ((BitmapDrawable) sticker.picture.getDrawable()).getBitmap();
			assertEquals(expected.getPixel(32, 32), shown.getPixel(32, 32));
		}

		PhotoShort123 second = (PhotoShort123) over.getChildAt(1);
		// DOWN at 10,10 stores offset 0-10 = -10 on both axes; MOVE to 60,40 then places the
		// sticker at 60-10 = 50 and 40-10 = 30.
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		second.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, 40, 0));
		assertEquals(50f, second.getX(), 0);
		assertEquals(30f, second.getY(), 0);
		assertEquals(View.VISIBLE, second.delete.getVisibility());
		// Touching a sticker also hides the gallery.
		assertEquals(View.GONE, gallery.getVisibility());

		edit.findViewById(R.id.btnEffect).performClick();
		// Pressing the effect button hides the delete control and clears the yellow border.
		assertEquals(View.INVISIBLE, second.delete.getVisibility());
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) second.picture.getBackground()).getColor());

		// Deleting the second sticker leaves only the one with id 1000.
		second.delete.performClick();
		assertEquals(1, over.getChildCount());
		assertEquals(1000, over.getChildAt(0).getId());
	}
}
