/*
 * Response of the agenda load with parameters, per-consultant agendas and a Resposta; each can
 * arrive null from JSON, even the list despite its empty default.
 */
package br.linx.dmscore.model.agenda

import br.linx.dmscore.model.general.Resposta

import com.google.gson.annotations.SerializedName

data class CarregarAgendasResposta(
    @SerializedName("ParametrosAgenda")
    val parametrosAgenda : ParametrosAgenda? = null,

    @SerializedName("AgendasRecepcao")
    val agendasRecepcao : List<AgendaRecepcao>? = emptyList(),

    @SerializedName("Resposta")
    val resposta : Resposta? = null

) {
}
