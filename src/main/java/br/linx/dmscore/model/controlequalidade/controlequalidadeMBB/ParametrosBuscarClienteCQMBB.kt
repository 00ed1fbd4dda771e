/*
 * Search filters that Gson writes under Nome, Telefone and Dn; each may be null, and Gson leaves
 * null fields out of the JSON by default.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class ParametrosBuscarClienteCQMBB(
    @SerializedName("Nome") val nome: String?,
    @SerializedName("Telefone") val telefone: String?,
    @SerializedName("Dn") val dn: String?
)
