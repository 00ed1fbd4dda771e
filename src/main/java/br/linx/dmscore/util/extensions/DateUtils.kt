/*
 * Formats a Date as text with these patterns, building a new default-locale SimpleDateFormat on
 * every call.
 */
@file:JvmName("DateUtils")

package br.linx.dmscore.util.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val DATE_PATTERN = "dd/MM/yyyy"
const val TIME_PATTERN = ""
/**
 * HH is the 24-hour field, so 3 pm shows as 15.
 */
const val DATETIME_PATTERN = "dd/MM/yyyy HH:mm:ss"

fun Date.toDateString(): String = SimpleDateFormat(DATE_PATTERN, Locale.getDefault()).format(this)

fun Date.toTimeString(): String = SimpleDateFormat(TIME_PATTERN, Locale.getDefault()).format(this)

fun Date.toDateTimeString(): String = SimpleDateFormat(DATETIME_PATTERN, Locale.getDefault()).format(this)
