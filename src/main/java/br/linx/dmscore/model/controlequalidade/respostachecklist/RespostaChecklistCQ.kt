/*
 * Gson-mapped reply to a checklist query: a Char flag for a closed service order, two permission
 * flags, and a checklist that may be null and can be reassigned.
 */
package br.linx.dmscore.model.controlequalidade.respostachecklist

import com.google.gson.annotations.SerializedName

class RespostaChecklistCQ(
    @SerializedName("OsEncerrada")
    val osEncerrada: Char,
    @SerializedName("PermiteOsEncerrada")
    val permiteOsEncerrada: Boolean,
    @SerializedName("PermiteAlterar")
    val permiteAlterar: Boolean,
    @SerializedName("Checklist")
    var checklistCQ: ChecklistCQ?
)
