/*
 * Gson model for one item row of a Payhub counter-initialization payload; each property maps to a
 * PascalCase JSON key through @SerializedName and holds the item's identity, quantity, unit and
 * total values, discount and PIS/COFINS flags.
 */
package br.linx.dmscore.model.payhub.inicializabalcao

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null with no default, but Gson fills fields without calling this
 * constructor, so a key missing from the JSON leaves that property null.
 */
data class PecLancamentosItensPayhub(
    @SerializedName("Lancamento")
    val lancamento: Int,
    @SerializedName("Tipo")
    val tipo: String,
    @SerializedName("CodigoItem")
    val codigoItem: String,
    @SerializedName("DescricaoItem")
    val descricaoItem: String,
    @SerializedName("Quantidade")
    val quantidade: Double,
    @SerializedName("ValorUnitario")
    val valorUnitario: Double,
    @SerializedName("ValorTotal")
    val valorTotal: Double,
    @SerializedName("ValorDesconto")
    val valorDesconto: Double,
    @SerializedName("BasePis")
    val basePis: Double,
    @SerializedName("CalculaPisCofinsStMonofase")
    val calculaPisCofinsStMonofase: String,
    @SerializedName("ItemCalculaPisCofinsStMono")
    val itemCalculaPisCofinsStMono: Boolean,
    @SerializedName("TributaPisStCofinsStCsll")
    val tributaPisStCofinsStCsll: String,
    @SerializedName("ServicoTributaPcc")
    val servicoTributaPcc: Boolean
)
