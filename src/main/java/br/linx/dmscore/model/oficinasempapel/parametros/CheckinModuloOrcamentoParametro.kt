/*
 * Forms the check-in payload nested inside CarregaParametrosValoresOrcamentoParametros, carrying
 * the Filial, a user code, mode settings and a full Checkin model.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import br.linx.dmscore.model.checkin.carregarCheckin.Checkin
import br.linx.dmscore.model.oficinasempapel.Filial

import com.google.gson.annotations.SerializedName

/**
 * Its own Checkin key sits inside the parent's Checkin key, so the JSON path is Checkin.Checkin.
 * Modo, Checkout and SincronizaInformacoesOrcamento are sent as strings, not booleans.
 */
class CheckinModuloOrcamentoParametro(
    @SerializedName("Filial")
    val filial: Filial,
    @SerializedName("CodigoUsuario")
    val codigoUsuario: String,
    @SerializedName("Modo")
    val modo: String,
    @SerializedName("Checkout")
    val checkout: String,
    @SerializedName("SincronizaInformacoesOrcamento")
    val sincronizaInformacoesOrcamento: String,
    @SerializedName("Checkin")
    val checkin: Checkin
)
