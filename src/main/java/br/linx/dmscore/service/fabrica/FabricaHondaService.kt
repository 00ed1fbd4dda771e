/*
 * Both Honda recall calls share one overloaded name: the GET reads recall entries for a chassis,
 * and the POST sends a PostRecallRequest and returns a Boolean.
 */
package br.linx.dmscore.service.fabrica

import br.linx.dmscore.model.fabrica.recall.GetRecallResponse
import br.linx.dmscore.model.fabrica.recall.PostRecallRequest

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FabricaHondaService {

    /**
     * Chassi goes into the path unencoded, so it must hold no reserved URL characters.
     */
    @GET("Fabrica/Honda/Recall/{empresa}/{revenda}/{chassi}/{contato}")
    fun recall(@Path("empresa", encoded = true) empresa: Int,
               @Path("revenda", encoded = true) revenda: Int,
               @Path("chassi", encoded = true) chassi: String,
               @Path("contato", encoded = true) contato: Long): Observable<List<GetRecallResponse>>

    @POST("Fabrica/Honda/Recall")
    fun recall(@Body request: PostRecallRequest): Observable<Boolean>
}
