/*
 * Declares one Retrofit POST that sends a RegistroGarantiaAssinatura as its body; the Observable
 * emits the server's Long reply.
 */
package br.linx.dmscore.service.garantia

import br.linx.dmscore.model.garantia.RegistroGarantiaAssinatura

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST

interface RegistroGarantiaService {
    @POST("Mobile/Garantia/Assinatura")
    fun gravarAssinatura(@Body parametros: RegistroGarantiaAssinatura): Observable<Long>
}
