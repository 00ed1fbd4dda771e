/*
 * Retrofit endpoint that asks, by chassis, whether a vehicle has the Honda connect feature, plus a
 * cached factory for the service. getInstance builds the proxy through ApiLinxDMSDemo when isDemo
 * is true, otherwise through ApiLinxDMS, and keeps it in companion fields together with the
 * parameters used to build it.
 */
package br.linx.dmscore.service.myhonda

import android.content.Context

import br.linx.dmscore.api.ApiLinxDMS
import br.linx.dmscore.api.ApiLinxDMSDemo
import br.linx.dmscore.model.myhonda.MyConnectResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface MyHondaService {

    @GET("Fabrica/Honda/VerificarHondaConnect/{chassi}")
    @JvmSuppressWildcards
    suspend fun consultar(
        @Path("chassi", encoded = true) chassi: String
    ) : MyConnectResponse<Boolean>

    companion object {
        private var _instance: MyHondaService? = null
        private var _instanceBaseUrl: String? = null
        private var _instanceWasDemo: Boolean? = null
        private const val SERVICE_NAME = "/LinxDms/"
        private var _serviceName: String? = null
        fun getInstance(
            context: Context,
            baseUrl: String,
            isDemo: Boolean = false,
            serviceName: String = SERVICE_NAME
        ): MyHondaService {
            // The cached proxy is reused only when baseUrl, isDemo and serviceName all equal the
            // stored ones; context is not part of that check, so a cached demo instance keeps the
            // context it was first built with.
            return if (_instance != null && baseUrl == _instanceBaseUrl && isDemo == _instanceWasDemo && serviceName == _serviceName) {
                _instance!!
            } else {
                // Recria a instância quando os parâmetros de conexão mudam.
                _instance = if(isDemo)
                    ApiLinxDMSDemo(baseUrl, serviceName, context, true).createService(MyHondaService::class.java)
                else
                    ApiLinxDMS(baseUrl, serviceName, true).createService(MyHondaService::class.java)

                _instanceBaseUrl = baseUrl
                _instanceWasDemo = isDemo
                _serviceName = serviceName
                _instance!!
            }
        }
    }
}
