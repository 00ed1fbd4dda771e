package br.linx.dmscore.views.pdf

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import br.linx.dmscore.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The PDF viewer hands a file to PDFView. Under Robolectric the viewer's native library does not
 * load, so the document cannot open and the activity must show its error instead of the page.
 */
@RunWith(RobolectricTestRunner::class)
class VisualizarPdfActivityTest {

    @Test
    fun aPdfThatCannotOpenShowsTheError() {
        val pdf = File(RuntimeEnvironment.getApplication().cacheDir, "romaneio.pdf")
        pdf.writeBytes("%PDF-1.4\n%%EOF\n".toByteArray())
        var intent: Intent? = null
        VisualizarPdfActivity.createActivity(RuntimeEnvironment.getApplication(), pdf, "job", "romaneio.pdf") { intent = it }

        val activity = Robolectric.buildActivity(VisualizarPdfActivity::class.java, intent).setup().get()
        val erro = activity.findViewById<TextView>(R.id.text_erro)
        val end = System.currentTimeMillis() + 10_000
        while (erro.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertEquals(View.VISIBLE, erro.visibility)
        assertEquals(activity.getString(R.string.erro_gerar_pdf), erro.text.toString())
    }
}
