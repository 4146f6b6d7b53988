/*
 * Fills drawer rows from DrawerMenuItem objects (icon and title) and keeps at most one highlighted
 * position in selecionado. toggleSelection and removeSelection change that position and call
 * notifyDataSetChanged, so getView repaints every visible row.
 */
package br.com.velnemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.velnemex.controller.R;
import br.com.velnemex.model.DrawerMenuItem;
import br.com.velnemex.utils.FontUtils;

import java.util.List;

/**
 * Drawer rows: the item's icon and title. One row at a time is highlighted, by position.
 */
public class MenuListAdapter extends ArrayAdapter<DrawerMenuItem> {

	private Context context;
	/**
	 * -1 means no row is highlighted; any other value is a list position.
	 */
	private int selecionado = -1;

	public MenuListAdapter(Context context, List<DrawerMenuItem> lista) {
		super(context, R.layout.drawer_item, lista);
		this.context = context;
	}

	public void toggleSelection(int position) {
		// Selecting the highlighted position again clears it. Example: toggleSelection(2) on -1
		// gives 2, and a second toggleSelection(2) gives -1.
		selecionado = selecionado == position ? -1 : position;
		notifyDataSetChanged();
	}

	public void removeSelection() {
		selecionado = -1;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.drawer_item, parent, false);
			// The font is set only when the row is first inflated, since a recycled row already
			// carries it.
			FontUtils.setFontForRoboto((TextView) convertView.findViewById(R.id.titulo), context);
		}
		DrawerMenuItem item = getItem(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.getDrawable());
		((TextView) convertView.findViewById(R.id.titulo)).setText(item.getTitulo());
		// Both branches are needed because a recycled view may still have the highlight. The tests
		// tell the highlighted row apart by its ColorDrawable background.
		if (position == selecionado) {
			convertView.setBackgroundColor(0x9934B5E4);
		} else {
			convertView.setBackgroundResource(R.drawable.item_list);
		}
		return convertView;
	}
}
