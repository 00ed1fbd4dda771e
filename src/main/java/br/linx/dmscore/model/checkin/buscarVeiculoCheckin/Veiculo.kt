/*
 * Holds one vehicle record as Gson reads it, each property bound to a capitalized JSON key through
 * SerializedName.
 */
package br.linx.dmscore.model.checkin.buscarVeiculoCheckin

import com.google.gson.annotations.SerializedName

data class Veiculo(
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("DataVenda")
    val dataVenda: String,
    @SerializedName("AnoModelo")
    val anoModelo: Int,
    @SerializedName("DescricaoModelo")
    val descricaoModelo: String,
    @SerializedName("Chassi")
    val chassi: String,
    @SerializedName("CodigoModelo")
    val codigoModelo: String,
    @SerializedName("AnoFabricacao")
    val anoFabricacao: Int,
    @SerializedName("NomeCliente")
    val nomeCliente: String,
    @SerializedName("DataUltServico")
    val dataUltServico: String,
    @SerializedName("TipoCombustivel")
    val tipoCombustivel: String,
    @SerializedName("CodigoCliente")
    val codigoCliente: String,
    @SerializedName("TipoRevisao")
    val tipoRevisao: String,
    @SerializedName("CorExterna")
    val corExterna: String,
    @SerializedName("Quilometragem")
    val quilometragem: Int,
    @SerializedName("DescricaoUltimoServico")
    val descricaoUltimoServico: String,
    @SerializedName("CodigoTipoVeiculo")
    val codigoTipoVeiculo: Int
)
