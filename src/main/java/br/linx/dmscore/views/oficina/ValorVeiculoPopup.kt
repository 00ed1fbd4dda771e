/*
 * Builds a non-cancelable alert that asks for a vehicle value, with its input field preset to "0",
 * and later reads that field back as a number. The inflated view is stored in dialogView, so
 * buildValorVeiculoPopup must run before getValorVeiculo, or the lateinit access throws.
 */
package br.linx.dmscore.views.oficina

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import br.linx.dmscore.R

class ValorVeiculoPopup(){
    private lateinit var dialogView : View

    constructor(context: Activity) : this()

    fun buildValorVeiculoPopup(context: Activity, mensagem: String?): AlertDialog.Builder {
        val builder = AlertDialog.Builder(context)
        dialogView = getView(context)
        builder.setView(dialogView)

        (dialogView.findViewById<View>(R.id.etValorVeiculoPopUp) as EditText).setText("0")

        builder.setTitle("Atenção!")
        builder.setMessage(mensagem)
        builder.setCancelable(false)
        return builder
    }

    /**
     * Inflated with no parent, so the root's layout parameters from the XML are not applied until
     * the builder places the view in the dialog.
     */
    fun getView(context: Activity): View {
        return context.layoutInflater.inflate(
            R.layout.checkin_valor_veiculo_popup,
            null
        )
    }

    /*
    * A função retorna o valor que está ou não contido dentro (0 se vazio) do editText
    * */
    fun getValorVeiculo (): Double{
        val etValorVeiculo = dialogView.findViewById<View>(R.id.etValorVeiculoPopUp) as EditText
        return try{
            etValorVeiculo.text.toString().toDouble()
        }catch (e: NumberFormatException){
            0.0
        }
    }
}
