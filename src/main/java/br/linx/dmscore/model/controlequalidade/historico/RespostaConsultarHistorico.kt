/*
 * Holds one Gson-mapped entry with a Descricao, a DtaRealizacao date and a Responsavel, and
 * exposes that date as text through DataConverterUtils.
 */
package br.linx.dmscore.model.controlequalidade.historico

import br.linx.dmscore.util.DataConverterUtils

import com.google.gson.annotations.SerializedName

import java.util.Date

class RespostaConsultarHistorico(
        @SerializedName("Descricao")
        val descricao : String,

        @SerializedName("DtaRealizacao")
        val dtaRealizacao : Date,

        @SerializedName("Responsavel")
        val responsavel : String
) {

    /**
     * Computed on every read and never stored, so it always follows dtaRealizacao, and with no
     * backing field Gson does not read it.
     */
    val dtaRealizacaoFormatada: String
        get() = DataConverterUtils.DateTimeToString(dtaRealizacao)
}
