/*
 * Holds a code and description pair whose code is text, read by Gson from the Codigo and Descricao
 * keys.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class CampoChaveString(
    @SerializedName("Codigo")
    var codigo: String,
    @SerializedName("Descricao")
    var Descricao: String,
)
