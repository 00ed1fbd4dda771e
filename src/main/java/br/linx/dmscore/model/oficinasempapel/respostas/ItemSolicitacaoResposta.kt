/*
 * Pairs an item code with its entry number, read from the JSON keys CodigoItem and NroLancamento.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import com.google.gson.annotations.SerializedName

class ItemSolicitacaoResposta(
    @SerializedName("CodigoItem") val codigoItem: String,
    @SerializedName("NroLancamento") val nroLancamento: Int
)
