/*
 * One client match that Gson reads back: a numeric client code, a name and the CPF or CNPJ as
 * text.
 */
package br.linx.dmscore.model.controlequalidade.controlequalidadeMBB

import com.google.gson.annotations.SerializedName

class RetornoBuscarClientesCQMBB(
    @SerializedName("Cliente") val cliente: Int,
    @SerializedName("Nome") val nome: String,
    @SerializedName("CpfCnpj") val cpfCnpj: String
)
