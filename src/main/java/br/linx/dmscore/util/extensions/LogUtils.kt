package br.linx.dmscore.util.extensions

import android.util.Log

/** Writes the text to logcat as an error. */
fun String.log() {
    Log.e("LinxDms", this)
}
