/*
 * Holds one record that Gson reads from JSON: four integer identifiers and four strings, each
 * matched to a capitalized key by @SerializedName.
 */
package br.linx.dmscore.model.oficina.mecanico.checklist.atendimento

import com.google.gson.annotations.SerializedName

data class AtendimentoResponse(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroOs")
    val nroOs: Int,
    @SerializedName("NroCheckin")
    val nroCheckin: Int,
    @SerializedName("NomeCliente")
    val nomeCliente: String,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("AnoFabricacaoModelo")
    val anoFabricacaoModelo: String,
    @SerializedName("Modelo")
    val modelo: String
)
