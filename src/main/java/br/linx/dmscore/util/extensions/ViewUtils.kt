/*
 * Extension helpers that show a Toast from a String or a Context, using the short duration by
 * default.
 */
package br.linx.dmscore.util.extensions

import android.content.Context
import android.widget.Toast

fun String.toast(ctx: Context, time: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(ctx, this, time).show()
}

fun Context.toast(msg: String, time: Int = Toast.LENGTH_SHORT) {
    msg.toast(this, time)
}
