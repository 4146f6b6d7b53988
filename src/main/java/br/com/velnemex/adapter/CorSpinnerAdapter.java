/*
 * Shows each colour number of the given array as a row painted in that colour, resolved through
 * CoresUtils.getColorResource. The drop-down list reuses the same rows.
 */
package br.com.velnemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import br.com.velnemex.controller.R;
import br.com.velnemex.utils.CoresUtils;

/**
 * Spinner rows for colour numbers: each number shown as its colour. The selected item is the
 * number.
 */
public class CorSpinnerAdapter extends ArrayAdapter<Integer> {

	private Context context;

	public CorSpinnerAdapter(Context context, Integer[] cores) {
		super(context, R.layout.cor_item, cores);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation happens only when there is no recycled view. The background is set below on
		// every call, so a reused row never keeps an old colour.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cor_item, parent, false);
		}
		((TextView) convertView).setBackgroundColor(CoresUtils.getColorResource(getItem(position), context));
		return convertView;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getView(position, convertView, parent);
	}
}
