/*
 * Wraps the request for loading budget value parameters, pairing Empresa, Revenda, Contato and the
 * check-in number with a nested module payload.
 */
package br.linx.dmscore.model.oficinasempapel.parametros

import com.google.gson.annotations.SerializedName

/**
 * The checkin field nests a CheckinModuloOrcamentoParametro object under the key Checkin.
 */
class CarregaParametrosValoresOrcamentoParametros(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Contato")
    val contato: Int,
    @SerializedName("NroCheckin")
    val nroCheckin: Int,
    @SerializedName("Checkin")
    val checkin: CheckinModuloOrcamentoParametro
)
