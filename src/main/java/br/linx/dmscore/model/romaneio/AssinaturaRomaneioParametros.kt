/*
 * Pairs a signature string with the empresa, revenda and romaneio number it belongs to, serialized
 * under capitalized JSON keys.
 */
package br.linx.dmscore.model.romaneio

import com.google.gson.annotations.SerializedName

data class AssinaturaRomaneioParametros (
    @SerializedName("Empresa")
    var empresa: Int,

    @SerializedName("Revenda")
    var revenda: Int,

    @SerializedName("Romaneio")
    var romaneio: Long,

    @SerializedName("Assinatura")
    var assinatura: String
)
