/*
 * Shows a non-cancelable download progress dialog titled with the app name. It keeps its bar and
 * text views so that later publishProgress calls can update them.
 */
package br.linx.dmscore.views.geral

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.ProgressBar
import android.widget.TextView
import br.linx.dmscore.R

class AtualizarAplicativoProgressoPopup {
    /**
     * Only buildPopup sets these, so calling publishProgress first throws because they are still
     * uninitialized.
     */
    private lateinit var progressBar: ProgressBar
    private lateinit var progressText: TextView

    fun buildPopup(context: Activity, appName: String): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.setContentView(R.layout.atualizacao_progresso_popup)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val titleText = dialog.findViewById<View>(R.id.titleText) as TextView
        titleText.text = titleText.text.toString().replace("[NOME_APLICATIVO]", appName)

        progressBar = dialog.findViewById(R.id.progressBar)
        progressBar.progress = 0

        progressText = dialog.findViewById(R.id.progressText)
        progressText.text = "Progresso: 0/0 Mb"

        return dialog
    }

    fun publishProgress(progress: Float, size: Float) {
        // The percentage is progress divided by size times 100, truncated: 12.5 of 50 gives 25.
        progressBar.progress = (100 * progress / size).toInt()
        // Both values use two decimals in the default locale, so the separator may be a comma.
        progressText.text = String.format("Progresso: %.2f/%.2f MB", progress, size)
    }
}
