/*
 * One Retrofit POST with no body, sending codUser as a header; it emits the returned Int.
 */
package br.linx.dmscore.service.monitorsql

import io.reactivex.Observable

import retrofit2.http.Header
import retrofit2.http.POST

interface MonitorsqlService {
    @POST("Geral/MonitorSQL")
    fun monitorSQL(@Header("codUser") codUser: Int): Observable<Int>
}
