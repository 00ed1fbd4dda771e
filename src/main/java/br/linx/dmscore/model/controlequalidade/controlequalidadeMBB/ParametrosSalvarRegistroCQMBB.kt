/*
 * Save request that sends a list of ItemRegistroCQMBB under Itens, together with the order keys
 * and an optional test start Date. The item list itself cannot be null.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

import java.util.Date

class ParametrosSalvarRegistroCQMBB(
    @SerializedName("Empresa") val empresa: Int,
    @SerializedName("Revenda") val revenda: Int,
    @SerializedName("NroOs") val nroOS: Int?,
    @SerializedName("DataInicioTeste") val dataInicioTeste: Date?,
    @SerializedName("Itens") val itens: List<ItemRegistroCQMBB>
)
