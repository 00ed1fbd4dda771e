/*
 * Holds a panel order's detail items in four lists under Solicitacoes, Revisao, Cortesia and
 * Lavagem. Gson builds each list from DetalhesOSPainelItem entries.
 */
package br.linx.dmscore.model.controlequalidade.painel

import com.google.gson.annotations.SerializedName

class DetalhesOSPainel(
    @SerializedName("Solicitacoes")
    val solicitacoes: List<DetalhesOSPainelItem>,
    @SerializedName("Revisao")
    val revisao: List<DetalhesOSPainelItem>,
    @SerializedName("Cortesia")
    val cortesia: List<DetalhesOSPainelItem>,
    @SerializedName("Lavagem")
    val lavagem: List<DetalhesOSPainelItem>
)
