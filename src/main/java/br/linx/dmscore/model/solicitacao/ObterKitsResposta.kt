/*
 * Gson mapping of one kit with its number, description, total and lists of parts and services; the
 * empty-list defaults apply only to Kotlin calls, so Gson can leave them null.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class ObterKitsResposta(
    @SerializedName("Kit")
    var kit: Int?,
    @SerializedName("Descricao")
    var descricao: String?,
    @SerializedName("ValorTotal")
    var valorTotal: Double?,
    @SerializedName("Pecas")
    var pecas : MutableList<PecasKit>? = mutableListOf(),
    @SerializedName("Servicos")
    var servicos : MutableList<ServicosKit>? = mutableListOf()
)
