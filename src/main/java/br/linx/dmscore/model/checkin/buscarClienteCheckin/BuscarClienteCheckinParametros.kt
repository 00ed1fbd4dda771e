/*
 * Bundles the three non-null lookup inputs that Gson writes and reads under the Cgccpf, Tppessoa
 * and CodigoCliente JSON keys.
 */
package br.linx.dmscore.model.checkin.buscarClienteCheckin

import com.google.gson.annotations.SerializedName

data class BuscarClienteCheckinParametros(
    @SerializedName("Cgccpf")
    val cgcCpf: String,
    @SerializedName("Tppessoa")
    val tppessoa: String,
    @SerializedName("CodigoCliente")
    val codigoCliente: Int
)
