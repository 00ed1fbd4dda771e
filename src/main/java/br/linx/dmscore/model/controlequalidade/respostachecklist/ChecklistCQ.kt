/*
 * Gson-mapped quality-check checklist record: an optional completion date, single-character
 * situation and adjustment flags, observation, user, rework reason and mechanic, with the date
 * also available as text.
 */
package br.linx.dmscore.model.controlequalidade.respostachecklist

import br.linx.dmscore.util.DataConverterUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

class ChecklistCQ(
    @SerializedName("DtaRealizacao")
    val dtaRealizacao: Date?,
    @SerializedName("Situacao")
    val situacao: Char,
    @SerializedName("Observacao")
    val observacao: String,
    @SerializedName("AjusteFeito")
    val ajusteFeito: Char,
    @SerializedName("UsuarioCQ")
    val usuarioCQ: String,
    @SerializedName("MotivoRetrabalho")
    val motivoRetrabalho: Int,
    @SerializedName("Mecanico")
    var mecanico: Int
) {
    /**
     * Passes the nullable date straight to DataConverterUtils.DateTimeToString, so what a null
     * date yields is decided by that helper.
     */
    val dtaRealizacaoFormatada: String
        get() {
            return DataConverterUtils.DateTimeToString(this.dtaRealizacao)
        }
}
