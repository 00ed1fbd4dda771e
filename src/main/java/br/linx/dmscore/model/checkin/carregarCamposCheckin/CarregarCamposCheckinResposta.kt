/*
 * Response that Gson fills from keyed JSON lists, plus a Mensagens list of strings. Every property
 * is nullable and defaults to null, so a key missing from the JSON leaves its list null, and
 * callers must null-check each list. The cores, tiposCombustivel and tiposVia lists all use
 * CampoChaveString, whose code is a string.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import com.google.gson.annotations.SerializedName

data class CarregarCamposCheckinResposta(
    @SerializedName("Mensagens")
    var mensagens: List<String>? = null,
    @SerializedName("TiposVeiculos")
    var tiposVeiculos: List<TipoVeiculo>? = null,
    @SerializedName("ItensChecklistCategorias")
    var itensChecklistCategorias: List<ItemChecklistCategoria>? = null,
    @SerializedName("TiposServicos")
    var tiposServicos: List<TipoServico>? = null,
    @SerializedName("Cores")
    var cores: List<CampoChaveString>? = null,
    @SerializedName("TiposCombustivel")
    var tiposCombustivel: List<CampoChaveString>? = null,
    @SerializedName("TiposVia")
    var tiposVia: List<CampoChaveString>? = null,

)
