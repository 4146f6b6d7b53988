/*
 * Applies Roboto typefaces loaded from the app's assets to text views. Each regular, bold and thin
 * method has one overload for EditText and one for TextView.
 */
package br.com.velnemex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;

public class FontUtils {

	public static void setFontForRoboto(EditText t, Context context)
	{
		// A new Typeface is created from the asset path on every call, and nothing is cached
		// between views.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		t.setTypeface(typeface);
	}
	
	public static void setFontForRoboto(TextView t, Context context)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
		t.setTypeface(typeface);
	}
	
	public static void setFontForRobotoBold(EditText t, Context context)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		t.setTypeface(typeface);
	}
	
	public static void setFontForRobotoBold(TextView t, Context context)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Bold.ttf");
		t.setTypeface(typeface);
	}
	
	public static void setFontForRobotoThin(EditText t, Context context)
	{
		// The thin variants read fonts/Roboto.ttf, a different file from the ones the regular and
		// bold variants use.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto.ttf");
		t.setTypeface(typeface);
	}
	
	public static void setFontForRobotoThin(TextView t, Context context)
	{
		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto.ttf");
		t.setTypeface(typeface);
	}


}
