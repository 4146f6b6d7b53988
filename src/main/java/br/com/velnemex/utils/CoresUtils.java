/*
 * Maps small integer color codes, 1 to 30, to color values from the app's resources. CORES lists
 * the valid codes in order so a caller can iterate over them. getColorResource turns a stored code
 * back into a resolved color int and falls back to the first color for anything outside the range.
 */
package br.com.velnemex.utils;

import android.content.Context;

import br.com.velnemex.controller.R;

public class CoresUtils {

	/**
	 * Plain integer color codes, each matching the R.color resource with the same number. These
	 * are the values passed to getColorResource, not resource ids.
	 */
	public static final int color1 = 1;
	public static final int color2 = 2;
	public static final int color3 = 3;
	public static final int color4 = 4;
	public static final int color5 = 5;
	public static final int color6 = 6;
	public static final int color7 = 7;
	public static final int color8 = 8;
	public static final int color9 = 9;
	public static final int color10 = 10;
	public static final int color11 = 11;
	public static final int color12 = 12;
	public static final int color13 = 13;
	public static final int color14 = 14;
	public static final int color15 = 15;
	public static final int color16 = 16;
	public static final int color17 = 17;
	public static final int color18 = 18;
	public static final int color19 = 19;
	public static final int color20 = 20;
	public static final int color21 = 21;
	public static final int color22 = 22;
	public static final int color23 = 23;
	public static final int color24 = 24;
	public static final int color25 = 25;
	public static final int color26 = 26;
	public static final int color27 = 27;
	public static final int color28 = 28;
	public static final int color29 = 29;
	public static final int color30 = 30;


	/**
	 * Boxed array of all thirty codes in ascending order, so CORES[i] holds i + 1. For example,
	 * CORES[0] is 1 and CORES[29] is 30.
	 */
	public static Integer[] CORES = new Integer[]{color1,color2,color3,color4,color5,
		color6,color7,color8,color9,color10,
		color11,color12,color13,color14,color15,
		color16,color17,color18,color19,color20,
		color21,color22,color23,color24,color25,
		color26,color27,color28,color29,color30};

	/**
	 * Resolves the code through the context's resources on every call. A code of 7 reads
	 * R.color.color7, while 0, 31 or a negative code take the default branch and return the color
	 * of R.color.color1.
	 */
	public static int getColorResource(int numero, Context context){
		// One branch of the switch always overwrites this, so the starting 0 is never returned.
		int cor = 0;

		switch (numero) {
		case color1:
			cor = context.getResources().getColor(R.color.color1);
			break;
		case color2:
			cor = context.getResources().getColor(R.color.color2);
			break;
		case color3:
			cor = context.getResources().getColor(R.color.color3);
			break;
		case color4:
			cor = context.getResources().getColor(R.color.color4);
			break;
		case color5:
			cor = context.getResources().getColor(R.color.color5);
			break;
		case color6:
			cor = context.getResources().getColor(R.color.color6);
			break;
		case color7:
			cor = context.getResources().getColor(R.color.color7);
			break;
		case color8:
			cor = context.getResources().getColor(R.color.color8);
			break;
		case color9:
			cor = context.getResources().getColor(R.color.color9);
			break;
		case color10:
			cor = context.getResources().getColor(R.color.color10);
			break;
		case color11:
			cor = context.getResources().getColor(R.color.color11);
			break;
		case color12:
			cor = context.getResources().getColor(R.color.color12);
			break;
		case color13:
			cor = context.getResources().getColor(R.color.color13);
			break;
		case color14:
			cor = context.getResources().getColor(R.color.color14);
			break;
		case color15:
			cor = context.getResources().getColor(R.color.color15);
			break;
		case color16:
			cor = context.getResources().getColor(R.color.color16);
			break;
		case color17:
			cor = context.getResources().getColor(R.color.color17);
			break;
		case color18:
			cor = context.getResources().getColor(R.color.color18);
			break;
		case color19:
			cor = context.getResources().getColor(R.color.color19);
			break;
		case color20:
			cor = context.getResources().getColor(R.color.color20);
			break;
		case color21:
			cor = context.getResources().getColor(R.color.color21);
			break;
		case color22:
			cor = context.getResources().getColor(R.color.color22);
			break;
		case color23:
			cor = context.getResources().getColor(R.color.color23);
			break;
		case color24:
			cor = context.getResources().getColor(R.color.color24);
			break;
		case color25:
			cor = context.getResources().getColor(R.color.color25);
			break;
		case color26:
			cor = context.getResources().getColor(R.color.color26);
			break;
		case color27:
			cor = context.getResources().getColor(R.color.color27);
			break;
		case color28:
			cor = context.getResources().getColor(R.color.color28);
			break;
		case color29:
			cor = context.getResources().getColor(R.color.color29);
			break;
		case color30:
			cor = context.getResources().getColor(R.color.color30);
			break;

		// Unknown codes share color1's value, so the result cannot tell an invalid code apart from
		// code 1.
		default:
			cor = context.getResources().getColor(R.color.color1);
			break;
		}

		return cor;
	}
}
