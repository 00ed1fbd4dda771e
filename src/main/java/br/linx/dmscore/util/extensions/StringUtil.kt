package br.linx.dmscore.util.extensions

import kotlin.jvm.JvmStatic

/**
 * String extension functions.
 */
object StringUtil {

    /**
     * This method removes dots, dashes and slashes from a string.
     * @return String
     */
    @JvmStatic
    fun String.limpaCgcCpf(): String {
        return this.replace(".", "").replace("-", "").replace("/", "").trim()
    }

    /**
     * Method to get file name on path.
     * @return String
     */
    @JvmStatic
    fun String.getNameFileOnPath(fileDefault: String = "file"): String {
        var fileName = fileDefault
        try {
            if (this.isEmpty() or this.isBlank() or !this.contains('\\') or (this.length <= 2)) {
                throw IndexOutOfBoundsException()
            }
            fileName = this.split(*charArrayOf()).last()
        } catch (e: IndexOutOfBoundsException) {
        }
        return fileName
    }

    /**
     * Method to get file directory on path.
     * @return String
     */
    @JvmStatic
    fun String.getDirectoryOnPath(dirError: String = "dir"): String {
        var dirName = dirError
        try {
            val directories = this.split(*charArrayOf())
            dirName = directories[directories.lastIndex - 1]
        } catch (e: IndexOutOfBoundsException) {
        }
        return dirName
    }
}
