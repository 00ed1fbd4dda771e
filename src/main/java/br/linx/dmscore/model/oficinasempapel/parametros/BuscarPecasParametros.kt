/*
 * Holds the filters for a parts search tied to a check-in, sent as JSON through Gson.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import com.google.gson.annotations.SerializedName

/**
 * precoSite travels under the key PrecoSiteVW, and only itemEstoquePub may be null.
 */
class BuscarPecasParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroCheckin")
    val nroCheckin: Int,
    @SerializedName("Descricao")
    val descricao: String,
    @SerializedName("ItemEstoquePub")
    val itemEstoquePub: String?,
    @SerializedName("PrecoSiteVW")
    val precoSite: Boolean
)
