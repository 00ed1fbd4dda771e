/*
 * Groups a vehicle part's code and description with the regions that locate it, all filled by Gson
 * from the keys in SerializedName.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class ParteVeiculo(
        @SerializedName("CodigoParteVeiculo") var codigoParteVeiculo: Int? = 0,
        @SerializedName("DescricaoParteVeiculo") var descricaoParteVeiculo: String? = null,
        @SerializedName("Regioes") var regioes: List<Regiao>? = emptyList()
)
