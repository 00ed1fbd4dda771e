/*
 * Declares a repository contract whose list queries emit java.util.ArrayList, whose gravar methods
 * return Completable, and whose MBB methods return a Boolean or a raw Retrofit Response. Several
 * methods share one parameter type, so one object built by the caller can drive related queries.
 * ParametrosCarregarDadosOSCQ feeds three calls, while ParametrosObterIndiceRetrabalho and
 * ParametrosConsultarHistorico each feed two. The raw responses leave status checks and body
 * handling to the caller.
 */
package br.linx.dmscore.repository.controlequalidade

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

import retrofit2.Response

import java.util.ArrayList

interface ControleQualidadeRepository {

    /**
     * empresa and revenda go in as Strings beside the parameter object, and the result is a
     * concrete ArrayList, so subscribers receive a mutable list.
     */
    fun obterListaOSControleQualidade(empresa: String, revenda: String, parametro: ParametrosObterListaOS): Observable<ArrayList<RetornoObterListaOSCQ>>

    fun obterDadosManutencaoCheckList(parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<RetornoCarregarDadosOSCQ>

    /**
     * Needs empresa, revenda, contato and nroOs, whereas obterChecklistCortesia takes only nroOs;
     * both emit ArrayList<ChecklistIdPergunta>.
     */
    fun obterChecklistRevisao(empresa: Int, revenda: Int, contato: Long, nroOs: Long): Observable<ArrayList<ChecklistIdPergunta>>

    fun gravarRespostaChecklistCQ(parametrosGravarRespostaChecklist: ParametrosGravarRespostaChecklist): Completable

    fun obterRespostaChecklistCQ(parametrosObterRespostaChecklist: ParametrosObterRespostaChecklist): Observable<RespostaChecklistCQ>

    fun gravarDescricaoDetalhada(parametrosGravarDescricaoDetalhada: ParametrosGravarDescricaoDetalhada): Completable

    /**
     * Reads with ParametrosObterChecklistRevisaoCQ, not the ParametrosGravarDescricaoDetalhada
     * type used by the write, and emits a plain String.
     */
    fun obterDescricaoDetalhada(parametrosObterChecklistRevisaoCQ: ParametrosObterChecklistRevisaoCQ): Observable<String>

    /**
     * The argument's name matches the checklist-revision parameters, but its type is
     * ParametrosCarregarDadosOSCQ, the same object obterDadosManutencaoCheckList takes.
     */
    fun obterListaMecanicos(parametrosObterChecklistRevisaoCQ: ParametrosCarregarDadosOSCQ): Observable<ArrayList<RetornoObterListaMecanico>>

    /**
     * Also takes ParametrosCarregarDadosOSCQ, despite the argument's name.
     */
    fun consultarPecasServicos(parametrosObterChecklistRevisaoCQ: ParametrosCarregarDadosOSCQ): Observable<ArrayList<ListaPecasServicos>>

    fun obterListaOSPainelCQ(listarOSParametros: ParametrosListaOSPainel): Observable<ArrayList<ListaOSPainel>>

    /**
     * Shares ParametrosConsultarHistorico with consultarHistoricoCQ but emits one DetalhesOSPainel
     * instead of a list.
     */
    fun obterListaRespostasChecklistCQ(parametrosObterListaRespostasChecklistCQ: ParametrosConsultarHistorico): Observable<DetalhesOSPainel>


    fun consultarHistoricoCQ(parametrosConsultarHistorico: ParametrosConsultarHistorico): Observable<ArrayList<PerguntaConsultarHistorico>>

    /**
     * Both retrabalho queries take ParametrosObterIndiceRetrabalho under the same argument name.
     * This one emits RetornoMotivoRetrabalho, and obterIndiceRetrabalhoCQ emits
     * RetornoIndiceRetrabalho.
     */
    fun obterMotivoRetrabalhoCQ(parametrosObterMotivoRetrabalhoCQ:ParametrosObterIndiceRetrabalho): Observable<RetornoMotivoRetrabalho>

    fun obterIndiceRetrabalhoCQ(parametrosObterMotivoRetrabalhoCQ:ParametrosObterIndiceRetrabalho): Observable<RetornoIndiceRetrabalho>

    fun obterChecklistCortesia(nroOs: Long): Observable<ArrayList<ChecklistIdPergunta>>

    fun obterOpcoesMotivoRetrabalhoCQ(parametrosObterChecklistRevisaoCQ: ParametrosOpcoesMotivoRetrabalho): Observable<ArrayList<RetornoOpcoesMotivoRetrabalho>>


    fun buscarClienteControleQualidadeMBB(parametros: ParametrosBuscarClienteCQMBB): Observable<ArrayList<RetornoBuscarClientesCQMBB>>

    fun obterListaControleQualidadeMBB(parametros: ParametrosListaCQMBB): Observable<ArrayList<RetornoListaCQMBB>>

    /**
     * Returns the Retrofit Response with an untyped body, so the caller must read the status code
     * and convert the body itself.
     */
    fun obterRegistroControleQualidadeMBB(parametros: ParametrosRegistroCQMBB): Observable<Response<Any>>

    /**
     * Emits a Boolean instead of completing like the gravar methods, so the caller must inspect
     * the value as well as errors.
     */
    fun salvarRegistroControleQualidadeMBB(parametros: ParametrosSalvarRegistroCQMBB): Observable<Boolean>

    fun buscarUsuariosResponsaveisControleQualidadeMBB(): Observable<ArrayList<RetornoUsuarioResponsavelCQMBB>>

    /**
     * Emits the raw OkHttp ResponseBody, which the caller must read and then close; tipo is a
     * free-form String.
     */
    fun geraPDFControleQualidadeMBB(empresa: Int, revenda: Int, contato: Int, tipo: String): Observable<Response<ResponseBody>>
}
