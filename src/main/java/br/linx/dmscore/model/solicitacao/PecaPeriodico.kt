/*
 * Gson model of one part in a periodic response; PeriodicoResposta turns each one into a PECA
 * request item.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class PecaPeriodico(
  @SerializedName("ItemEstoque")
  val itemEstoque: Int,
  @SerializedName("ItemEstoquePublico")
  val itemEstoquePublico: String,
  @SerializedName("Quantidade")
  val quantidade: Double,
  @SerializedName("ValorUnitario")
  val valorUnitario: Double,
  @SerializedName("Descricao")
  val descricao: String
)
