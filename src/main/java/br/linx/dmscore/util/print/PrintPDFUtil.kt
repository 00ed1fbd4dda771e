/*
 * Saves PDF streams to app storage, sends them to the Android print service and checks whether
 * content can be opened as a PDF. Both print overloads hand a PrintPdfAdapter to PrintManager with
 * landscape media of unknown size. The stream overload first copies its input to disk with
 * saveFile and then prints from that copy. validPdf inflates a PDFView into a caller-supplied
 * ViewGroup and loads the content. It reports the result asynchronously through a callback and
 * removes the view again.
 */
package br.linx.dmscore.util.print

import android.content.Context
import android.net.Uri
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import br.linx.dmscore.R
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.listener.OnRenderListener
import com.github.barteksc.pdfviewer.source.DocumentSource
import io.reactivex.annotations.CheckReturnValue
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Objects

class PrintPDFUtil(val pathBase: String) {

    companion object {

        const val FILE_INVALID: String = "Arquivo de PDF invalido."

        @JvmStatic
        @CheckReturnValue
        @Throws(FileNotFoundException::class)
        fun saveFile(
            inputStream: InputStream,
            context: Context,
            pathBase: PrintDirectory,
            path: String?,
            nameFile: String
        ): Uri {

            // Resolves the app-specific external directory for the chosen base folder plus the
            // path subfolder, and creates it when it does not exist yet.
            val file: File? = context.getExternalFilesDir(getPathBase(pathBase) + "//" + path + "//")
            if (file != null && !file.exists()) {
                file.mkdirs()
            }

            val destinationFile = "${file?.path}/$nameFile"
            // Creates the target file or overwrites an existing file with the same name.
            val fos = FileOutputStream(File(destinationFile))
            var len: Int
            val buffer = ByteArray(1024)
            // Copies the stream in chunks of 1024 bytes until read returns -1. The nested finally
            // closes the input stream even when closing the output stream throws.
            try {
                while (true) {
                    len = inputStream.read(buffer)
                    if (len == -1)
                        break
                    fos.write(buffer, 0, len)
                }

                fos.flush()
            } finally {
                try {
                    fos.close()
                } finally {
                    inputStream.close()
                }
            }

            return Uri.fromFile(File(destinationFile))
        }

        private fun getPathBase(pathBase: PrintDirectory) = when (pathBase) {
            PrintDirectory.HPE -> "hpe-mobile"
            PrintDirectory.MBB -> "mbb-mobile"
        }

        @JvmStatic
        fun print(
            inputStream: InputStream,
            context: Context,
            fileName: String,
            jobName: String
        ) {

            // saveFile consumes and closes the caller's stream, so the adapter reads a fresh
            // stream opened on the saved file under hpe-mobile/documentos.
            val file = saveFile(inputStream, context, PrintDirectory.HPE, "documentos", fileName)
            val savedInputStream = FileInputStream(Objects.requireNonNull(file.path))

            val printManager: PrintManager =
                context.getSystemService(Context.PRINT_SERVICE) as PrintManager

            // A null listener means nothing is notified when this job finishes.
            val printAdapter: PrintPdfAdapter = PrintPdfAdapter(savedInputStream, fileName, null)
            val printAttributes: PrintAttributes = PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE)
                .build()
            // print only queues the job. The framework later calls the adapter's onLayout and
            // onWrite to pull the bytes.
            Objects
                .requireNonNull(printManager)
                .print(jobName, printAdapter, printAttributes)
        }

        /**
         * Prints an existing file directly, with no copy to disk; the adapter opens its own stream
         * on the file.
         */
        @JvmStatic
        fun print(
            file: File,
            context: Context,
            fileName: String,
            jobName: String
        ) {
            val printManager: PrintManager =
                context.getSystemService(Context.PRINT_SERVICE) as PrintManager

            val printAdapter: PrintPdfAdapter = PrintPdfAdapter(file, fileName, null)
            val printAttributes: PrintAttributes = PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.UNKNOWN_LANDSCAPE)
                .build()
            Objects
                .requireNonNull(printManager)
                .print(jobName, printAdapter, printAttributes)
        }


        /**
         * The check is asynchronous. valid receives the original fileType with true after the
         * first render, or with false on a load error, a page error or an inflate failure.
         */
        @JvmStatic
        fun <T> validPdf(context: Context, viewGroup: ViewGroup, fileType: T, valid: (Boolean, T) -> Unit) {
            val pdfView: PDFView?


            try {
                val view: View
                // Because attachToRoot is true, inflate returns viewGroup itself, so findViewById
                // searches the whole group for pdfview_valid.
                view = LayoutInflater.from(context).inflate(R.layout.check_pdfview, viewGroup,true)
                pdfView = view.findViewById<PDFView>(R.id.pdfview_valid)
            } catch (e: InflateException) {
                Log.d(this.javaClass.name, "Erro - $e")
                valid.invoke(false, fileType)
                return
            }

            // Throws NullPointerException if no view with id pdfview_valid was found.
            pdfView!!

            // Chooses the PDFView source that matches the runtime type of fileType. The listeners
            // below chain onto whichever configurator is returned.
            when (fileType) {
                is File -> {
                    pdfView.fromFile(fileType)
                }

                is Uri -> {
                    pdfView.fromUri(fileType)
                }

                is InputStream -> {
                    pdfView.fromStream(fileType)
                }

                is ByteArray -> {
                    pdfView.fromBytes(fileType)
                }

                is DocumentSource -> {
                    pdfView.fromSource(fileType)
                }

                else -> {
                    (pdfView.parent as ViewGroup).removeViewInLayout(pdfView)
                    Log.d("PDf", "fileType não pode ser usado")
                    // For an unsupported type the view is removed and the method returns without
                    // ever calling valid.
                    return
                }
            }
                .onError(object: OnErrorListener{
                    // On a document load failure, removes the probe view and reports false.
                    override fun onError(t: Throwable?) {
                        (pdfView.parent as ViewGroup).removeViewInLayout(pdfView)
                        Log.d(this@Companion.javaClass.name, "Erro - $t")
                        valid.invoke(false,fileType)
                    }
                })
                .onPageError(object : OnPageErrorListener {
                    // A failure on any single page also counts as invalid.
                    override fun onPageError(nbPage: Int, t: Throwable?) {
                        Log.d(this@Companion.javaClass.name, "Erro - $t")
                        (pdfView.parent as ViewGroup).removeViewInLayout(pdfView)
                        valid.invoke(false, fileType)
                    }
                })
                .onRender(object : OnRenderListener {
                    // The first successful render proves the PDF is readable. removeViewInLayout
                    // detaches the view without requesting a new layout pass.
                    override fun onInitiallyRendered(nbPages: Int) {
                        (pdfView.parent as ViewGroup).removeViewInLayout(pdfView)
                        valid.invoke(true,fileType)
                    }
                }).load()


            // Runs right after load() starts, before any of the listeners above has fired.
            Log.d("PdfView", "final")
        }
    }

}
