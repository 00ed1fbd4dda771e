/*
 * Holds romaneio search criteria: empresa and revenda are always required, while the OS number,
 * romaneio number and request date are nullable and may be omitted.
 */
package br.linx.dmscore.model.romaneio

import com.google.gson.annotations.SerializedName

import java.util.Date

data class BuscarRomaneioParametros (
    @SerializedName("Empresa")
    var empresa: Int,

    @SerializedName("Revenda")
    var revenda: Int,

    @SerializedName("NroOs")
    var nroOs: Int?,

    @SerializedName("Romaneio")
    var nroRomaneio: Long?,

    @SerializedName("DataRequisicao")
    var dataRequisicao: Date?

)
