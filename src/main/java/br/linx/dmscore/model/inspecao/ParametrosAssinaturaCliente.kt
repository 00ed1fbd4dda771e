/*
 * Groups the empresa, revenda, nroOs, nroCheckin and contato identifiers with an assinatura
 * string, serialized by Gson under the PascalCase keys given.
 */
package br.linx.dmscore.model.inspecao

import com.google.gson.annotations.SerializedName

/**
 * Each property is nullable and defaults to null, so callers may fill only some values; Gson
 * leaves null fields out of its JSON by default.
 */
data class ParametrosAssinaturaCliente(
    @SerializedName("Empresa")
    val empresa: Int? = null,
    @SerializedName("Revenda")
    val revenda: Int? = null,
    @SerializedName("NroOs")
    val nroOs: Long? = null,
    @SerializedName("NroCheckin")
    val nroCheckin: Long? = null,
    @SerializedName("Contato")
    val contato: Long? = null,
    @SerializedName("Assinatura")
    val assinatura: String? = null,
)
