/*
 * Groups the existing quotes with the parts and services lists into a single reply, and Gson fills
 * each list from the JSON key named in its SerializedName annotation.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.oficinasempapel.Orcamento
import br.linx.dmscore.model.oficinasempapel.PecaModuloOrcamento
import br.linx.dmscore.model.oficinasempapel.ServicoModuloOrcamento

import com.google.gson.annotations.SerializedName

data class ObterDadosOrcamentoResposta(
    @SerializedName("OrcamentosExistentes")
    val orcamentosExistentes: List<Orcamento>,
    @SerializedName("Pecas")
    val pecas: List<PecaModuloOrcamento>,
    @SerializedName("Servicos")
    val servicos: List<ServicoModuloOrcamento>
)
