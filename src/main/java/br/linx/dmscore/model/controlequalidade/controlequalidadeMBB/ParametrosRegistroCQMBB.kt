/*
 * Gson body that names one order by Empresa, Revenda and NroOs, along with an optional
 * PerguntaIncluirTeste flag; the Kotlin name nroOS maps to the key NroOs.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class ParametrosRegistroCQMBB(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("NroOs") val nroOS: Int,
    @SerializedName("PerguntaIncluirTeste") val perguntaIncluirTeste: Boolean?
)
