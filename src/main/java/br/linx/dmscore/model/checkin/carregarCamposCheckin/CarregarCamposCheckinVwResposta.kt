/*
 * Holds the option lists that a check-in screen loads: messages, checklist categories, predefined
 * requests, service types, request exclusion reasons, vehicle types, and key/string lists for
 * colors, fuel types, road types and request classifications. Gson fills each property from the
 * capitalized JSON key named in its @SerializedName.
 */
package br.linx.dmscore.model.checkin.carregarCamposCheckin

import br.linx.dmscore.model.checkin.MotivoExclusao

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null except solicitacoesPreDeterminadas, which starts as an empty
 * mutable ArrayList. A JSON null still sets it to null, so callers must null-check every list.
 */
data class CarregarCamposCheckinVwResposta(
    @SerializedName("Mensagens")
    var mensagens: List<String>? = null,
    @SerializedName("ItensChecklistCategorias")
    var itensChecklistCategorias: List<ItemChecklistCategoria>? = null,
    @SerializedName("SolicitacoesPreDeterminadas")
    var solicitacoesPreDeterminadas: ArrayList<SolicitacaoPreDeterminada>? = ArrayList(),
    @SerializedName("TiposServicos")
    var tiposServicos: List<TipoServico>? = null,
    @SerializedName("MotivosExclusaoSolicitacao")
    var motivoExclusao: List<MotivoExclusao>? = null,
    @SerializedName("Cores")
    var cores: List<CampoChaveString>? = null,
    @SerializedName("TiposCombustivel")
    var tiposCombustivel: List<CampoChaveString>? = null,
    @SerializedName("TiposVia")
    var tiposVia: List<CampoChaveString>? = null,
    @SerializedName("TiposClassificacaoSolicitacao")
    var tiposClassificacaoSolicitacao: List<CampoChaveString>? = null,
    @SerializedName("TiposVeiculos")
    var tiposVeiculos: List<TipoVeiculo>? = null
)
