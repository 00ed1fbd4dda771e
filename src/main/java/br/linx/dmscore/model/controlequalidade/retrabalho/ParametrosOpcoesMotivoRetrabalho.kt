/*
 * Gson-serialized empresa and revenda pair sent when requesting rework-reason options.
 */
package br.linx.dmscore.model.controlequalidade.retrabalho

import com.google.gson.annotations.SerializedName

class ParametrosOpcoesMotivoRetrabalho(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int
)
