/*
 * Request parameters for the order panel. The company and resale ids are required, while the
 * promised-date flag and the start and end Dates may be left null.
 */
package br.linx.dmscore.model.controlequalidade.painel

import com.google.gson.annotations.SerializedName

import java.util.Date

class ParametrosListaOSPainel(
        @SerializedName("Empresa")
    val empresa: Int,
        @SerializedName("Revenda")
    val revenda: Int,
        @SerializedName("DtaPrometida")
    val dtaPrometida: Boolean?,
    @SerializedName("DtaInicio")
    val dtaInicio: Date?,
    @SerializedName("DtaFim")
    val dtaFim: Date?
)
