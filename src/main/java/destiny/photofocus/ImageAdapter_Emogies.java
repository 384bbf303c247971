/*
 * Supplies the sticker gallery with its items: getCount, getItem and getView all index the same
 * ids array, so position n always means the drawable ids[n].
 */
package destiny.photofocus;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Adapter of the sticker gallery: one image per drawable id, in the order of the array.
 */
public class ImageAdapter_Emogies extends BaseAdapter {

	Context context;
	int[] ids;

	public ImageAdapter_Emogies(Context context, int[] ids) {
		this.context = context;
		this.ids = ids;
	}

	@Override
	public int getCount() {
		return ids.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the drawable id itself, boxed as an Integer, not a view or bitmap.
		return ids[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Builds a fresh ImageView on every call and ignores convertView, so scrolled-off views
		// are not reused.
		ImageView imageView = new ImageView(context);
		imageView.setImageResource(ids[position]);
		return imageView;
	}
}
