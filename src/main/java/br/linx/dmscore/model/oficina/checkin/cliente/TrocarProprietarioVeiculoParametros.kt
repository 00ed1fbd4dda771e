/*
 * Immutable request data: Gson reads and writes each of its six read-only properties under the
 * capitalised JSON key given in that property's SerializedName annotation.
 */
package br.linx.dmscore.model.oficina.checkin.cliente

import com.google.gson.annotations.SerializedName

data class TrocarProprietarioVeiculoParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroCheckin")
    val nroCheckin: Int,
    @SerializedName("NomeCliente")
    val nomeCliente: String,
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("CodigoCliente")
    val codigoCliente: Int
)
