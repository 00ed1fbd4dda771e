/*
 * Retrofit endpoint that posts a PareamentoParametros body to pair a device and emits the server's
 * Boolean answer through an RxJava Observable.
 */
package br.linx.dmscore.service.configuracao

import br.linx.dmscore.model.configuracao.PareamentoParametros

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface ConfiguracaoService {

    @POST("Mobile/Licence/Dispositivo/Parear")
    fun parearDispositivo(@Body parametros: PareamentoParametros): Observable<Boolean>
}
