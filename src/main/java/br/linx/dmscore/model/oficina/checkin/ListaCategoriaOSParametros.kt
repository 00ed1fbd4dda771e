/*
 * Holds request values that Gson maps by their @SerializedName keys.
 */
package br.linx.dmscore.model.oficina.checkin

import com.google.gson.annotations.SerializedName

/**
 * Property tiposServicos maps to the key TipoServicos, which lacks the s; nroCheckin and the list
 * may be null.
 */
data class ListaCategoriaOSParametros(
    @SerializedName("Empresa")
    val empresa: Int,

    @SerializedName("Revenda")
    val revenda: Int,

    @SerializedName("Contato")
    val contato: Int,

    @SerializedName("NroCheckin")
    var nroCheckin: Int?,

    @SerializedName("TipoServicos")
    var tiposServicos: List<String>?
)
