/*
 * Gson-mapped consultant entry with code, name, status and an appointment list, which
 * adicionarAgendamento grows in place.
 */
package br.linx.dmscore.model.agenda

import br.linx.dmscore.model.general.StatusUsuario

import com.google.gson.annotations.SerializedName

data class AgendaRecepcao(
    @SerializedName("CodigoConsultor")
    val codigoConsultor : String? = null,

    @SerializedName("NomeConsultor")
    val nomeConsultor : String? = null,

    @SerializedName("StatusConsultor")
    val statusConsultor : StatusUsuario? = null,

    @SerializedName("Agendamentos")
    val agendamentos : MutableList<Agendamento> = mutableListOf()
) {
    /**
     * Appends in place, so every holder of this instance sees the new entry.
     */
    fun adicionarAgendamento(agendamento: Agendamento)
    {
        agendamentos.add(agendamento)
    }
}
