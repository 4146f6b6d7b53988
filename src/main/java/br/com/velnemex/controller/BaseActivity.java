package br.com.velnemex.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.github.rtyley.android.sherlock.roboguice.activity.RoboSherlockFragmentActivity;

/**
 * Base for the activities. init() is a hook that subclasses override; pref holds the app's
 * default preferences from onCreate on.
 */
public class BaseActivity extends RoboSherlockFragmentActivity {

	SharedPreferences pref;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pref = PreferenceManager.getDefaultSharedPreferences(this);
	}

	public void init() {
	}

	public void salvarPref(String key, boolean value) {
		pref.edit().putBoolean(key, value).commit();
	}

	public void message(Context context, int mensagem) {
		Toast.makeText(context, mensagem, Toast.LENGTH_SHORT).show();
	}
}
