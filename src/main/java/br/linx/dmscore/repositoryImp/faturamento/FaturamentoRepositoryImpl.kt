/*
 * Supplies the ComboFatTipoTransacao list by returning the injected service's Observable as is,
 * with no filtering, mapping or caching added here.
 */
package br.linx.dmscore.repositoryImp.faturamento

import br.linx.dmscore.model.faturamento.ComboFatTipoTransacao
import br.linx.dmscore.repository.faturamento.FaturamentoRepository
import br.linx.dmscore.service.faturamento.FaturamentoService

import io.reactivex.Observable

class FaturamentoRepositoryImpl(var service: FaturamentoService) : FaturamentoRepository {
    override fun obterTiposTransacaoEntradaDescricaoLivre(): Observable<List<ComboFatTipoTransacao>> = service.obterTiposTransacaoEntradaDescricaoLivre()
}
