/*
 * Gson-serialized parameters for saving a checklist answer, located by empresa, revenda, service
 * order and request number and carrying the same checklist fields as ChecklistCQ. Unlike there,
 * the date is required and the user is an Int, while observation, rework reason and mechanic may
 * be null.
 */
package br.linx.dmscore.model.controlequalidade.respostachecklist

import br.linx.dmscore.util.DataConverterUtils
import com.google.gson.annotations.SerializedName
import java.util.Date

class ParametrosGravarRespostaChecklist(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroOs")
    val nroOs: Int,
    @SerializedName("NroSolicitacao")
    val nroSolicitacao: Int,
    @SerializedName("DtaRealizacao")
    val dtaRealizacao: Date,
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Situacao")
    val situacao: Char,
    @SerializedName("Observacao")
    val observacao: String?,
    @SerializedName("AjusteFeito")
    val ajusteFeito: Char,
    @SerializedName("UsuarioCQ")
    val usuarioCQ: Int,
    @SerializedName("MotivoRetrabalho")
    val motivoRetrabalho: Int?,
    @SerializedName("Mecanico")
    val mecanico: Int?

) {
    val dtaRealizacaoFormatada: String
        get() {
            // Because dtaRealizacao is non-null in this class, the helper always receives a real
            // date.
            return DataConverterUtils.DateTimeToString(this.dtaRealizacao)
        }
}
