/*
 * Calendar and formatting helpers for notes and goals. Day, month and year are passed as separate
 * ints, with Calendar's zero-based month. From them the methods build Calendar instances or
 * epoch-millisecond bounds: the start and end of a month or a day, the start of a named recent
 * period, and a goal's end after a named span. The month-end path relies on numeroDiasMes, where
 * index 12 stands for a leap-year February.
 */
package br.com.velnemex.utils;

import android.annotation.SuppressLint;
import android.content.Context;

import br.com.velnemex.controller.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/**
	 * Period labels that getDate(String) matches with equals; any other text yields 0.
	 */
	public static final String HOJE = "Hoje";
	public static final String ONTEM = "Ontem";
	public static final String LAST_7_DAY = "Últimos 7 dias";
	public static final String LAST_30_DAY = "Últimos 30 dias";
	public static final String THIS_MONTH = "Este mês";
	public static final String LAST_3_MONTH = "Últimos 3 meses";
	public static final String LAST_6_MONTH = "Últimos 6 meses";

	/**
	 * Goal span labels that getDate(String, Calendar) matches to add 7 days, 15 days, one month,
	 * six months or one year.
	 */
	public static final String META_SEMANAL_STRING ="Semanal";
	public static final String META_MENSAL_STRING ="Mensal";
	public static final String META_QUINZENAL_STRING ="Quinzenal";
	public static final String META_SEMESTRAL_STRING ="Semestral";
	public static final String META_ANUAL_STRING ="Anual";

	/**
	 * getDateInicioMes, getDateFinalMes and getDate(String) each replace this with a fresh
	 * instance, so it holds only the last one built.
	 */
	static Calendar calendar;


	public static int getDiaHoje() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Returns Calendar.MONTH, which is zero-based: January is 0 and December is 11.
	 */
	public static int getMesHoje() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.MONTH);
	}

	public static int getAnoHoje() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}


	/**
	 * The result is the first day of the month at 00:00:01. Milliseconds keep their current value,
	 * so two calls can differ by less than a second.
	 */
	public static Long getDateInicioMes(int mes, int ano) {
		calendar = Calendar.getInstance();

		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, mes);
		calendar.set(Calendar.YEAR, ano);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 1);

		return calendar.getTimeInMillis();
	}

	/**
	 * Only the date changes; the hour, minute, second and millisecond stay those of the moment of
	 * the call.
	 */
	public static Calendar getCalendarInstance(int dia, int mes, int ano){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_MONTH, dia);
		cal.set(Calendar.MONTH, mes);
		cal.set(Calendar.YEAR, ano);
		return cal;
	}

    /**
     * Second 2 rather than 0 places this start two seconds after midnight.
     */
    public static Calendar getCalendarInstanceBeginDay(int dia, int mes, int ano){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, dia);
        cal.set(Calendar.MONTH, mes);
        cal.set(Calendar.YEAR, ano);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 2);

        return cal;
    }


    public static Calendar getCalendarInstanceFinishDay(int dia, int mes, int ano){
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, dia);
        cal.set(Calendar.MONTH, mes);
        cal.set(Calendar.YEAR, ano);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);

        return cal;
    }

	/**
	 * Changes the calendar passed in and returns that same object, so the caller's instance
	 * changes too.
	 */
	public static Calendar getCalendarInstanceBeginDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 2);

		return calendar;
	}

	public static Calendar getCalendarInstanceFinishDay(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);

		return calendar;
	}

	public static String formatDate(Date date) {
		SimpleDateFormat dfDay = new SimpleDateFormat("dd/MM/yyyy");

		return dfDay.format(date);
	}

    public static String formatDateMes(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("MMM");

        return df.format(date);
    }

    public static String formatDateDia(Date date) {
        SimpleDateFormat df = new SimpleDateFormat("dd");

        return df.format(date);
    }


	public static String formatDateDiaDaSemana(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("EEEE");

		return df.format(date);
	}

	/**
	 * The pattern comes from the mascara_data string resource, so the output format follows the
	 * app's resources.
	 */
	public static String formatDate(Date date, Context context) {
		SimpleDateFormat dfDay = new SimpleDateFormat(context
				.getString(R.string.mascara_data));

		return dfDay.format(date);
	}

	/**
	 * Month and year are set before the day. February of a leap year is routed to index 12 so
	 * numeroDiasMes returns 29. In a non-leap year mes 1 stays 1 and gives 28 days, and mes 3
	 * gives 30. The time is set to 23:59:59.
	 */
	public static Long getDateFinalMes(int mes, int ano) {
		calendar = Calendar.getInstance();

		int indexMes = mes;

		calendar.set(Calendar.MONTH, mes);
		calendar.set(Calendar.YEAR, ano);

		// Index 12 stands for February in a leap year
		if (new GregorianCalendar().isLeapYear(ano)) {
			if (mes == 1) {
				indexMes = 12;
			}
		}
		calendar.set(Calendar.DAY_OF_MONTH, numeroDiasMes(indexMes));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);

		return calendar.getTimeInMillis();
	}

	/**
	 * An unknown label returns 0. Only today, yesterday and this month reset the time to midnight,
	 * and none resets milliseconds. The other periods keep the current time of day.
	 */
	public static Long getDate(String periodo) {
		calendar = Calendar.getInstance();
		Long resultado = 0L;

		if (periodo.equals(DateUtils.HOJE)) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);

			resultado = calendar.getTimeInMillis();
		} else if (periodo.equals(DateUtils.ONTEM)) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.add(Calendar.DAY_OF_YEAR, -1);

			resultado = calendar.getTimeInMillis();
		} else if (periodo.equals(DateUtils.LAST_7_DAY)) {
			calendar.add(Calendar.DAY_OF_YEAR, -7);

			resultado = calendar.getTimeInMillis();
		} else if (periodo.equals(DateUtils.LAST_30_DAY)) {
			calendar.add(Calendar.MONTH, -1);

			resultado = calendar.getTimeInMillis();
		} else if (periodo.equals(DateUtils.THIS_MONTH)) {

			// The first day of this month, at midnight.
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);

			resultado = calendar.getTimeInMillis();
		} else if (periodo.equals(DateUtils.LAST_3_MONTH)) {

			calendar.add(Calendar.MONTH, -3);

			resultado = calendar.getTimeInMillis();
		} else if (periodo.equals(DateUtils.LAST_6_MONTH)) {
			calendar.add(Calendar.MONTH, -6);

			resultado = calendar.getTimeInMillis();
		}

		return resultado;
	}


	/**
	 * The argument is copied into a new calendar, so it is left unchanged, and an unmatched label
	 * returns 0. For example, Quinzenal from day 10 of a month yields the millis of day 25 at the
	 * same time of day.
	 */
	public static Long getDate(String periodo, Calendar calendar) {

		Calendar meuCalendar = Calendar.getInstance();
		meuCalendar.setTime(calendar.getTime());
		Long resultado = 0L;

		if (periodo.equals(META_SEMANAL_STRING)) {
			meuCalendar.add(Calendar.DAY_OF_YEAR, 7);

			resultado = meuCalendar.getTimeInMillis();

		} else if (periodo.equals(META_MENSAL_STRING)) {
			meuCalendar.add(Calendar.MONTH, 1);

			resultado = meuCalendar.getTimeInMillis();

		} else if (periodo.equals(META_QUINZENAL_STRING)) {
			meuCalendar.add(Calendar.DAY_OF_YEAR, 15);

			resultado = meuCalendar.getTimeInMillis();

		} else if (periodo.equals(META_SEMESTRAL_STRING)) {
			meuCalendar.add(Calendar.MONTH, 6);

			resultado = meuCalendar.getTimeInMillis();
		} else if (periodo.equals(META_ANUAL_STRING)) {
			meuCalendar.add(Calendar.YEAR, 1);

			resultado = meuCalendar.getTimeInMillis();

		}

		return resultado;
	}

	/**
	 * Returns true only when data1's date is later than data2's, comparing year, then month, then
	 * day; time of day is ignored. Equal dates give false. In the same year and month, day 5
	 * against day 9 gives false, while day 10 against day 9 gives true.
	 */
	public static boolean compararData1MaiorQueData2(Calendar data1,
			Calendar data2) {

		boolean maior = true;

		if (data1.get(Calendar.YEAR) <= data2.get(Calendar.YEAR)) {
			if (data1.get(Calendar.YEAR) == data2.get(Calendar.YEAR)) {
				if (data1.get(Calendar.MONTH) <= data2.get(Calendar.MONTH)) {
					if (data1.get(Calendar.MONTH) == data2.get(Calendar.MONTH)) {
						if (data1.get(Calendar.DAY_OF_MONTH) <= data2
								.get(Calendar.DAY_OF_MONTH)) {

							maior = false;
						} else {
							maior = true;
						}
					} else {
						maior = false;
					}
				} else {
					maior = true;
				}
			} else {
				maior = false;
			}
		} else {
			maior = true;
		}

		return maior;

	}

    /**
     * Compares year, month and day only, so two times on the same day count as equal.
     */
    public static boolean datasSaoIguais(Calendar data1,
                                                Calendar data2) {

        int ano1 = data1.get(Calendar.YEAR);
        int mes1 = data1.get(Calendar.MONTH);
        int dia1 = data1.get(Calendar.DAY_OF_MONTH);

        int ano2 = data2.get(Calendar.YEAR);
        int mes2 = data2.get(Calendar.MONTH);
        int dia2 = data2.get(Calendar.DAY_OF_MONTH);

        return ano1 == ano2 && mes1 == mes2 && dia1 == dia2;
    }


	/**
	 * Takes a zero-based month. Index 12 returns 29 for a leap-year February, and any other value
	 * outside 0 to 12 falls to the default of 30.
	 */
	public static int numeroDiasMes(int mes) {
		int dias = 0;
		switch (mes) {
		case Calendar.JANUARY:
			dias = 31;
			break;
		case Calendar.FEBRUARY:
			dias = 28;
			break;
		case Calendar.MARCH:
			dias = 31;
			break;
		case Calendar.APRIL:
			dias = 30;
			break;
		case Calendar.MAY:
			dias = 31;
			break;
		case Calendar.JUNE:
			dias = 30;
			break;
		case Calendar.JULY:
			dias = 31;
			break;
		case Calendar.AUGUST:
			dias = 31;
			break;
		case Calendar.SEPTEMBER:
			dias = 30;
			break;
		case Calendar.OCTOBER:
			dias = 31;
			break;
		case Calendar.NOVEMBER:
			dias = 30;
			break;
		case Calendar.DECEMBER:
			dias = 31;
			break;
		// February in a leap year
		case 12:
			dias = 29;
			break;

		default:
			dias = 30;
			break;
		}
		return dias;
	}

	/**
	 * Looks up the month name in the mes string array; an index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getNomeMesPorIndex(int index, Context context) {

		return context.getResources().getStringArray(R.array.mes)[index];
	}

	/**
	 * Pads single digits to two characters: 5 gives 05, and 12 stays 12.
	 */
	public static String formatDia(int dia) {
		if (dia > 9) {
			return String.valueOf(dia);
		} else {
			return "0" + dia;
		}
	}

	/**
	 * Only pads and does not shift a zero-based month, so 0 gives 00 and 9 gives 09.
	 */
	public static String formatMes(int mes) {
		if (mes > 9) {
			return String.valueOf(mes);
		} else {
			return "0" + mes;
		}
	}
}
