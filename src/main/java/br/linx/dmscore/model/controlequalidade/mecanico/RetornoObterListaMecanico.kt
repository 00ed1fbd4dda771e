/*
 * Gson maps the JSON keys Id and Nome into this mechanic entry, and toString returns only the
 * name.
 */
package br.linx.dmscore.model.controlequalidade.mecanico

import com.google.gson.annotations.SerializedName

class RetornoObterListaMecanico(
    @SerializedName("Id")
    val id: Int?,
    @SerializedName("Nome")
    val nome: String,
) {

    override fun toString(): String {
        return nome
    }

}
