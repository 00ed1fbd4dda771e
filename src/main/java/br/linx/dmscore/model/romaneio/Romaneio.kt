/*
 * Describes one romaneio under capitalized JSON keys: empresa, revenda and number, an optional OS
 * number, the request date, the client name and whether a signature exists.
 */
package br.linx.dmscore.model.romaneio

import com.google.gson.annotations.SerializedName

import java.util.Date

data class Romaneio (
    @SerializedName("Empresa")
    var empresa: Int,

    @SerializedName("Revenda")
    var revenda: Int,

    @SerializedName("Romaneio")
    var romaneio: Long,

    @SerializedName("NroOs")
    var nroOs: Int?,

    @SerializedName("DataRequisicao")
    var dataRequisicao: Date,

    @SerializedName("NomeCliente")
    var nomeCliente: String,

    @SerializedName("PossuiAssinatura")
    var possuiAssinatura: Boolean
)
