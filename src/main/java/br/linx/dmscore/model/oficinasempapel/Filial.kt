/*
 * This is a plain class rather than a data class, so instances compare by identity.
 */
package br.linx.dmscore.model.oficinasempapel

import com.google.gson.annotations.SerializedName

class Filial(
    @SerializedName("CodigoFilial") val codigoFilial: String,
    @SerializedName("Bandeira") val bandeira: String)
