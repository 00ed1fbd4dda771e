/*
 * One checklist line that Gson reads and writes. Only pendente and obervacao are var and can
 * change after creation, and pendente may be null as well as true or false.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class ItemRegistroCQMBB(
    @SerializedName("CheckList") val checklist: Int,
    @SerializedName("Ordem") val ordem: Int,
    @SerializedName("DescricaoCheckList") val descricao:String,
    @SerializedName("Pendente") var pendente: Boolean?,
    @SerializedName("Observacao") var obervacao: String
)
