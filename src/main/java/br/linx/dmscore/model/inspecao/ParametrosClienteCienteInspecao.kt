/*
 * Groups the same identifiers as the signature parameters with a ciente flag, mapped by Gson to
 * the keys in each annotation.
 */
package br.linx.dmscore.model.inspecao

import com.google.gson.annotations.SerializedName

/**
 * Because ciente is Boolean? and defaults to null, an unset flag differs from false: with Gson's
 * defaults the Ciente key is simply absent.
 */
data class ParametrosClienteCienteInspecao(
    @SerializedName("Empresa")
    val empresa: Int? = null,
    @SerializedName("Revenda")
    val revenda: Int? = null,
    @SerializedName("NroOs")
    val nroOs: Long? = null,
    @SerializedName("NroCheckin")
    val nroCheckin: Long? = null,
    @SerializedName("Contato")
    val contato: Long? = null,
    @SerializedName("Ciente")
    val ciente: Boolean? = null,
)
