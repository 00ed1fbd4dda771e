/*
 * Declares RxJava operations that list transaction types and filtered invoices, then read one
 * invoice's data or PDF by a shared key.
 */
package br.linx.dmscore.repository.fabrica.hpe.ivv

import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvDadosNota
import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvDadosRegistro
import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvObterNotasFiltro
import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvTipoTransacao

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response

interface FabricaHPEIvvRepository {
    fun obterTipoTransacao(): Observable<List<FabricaHPEIvvTipoTransacao>>

    fun obterNotas(filtro: FabricaHPEIvvObterNotasFiltro): Observable<List<FabricaHPEIvvDadosNota>>

    /**
     * Number, series, transaction type and counter form the key; company, dealer and counter are
     * nullable.
     */
    fun obterDados(
        empresa: Int?,
        revenda: Int?,
        numeroNotaFiscal: Long,
        serieNotaFiscal: String,
        tipoTransacao: String,
        contador: Int?
    ): Observable<FabricaHPEIvvDadosRegistro>

    /**
     * Uses the same key as obterDados but emits the whole Retrofit Response, exposing the HTTP
     * status alongside the body.
     */
    fun gerarPDF(
        empresa: Int?,
        revenda: Int?,
        numeroNotaFiscal: Long,
        serieNotaFiscal: String,
        tipoTransacao: String,
        contador: Int?
    ): Observable<Response<ResponseBody>>
}
