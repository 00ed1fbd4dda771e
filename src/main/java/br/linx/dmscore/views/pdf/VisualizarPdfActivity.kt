/*
 * Shows a PDF received through intent extras, and lets the user print it from the options menu.
 * The file arrives under PATH_FOR_FILE as a path string or raw bytes. whoFile picks the PDFView
 * loader from the extra's runtime type. A missing extra or a load error calls showErro, which sets
 * hasError and rebuilds the menu so the print item is disabled. Printing reads the same extra
 * again and sends it by type to PrintPDFUtil.print. The createActivity helpers only build the
 * Intent and hand it to the caller's lambda, which decides how to start it.
 */
package br.linx.dmscore.views.pdf

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import br.linx.dmscore.R
import br.linx.dmscore.util.print.PrintPDFUtil

import com.github.barteksc.pdfviewer.PDFView

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream

import kotlin.jvm.JvmStatic

class VisualizarPdfActivity : AppCompatActivity() {

    /**
     * Only showErro sets this, and only to true. onCreateOptionsMenu reads it to enable or disable
     * the print item.
     */
    private var hasError: Boolean = false


    companion object {

        const val JOB_FILE = "job_fil"

        const val NAME_FOR_FILE = "name_for_file"

        const val PATH_FOR_FILE = "path_for_file"

        @JvmStatic
        fun createActivity(
            context: Context,
            file: File,
            jobName: String?,
            fileName: String?,
            intent: (Intent) -> Unit
        ) {
            val callIntent = Intent(context, VisualizarPdfActivity::class.java).apply {
                // The File is stored as its absolute path String, so the viewer and the printer
                // both take their String branch.
                putExtra(PATH_FOR_FILE, file.absolutePath)
                putExtra(JOB_FILE, jobName)
                putExtra(NAME_FOR_FILE, fileName)
            }
            intent.invoke(callIntent)
        }

        @JvmStatic
        fun createActivity(
            context: Context,
            uriForFile: String,
            jobName: String,
            fileName: String,
            intent: (Intent) -> Unit
        ) {
            // The String is treated as a filesystem path and passed through the File overload,
            // which stores it back as an absolute path.
            createActivity(context, File(uriForFile), jobName, fileName, intent)
        }

        @JvmStatic
        fun createActivity(
            context: Context,
            file: ByteArray,
            jobName: String,
            fileName: String,
            intent: (Intent) -> Unit
        ) {
            val callIntent = Intent(context, VisualizarPdfActivity::class.java).apply {
                // The bytes go under the same key as a path, so the reader tells them apart only
                // by the value's runtime type (ByteArray).
                putExtra(PATH_FOR_FILE, file)
                putExtra(JOB_FILE, jobName)
                putExtra(NAME_FOR_FILE, fileName)
            }
            intent.invoke(callIntent)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visualizar_pdf)
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        val extras = intent.extras
        if (extras != null) {
            // The value is read as Any? because it may be a String or a ByteArray, depending on
            // which createActivity overload built the intent.
            val pathForFileStr = extras.get(PATH_FOR_FILE)
            if (pathForFileStr != null) {
                whoFile(pathForFileStr, pdfView) { configurator ->
                    configurator
                        .onError { throwable ->
                            Log.d("PdfView", "Erro - $throwable")
                            // The library calls onError after load() has begun, so the error text
                            // and the disabled print item can appear after onCreate has returned.
                            showErro(getString(R.string.erro_gerar_pdf))
                        }
                        .onRender {
                            Log.d("PdfView", "sucesso $it paginas")
                        }
                        .load()
                }
                // Returning here skips the "not sent" error below. That error is shown only when
                // there are no extras or no PATH_FOR_FILE value.
                return
            }
        }
        showErro(getString(R.string.arquivo_pdf_nao_enviado))
    }

    private fun whoFile(
        fileType: Any?,
        pdf: PDFView,
        callback: (PDFView.Configurator) -> Unit
    ) {
        when (fileType) {
            is File -> callback(pdf.fromFile(fileType))
            is String -> callback(pdf.fromFile(File(fileType)))
            is Uri -> callback(pdf.fromUri(fileType))
            is InputStream -> callback(pdf.fromStream(fileType))
            is ByteArray -> callback(pdf.fromBytes(fileType))
            else -> {
                (pdf.parent as ViewGroup).removeViewInLayout(pdf)
                Log.d("PDf", "fileType não pode ser usado")
            }
        }
    }

    private fun callPrintByType(
        fileType: Any?,
        fileName: String?,
        jobName: String?
    ) {
        // Dispatches by type in the same way as whoFile. Missing names fall back to "name_file"
        // and "job_file", bytes are wrapped in a stream, and any other type does nothing.
        when (fileType) {
            is File -> PrintPDFUtil.print(fileType, this, fileName ?: "name_file", jobName ?: "job_file")
            is String -> PrintPDFUtil.print(
                File(fileType),
                this,
                fileName ?: "name_file",
                jobName ?: "job_file"
            )
            is Uri -> PrintPDFUtil.print(
                File(fileType.path.toString()), // TODO - verificar se funciona no getPath em cima de um Uri
                this,
                fileName ?: "name_file",
                jobName ?: "job_file"
            )
            is InputStream -> PrintPDFUtil.print(fileType, this, fileName ?: "name_file", jobName ?: "job_file")
            is ByteArray -> PrintPDFUtil.print(
                ByteArrayInputStream(fileType),
                this,
                fileName ?: "name_file",
                jobName ?: "job_file"
            )
        }
    }

    fun showErro(txt: String) {
        // The flag is set before invalidateOptionsMenu, so the rebuilt menu sees it and disables
        // printing.
        hasError = true
        invalidateOptionsMenu()
        findViewById<TextView>(R.id.text_erro).apply {
            text = txt
            visibility = View.VISIBLE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_impressao, menu)
        // This runs again after each invalidateOptionsMenu, so the enabled state follows the
        // current hasError.
        menu.findItem(R.id.send_impressao).isEnabled = !hasError
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == R.id.send_impressao) {
            callImpresao()
        }
        // The click is still passed to super after printing, and super's result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun callImpresao() {
        // Names and file are read from the intent on every click, with nothing cached from
        // onCreate. If the extras are missing, both names are null and the defaults are used.
        val fileNameForPrint = intent.extras?.getString(NAME_FOR_FILE)
        val jobNameForPrint = intent.extras?.getString(JOB_FILE)
        callPrintByType(intent.extras?.get(PATH_FOR_FILE),fileNameForPrint, jobNameForPrint)
    }
}
