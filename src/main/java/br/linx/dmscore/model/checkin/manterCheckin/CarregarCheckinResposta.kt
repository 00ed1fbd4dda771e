/*
 * Wraps the reply to loading a check-in; because every field has a default, keys absent from the
 * JSON keep emptyList, 0 or null.
 */
package br.linx.dmscore.model.checkin.manterCheckin

import br.linx.dmscore.model.checkin.carregarCheckin.Checkin

import com.google.gson.annotations.SerializedName

data class CarregarCheckinResposta(
    @SerializedName("Mensagens")var mensagens : List<String>? = emptyList(),
    @SerializedName("Erro")var erro: Int? = 0,
    @SerializedName("Checkin")var checkin: Checkin? = null
)
