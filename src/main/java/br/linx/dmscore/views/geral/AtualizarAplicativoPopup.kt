/*
 * Builds an update prompt dialog from a fixed layout, writes the app name into both message texts
 * and connects the yes and no buttons to the caller's callbacks. The dialog is returned without
 * being shown.
 */
package br.linx.dmscore.views.geral

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import br.linx.dmscore.R

class AtualizarAplicativoPopup {
    fun buildPopup(context: Activity, appName: String, funSim: () -> Unit, funNao: (() -> Unit)?): Dialog {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.atualizacao_popup_core)
        // The back key and taps outside are both disabled, so only the two buttons can end the
        // prompt.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val tvMessage1 = dialog.findViewById<View>(R.id.atualiza_o_) as TextView
        // Each [NOME_APLICATIVO] placeholder in the layout text is replaced with appName.
        tvMessage1.text = tvMessage1.text.toString().replace("[NOME_APLICATIVO]", appName)

        val tvMessage2 = dialog.findViewById<View>(R.id.uma_nova_ve) as TextView
        tvMessage2.text = tvMessage2.text.toString().replace("[NOME_APLICATIVO]", appName)

        val btSim = dialog.findViewById<View>(R.id.bt_atualiza_sim) as Button
        btSim.setOnClickListener {
            // The dialog closes before funSim runs.
            dialog.dismiss()
            funSim()
        }

        val btNao = dialog.findViewById<View>(R.id.bt_atualiza_nao) as Button
        btNao.setOnClickListener {
            // When funNao is given, the dialog stays open, so closing it is up to that callback.
            if (funNao == null) dialog.dismiss()
            else funNao()
        }
        return dialog
    }
}
