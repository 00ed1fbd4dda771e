/*
 * Holds a response that Gson maps to and from capitalized JSON keys: a client message, a checklist
 * flag with its contact code, and five NroOS-prefixed values kept as strings.
 */
package br.linx.dmscore.model.aberturaos

import com.google.gson.annotations.SerializedName

data class AberturaOSResposta(
    @SerializedName("MensagemCliente") val mensagemCliente: String,
    @SerializedName("TelaCheckListVeiculo") val telaCheckListVeiculo: Boolean,
    @SerializedName("CheckListVeiculoCodContato") val checkListVeiculoCodContato: Int,
    @SerializedName("NroOS") val nroOS: String,
    @SerializedName("NroOSExt") val nroOSExt: String,
    @SerializedName("NroOSGar") val nroOSGar: String,
    @SerializedName("NroOSInt") val nroOSInt: String,
    @SerializedName("NroOSRev") val nroOSRev: String
)
