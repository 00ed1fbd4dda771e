package br.linx.dmscore.util

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.webkit.MimeTypeMap

import java.io.File
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * MediaUtil class.
 */
@Suppress("MemberVisibilityCanBePrivate")
class MediaUtil {

    companion object {

        private val SUPPORTED_IMAGE = arrayOf("bmp", "gif", "jpg", "jpeg", "png", "")
        private val API_26_SUPPORTED_IMAGE = arrayOf("heic", "heif")

        private val SUPPORTED_VIDEO = arrayOf("", "", "", "", "", "")

        private val SUPPORTED_AUDIO = arrayOf("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "")

        /**
         * This method gets the media type based on file extension.
         * @param extension String
         * @return MediaEnum
         */
        @JvmStatic
        fun getTypeByExtension(extension: String): MediaEnum {
            val validatedValue =
                    extension
                            .replace(".", "", true)
                            .lowercase(Locale.getDefault())
                            .trim()

            if (validatedValue.isBlank()) {
                return MediaEnum.Unknown
            }

            if (isImage(validatedValue)) {
                return MediaEnum.Image
            }

            if (isVideo(validatedValue)) {
                return MediaEnum.Video
            }

            if (isAudio(validatedValue)) {
                return MediaEnum.Audio
            }

            return MediaEnum.NotSupported
        }

        /**
         * This method verifies if the extension is an Image.
         * @param extension String
         * @return Boolean
         */
        @JvmStatic
        private fun isImage(extension: String): Boolean {
            if (SUPPORTED_IMAGE.contains(extension)) {
                return true
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (API_26_SUPPORTED_IMAGE.contains(extension)) {
                    return true
                }
            }
            return false
        }

        /**
         * This method verifies if the extension is a video.
         * @param extension String
         * @return Boolean
         */
        @JvmStatic
        private fun isVideo(extension: String): Boolean {
            if (SUPPORTED_VIDEO.contains(extension)) {
                return true
            }
            return false
        }

        /**
         * This method verifies if the extension is an audio.
         * @param extension String
         * @return Boolean
         */
        @JvmStatic
        private fun isAudio(extension: String): Boolean {
            if (SUPPORTED_AUDIO.contains(extension)) {
                return true
            }
            return false
        }

        @JvmStatic
        fun isLowMemory(context: Context): Boolean {
            val memoryInfo = ActivityManager.MemoryInfo()
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            activityManager.getMemoryInfo(memoryInfo)

            val threshold = 2048L
            val availableMegs = memoryInfo.availMem / 1048576L
            return availableMegs < threshold
        }

        /**
         * MIME type of the file at the path, from its extension; "text/plain" when the text is
         * no existing file.
         */
        @JvmStatic
        fun getTipoArquivo(arquivo: String): String {
            if (!File(arquivo).isFile) return "text/plain"
            val extensao = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(arquivo)).toString())
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extensao.lowercase(Locale.getDefault())) ?: "*/*"
        }

        /** Decodes the Base64 image and hands the bitmap (null when it does not decode) to onDecoded. */
        @JvmStatic
        fun toImageByBase64(base64: String, onDecoded: (Bitmap?) -> Unit) {
            onDecoded(convertToBitMap(base64))
        }

        @JvmStatic
        fun convertToBitMap(base64: String?): Bitmap? {
            return try {
                val imageAsBytes = Base64.decode(base64, Base64.DEFAULT)
                BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.size)
            } catch (ex: Exception) {
                null
            }
        }
    }
}
