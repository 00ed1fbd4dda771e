/*
 * One row of a list response. Its dates arrive as String rather than Date, so any parsing is left
 * to the caller, and the Kotlin name cliente maps to the key NomeCliente. Gson builds objects
 * without Kotlin's null checks, so a missing non-null field can still end up null.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class RetornoListaCQMBB(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("Contato") val contato: Int,
    @SerializedName("NroOs") val nroOS: Int,
    @SerializedName("NomeCliente") val cliente: String,
    @SerializedName("DataAberturaOs") val dataAberturaOs: String,
    @SerializedName("DataRealizacaoTeste") val dataRealizacaoTeste: String?,
    @SerializedName("Chassi") val chassi: String?,
    @SerializedName("NomeUsuario") val nomeUsuário: String?
)
