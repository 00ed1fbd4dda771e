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
   * Rebuilt on every read: pieces first, then services, each in JSON order.
   */
  val itensSolicitacao: List<ItemSolicitacao>
    get() {
      val itens = mutableListOf<ItemSolicitacao>()
      // count always equals the list size, so add(count, ...) appends; two pieces then one service
      // land at indices 0, 1, 2.
      var count = 0
      val kitStr = kit?.toString()

      // Throws NullPointerException when Pecas is absent or null; Servicos does the same below.
      pecas!!.forEach {
        itens.add(
          count,
          ItemSolicitacao(
            id = it.itemEstoque.toString(),
            nome = it.descricao,
            tipo = TipoItem.PECA,
            valor = it.valorUnitario.toString(),
            quantidade = it.quantidade.toString(),
            valorTotal = (it.valorUnitario * it.quantidade).toString(),
            kit = kitStr,
            itemEstoquePublico = it.itemEstoquePublico
          )
        )
        count++
      }

      servicos!!.forEach {
        itens.add(
          count,
          ItemSolicitacao(
            id = it.servico.toString(),
            nome = it.descricao,
            tipo = TipoItem.SERVICO,
            valor = it.valorUnitario.toString(),
            quantidade = it.unidadeTempo.toString(),
            valorTotal = (it.valorUnitario * it.unidadeTempo).toString(),
            kit = kitStr,
            maoDeObra = it.maoDeObra
          )
        )
        count++
      }

      return itens
    }
}
