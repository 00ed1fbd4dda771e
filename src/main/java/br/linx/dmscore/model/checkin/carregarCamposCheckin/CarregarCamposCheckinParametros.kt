/*
 * Request parameters that Gson serializes under the Empresa, Revenda and Bandeira keys. All three
 * are required and read-only.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class CarregarCamposCheckinParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Bandeira")
    val bandeira: String

)
