package linx.lib.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import linx.lib.model.general.TipoDado;

public class ParserHelper {

    // Método que converte uma String em Date
    public static Date parseDate(String dateString) throws ParseException {
        // A ParseException is declared but never thrown here, because unparseable input returns
        // null.
        return parseDate(dateString, TipoDado.DATAHORA);
    }

    /**
     * Any type other than DATA uses the date-time pattern. DateFormat.parse reads from the start
     * of the text and may ignore trailing characters, so "dd/MM/yyyy" also accepts a value that
     * carries a time.
     */
    public static Date parseDate(String dateString, TipoDado tipo) {
        // Formatador de datas
        SimpleDateFormat formatter = new SimpleDateFormat();

        // Verifica qual é o tipo da data que está sendo passada
        switch (tipo)
        {
            case DATA:
                // DD/MM/AAAA
                formatter.applyPattern("dd/MM/yyyy");
                break;
            case DATAHORA:
            default:
                // DD/MM/AAAA HH:MM:SS
                formatter.applyPattern("dd/MM/yyyy HH:mm:ss");
                break;
        }

        // Tenta converter a String para Data
        try {
            return formatter.parse(dateString);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static Date parseDate(String dateString, String dateFormat)
    {
        // Formatador de datas
        SimpleDateFormat formatter = new SimpleDateFormat();
        formatter.applyPattern(dateFormat);

        // Tenta converter a String para Data
        try {
            return formatter.parse(dateString);
        } catch (ParseException ex) {
            return null;
        }
    }

    public static String parseDate (Date date, String dateFormat)
    {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, new Locale("pt", "BR"));
        return sdf.format(date);
    }

    // Método que converte uma String em int
    public static int parseInt(String intString) {
        try {
            // A null or non-numeric string gives 0, so a real zero cannot be told apart from a
            // failure.
            return Integer.parseInt(intString);
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // Método que converte uma String em double
    public static double parseDouble(String doubleString) {
        try {
            // Commas are removed as thousands separators, so "1,234.5" gives 1234.5 and "12,5"
            // gives 125. A null argument fails at replace, before the try can return 0.
            return Double.parseDouble(doubleString.replace(",", ""));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    // Método que converte uma String em Date (somente hora)
    public static Date parseTime(String timeString) throws ParseException {
        // Formato esperado: HH:mm
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
        return formatter.parse(timeString);
    }

    public static long getDiferencaEntreDatas(Date dateInicio, Date dateFinal, TimeUnit timeUnit)
    {
        // getTime() retorna a diferença em milesegundos entre a data em questão e January 1, 1970 UTC
        long diffInMilliseconds = dateFinal.getTime() - dateInicio.getTime();
        // The conversion truncates, so 90 minutes in HOURS gives 1. The result is negative when
        // dateFinal is before dateInicio.
        return timeUnit.convert(diffInMilliseconds, TimeUnit.MILLISECONDS);
    }

    public static String getCalculoData (String sourceDate, String dateFormat, Integer calendarField, Integer incremento) throws ParseException {
        SimpleDateFormat dateFormatter = new SimpleDateFormat(dateFormat, new Locale("pt", "BR"));
        Date convertedDate = dateFormatter.parse(sourceDate);

        Calendar c = Calendar.getInstance();
        c.setTime(convertedDate);
        // Calendar.add keeps the day within the target month, so adding one month to 31 January
        // gives the last day of February. The result uses the same pattern as the input.
        c.add(calendarField, incremento);
        return dateFormatter.format(c.getTime());
    }
}
