/*
 * Shows each drawable id of the given array as an image row inflated from icon_item. The drop-down
 * reuses these rows, and the spinner's selected item is the raw Integer id.
 */
package br.com.velnemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import br.com.velnemex.controller.R;

/**
 * Spinner rows for icons: each drawable id shown as its image. The selected item is the id.
 */
public class IconsSpinnerAdapter extends ArrayAdapter<Integer> {

	private Context context;

	public IconsSpinnerAdapter(Context context, Integer[] icons) {
		super(context, R.layout.icon_item, icons);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, because the image is replaced on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.icon_item, parent, false);
		}
		((ImageView) convertView).setImageResource(getItem(position));
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
