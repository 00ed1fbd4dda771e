/*
 * Retrofit endpoints for the service management panel: load the panel for one Empresa and Revenda
 * pair, list the available status steps, and save a status. All three are suspend calls.
 * getInstance returns one cached proxy, built through the demo or the regular API builder, and
 * rebuilds it whenever baseUrl, isDemo or serviceName differ from the values stored with it.
 */
package br.linx.dmscore.service.pgs

import android.content.Context

import br.linx.dmscore.api.ApiLinxDMS
import br.linx.dmscore.api.ApiLinxDMSDemo
import br.linx.dmscore.model.pgs.PgsPainel
import br.linx.dmscore.model.pgs.PgsResponse
import br.linx.dmscore.model.pgs.SaveStatus

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PgsService {

    @GET("Mobile/Oficina/PainelGerenciamentoServico/{Empresa}/{Revenda}")
    @JvmSuppressWildcards
    suspend fun callPainel(
        @Path("Empresa") empresa: Int,
        @Path("Revenda") revenda: Int
    ): PgsPainel

    @GET("Mobile/Oficina/PainelGerenciamentoServico/Status")
    @JvmSuppressWildcards
    suspend fun callPgsSteps(): PgsResponse

    /**
     * Same path as callPgsSteps, but this POST sends a SaveStatus body and returns the server's
     * Boolean.
     */
    @POST("Mobile/Oficina/PainelGerenciamentoServico/Status")
    @JvmSuppressWildcards
    suspend fun saveStatus(@Body saveStatus: SaveStatus): Boolean

    companion object {
        private var _instance: PgsService? = null
        private var _instanceBaseUrl: String? = null
        private var _instanceWasDemo: Boolean? = null
        private const val SERVICE_NAME = "/LinxDms/"
        private var _serviceName: String? = null
        fun getInstance(
            context: Context,
            baseUrl: String,
            isDemo: Boolean = false,
            serviceName: String = SERVICE_NAME
        ): PgsService {
            // Any change to baseUrl, isDemo or serviceName replaces the cached proxy; a call with
            // the same three values returns the existing one even if context differs.
            return if (_instance != null && baseUrl == _instanceBaseUrl && isDemo == _instanceWasDemo && serviceName == _serviceName) {
                _instance!!
            } else {
                // Recria a instância quando os parâmetros de conexão mudam.
                _instance = if(isDemo)
                    // Only the demo builder takes the context; the regular builder below is built
                    // without it.
                    ApiLinxDMSDemo(baseUrl, serviceName, context, true).createService(PgsService::class.java)
                else
                    ApiLinxDMS(baseUrl, serviceName, true).createService(PgsService::class.java)
                _instanceBaseUrl = baseUrl
                _instanceWasDemo = isDemo
                _serviceName = serviceName
                _instance!!
            }
        }
    }
}
