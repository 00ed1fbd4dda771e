/*
 * Gson model of one panel row: order date strings, vehicle and client descriptions, and numeric
 * keys.
 */
package br.linx.dmscore.model.pgs

import com.google.gson.annotations.SerializedName

/**
 * Only status is a var, so it can change after deserialization, and the PgsItem built by toPgsItem
 * reads it live. tempoPermanenciaOficina is the only nullable field.
 */
data class PgsPainelItem(
    @SerializedName("Contato")
    val contato: Int,
    @SerializedName("DataAberturaOS")
    val dataAberturaOS: String,
    @SerializedName("DataFechamentoOS")
    val dataFechamentoOS: String,
    @SerializedName("DataOS")
    val dataOS: String,
    @SerializedName("DescricaoCor")
    val descricaoCor: String,
    @SerializedName("DescricaoModelo")
    val descricaoModelo: String,
    @SerializedName("Empresa")
    val empresa: Int,
    @SerializedName("FotoPGS")
    val fotoPGS: String,
    @SerializedName("NomeCliente")
    val nomeCliente: String,
    @SerializedName("Placa")
    val placa: String,
    @SerializedName("Revenda")
    val revenda: Int,
    @SerializedName("Status")
    var status: Int,
    @SerializedName("TempoPermanenciaOficina")
    val tempoPermanenciaOficina: String?
)
