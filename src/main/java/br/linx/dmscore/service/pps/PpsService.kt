/*
 * Retrofit endpoint that fetches the PPS parameters for one Empresa and Revenda pair and emits
 * ParametrosPps through an RxJava Observable.
 */
package br.linx.dmscore.service.pps

import br.linx.dmscore.model.pps.ParametrosPps

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Path

interface PpsService {

    @GET("PpsVw/GetParametrosPpsVw/{Empresa}/{Revenda}")
    fun obterParametrosPps(
        @Path("Empresa", encoded = true) empresa: Int,
        @Path("Revenda", encoded = true) revenda: Int
    ): Observable<ParametrosPps>
}
