/*
 * Describes one labour line of a request as parsed from JSON by Gson. Like the parts line, it uses
 * Double for quantity and discount percentage and Float for amounts, and computes no totals here.
 */
package br.linx.dmscore.model.controlequalidade.manutencaochecklist

import com.google.gson.annotations.SerializedName

class ServicosSolicitacoesCQ  (
    @SerializedName("MaoDeObra")
    val maoDeObra: String,
    @SerializedName("DesResumida")
    val desResumida: String,
    @SerializedName("Quantidade")
    val qtd: Double,
    @SerializedName("ValServico")
    val valServico: Float,
    @SerializedName("PerDesconto")
    val perDesconto: Double,
    @SerializedName("ValDesconto")
    val valDesconto: Float,
    @SerializedName("ValIssRetido")
    val valIssRetido: Float,
    @SerializedName("ValTotal")
    val valTotal: Float,
)
