/*
 * Carries the Empresa and Revenda pair for a pre-picking submission as a Gson-serialized data
 * class.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import com.google.gson.annotations.SerializedName

data class EnvioPrePickingParamentros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int
)
