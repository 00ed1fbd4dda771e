/*
 * Small time helpers: comparing "HH:mm" strings, checking 24-hour format and measuring elapsed
 * time between two Dates in a chosen unit.
 */
package linx.lib.util;

import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class DateHandler {
	
	/**
	 * Expects two hour digits at positions 0-1 and minutes from index 3 on. "09:30" against
	 * "10:05" returns -1 because 9 < 10. A one-digit hour such as "9:30" throws
	 * NumberFormatException.
	 */
	public static int compareStringDateHourOfDayMinute(String inicial, String depois)
	{
		Integer horaInicial 	= Integer.parseInt(inicial.substring(0,2));
		Integer minutoInicial 	= Integer.parseInt(inicial.substring(3));
		
		Integer horaDepois 		= Integer.parseInt(depois.substring(0,2));
		Integer minutoDepois 	= Integer.parseInt(depois.substring(3));
		
		if(horaInicial > horaDepois) return 1;
		if(horaInicial < horaDepois) return -1;
		if(minutoInicial > minutoDepois) return 1;
		if(minutoInicial < minutoDepois) return -1;
		
		return 0;
	}
	
	public static boolean isTime24(String time) {
	    // Accepts one- or two-digit hours 0–23 and two-digit minutes, so "9:30" matches here even
	    // though the comparison above needs "09:30".
	    Pattern p = Pattern.compile("([01]?[0-9]|2[0-3]):[0-5][0-9]");
	    return p.matcher(time).matches();
	}
	
	
	public static long retornaDiferencaEntreDatas(Date dataInicial, Date dataFinal, TimeUnit formato){
		// Negative when dataFinal is before dataInicial. convert truncates, so 90000 ms in MINUTES
		// gives 1.
		long diferenca = dataFinal.getTime() - dataInicial.getTime();
		return formato.convert(diferenca, TimeUnit.MILLISECONDS);
	}
}
