/*
 * A Gson-mapped Descricao with its integer Total; RetornoMotivoRetrabalho keeps a list of these.
 */
package br.linx.dmscore.model.controlequalidade.gestao

import com.google.gson.annotations.SerializedName

class MotivoRetrabalhoCQ(
        @SerializedName("Descricao")
        val descricao : String,
        @SerializedName("Total")
        val total : Int
)
