/*
 * Gson model that holds a "Consultores" list of Consultor and a "Resposta" object, each under its
 * own JSON key.
 */
package br.linx.dmscore.model.oficina.checkin

import br.linx.dmscore.model.consultor.Consultor
import br.linx.dmscore.model.general.Resposta

import com.google.gson.annotations.SerializedName

data class CarregarCheckinPassantesResposta(
        @SerializedName("Consultores")
        val consultores: List<Consultor>,

        @SerializedName("Resposta")
        val resposta: Resposta
)
