/*
 * Base fragment with an empty init hook and helpers that load Roboto-Regular from the app assets
 * and apply it to a text or edit field.
 */
package br.com.velnemex.controller;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class BaseFragment extends SherlockFragment {
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public void init() {
	}	
	 
	/**
	 * Creates a new Typeface from the asset on each call and needs getActivity() to return the
	 * attached activity.
	 */
	public void setFontForRoboto(TextView t) {
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
		t.setTypeface(typeFace);
	}
	
	public void setFontForRoboto(EditText t) {
		Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Roboto-Regular.ttf");
		t.setTypeface(typeFace);
	}		
}
