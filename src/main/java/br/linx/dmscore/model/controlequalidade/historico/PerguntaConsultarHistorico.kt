/*
 * Pairs a Descricao with its list of RespostaConsultarHistorico entries, each carrying its own
 * date and Responsavel.
 */
package br.linx.dmscore.model.controlequalidade.historico

import com.google.gson.annotations.SerializedName

class PerguntaConsultarHistorico(
        @SerializedName("Descricao")
        val descricao : String,

        @SerializedName("Respostas")
        val respostas : ArrayList<RespostaConsultarHistorico>
)
