package br.linx.dmscore.util

import br.linx.dmscore.util.extensions.toDateTimeString
import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * DataConverterUtils class.
 */
object DataConverterUtils {

    /** dd/MM/yyyy HH:mm:ss, or "" for a null date. */
    @JvmStatic
    fun DateTimeToString(date: Date?): String = date?.toDateTimeString() ?: ""
}
