/*
 * Request body for loading agendas; Gson serializes each field under its capitalized key, and
 * every field is required at construction.
 */
package br.linx.dmscore.model.agenda

import com.google.gson.annotations.SerializedName

class CarregarAgendasParametros(
    @SerializedName("Empresa")
    val empresa: Int,

    @SerializedName("Revenda")
    val revenda: Int,

    @SerializedName("DataAgenda")
    val dataAgenda: String,

    @SerializedName("Bandeira")
    val bandeira: String
) {


}
