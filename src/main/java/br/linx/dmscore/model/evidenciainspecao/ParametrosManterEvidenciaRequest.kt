/*
 * Gson-serialized evidence request located by empresa, revenda, service order, step and item,
 * carrying the file content, file name and observation as non-null strings; data-class equality
 * compares all eight fields.
 */
package br.linx.dmscore.model.evidenciainspecao

import com.google.gson.annotations.SerializedName

data class ParametrosManterEvidenciaRequest(
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("NroOs")
    val nroOs: Int,
    @SerializedName("Passo")
    val passo: Int,
    @SerializedName("Item")
    val item: Int,
    @SerializedName("Arquivo")
    val arquivo: String,
    @SerializedName("NomeArquivo")
    val nomeArquivo: String,
    @SerializedName("Observacao")
    val observacao: String
)
