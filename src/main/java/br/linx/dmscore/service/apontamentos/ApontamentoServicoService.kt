/*
 * Declares Retrofit suspend endpoints to list an order's services and to calculate and save a
 * rateio. The companion caches one built client and reuses it while baseUrl, isDemo and
 * serviceName match the last call. Any difference builds a new client through ApiLinxDMSDemo or
 * ApiLinxDMS, which then replaces the cache.
 */
package br.linx.dmscore.service.apontamentos

import android.content.Context

import br.linx.dmscore.api.ApiLinxDMS
import br.linx.dmscore.api.ApiLinxDMSDemo
import br.linx.dmscore.model.apontamentos.CalculaRateioParametros
import br.linx.dmscore.model.apontamentos.ObterServicosResposta

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ApontamentoServicoService {

    /**
     * Path values are inserted without URL encoding, which numeric arguments never need.
     */
    @GET("Oficina/OrdemServico/MntOrdemServico/ObterServicosOsCDT/{Empresa}/{Revenda}/{NroOs}")
    suspend fun obterListaServicos(
            @Path(encoded = true, value = "Empresa") empresa: Int,
            @Path(encoded = true, value = "Revenda") revenda: Int,
            @Path(encoded = true, value = "NroOs") nroOs: Long
    ): ArrayList<ObterServicosResposta>

    /**
     * Calculating and saving share CalculaRateioParametros; calculating returns a service list,
     * while saving returns a String.
     */
    @POST("Oficina/OrdemServico/MntOrdemServico/CalculaRateioServicosOs")
    suspend fun calcularRateio(
            @Body parametros: CalculaRateioParametros
    ): ArrayList<ObterServicosResposta>

    @POST("Oficina/OrdemServico/MntOrdemServico/SalvaRateioServicoOs")
    suspend fun salvarRateio(
            @Body parametros: CalculaRateioParametros
    ): String

    companion object {
        private const val SERVICE_NAME = "/LinxDms/"
        /**
         * Together with the three fields below, this forms a cache of the last client and the
         * arguments used to build it.
         */
        private var _instance: ApontamentoServicoService? = null
        private var _instanceBaseUrl: String? = null
        private var _instanceWasDemo: Boolean? = null
        private var _serviceName: String? = null

        fun getInstance(
                context: Context,
                baseUrl: String,
                isDemo: Boolean = false,
                serviceName: String = SERVICE_NAME
        ): ApontamentoServicoService {
            // Example: two calls with baseUrl A return the same object. A third call with isDemo =
            // true builds a demo client. A fourth with isDemo = false builds a new regular client
            // rather than restoring the first.
            return if (_instance != null &&
                    baseUrl == _instanceBaseUrl &&
                    isDemo == _instanceWasDemo &&
                    serviceName == _serviceName
            ) {
                // The context is not compared, so a call with a different context still receives
                // the cached client.
                _instance as ApontamentoServicoService
            } else {
                (if (isDemo) {
                    // Only the demo client receives the context.
                    ApiLinxDMSDemo(baseUrl, serviceName, context, true)
                            .createService(ApontamentoServicoService::class.java)
                } else {
                    ApiLinxDMS(baseUrl, serviceName, true)
                            .createService(ApontamentoServicoService::class.java)
                }).also {
                    // The cache is written only after creation returns, so a constructor that
                    // throws leaves the previous client in place.
                    _instance = it
                    _instanceBaseUrl = baseUrl
                    _instanceWasDemo = isDemo
                    _serviceName = serviceName
                }
            }
        }
    }
}
