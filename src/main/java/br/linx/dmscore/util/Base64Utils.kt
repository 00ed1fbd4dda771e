package br.linx.dmscore.util

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Base64Utils class. Results carry no line breaks, so they fit in URLs and JSON.
 */
object Base64Utils {

    @JvmStatic
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    @JvmOverloads
    fun encodeBitmap(bitmap: Bitmap, format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): String {
        val output = ByteArrayOutputStream()
        bitmap.compress(format, quality, output)
        return Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)
    }
}
