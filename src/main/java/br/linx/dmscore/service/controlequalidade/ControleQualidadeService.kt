/*
 * Retrofit contract for the workshop quality-control API. Every call targets a path under
 * Oficina/OfiControleDeQualidade, relative to the base URL, and the RxJava return types make each
 * call a deferred request that is sent only when a caller subscribes. Observable results emit the
 * converted body once and then complete. Completable results carry no body. Response-wrapped
 * results hand the status code and headers to the caller instead of failing on them. Several
 * parameter classes are shared between calls, so changing one of them changes every endpoint that
 * posts it.
 */
package br.linx.dmscore.service.controlequalidade

import br.linx.dmscore.model.controlequalidade.checklistrevisao.ChecklistIdPergunta
import br.linx.dmscore.model.controlequalidade.checklistrevisao.ParametrosObterChecklistRevisaoCQ
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosBuscarClienteCQMBB
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosListaCQMBB
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosRegistroCQMBB
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.ParametrosSalvarRegistroCQMBB
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoBuscarClientesCQMBB
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoListaCQMBB
import br.linx.dmscore.model.controlequalidade.controlequalidadeMBB.RetornoUsuarioResponsavelCQMBB
import br.linx.dmscore.model.controlequalidade.descricaodetalhada.ParametrosGravarDescricaoDetalhada
import br.linx.dmscore.model.controlequalidade.gestao.ParametrosObterIndiceRetrabalho
import br.linx.dmscore.model.controlequalidade.gestao.RetornoIndiceRetrabalho
import br.linx.dmscore.model.controlequalidade.gestao.RetornoMotivoRetrabalho
import br.linx.dmscore.model.controlequalidade.historico.ParametrosConsultarHistorico
import br.linx.dmscore.model.controlequalidade.historico.PerguntaConsultarHistorico
import br.linx.dmscore.model.controlequalidade.manutencaochecklist.ParametrosCarregarDadosOSCQ
import br.linx.dmscore.model.controlequalidade.manutencaochecklist.RetornoCarregarDadosOSCQ
import br.linx.dmscore.model.controlequalidade.mecanico.RetornoObterListaMecanico
import br.linx.dmscore.model.controlequalidade.obterlistaos.ParametrosObterListaOS
import br.linx.dmscore.model.controlequalidade.obterlistaos.RetornoObterListaOSCQ
import br.linx.dmscore.model.controlequalidade.painel.DetalhesOSPainel
import br.linx.dmscore.model.controlequalidade.painel.ListaOSPainel
import br.linx.dmscore.model.controlequalidade.painel.ParametrosListaOSPainel
import br.linx.dmscore.model.controlequalidade.pecasservicos.ListaPecasServicos
import br.linx.dmscore.model.controlequalidade.respostachecklist.ParametrosGravarRespostaChecklist
import br.linx.dmscore.model.controlequalidade.respostachecklist.ParametrosObterRespostaChecklist
import br.linx.dmscore.model.controlequalidade.respostachecklist.RespostaChecklistCQ
import br.linx.dmscore.model.controlequalidade.retrabalho.ParametrosOpcoesMotivoRetrabalho
import br.linx.dmscore.model.controlequalidade.retrabalho.RetornoOpcoesMotivoRetrabalho

import io.reactivex.Completable
import io.reactivex.Observable

