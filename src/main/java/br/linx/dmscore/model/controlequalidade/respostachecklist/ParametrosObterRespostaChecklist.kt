/*
 * Gson-serialized key for fetching a checklist answer, made of five Int fields that match the
 * identifying fields ParametrosGravarRespostaChecklist sends.
 */
package br.linx.dmscore.model.controlequalidade.respostachecklist

import com.google.gson.annotations.SerializedName

class ParametrosObterRespostaChecklist(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Id")
    val id: Int,
    @SerializedName("NroOs")
    val nroOs: Int,
    @SerializedName("NroSolicitacao")
    val nroSolicitacao: Int
)
