/*
 * Gson fills these two string properties from the CodigoTipoServico and DescricaoTipoServico JSON
 * keys.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class TipoServico(

    @SerializedName("CodigoTipoServico")
    var codigoTipoServico       : String,

    @SerializedName("DescricaoTipoServico")
    var descricaoTipoServico    : String

)
