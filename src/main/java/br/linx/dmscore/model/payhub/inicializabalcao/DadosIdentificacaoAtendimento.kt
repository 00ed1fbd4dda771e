/*
 * Holds the numeric identifiers of a counter attendance, written under capitalized JSON keys.
 */
package br.linx.dmscore.model.payhub.inicializabalcao

import com.google.gson.annotations.SerializedName

class DadosIdentificacaoAtendimento (
    @SerializedName("Contato")
    val contato: Long,
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Usuario")
    val usuario: Int,
    @SerializedName("CodigoOrigem")
    val codigoOrigem: Int
){
    /**
     * Takes the work-order code and the user as strings and parses them with toLong and toInt, so
     * non-numeric text throws NumberFormatException.
     */
    constructor(codigoOs: String, empresa: Int, revenda: Int, usuario: String, codigoOrigem: Int) :
            this(codigoOs.toLong(), empresa, revenda, usuario.toInt(), codigoOrigem)
}
