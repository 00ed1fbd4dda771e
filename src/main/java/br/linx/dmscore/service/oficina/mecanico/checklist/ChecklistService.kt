/*
 * Declares one Retrofit POST that sends GeraOsParametros as its body and emits the Int the server
 * returns.
 */
package br.linx.dmscore.service.oficina.mecanico.checklist

import br.linx.dmscore.model.oficina.mecanico.checklist.GeraOsParametros

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ChecklistService {
    @POST("Mobile/Oficina/Mecanico/Checklist/OrdemServico")
    fun geraOs(@Body parametros: GeraOsParametros): Observable<Int>
}
