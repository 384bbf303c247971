package destiny.photofocus;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * The effects of Final_Activity. Each reads every pixel of src, leaves src as it is, keeps alpha,
 * clamps channels to 0..255 and returns a new bitmap of the same size.
 */
public class ApplyFilter {

	/** Adds value to red, green and blue. */
	public static Bitmap applyBrightnessEffect(Bitmap src, int value) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) + value),
					clamp(Color.green(c) + value), clamp(Color.blue(c) + value));
		}
		return bitmap(src, px);
	}

	/** Spreads each channel away from mid-grey by a factor that grows with value. */
	public static Bitmap applyContrastEffect(Bitmap src, double value) {
		double factor = Math.pow((100 + value) / 100, 2);
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = Color.argb(Color.alpha(c), clamp((Color.red(c) - 127.5) * factor + 127.5),
					clamp((Color.green(c) - 127.5) * factor + 127.5),
					clamp((Color.blue(c) - 127.5) * factor + 127.5));
		}
		return bitmap(src, px);
	}

	/** Each channel c becomes 255 - c. */
	public static Bitmap applyInvertEffect(Bitmap src) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			px[i] = px[i] ^ 0x00FFFFFF;
		}
		return bitmap(src, px);
	}

	/** Each pixel ANDed with the colour: yellow drops blue, cyan drops red. */
	public static Bitmap applyShadingFilter(Bitmap src, int shadingColor) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			px[i] = px[i] & (shadingColor | 0xFF000000);
		}
		return bitmap(src, px);
	}

	/** Scales one channel by (100 + percent) / 100: type 1 red, 2 green, 3 blue. */
	public static Bitmap applyBoostEffect(Bitmap src, int type, float percent) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			if (type == 1) {
				r = clamp(r * (100 + percent) / 100);
			} else if (type == 2) {
				g = clamp(g * (100 + percent) / 100);
			} else if (type == 3) {
				b = clamp(b * (100 + percent) / 100);
			}
			px[i] = Color.argb(Color.alpha(c), r, g, b);
		}
		return bitmap(src, px);
	}

	/** Scales each channel by its value / 255. */
	public static Bitmap applyColorFilterEffect(Bitmap src, double red, double green, double blue) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = Color.argb(Color.alpha(c), clamp(Color.red(c) * red / 255),
					clamp(Color.green(c) * green / 255), clamp(Color.blue(c) * blue / 255));
		}
		return bitmap(src, px);
	}

	/** Rounds each channel down to a multiple of bitOffset. */
	public static Bitmap applyDecreaseColorDepthEffect(Bitmap src, int bitOffset) {
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			int c = px[i];
			px[i] = Color.argb(Color.alpha(c), Color.red(c) / bitOffset * bitOffset,
					Color.green(c) / bitOffset * bitOffset, Color.blue(c) / bitOffset * bitOffset);
		}
		return bitmap(src, px);
	}

	/** Scatters random noise over the picture: each pixel ORed with a random colour. */
	public static Bitmap applyFleaEffect(Bitmap src) {
		Random random = new Random();
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			px[i] = px[i] | random.nextInt(0x1000000);
		}
		return bitmap(src, px);
	}

	/** Turns each pixel's hue by degree. */
	public static Bitmap applyTintEffect(Bitmap src, int degree) {
		float[] hsv = new float[3];
		int[] px = pixels(src);
		for (int i = 0; i < px.length; i++) {
			Color.colorToHSV(px[i], hsv);
			hsv[0] = (hsv[0] + degree) % 360;
			px[i] = Color.HSVToColor(Color.alpha(px[i]), hsv);
		}
		return bitmap(src, px);
	}

	private static int[] pixels(Bitmap src) {
		int[] px = new int[src.getWidth() * src.getHeight()];
		src.getPixels(px, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return px;
	}

	private static Bitmap bitmap(Bitmap src, int[] px) {
		return Bitmap.createBitmap(px, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
	}

	private static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, v));
	}
}
