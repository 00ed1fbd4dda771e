/*
 * Holds small file and stream helpers plus an opt-in text log. logger checks a shared preference
 * first, then appends timestamped entries using the folder name, date format and separator of
 * FileLoggingInterceptor, so both logs share one layout. The other helpers are independent of each
 * other and of logger.
 */
package br.linx.dmscore.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.preference.PreferenceManager
import android.util.Log
import br.linx.dmscore.interceptors.FileLoggingInterceptor
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic

/**
 * IOUtilities class.
 */
object IOUtilities {

    private const val NOME_ARQUIVO_LOG = "app_log.txt"

    /**
     * Appends the message to LinxDmsMobile/app_log.txt on external storage, beside the services
     * log, when the "report_log" setting is on.
     */
    @JvmStatic
    fun logger(context: Context, message: String?) {
        // Logging is off by default, because a missing report_log key reads as false.
        if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("report_log", false)) {
            return
        }
        try {
            val diretorio = File(Environment.getExternalStorageDirectory(), FileLoggingInterceptor.NOME_PASTA_ARQUIVO_LOG)
            // mkdirs can fail, for example without storage access; the message is then dropped
            // after an error log.
            if (!diretorio.exists() && !diretorio.mkdirs()) {
                Log.e("LOG", "Não foi possível criar o diretório ${diretorio.path}")
                return
            }
            val data = SimpleDateFormat(FileLoggingInterceptor.FORMATO_DATA_ARQUIVO_LOG).format(Date())
            // true opens the file in append mode; use closes the stream even if write throws.
            FileOutputStream(File(diretorio, NOME_ARQUIVO_LOG), true).use {
                // Each entry is a separator line, a timestamp, the message and a blank line, all
                // with CRLF endings; a null message is written as null.
                it.write("${FileLoggingInterceptor.SEPARADOR_ARQUIVO_LOG}\r\n$data\r\n$message\r\n\r\n".toByteArray())
            }
        } catch (e: IOException) {
            Log.e("LOG", "IOException: " + e.message)
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readString(bytes: ByteArray): String = String(bytes, Charsets.UTF_8)

    @JvmStatic
    @Throws(IOException::class)
    fun toByteArray(inputStream: InputStream): ByteArray {
        val output = ByteArrayOutputStream()
        // Reads to the end of the stream; the stream stays open, so the caller must close it.
        inputStream.copyTo(output)
        return output.toByteArray()
    }

    @JvmStatic
    fun toFile(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    /**
     * Returns false both when the file is absent and when the delete fails.
     */
    @JvmStatic
    fun deleteIfCan(file: File): Boolean = file.exists() && file.delete()

    /**
     * Writes the bitmap as PNG to the path, creating its folder, then calls onSaved.
     */
    @JvmStatic
    @Throws(FileNotFoundException::class)
    fun writeBitmap(path: String, bitmap: Bitmap, onSaved: () -> Unit) {
        val file = File(path)
        // Does not check whether mkdirs succeeded; a missing folder shows up as
        // FileNotFoundException from FileOutputStream.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Runs only if opening and writing raised no exception.
        onSaved()
    }
}
