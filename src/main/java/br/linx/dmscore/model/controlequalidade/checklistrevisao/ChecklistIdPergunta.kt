/*
 * Gson-mapped checklist entry: an integer ID, its Pergunta text, and a Situacao that may be null.
 */
package br.linx.dmscore.model.controlequalidade.checklistrevisao

import com.google.gson.annotations.SerializedName

class ChecklistIdPergunta(
        @SerializedName("ID")
        val id: Int,

        @SerializedName("Pergunta")
        val pergunta: String,

        @SerializedName("Situacao")
        val situacao: String?
)
