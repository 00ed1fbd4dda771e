/*
 * Declares a single RxJava query emitting the list of free-description entry transaction types.
 */
package br.linx.dmscore.repository.faturamento

import br.linx.dmscore.model.faturamento.ComboFatTipoTransacao

import io.reactivex.Observable

interface FaturamentoRepository {
    fun obterTiposTransacaoEntradaDescricaoLivre(): Observable<List<ComboFatTipoTransacao>>
}
