/*
 * Builds one spinner row per Categoria by inflating categoria_item and filling its text, its
 * colour strip (the view with id horario) and its icon from the category at that position.
 * getDropDownView hands off to getView, so the closed spinner and its open list show identical
 * rows.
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
import br.com.velnemex.model.Categoria;
import br.com.velnemex.utils.CoresUtils;

import java.util.List;

/**
 * Spinner rows for categories: the colour swatch, the icon and the name. The selected item is the
 * Categoria itself.
 */
public class CategoriaSpinnerListAdapter extends ArrayAdapter<Categoria> {

	private Context context;

	public CategoriaSpinnerListAdapter(Context context, List<Categoria> lista) {
		super(context, R.layout.categoria_item, lista);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a null convertView is inflated. A recycled row keeps the previous category's
		// values, so all three views are set again on every call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.categoria_item, parent, false);
		}
		Categoria categoria = getItem(position);
		((TextView) convertView.findViewById(R.id.descricao)).setText(categoria.getDescricao());
		// The category holds a colour number, not a colour. CoresUtils.getColorResource turns it
		// into the value painted, and the tests compare against that same call.
		convertView.findViewById(R.id.horario).setBackgroundColor(CoresUtils.getColorResource(categoria.getColor(), context));
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(categoria.getIcon());
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
