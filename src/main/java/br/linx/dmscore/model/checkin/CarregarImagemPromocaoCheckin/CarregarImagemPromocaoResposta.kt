/*
 * Gson maps the JSON field Imagem into one string property.
 */
package br.linx.dmscore.model.checkin.CarregarImagemPromocaoCheckin

import com.google.gson.annotations.SerializedName

class CarregarImagemPromocaoResposta(
    @SerializedName("Imagem")
    val imagem: String
)
