/*
 * Converts between text and Date or number values for display and for server data. Date and time
 * texts go through formatters created once in the companion and shared by the parse and format
 * calls, while server date-times get a new US-locale formatter on each call. Currency and
 * percentage formatting build their own NumberFormat on each call.
 */
package br.linx.dmscore.util

import java.text.DateFormat
import java.text.NumberFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * ParseHelper class.
 */
class ParseHelper {

    companion object {

        private const val DATE_FORMAT_PTBR = "dd/MM/yyyy"
        private const val TIME_FORMAT_PTBR = ""
        private const val DATETIME_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ss"

        private val dateParser = SimpleDateFormat(DATE_FORMAT_PTBR, Locale("", ""))
        private val timeParser = DateFormat.getTimeInstance(DateFormat.SHORT, Locale("", ""))

        /**
         * Built when the companion is initialized, so a default locale with no supported country
         * makes Currency.getInstance throw on first use of ParseHelper.
         */
        private val numberFormat: NumberFormat =
                NumberFormat.getCurrencyInstance().apply {
                    currency = Currency.getInstance(Locale.getDefault())
                }

        @JvmStatic
        fun parseDate(date: String?): Date? {
            // SimpleDateFormat is lenient by default, so an overflowing day or month rolls into
            // the next unit instead of failing, while text that does not match throws
            // ParseException.
            return if (date.isNullOrBlank()) null else dateParser.parse(date)
        }

        /** Reads the server's "yyyy-MM-dd'T'HH:mm:ss" date-time text; null or blank gives null. */
        @JvmStatic
        @Throws(ParseException::class)
        fun parseDateTime(dateTime: String?): Date? {
            // Locale.US keeps the digits fixed whatever the device locale is, and because no time
            // zone is set, the text is read in the default zone.
            return if (dateTime.isNullOrBlank()) null else SimpleDateFormat(DATETIME_FORMAT_SERVER, Locale.US).parse(dateTime)
        }

        @JvmStatic
        fun formatDate(date: Date?): String {
            return if (date != null) dateParser.format(date) ?: "" else ""
        }

        @JvmStatic
        @Throws(ParseException::class)
        fun parseTime(time: String?): Date? {
            return if (time.isNullOrBlank()) null else timeParser.parse(time)
        }

        @JvmStatic
        fun formatTime(time: Date?): String {
            return if (time != null) timeParser.format(time) ?: "" else ""
        }

        @JvmStatic
        fun formatCurrency(value: Double): String {
            // The symbol, grouping and currency all come from the default locale, so 1234.5 under
            // pt-BR gives "R$ 1.234,50".
            return NumberFormat.getCurrencyInstance().apply {
                currency = Currency.getInstance(Locale.getDefault())
            }.format(value)
        }

        @JvmStatic
        fun formatPercentage(value: Double): String {
            // The value is read as a fraction and multiplied by 100, so 0.5 shows fifty with
            // exactly two fraction digits.
            return NumberFormat.getPercentInstance(Locale("", "")).apply {
                maximumFractionDigits = 2
                minimumFractionDigits = 2
            }.format(value)
        }
    }
}
