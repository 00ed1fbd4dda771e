/*
 * Holds request values that Gson converts to and from JSON under the PascalCase keys given by each
 * @SerializedName, so renaming a Kotlin property leaves its JSON key unchanged.
 */
package br.linx.dmscore.model.oficina.checkin

import com.google.gson.annotations.SerializedName

/**
 * empresa, revenda and nroOs are fixed at construction, while the other fields stay mutable;
 * nullable fields left null are omitted from the output by a default Gson instance.
 */
data class GeraNotaEntradaVeiculoParametros(
    @SerializedName("Empresa")
    val empresa: Int,

    @SerializedName("Revenda")
    val revenda: Int,

    @SerializedName("NroOs")
    val nroOs: Int,

    @SerializedName("ValorVeiculo")
    var valorVeiculo: Double,

    @SerializedName("DigitarNFDescricaoLivre")
    var digitarNFDescricaoLivre: Boolean?,

    @SerializedName("GerarNF")
    var gerarNF: Boolean?,

    @SerializedName("NumeroNotaFiscal")
    var numeroNotaFiscal: Int?,

    @SerializedName("SerieNotaFiscal")
    var serieNotaFiscal: String?,

    @SerializedName("TipoTransacao")
    var tipoTransacao: String?,

    @SerializedName("Contador")
    var contador: Int?
)
