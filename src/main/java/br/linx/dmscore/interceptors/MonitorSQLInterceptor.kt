/*
 * Sets Monitor and IdSeq headers on every request from the AppPreferences values read at call
 * time; header() replaces any existing values.
 */
package br.linx.dmscore.interceptors

import br.linx.dmscore.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

class MonitorSQLInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest = request
            .newBuilder()
            .header("Monitor", "${AppPreferences.monitor_sql}")
            .header("IdSeq", "${AppPreferences.id_seq_monitor_sql}")
            .build()
        return chain.proceed(newRequest)
    }
}
