package br.linx.dmscore.util.extensions

import android.preference.Preference
import android.util.Patterns

import kotlin.jvm.JvmStatic

/**
 * Change listeners of the network settings. An accepted value becomes the preference's summary.
 */
object LoginPrefUtil {

    /** Accepts only an IPv4 address; any other value calls onInvalid and keeps the old one. */
    @JvmStatic
    fun ipChangeListener(onInvalid: () -> Unit): Preference.OnPreferenceChangeListener =
        Preference.OnPreferenceChangeListener { preference, newValue ->
            val ip = newValue.toString().trim()
            if (Patterns.IP_ADDRESS.matcher(ip).matches()) {
                preference.summary = ip
                true
            } else {
                onInvalid()
                false
            }
        }

    @JvmStatic
    fun fqdnChangeListener(): Preference.OnPreferenceChangeListener =
        Preference.OnPreferenceChangeListener { preference, newValue ->
            preference.summary = newValue.toString().trim()
            true
        }
}
