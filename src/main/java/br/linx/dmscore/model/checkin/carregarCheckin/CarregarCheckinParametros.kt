/*
 * Holds the five request values that Gson serializes under the capitalized JSON keys given by each
 * annotation; only codigoAgenda may be null.
 */
package br.linx.dmscore.model.checkin.carregarCheckin

import com.google.gson.annotations.SerializedName

data class CarregarCheckinParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Bandeira")
    val bandeira: String,
    @SerializedName("CodigoAgenda")
    val codigoAgenda: String?,
    @SerializedName("CodigoCheckin")
    val codigoCheckin: Int
)
