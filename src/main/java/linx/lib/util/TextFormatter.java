package linx.lib.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import linx.lib.model.general.TipoDado;

/**
 * Formata valores para exibição no padrão brasileiro: moeda "R$ 1.234,56", número "1.234,5",
 * data "dd/MM/yyyy", hora "HH:mm", telefone "(00) 0000-0000" e placa "AAA-0000".
 */
public class TextFormatter {

    private static final Locale BRASIL = new Locale("pt", "BR");

    private static DecimalFormat decimalFormat(String pattern) {
        return new DecimalFormat(pattern, new DecimalFormatSymbols(BRASIL));
    }

    // Método que formata um valor em reais: 1234.5 -> "R$ 1.234,50"
    public static String formatCurrency(double value) {
        return decimalFormat("R$ #,##0.00").format(value);
    }

    /**
     * The text is read as ParserHelper.parseDouble reads it: "." is the decimal mark and commas
     * are dropped, so "1234.5" and "1,234.50" both give "R$ 1.234,50".
     */
    public static String formatCurrency(String value) {
        return formatCurrency(ParserHelper.parseDouble(value));
    }

    // Método que formata um valor sem o símbolo da moeda: 1234.5 -> "1.234,50"
    public static String formatCurrencyNoSymbol(double value) {
        return decimalFormat("#,##0.00").format(value);
    }

    /**
     * Read like formatCurrency(String). Up to two decimals are shown: "12345" gives "12.345" and
     * "12.50" gives "12,5".
     */
    public static String formatNumber(String value) {
        return decimalFormat("#,##0.##").format(ParserHelper.parseDouble(value));
    }

    // Método que formata uma data: dd/MM/yyyy
    public static String formatDate(Date date) {
        return formatDate(date, TipoDado.DATA);
    }

    /**
     * DATAHORA gives "dd/MM/yyyy HH:mm:ss" and any other type "dd/MM/yyyy", the patterns
     * ParserHelper.parseDate reads back.
     */
    public static String formatDate(Date date, TipoDado tipo) {
        String pattern = tipo == TipoDado.DATAHORA ? "dd/MM/yyyy HH:mm:ss" : "dd/MM/yyyy";
        return new SimpleDateFormat(pattern, BRASIL).format(date);
    }

    // Método que formata a hora: HH:mm
    public static String formatTime(Date date) {
        return new SimpleDateFormat("HH:mm", BRASIL).format(date);
    }

    /**
     * Formats a report value by its column type: MOEDA as currency, NUMERO as a number and
     * PORCENTAGEM as a number followed by "%". Other types are returned as given.
     */
    public static String formatDataColumn(String value, TipoDado tipo) {
        switch (tipo) {
            case MOEDA:
                return formatCurrency(value);
            case NUMERO:
                return formatNumber(value);
            case PORCENTAGEM:
                return formatNumber(value) + "%";
            default:
                return value;
        }
    }

    /**
     * Only the digits are kept. 10 digits give "(00) 0000-0000" and 11 digits "(00) 00000-0000";
     * any other count is returned as given, and null as "".
     */
    public static String formatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        String numbers = phone.replaceAll("\\D", "");
        if (numbers.length() == 10) {
            return String.format("(%s) %s-%s", numbers.substring(0, 2), numbers.substring(2, 6), numbers.substring(6));
        } else if (numbers.length() == 11) {
            return String.format("(%s) %s-%s", numbers.substring(0, 2), numbers.substring(2, 7), numbers.substring(7));
        }
        return phone;
    }

    /**
     * Letters are upper-cased and a hyphen goes after the first three characters: "abc1234" gives
     * "ABC-1234". Null gives "".
     */
    public static String formatPlaca(String placa) {
        if (placa == null) {
            return "";
        }
        String caracteres = placa.replaceAll("[^A-Za-z0-9]", "").toUpperCase(BRASIL);
        if (caracteres.length() > 3) {
            return caracteres.substring(0, 3) + "-" + caracteres.substring(3);
        }
        return caracteres;
    }

    // Método que coloca a primeira letra em maiúscula: "janeiro" -> "Janeiro"
    public static String formatFirstToUpperCase(String text) {
        if (text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(BRASIL) + text.substring(1);
    }

    /**
     * Turns a value written in reais into the text BigDecimal reads: "R$ 1.234,56" gives
     * "1234.56". Dots are taken as thousands separators and the comma as the decimal mark. An
     * empty value gives "0".
     */
    public static String fromRealStringToDoubleString(String value) {
        String numero = value.replaceAll("[^0-9,\\-]", "").replace(",", ".");
        return numero.isEmpty() ? "0" : numero;
    }
}
