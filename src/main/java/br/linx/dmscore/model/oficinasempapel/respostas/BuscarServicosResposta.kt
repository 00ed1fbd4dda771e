/*
 * Carries a reply's Servicos array; as a plain class it lacks data-class equals and copy.
 */
package br.linx.dmscore.model.oficinasempapel.respostas

import br.linx.dmscore.model.ordemServico.atendimentoOs.Servico
import com.google.gson.annotations.SerializedName

class BuscarServicosResposta (
    @SerializedName("Servicos")
    val servicos : List<Servico>
)
