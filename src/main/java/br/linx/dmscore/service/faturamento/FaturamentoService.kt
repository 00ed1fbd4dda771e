/*
 * Declares one Retrofit GET call whose Observable emits the server's list of ComboFatTipoTransacao
 * items.
 */
package br.linx.dmscore.service.faturamento

import br.linx.dmscore.model.faturamento.ComboFatTipoTransacao

import io.reactivex.Observable

import retrofit2.http.GET

interface FaturamentoService {
    @GET("Faturamento/TipoTransacao/Entrada/DescricaoLivre")
    fun obterTiposTransacaoEntradaDescricaoLivre(): Observable<List<ComboFatTipoTransacao>>
}
