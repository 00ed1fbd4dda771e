/*
 * Adds LocalTime extensions for a range test and for formatting.
 */
@file:JvmName("LocalTimeUtils")

package br.linx.dmscore.util.extensions

import java.time.LocalTime
import java.time.format.DateTimeFormatterBuilder

fun LocalTime.isBetween(startLocalTime: LocalTime, endLocalTime: LocalTime): Boolean {
    // Both bounds are exclusive, so a time equal to either bound gives false, and a start after
    // the end gives false for every time.
    return isAfter(startLocalTime) && isBefore(endLocalTime)
}

fun LocalTime.to24HourString(): String {
    val formatter = DateTimeFormatterBuilder().appendPattern("").toFormatter()
    return this.format(formatter)
}
