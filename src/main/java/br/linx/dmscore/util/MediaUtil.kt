package br.linx.dmscore.util

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.Base64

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
