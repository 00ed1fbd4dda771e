/*
 * Contract for creating typed service instances from an interface class, plus a shared path
 * constant.
 */
package br.linx.dmscore.api

interface Api {
    companion object {
        const val LINX_DMS = "/LinxDms/"
    }

    fun <T> createService(service: Class<T>) : T
}
