/*
 * Groups Empresa, Revenda, NroOs and a Long Contato into one Gson-serializable object, keyed by
 * the annotated JSON names rather than the Kotlin property names.
 */
package br.linx.dmscore.model.controlequalidade.historico

import com.google.gson.annotations.SerializedName

class ParametrosConsultarHistorico(

        @SerializedName("Empresa")
        val empresa: Int,

        @SerializedName("Revenda")
        val revenda: Int,

        @SerializedName("NroOs")
        val nroOs : Int,

        @SerializedName("Contato")
        val contato: Long

)
