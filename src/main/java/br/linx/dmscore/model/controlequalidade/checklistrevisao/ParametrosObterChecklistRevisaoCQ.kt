/*
 * Groups Empresa, Revenda, Contato and NroSolicitacao into one Gson-serializable object under
 * those JSON keys; all four are non-null.
 */
package br.linx.dmscore.model.controlequalidade.checklistrevisao

import com.google.gson.annotations.SerializedName

class ParametrosObterChecklistRevisaoCQ(

        @SerializedName("Empresa")
        val empresa : Int,

        @SerializedName("Revenda")
        val revenda : Int,

        @SerializedName("Contato")
        val contato : Long,

        @SerializedName("NroSolicitacao")
        val nroSolicitacao : Int

)
