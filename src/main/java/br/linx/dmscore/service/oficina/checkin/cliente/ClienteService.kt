/*
 * Declares one Retrofit POST that sends a TrocarProprietarioVeiculoParametros body and emits the
 * server's Boolean reply through an Observable.
 */
package br.linx.dmscore.service.oficina.checkin.cliente

import br.linx.dmscore.model.oficina.checkin.cliente.TrocarProprietarioVeiculoParametros

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ClienteService {
    @POST("Mobile/Oficina/Checkin/Cliente")
    fun trocaProprietarioVeiculo(@Body parametros: TrocarProprietarioVeiculoParametros): Observable<Boolean>
}
