/*
 * Gson model of a periodic service response that flattens its parts and services into one
 * ItemSolicitacao list, with every item tagged by the same kit number.
 */
package br.linx.dmscore.model.solicitacao

import com.google.gson.annotations.SerializedName

data class PeriodicoResposta(
  @SerializedName("Descricao")
  val descricao: String,
  @SerializedName("TipoServico")
  val tipoServico: String,
  @SerializedName("Kit")
  val kit: Int?,
  @SerializedName("Pecas")
  val pecas: List<PecaPeriodico>?,
  @SerializedName("Servicos")
  val servicos: List<ServicoPeriodico>?
) {
  /**
   * Has no backing field, so each read builds a new list: all parts first, then all services, each
   * in JSON order.
   */
  val itensSolicitacao: List<ItemSolicitacao>
    get() {
      val itens = mutableListOf<ItemSolicitacao>()
      // Always equals itens.size, so add(count, ...) appends to the end.
      var count = 0
      // Null when Kit is absent, which leaves codigoPacote null on every item.
      val kitStr = kit?.toString()

      // Skipped when Pecas is absent or null; Servicos does the same below.
      pecas?.forEach {
        // Numbers go through Double.toString, so quantity 2.0 at 10.5 gives quantidadeItem "2.0"
        // and totalItem "21.0".
        itens.add(
          count,
          ItemSolicitacao(
            codigoItem = it.itemEstoque.toString(),
            descricaoItem = it.descricao,
            tipoItem = TipoItem.PECA,
            valorUnitario = it.valorUnitario.toString(),
            quantidadeItem = it.quantidade.toString(),
            totalItem = (it.valorUnitario * it.quantidade).toString(),
            codigoPacote = kitStr,
            codigoPecaPublico = it.itemEstoquePublico
          )
        )
        count++
      }

      servicos?.forEach {
        // UnidadeTempo fills the quantity slot, so 1.5 units at 80.0 give totalItem "120.0".
        itens.add(
          count,
          ItemSolicitacao(
            codigoItem = it.servico.toString(),
            descricaoItem = it.descricao,
            tipoItem = TipoItem.SERVICO,
            valorUnitario = it.valorUnitario.toString(),
            quantidadeItem = it.unidadeTempo.toString(),
            totalItem = (it.valorUnitario * it.unidadeTempo).toString(),
            codigoPacote = kitStr,
            codigoServicoPublico = it.maoDeObra
          )
        )
        count++
      }

      return itens
    }
}
