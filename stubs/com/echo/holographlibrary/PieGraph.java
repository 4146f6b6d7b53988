/*
 * Stand-in for HoloGraphLibrary's PieGraph, which no reachable registry serves: a View that draws
 * its slices as a ring of the given thickness, each spanning its share of getTotal() clockwise
 * from the top, and tells the listener the index of the slice a tap falls in.
 */
package com.echo.holographlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PieGraph extends View {

	public interface OnSliceClickedListener {
		void onClick(int index);
	}

	private final List<PieSlice> slices = new ArrayList<PieSlice>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int thickness = 50;
	private OnSliceClickedListener listener;

	public PieGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setThickness(int thickness) {
		this.thickness = thickness;
		invalidate();
	}

	public void addSlice(PieSlice slice) {
		slices.add(slice);
		invalidate();
	}

	public PieSlice getSlice(int index) {
		return slices.get(index);
	}

	public float getTotal() {
		float total = 0;
		for (PieSlice slice : slices) {
			total += slice.getValue();
		}
		return total;
	}

	public void setOnSliceClickedListener(OnSliceClickedListener listener) {
		this.listener = listener;
	}

	private float raio() {
		return Math.min(getWidth(), getHeight()) / 2f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float total = getTotal();
		if (total <= 0) {
			return;
		}
		float meio = raio() - thickness / 2f;
		RectF anel = new RectF(getWidth() / 2f - meio, getHeight() / 2f - meio, getWidth() / 2f + meio, getHeight() / 2f + meio);
		paint.setStrokeWidth(thickness);
		float inicio = -90;
		for (PieSlice slice : slices) {
			float arco = slice.getValue() / total * 360;
			paint.setColor(slice.getColor());
			canvas.drawArc(anel, inicio, arco, false, paint);
			inicio += arco;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		int index = indiceEm(event.getX(), event.getY());
		if (index >= 0 && listener != null) {
			listener.onClick(index);
		}
		return true;
	}

	/**
	 * The slice under the point, or -1 off the ring.
	 */
	private int indiceEm(float x, float y) {
		float dx = x - getWidth() / 2f;
		float dy = y - getHeight() / 2f;
		double distancia = Math.sqrt(dx * dx + dy * dy);
		float total = getTotal();
		if (total <= 0 || distancia > raio() || distancia < raio() - thickness) {
			return -1;
		}
		double angulo = (Math.toDegrees(Math.atan2(dy, dx)) + 90 + 360) % 360;
		float inicio = 0;
		for (int i = 0; i < slices.size(); i++) {
			inicio += slices.get(i).getValue() / total * 360;
			if (angulo < inicio) {
				return i;
			}
		}
		return slices.size() - 1;
	}
}
