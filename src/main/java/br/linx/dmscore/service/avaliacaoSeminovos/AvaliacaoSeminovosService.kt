/*
 * Declares Retrofit endpoints that return RxJava Observables for the repairs of a vehicle
 * evaluation. They cover listing, deleting, and saving through a single multipart POST.
 */
package br.linx.dmscore.service.avaliacaoSeminovos

import br.linx.dmscore.model.reparo.ManterReparoResposta
import br.linx.dmscore.model.reparo.Reparo

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface AvaliacaoSeminovosService {
    @GET("Mobile/Veiculos/Avaliacao/Reparos/{empresa}/{avaliacao}")
    fun carregarReparo(@Path("empresa") empresa: String, @Path("avaliacao") avaliacao: Int): Observable<List<Reparo>>

    /**
     * Uses the listing path plus sequencia, so it removes one repair within the evaluation.
     */
    @DELETE("Mobile/Veiculos/Avaliacao/Reparos/{empresa}/{avaliacao}/{sequencia}")
    fun deletarReparo(
        @Path("empresa") empresa: String,
        @Path("avaliacao") avaliacao: Int,
        @Path("sequencia") sequencia: Int
    ): Observable<Boolean>

    /**
     * Every part defaults to null, and Retrofit omits null parts. A call can therefore send only
     * the fields it sets, for example the identifiers without a file.
     */
    @Multipart
    @POST("Mobile/Veiculos/Avaliacao/Reparos")
    fun manterReparo(
        @Part("Empresa") empresa: RequestBody? = null,
        @Part("Avaliacao") avaliacao: RequestBody? = null,
        @Part("Sequencia") sequencia: RequestBody? = null,
        @Part("IdParteVeiculo") idParteVeiculo: RequestBody? = null,
        @Part("Observacao") observacao: RequestBody? = null,
        @Part("Valor") valor: RequestBody? = null,
        @Part arquivoForm: MultipartBody.Part? = null
    ): Observable<ManterReparoResposta>
}