import okhttp3.ResponseBody

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ControleQualidadeService {

    /**
     * Posts the same ParametrosCarregarDadosOSCQ body as obterDadosManutencaoCheckList and
     * obterListaMecanicos; here the reply is converted to a list of ListaPecasServicos items.
     */
    @POST("Oficina/OfiControleDeQualidade/ConsultarPecasServicos")
    fun consultarPecasServicos(@Body parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<ArrayList<ListaPecasServicos>>

    /**
     * Same request type as consultarPecasServicos, but the body is converted to a single
     * RetornoCarregarDadosOSCQ object rather than a list.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterDadosManutencaoCheckList")
    fun obterDadosManutencaoCheckList(@Body parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<RetornoCarregarDadosOSCQ>

    /**
     * Values are inserted into the path as given because encoded = true skips URL encoding; for
     * example empresa 1, revenda 2, contato 30 and nroOs 4500 request
     * ObterChecklistRevisao/1/2/30/4500.
     */
    @GET("Oficina/OfiControleDeQualidade/ObterChecklistRevisao/{Empresa}/{Revenda}/{Contato}/{NroOs}")
    fun obterChecklistRevisao(@Path("Empresa", encoded = true) empresa: Int,
                              @Path("Revenda", encoded = true) revenda: Int,
                              @Path("Contato", encoded = true) contato: Long,
                              @Path("NroOs", encoded = true) nroOs: Long): Observable<ArrayList<ChecklistIdPergunta>>

    /**
     * Needs only the order number in the path; the reply has the same ChecklistIdPergunta list
     * shape as obterChecklistRevisao.
     */
    @GET("Oficina/OfiControleDeQualidade/ObterChecklistCortesia/{NroOs}")
    fun obterChecklistCortesia(@Path("NroOs", encoded = true) nroOs: Long): Observable<ArrayList<ChecklistIdPergunta>>

    /**
     * Third call posting ParametrosCarregarDadosOSCQ; its reply is converted to a list of
     * RetornoObterListaMecanico.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterListaMecanicos")
    fun obterListaMecanicos(@Body parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<ArrayList<RetornoObterListaMecanico>>

    /**
     * Mixes path and body: empresa and revenda are Strings placed raw in the path, so they must
     * already be valid path segments, while the filter travels in the ParametrosObterListaOS body.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterListaOSControleQualidade/{Empresa}/{Revenda}")
    fun obterListaOSControleQualidade(@Path("Empresa", encoded = true) empresa: String,
                                      @Path("Revenda", encoded = true) revenda: String,
                                      @Body parametrosCarregarDadosOSCQ: ParametrosObterListaOS): Observable<ArrayList<RetornoObterListaOSCQ>>

    /**
     * Converts the reply to one RespostaChecklistCQ object; the write call below takes a separate
     * ParametrosGravarRespostaChecklist type.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterRespostaChecklistCQ")
    fun obterRespostaChecklistCQ(@Body parametrosChecklist: ParametrosObterRespostaChecklist): Observable<RespostaChecklistCQ>

    /**
     * Completes on a 2xx reply and ignores any body; a non-2xx reply arrives as an error.
     */
    @POST("Oficina/OfiControleDeQualidade/GravarRespostaChecklistCQ")
    fun gravarRespostaChecklistCQ(@Body parametrosChecklist: ParametrosGravarRespostaChecklist): Completable

    @POST("Oficina/OfiControleDeQualidade/GravarDescricaoDetalhada")
    fun gravarDescricaoDetalhada(@Body parametros: ParametrosGravarDescricaoDetalhada): Completable

    /**
     * Posts ParametrosObterChecklistRevisaoCQ, not the type used by gravarDescricaoDetalhada, and
     * the configured converter turns the body into a single String.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterDescricaoDetalhada")
    fun obterDescricaoDetalhada(@Body parametros: ParametrosObterChecklistRevisaoCQ): Observable<String>

    @POST("Oficina/OfiControleDeQualidade/ObterListaOSPainelCQ")
    fun obterListaOSPainelCQ(@Body parametros: ParametrosListaOSPainel): Observable<ArrayList<ListaOSPainel>>

    /**
     * Shares ParametrosConsultarHistorico with consultarHistoricoCQ, but the reply is converted to
     * one DetalhesOSPainel object instead of a list.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterListaRespostasChecklistCQ")
    fun obterListaRespostasChecklistCQ (@Body parametros: ParametrosConsultarHistorico): Observable<DetalhesOSPainel>

    @POST("Oficina/OfiControleDeQualidade/ConsultarHistoricoCQ")
    fun consultarHistoricoCQ(@Body parametros: ParametrosConsultarHistorico): Observable<ArrayList<PerguntaConsultarHistorico>>

    @POST("Oficina/OfiControleDeQualidade/ObterOpcoesMotivoRetrabalhoCQ")
    fun obterOpcoesMotivoRetrabalhoCQ(@Body parametros: ParametrosOpcoesMotivoRetrabalho): Observable<ArrayList<RetornoOpcoesMotivoRetrabalho>>

    /**
     * Shares ParametrosObterIndiceRetrabalho with obterMotivoRetrabalhoCQ; each call converts its
     * reply to its own single-object return type.
     */
    @POST("Oficina/OfiControleDeQualidade/ObterIndiceRetrabalhoCQ")
    fun obterIndiceRetrabalhoCQ(@Body parametros: ParametrosObterIndiceRetrabalho): Observable<RetornoIndiceRetrabalho>

    @POST("Oficina/OfiControleDeQualidade/ObterMotivoRetrabalhoCQ")
    fun obterMotivoRetrabalhoCQ(@Body parametros: ParametrosObterIndiceRetrabalho): Observable<RetornoMotivoRetrabalho>

    /** MBB quality control: clients matching name, phone or DN. */
    @POST("Oficina/OfiControleDeQualidade/BuscarClienteControleQualidadeMBB")
    fun buscarClienteControleQualidadeMBB(@Body parametros: ParametrosBuscarClienteCQMBB): Observable<ArrayList<RetornoBuscarClientesCQMBB>>

    @POST("Oficina/OfiControleDeQualidade/ObterListaControleQualidadeMBB")
    fun obterListaControleQualidadeMBB(@Body parametros: ParametrosListaCQMBB): Observable<ArrayList<RetornoListaCQMBB>>

    /** Wrapped in Response: 208 asks for confirmation, read with ApiLinxDMS.responseManager. */
    @POST("Oficina/OfiControleDeQualidade/ObterRegistroControleQualidadeMBB")
    fun obterRegistroControleQualidadeMBB(@Body parametros: ParametrosRegistroCQMBB): Observable<Response<Any>>

    /**
     * The reply body is converted to a Boolean; a non-2xx status reaches onError instead of
     * emitting a value.
     */
    @POST("Oficina/OfiControleDeQualidade/SalvarRegistroControleQualidadeMBB")
    fun salvarRegistroControleQualidadeMBB(@Body parametros: ParametrosSalvarRegistroCQMBB): Observable<Boolean>

    /**
     * Takes no arguments, so the whole request is the fixed path with no body.
     */
    @GET("Oficina/OfiControleDeQualidade/BuscarUsuariosResponsaveisControleQualidadeMBB")
    fun buscarUsuariosResponsaveisControleQualidadeMBB(): Observable<ArrayList<RetornoUsuarioResponsavelCQMBB>>

    /** The PDF of a contact's quality-control record, as the raw body. */
    @GET("Oficina/OfiControleDeQualidade/GeraPDFControleQualidadeMBB/{Empresa}/{Revenda}/{Contato}/{Tipo}")
    fun geraPDFControleQualidadeMBB(@Path("Empresa", encoded = true) empresa: Int,
                                    @Path("Revenda", encoded = true) revenda: Int,
                                    @Path("Contato", encoded = true) contato: Int,
                                    @Path("Tipo", encoded = true) tipo: String): Observable<Response<ResponseBody>>
}
