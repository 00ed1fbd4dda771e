/*
 * Gson-mapped evidence reply pairing a file path with a photo id; data-class equality compares
 * both fields.
 */
package br.linx.dmscore.model.evidenciainspecao

import com.google.gson.annotations.SerializedName

data class MobChecklistMecEvidenciaResponse(
    @SerializedName("CaminhoArquivo")
    val caminhoArquivo: String,
    @SerializedName("IdFoto")
    val idFoto: Int
)
