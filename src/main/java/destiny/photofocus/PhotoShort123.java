package destiny.photofocus;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One sticker laid over the photo. A touch makes it active, with a border and a delete control,
 * and dragging moves it; the delete control removes it.
 */
public class PhotoShort123 extends FrameLayout {

	/** The picture of the newest sticker; its creator sets the image through it. */
	public static ImageView image;

	ImageView picture, delete;
	/** The sticker's position, and its offset from the finger while it is dragged. */
	Point point = new Point();

	public PhotoShort123(Context context) {
		super(context);
		picture = image = new ImageView(context);
		picture.setPadding(6, 6, 6, 6);
		addView(picture);

		delete = new ImageView(context);
		delete.setImageResource(R.drawable.delete);
		addView(delete, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((ViewGroup) getParent()).removeView(PhotoShort123.this);
			}
		});
		disableAll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The click listener of Final_Activity first puts every sticker out of its active state.
			performClick();
			picture.setBackgroundColor(Color.YELLOW);
			delete.setVisibility(View.VISIBLE);
			point.dx = getX() - event.getRawX();
			point.dy = getY() - event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			point.x = event.getRawX() + point.dx;
			point.y = event.getRawY() + point.dy;
			setX(point.x);
			setY(point.y);
			break;
		}
		return true;
	}

	/** Hides the border and the delete control. */
	public void disableAll() {
		picture.setBackgroundColor(Color.TRANSPARENT);
		delete.setVisibility(View.INVISIBLE);
	}
}
