/*
 * Retrofit contract for IVV invoice data under Fabrica/HPE/IVV. One call lists transaction types
 * and one searches invoices with a filter body. Two more address a single invoice record through
 * the same six path segments, returning either its data or a PDF.
 */
package br.linx.dmscore.service.fabrica.hpe.ivv

import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvDadosNota
import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvDadosRegistro
import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvObterNotasFiltro
import br.linx.dmscore.model.fabrica.hpe.ivv.FabricaHPEIvvTipoTransacao

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FabricaHPEIvvService {

    @GET("Fabrica/HPE/IVV/TipoTransacao")
    fun obterTipoTransacao(): Observable<List<FabricaHPEIvvTipoTransacao>>

    @POST("Fabrica/HPE/IVV/ObterNotas")
    fun obterNotas(@Body filtro: FabricaHPEIvvObterNotasFiltro): Observable<List<FabricaHPEIvvDadosNota>>

    @GET("Fabrica/HPE/IVV/{empresa}/{revenda}/{numeroNotaFiscal}/{serieNotaFiscal}/{tipoTransacao}/{contador}")
    fun obterDados(@Path("empresa", encoded = true) empresa: Int?,
                   @Path("revenda", encoded = true) revenda: Int?,
                   @Path("numeroNotaFiscal", encoded = true) numeroNotaFiscal: Long,
                   @Path("serieNotaFiscal", encoded = true) serieNotaFiscal: String,
                   @Path("tipoTransacao", encoded = true) tipoTransacao: String,
                   @Path("contador", encoded = true) contador: Int?): Observable<FabricaHPEIvvDadosRegistro>

    /**
     * Uses the same segments as obterDados under PDF/; the Response wrapper exposes the status and
     * headers, and the caller must close the ResponseBody.
     */
    @GET("Fabrica/HPE/IVV/PDF/{empresa}/{revenda}/{numeroNotaFiscal}/{serieNotaFiscal}/{tipoTransacao}/{contador}")
    fun gerarPDF(@Path("empresa", encoded = true) empresa: Int?,
                 @Path("revenda", encoded = true) revenda: Int?,
                 @Path("numeroNotaFiscal", encoded = true) numeroNotaFiscal: Long,
                 @Path("serieNotaFiscal", encoded = true) serieNotaFiscal: String,
                 @Path("tipoTransacao", encoded = true) tipoTransacao: String,
                 @Path("contador", encoded = true) contador: Int?): Observable<Response<ResponseBody>>
}
