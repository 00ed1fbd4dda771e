/*
 * Binds each ObterServicosResposta to a row of a list, showing its description, codes, quantity,
 * apportioned hours and percentage, start and end times, and elapsed time. getView fills the row,
 * converting each time's toString() text to HH:mm with extraiData; calculaIntervaloTempo then
 * measures the gap between those two HH:mm strings. The row's checkbox writes its state back into
 * the item's selecionado field, so the selection lives in the list data rather than in the views.
 */
package br.linx.dmscore.views.apontamentos

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.TextView

import br.linx.dmscore.R
import br.linx.dmscore.model.apontamentos.ObterServicosResposta

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ApontamentoServicoAdapter(context: Context, items: List<ObterServicosResposta>) :
        ArrayAdapter<ObterServicosResposta>(context, 0, items) {

    /**
     * Reassigned on every getView call, so it only refers to the checkbox of the row bound most
     * recently.
     */
    private lateinit var checkboxServico: CheckBox

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var listItemView = convertView

        // A recycled row is reused as is; a layout is inflated only when there is none to recycle.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.apontamento_servicos_adapter, parent, false)
        }

        // When getItem yields null, a blank View is returned instead of the row.
        getItem(position)?.let { item ->

            checkboxServico = listItemView!!.findViewById(R.id.cb_checkbox_servico)
            val codigoServico = listItemView.findViewById<TextView>(R.id.tv_servico_codigo)
            val descricaoServico = listItemView.findViewById<TextView>(R.id.tv_servico_descricao)
            val tvTpr = listItemView.findViewById<TextView>(R.id.tv_servico_TPR)
            val tvRateio = listItemView.findViewById<TextView>(R.id.tv_servico_rateio)
            val tvTempoRateado = listItemView.findViewById<TextView>(R.id.tv_servico_tempo_rateado)
            val tvServico = listItemView.findViewById<TextView>(R.id.tv_servico_servico)
            val tvHoraInicial = listItemView.findViewById<TextView>(R.id.tv_servico_hora_inicial)
            val tvHoraFinal = listItemView.findViewById<TextView>(R.id.tv_servico_hora_final)
            val tvTempo = listItemView.findViewById<TextView>(R.id.tv_servico_tempo)

            descricaoServico.text = item.descricao
            codigoServico.text = item.maoDeObra
            tvTpr.text = item.quantidade.toString()
            tvServico.text = item.servico.toString()

            // Two decimals in the device locale, so 1.5 shows as "1.50" or "1,50".
            tvTempoRateado.text = String.format(Locale.getDefault(), "%.2f", item.horaLancada)

            if (item.horaFim != null) {
                // Built from the HH:mm texts, so 08:15 to 10:05 gives "1:50".
                tvTempo.text = calculaIntervaloTempo(extraiData(item.horaInicio.toString()), extraiData(item.horaFim.toString()))
            } else {
                tvTempo.text = "00:00"
            }
            // Setting isChecked fires any listener still attached, and a recycled row still
            // carries the one bound to its previous item, which would overwrite that item's
            // selection.
            checkboxServico.setOnCheckedChangeListener(null)

            checkboxServico.isChecked = item.selecionado

            if (item.horaInicio != null) {
                tvHoraInicial.text = extraiData(item.horaInicio.toString())
            } else {
                tvHoraInicial.text = "00:00"
            }

            if (item.horaFim != null) {
                tvHoraFinal.text = extraiData(item.horaFim.toString())
            } else {
                tvHoraFinal.text = "00:00"
            }


            checkboxServico.setOnCheckedChangeListener { _, isChecked ->
                item.selecionado = isChecked
            }
            // percentualRateio is treated as a fraction: 0.25 shows as "25.00%".
            tvRateio.text = String.format(Locale.getDefault(), "%.2f%%", item.percentualRateio * 100)

            // Items with salvoCdt set keep their checkbox state but cannot be changed.
            checkboxServico.isEnabled = !item.salvoCdt


        } ?: return View(context)


        return listItemView
    }
    
    /**
     * Tries each pattern in turn, with and without milliseconds, and returns the first successful
     * parse as HH:mm.
     */
    private fun extraiData(dateString: String) : String {
        val formatos = arrayOf(
                SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH),
                SimpleDateFormat("EEE MMM dd HH:mm:ss.SSS zzz yyyy", Locale.ENGLISH))

        for(format: SimpleDateFormat in formatos) {
            try {
                val date = format.parse(dateString)
                return SimpleDateFormat("HH:mm", Locale.ENGLISH).format(date)
            } catch(pe: Exception) {
                continue
            }
        }

        // When this text reaches calculaIntervaloTempo, its parse throws and the row shows the
        // error string.
        return "Data inválida."
    }

    private fun calculaIntervaloTempo(tempoInicial: String, tempoFinal: String): String {

        val format = SimpleDateFormat("HH:mm", Locale.getDefault())

        try {

            val date1 = format.parse(tempoInicial) ?: return context.getString(R.string.tempo_inicial_invalido)
            val date2 = format.parse(tempoFinal) ?: return context.getString(R.string.tempo_final_invilido)

            val mills = date2.time - date1.time
            // Holds total minutes; 110 minutes becomes hour 1 and minute 50.
            val hours = TimeUnit.MILLISECONDS.toMinutes(mills)
            val hour = hours / 60
            val minute = hours % 60
            return String.format(Locale.getDefault(), "%d:%02d", hour, minute)

        }catch (ex: Exception) {
            // A parse failure lands here and falls through to the generic error string.
            ex.printStackTrace()
        }
        return context.getString(R.string.erro_calculando_intervalo_de_tempo)
    }
}
