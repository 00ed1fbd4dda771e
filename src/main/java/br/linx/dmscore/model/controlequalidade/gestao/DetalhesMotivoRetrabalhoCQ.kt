/*
 * One Gson-mapped detail row pairing an NroOs number with Produtivo and Descricao text.
 */
package br.linx.dmscore.model.controlequalidade.gestao

import com.google.gson.annotations.SerializedName

class DetalhesMotivoRetrabalhoCQ(
        @SerializedName("NroOs")
        val nroOs : Int,

        @SerializedName("Produtivo")
        val produtivo : String,

        @SerializedName("Descricao")
        val Descricao : String
)
