/*
 * Gson model of one service in a periodic response; PeriodicoResposta multiplies UnidadeTempo by
 * ValorUnitario to get the item total.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class ServicoPeriodico(
  @SerializedName("Servico")
  val servico: Int,
  @SerializedName("MaoDeObra")
  val maoDeObra: String,
  @SerializedName("UnidadeTempo")
  val unidadeTempo: Double,
  @SerializedName("ValorUnitario")
  val valorUnitario: Double,
  @SerializedName("Descricao")
  val descricao: String
)
