/*
 * Feeds a finished PDF byte stream to the Android print framework unchanged. onLayout reports a
 * document named nome with no page count, or cancels if asked to. onWrite copies the whole input
 * stream into the destination descriptor, then closes both streams. onFinish forwards to the
 * optional listener before the base class handles it.
 */
package br.linx.dmscore.util.print

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class PrintPdfAdapter(
    var input: InputStream,
    val nome: String,
    val printAdapterInterface: PrintAdapterInterface?
): PrintDocumentAdapter() {

    /**
     * Opens the file immediately, so a missing file throws FileNotFoundException when the adapter
     * is constructed.
     */
    constructor(file: File, nome: String, printAdapterInterface: PrintAdapterInterface?) : this(
        FileInputStream(file), nome, printAdapterInterface
    )

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?,
        extras: Bundle?
    ) {
        if(cancellationSignal!!.isCanceled) {
            callback!!.onLayoutCancelled()
        } else {
            val pdi = PrintDocumentInfo.Builder(this.nome)
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .build()
            // Passing false tells the framework the content did not change, so it need not write
            // the document again.
            callback!!.onLayoutFinished(pdi, false)
        }
    }

    override fun onWrite(
        pageRanges: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancellationSignal: CancellationSignal?, callback: WriteResultCallback?
    ) {
        var output: OutputStream? = null

        try {
            output = FileOutputStream(destination!!.fileDescriptor)
            val buf = ByteArray(1024)
            var bytesRead: Int
            // The input is read once and closed in finally, so any later onWrite call reads a
            // closed stream and ends in onWriteFailed.
            while (input.read(buf).also { bytesRead = it } > 0) {
                output.write(buf, 0, bytesRead)
            }
            // Reports all pages as written, whatever pageRanges asked for, because the PDF is
            // copied whole.
            callback!!.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        } catch (e1: FileNotFoundException) {
            // Errors are reported; the streams are closed below
            callback?.onWriteFailed(e1.message)
        } catch (e: Exception) {
            // Errors are reported; the streams are closed below
            callback?.onWriteFailed(e.message)
        } finally {
            try {
                input.close()
                output?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Notifies the listener first, then lets the base class finish.
     */
    override fun onFinish() {
        printAdapterInterface?.onFinish()
        super.onFinish()
    }

}
