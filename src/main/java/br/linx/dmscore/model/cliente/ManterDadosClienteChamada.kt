/*
 * Gson-mapped payload pairing a Cliente with the user code, mode string, empresa, revenda and
 * bandeira, each under its capitalized JSON key.
 */
package br.linx.dmscore.model.cliente

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente

import com.google.gson.annotations.SerializedName

data class ManterDadosClienteChamada(
  @SerializedName("CodigoUsuario")
  val codigoUsuario: Int,

  @SerializedName("Modo")
  val modo: String,

  @SerializedName("Cliente")
  val cliente: Cliente,

  @SerializedName("Empresa")
  val empresa: Int,

  @SerializedName("Revenda")
  val revenda: Int,

  @SerializedName("Bandeira")
  val bandeira: String
)
