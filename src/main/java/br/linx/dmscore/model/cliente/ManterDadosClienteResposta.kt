/*
 * Gson-mapped pair of a Resposta and the integer value under the CodigoCliente JSON key.
 */
package br.linx.dmscore.model.cliente

import br.linx.dmscore.model.general.Resposta

import com.google.gson.annotations.SerializedName

data class ManterDadosClienteResposta(
  @SerializedName("Resposta")
  val resposta: Resposta,

  @SerializedName("CodigoCliente")
  val codigoCliente: Int
)
