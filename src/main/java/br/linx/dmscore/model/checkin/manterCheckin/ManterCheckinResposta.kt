/*
 * Holds the reply to saving a check-in, with CodigoCheckin staying 0 when the JSON omits it.
 */
package br.linx.dmscore.model.checkin.manterCheckin

import com.google.gson.annotations.SerializedName

data class ManterCheckinResposta(
    @SerializedName("Mensagens")var mensagens: List<String>? = emptyList(),
    @SerializedName("CodigoCheckin")var codigoCheckin : Int? = 0
)
