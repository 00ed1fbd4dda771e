/*
 * Gson binds a JSON object keyed by each @SerializedName onto this record; every field is a var,
 * so a parsed instance can be changed in place.
 */
package br.linx.dmscore.model.garantia

import com.google.gson.annotations.SerializedName

data class RegistroGarantiaAssinatura (

        @SerializedName("Empresa")
        var empresa: Int,

        @SerializedName("Revenda")
        var revenda: Int,

        @SerializedName("NumeroNotaFiscal")
        var numeroNotaFiscal: Long,

        @SerializedName("SerieNotaFiscal")
        var serieNotaFiscal: String,

        @SerializedName("TipoTransacao")
        var tipoTransacao: String,

        @SerializedName("Contador")
        var contador: Int,

        @SerializedName("AssinaturaCliente")
        var assinaturaCliente: Boolean,

        @SerializedName("Assinatura")
        var assinatura: String

)
