/*
 * Carries an Empresa, an optional Revenda and a DtaInicio to DtaFim date range as one
 * Gson-serializable object.
 */
package br.linx.dmscore.model.controlequalidade.gestao

import com.google.gson.annotations.SerializedName

import java.util.Date

class ParametrosObterIndiceRetrabalho(

        @SerializedName("Empresa")
        val empresa: Int,

        @SerializedName("Revenda")
        val revenda: Int?,

        @SerializedName("DtaInicio")
        val dtaInicio: Date,

        @SerializedName("DtaFim")
        val dtaFim: Date

)
