/*
 * Gson-serializable parameter object that wraps a list of Solicitacao under the JSON key
 * "ListSolicitacao".
 */
package br.linx.dmscore.model.manutencaosolicitacao

import br.linx.dmscore.model.solicitacao.Solicitacao

import com.google.gson.annotations.SerializedName

data class VerificaSolicitacaoVwParametros(
        @SerializedName("ListSolicitacao")
        val listSolicitacao: List<Solicitacao>
)
