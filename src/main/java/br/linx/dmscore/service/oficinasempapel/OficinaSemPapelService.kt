/*
 * Declares coroutine-based Retrofit calls for the Mecanico and Orcamento routes, plus a companion
 * that builds and caches one implementation. Every call is a suspend function, so it must run
 * inside a coroutine. Most calls return the parsed body directly; the Response<Any> calls return
 * the raw response, and atulizarMecanicos returns nothing. Callers get the service through
 * getInstance, which rebuilds it through ApiLinxDMS or ApiLinxDMSDemo only when the base URL, demo
 * flag or service name changes, and otherwise returns the cached one.
 */
package br.linx.dmscore.service.oficinasempapel

import android.content.Context

import br.linx.dmscore.api.ApiLinxDMS
import br.linx.dmscore.api.ApiLinxDMSDemo
import br.linx.dmscore.model.oficinasempapel.Mecanico
import br.linx.dmscore.model.oficinasempapel.ObterSolicitacoesResposta
import br.linx.dmscore.model.oficinasempapel.Orcamento
import br.linx.dmscore.model.oficinasempapel.parametros.AplicaDescontoIndividualParametros
import br.linx.dmscore.model.oficinasempapel.parametros.BuscarUsuariosAprovacaoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.CarregaParametrosValoresOrcamentoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.EnviarOrcamentoAprovacaoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.EnvioPrePickingParamentros
import br.linx.dmscore.model.oficinasempapel.parametros.GravarOrcamentoParametros
import br.linx.dmscore.model.oficinasempapel.parametros.SimularDescontoParametros
import br.linx.dmscore.model.oficinasempapel.respostas.BuscarFormaPagamentoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.BuscarUsuariosAprovacaoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.CarregaValoresOrcamentoAprovacaoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.ConsultaOrcamentoAprovacaoResposta
import br.linx.dmscore.model.oficinasempapel.respostas.EnvioPrePickingResposta
import br.linx.dmscore.model.oficinasempapel.respostas.ObterItensOrcamentoResposta

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OficinaSemPapelService {

    /**
     * Suspend calls that return a body type directly throw Retrofit's HttpException on a non-2xx
     * status instead of returning a result.
     */
    @GET("Oficina/Mecanico/ObterListaMecanico/{empresa}/{revenda}")
    suspend fun obterListaMecanico(@Path("empresa", encoded = true) empresa: Int,
                                   @Path("revenda", encoded = true) revenda: Int): List<Mecanico>

    @GET("Oficina/Orcamento/ObterDadosOrcamento/{empresa}/{revenda}/{contato}")
    suspend fun obterDadosOrcamento(@Path("empresa", encoded = true) empresa: Int,
                                    @Path("revenda", encoded = true) revenda: Int,
                                    @Path("contato", encoded = true) contato: Int): List<Orcamento>

    /**
     * Because the result is wrapped in Response<Any>, a non-2xx status does not throw; callers
     * must check isSuccessful themselves. The body is parsed into whatever untyped value the
     * converter produces for Any. The next four calls work the same way.
     */
    @POST("Oficina/Orcamento/SimularDesconto")
    suspend fun simularDesconto(@Body parametros: SimularDescontoParametros): Response<Any>

    @POST("Oficina/Orcamento/GravarOrcamento")
    suspend fun gravarOrcamento(@Body parametros: GravarOrcamentoParametros): Response<Any>

    @POST("Oficina/Orcamento/EnviarOrcamentoAprovacao")
    suspend fun enviarOrcamentoAprovacao(@Body parametros: EnviarOrcamentoAprovacaoParametros): Response<Any>

    @POST("Oficina/Orcamento/AplicaDescontoServico")
    suspend fun aplicaDescontoServico(@Body parametros: AplicaDescontoIndividualParametros): Response<Any>

    @POST("Oficina/Orcamento/AplicaDescontoPeca")
    suspend fun aplicaDescontoPeca(@Body parametros: AplicaDescontoIndividualParametros): Response<Any>

    @GET("Oficina/Orcamento/ConsultarOrcamentoAprovacao/{empresa}/{revenda}/{nroOrcamento}")
    suspend fun consultaOrcamentoAprovacao(@Path("empresa", encoded = true) empresa: Int,
                                           @Path("revenda", encoded = true) revenda: Int,
                                           @Path("nroOrcamento", encoded = true) nroOrcamento: Int): ConsultaOrcamentoAprovacaoResposta

    @POST("Oficina/Orcamento/EnvioPrePicking")
    suspend fun envioPrePicking(@Body parametros: EnvioPrePickingParamentros): EnvioPrePickingResposta

    @POST("Mobile/CarregaParametrosValoresOrcamento")
    suspend fun carregaParametrosValoresOrcamento(@Body parametros: CarregaParametrosValoresOrcamentoParametros): CarregaValoresOrcamentoAprovacaoResposta

    @GET("Oficina/Orcamento/BuscaFormaPagamento/{empresa}/{revenda}/{orcamento}")
    suspend fun buscaFormaPagamento(@Path("empresa", encoded = true) empresa: Int,
                                    @Path("revenda", encoded = true) revenda: Int,
                                    @Path("orcamento", encoded = true) orcamento: Int): BuscarFormaPagamentoResposta

    @POST("Oficina/Orcamento/Mecanico/Atualiza/{Empresa}/{Revenda}/{Contato}/{Orcamento}")
    suspend fun atulizarMecanicos(@Path("Empresa", encoded = true) empresa: Int,
                                  @Path("Revenda", encoded = true) revenda: Int,
                                  @Path("Contato", encoded = true) contato: Int,
                                  @Path("Orcamento", encoded = true) orcamento: Int,
                                  @Query("Mecanicos") mecanicos: List<Int>)

    @GET("Oficina/Orcamento/ObterSolicitacoes/{Empresa}/{Revenda}/{Contato}")
    suspend fun obterSolicitacoes(@Path("Empresa", encoded = true) empresa: Int,
                                  @Path("Revenda", encoded = true) revenda: Int,
                                  @Path("Contato", encoded = true) contato: Int): ObterSolicitacoesResposta

    /**
     * This is the only route under ValorizacaoOs.dll rather than Oficina or Mobile.
     */
    @POST("ValorizacaoOs.dll/buscarUsuariosAprovacao")
    suspend fun buscarUsuariosAprovacao(@Body parametros: BuscarUsuariosAprovacaoParametros): BuscarUsuariosAprovacaoResposta

    /**
     * The four ObterItensSemOrcamento calls take the same path values and parse into
     * ObterItensOrcamentoResposta. Only the final route segment differs, so the caller chooses
     * Externa, Garantia, Interna or Revisao by choosing the method.
     */
    @GET("Oficina/Orcamento/ObterItensSemOrcamentoExterna/{empresa}/{revenda}/{contato}")
    suspend fun obterItensSemOrcamentoExterna(@Path("empresa", encoded = true) empresa: Int,
                                              @Path("revenda", encoded = true) revenda: Int,
                                              @Path("contato", encoded = true) contato: Int): ObterItensOrcamentoResposta

    @GET("Oficina/Orcamento/ObterItensSemOrcamentoGarantia/{empresa}/{revenda}/{contato}")
    suspend fun obterItensSemOrcamentoGarantia(@Path("empresa", encoded = true) empresa: Int,
                                               @Path("revenda", encoded = true) revenda: Int,
                                               @Path("contato", encoded = true) contato: Int): ObterItensOrcamentoResposta

    @GET("Oficina/Orcamento/ObterItensSemOrcamentoInterna/{empresa}/{revenda}/{contato}")
    suspend fun obterItensSemOrcamentoInterna(@Path("empresa", encoded = true) empresa: Int,
                                              @Path("revenda", encoded = true) revenda: Int,
                                              @Path("contato", encoded = true) contato: Int): ObterItensOrcamentoResposta

    @GET("Oficina/Orcamento/ObterItensSemOrcamentoRevisao/{empresa}/{revenda}/{contato}")
    suspend fun obterItensSemOrcamentoRevisao(@Path("empresa", encoded = true) empresa: Int,
                                              @Path("revenda", encoded = true) revenda: Int,
                                              @Path("contato", encoded = true) contato: Int): ObterItensOrcamentoResposta

    /**
     * Holds one shared service plus the three arguments it was built from, so getInstance can tell
     * when a rebuild is needed.
     */
    companion object {
        private const val SERVICE_NAME = "/LinxDms/"             //Endpoint Rota DMS
        private var _serviceName: String? = null                  //Nome Endpoint que vem por parametro
        /**
         * Null until the first getInstance call; after that it is only ever replaced, never
         * cleared.
         */
        private var _instance: OficinaSemPapelService? = null
        private var _instanceBaseUrl: String? = null
        private var _instanceWasDemo: Boolean? = null

        /**
         * For example, calling getInstance(ctx, url, false) twice returns the same object. A later
         * getInstance(ctx, url, true) builds a demo-backed object and replaces the cache, so the
         * next non-demo call rebuilds again. context is not compared, so a call with another
         * Context reuses the object built with the earlier one.
         */
        fun getInstance(context: Context, baseUrl: String, isDemo: Boolean, serviceName: String = SERVICE_NAME): OficinaSemPapelService {
            if (_instance == null || baseUrl != _instanceBaseUrl || _instanceWasDemo != isDemo || serviceName != _serviceName) {
                _instance = when {
                    // Only the demo branch receives the Context; both branches pass serviceName
                    // and the same trailing true flag.
                    isDemo -> ApiLinxDMSDemo(baseUrl, serviceName, context, true)
                            .createService(OficinaSemPapelService::class.java)
                    else -> ApiLinxDMS(baseUrl, serviceName, true)
                            .createService(OficinaSemPapelService::class.java)
                }
                // The three keys are recorded only after createService has returned, so if it
                // throws, the old keys stay paired with the old instance.
                _instanceBaseUrl = baseUrl
                _instanceWasDemo = isDemo
                _serviceName = serviceName
            }

            return _instance!!
        }
    }
}
