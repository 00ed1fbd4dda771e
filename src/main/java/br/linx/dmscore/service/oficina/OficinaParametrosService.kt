/*
 * Declares two Retrofit GET calls keyed by empresa and revenda in the path. One returns an
 * AtendimentoResponse and the other a Boolean for a given cliente, each wrapped in an RxJava
 * Observable.
 */
package br.linx.dmscore.service.oficina

import br.linx.dmscore.model.oficina.mecanico.checklist.atendimento.AtendimentoResponse

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OficinaParametrosService {

    /**
     * nroOs and nroCheckin go in the query string, while empresa and revenda fill the two path
     * segments; for example 1, 2, 12, 3 gives .../Atendimento/1/2?nroOs=12&nroCheckin=3.
     */
    @GET("Mobile/Oficina/Mecanico/Checklist/Atendimento/{empresa}/{revenda}")
    fun atendimento(@Path("empresa", encoded = true) empresa: Int,
                    @Path("revenda", encoded = true) revenda: Int,
                    @Query("nroOs", encoded = true) nroOs: Int,
                    @Query("nroCheckin", encoded = true) nroCheckin: Int): Observable<AtendimentoResponse>

    @GET("Oficina/Parametros/ImprimeNFEntradaVeiculo/{empresa}/{revenda}/{cliente}")
    fun imprimeNFEntradaVeiculo(@Path("empresa", encoded = true) empresa: Int,
                                @Path("revenda", encoded = true) revenda: Int,
                                @Path("cliente", encoded = true) cliente: Int): Observable<Boolean>
}
