/*
 * Carries the Empresa, Revenda and NroOs integers plus nullable NomeRetiradaCheckout and
 * DocumentoRetiradaCheckout strings, serialized by Gson under identical key names.
 */
package br.linx.dmscore.model.assinaturaOs

import com.google.gson.annotations.SerializedName

class GravaClienteRetiradaParametros (
        @SerializedName("Empresa")
        val Empresa: Int,
        @SerializedName("Revenda")
        val Revenda: Int,
        @SerializedName("NroOs")
        val NroOs: Int,
        @SerializedName("NomeRetiradaCheckout")
        val NomeRetiradaCheckout: String?,
        @SerializedName("DocumentoRetiradaCheckout")
        val DocumentoRetiradaCheckout: String?
)
