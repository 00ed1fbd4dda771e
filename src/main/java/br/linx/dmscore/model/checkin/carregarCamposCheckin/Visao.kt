/*
 * Gson fills a vehicle view's photo path, description and parts, and
 * TipoVeiculo.getCodigoParteVeiculo reads the first part's code from the first view.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class Visao(

    @SerializedName("CaminhoFoto")
    var caminhoFoto: String,

    @SerializedName("DescricaoVisaoVeiculo")
    var descricaoVisaoVeiculo: String,

    @SerializedName("PartesVeiculo")
    var partesVeiculo: List<ParteVeiculo> = listOf()

)
