/*
 * Time slot read from JSON, with the agendas inside it.
 */
package br.linx.dmscore.model.agenda

import br.linx.dmscore.util.ParseHelper

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Agendamento(

    @SerializedName("Horario")
    var horario: Date? = null,
    @SerializedName("Agendas")
    var agendas: List<Agenda> = emptyList()
) {

    /**
     * Passes horario, possibly null, straight to ParseHelper.formatTime.
     */
    fun getFormattedHorario(): String {
        return ParseHelper.formatTime(horario)
    }

}
