/*
 * Adapts the quality control repository contract to its service: each method passes its arguments
 * unchanged to the service method of the same name and hands back the Rx stream it gets.
 * Subscription, threading and error handling are left to the caller and the service. Only
 * obterDescricaoDetalhada adds work, parsing the JSON string the service emits and passing on one
 * field. Calls that only write return Completable, while the registro and PDF calls pass the whole
 * Retrofit Response through.
 */
package br.linx.dmscore.repositoryImp.controlequalidade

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
import br.linx.dmscore.repository.controlequalidade.ControleQualidadeRepository
import br.linx.dmscore.service.controlequalidade.ControleQualidadeService

import com.google.gson.JsonParser

import io.reactivex.Completable
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * The service is a var, so it can be replaced after construction; each method reads this.service
 * when called, so a replacement affects only streams built afterwards.
 */
class ControleQualidadeRepositoryImpl
(var service: ControleQualidadeService) :
        ControleQualidadeRepository {

    // Empresa and revenda go to the service as strings here, while the checklist and PDF calls
    // take them as Int; callers must supply the form each method declares.
    override fun obterListaOSControleQualidade(empresa: String, revenda: String, parametrosObterListaOS: ParametrosObterListaOS): Observable<ArrayList<RetornoObterListaOSCQ>> =
            this.service.obterListaOSControleQualidade(empresa, revenda, parametrosObterListaOS)

    override fun obterDadosManutencaoCheckList(parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<RetornoCarregarDadosOSCQ> =
            this.service.obterDadosManutencaoCheckList(parametrosCarregarDadosOSCQ)

    // Contato and nroOs are Long here, so values beyond Int range pass through unchanged; each
    // emission is a whole list of checklist questions.
    override fun obterChecklistRevisao(empresa: Int, revenda: Int, contato: Long, nroOs: Long): Observable<ArrayList<ChecklistIdPergunta>> =
            this.service.obterChecklistRevisao(empresa, revenda, contato, nroOs)

    override fun obterChecklistCortesia(nroOs: Long): Observable<ArrayList<ChecklistIdPergunta>> =
            this.service.obterChecklistCortesia(nroOs)

    // The service returns JSON; only the detailed description field is passed on
    override fun obterDescricaoDetalhada(parametrosObterChecklistRevisaoCQ: ParametrosObterChecklistRevisaoCQ): Observable<String> =
            this.service.obterDescricaoDetalhada(parametrosObterChecklistRevisaoCQ).
                    map { pecInterfaceCQ ->
                        val element = JsonParser().parse(pecInterfaceCQ)
                        // Gson's get returns null when the key is missing, and asString then
                        // throws; inside map that exception ends the stream with onError instead
                        // of emitting. A JSON null value or a non-object root also fails, because
                        // asString and asJsonObject throw for those.
                        val desSolicitacaoDetalhada = element.asJsonObject.get("DesSolicitacaoDetalhada")
                        // Example: a payload of {"DesSolicitacaoDetalhada":"Trocar filtro"} is
                        // emitted as the plain text Trocar filtro, since asString drops the JSON
                        // quotes.
                        desSolicitacaoDetalhada.asString
                    }

    override fun gravarDescricaoDetalhada(parametrosGravarDescricaoDetalhada: ParametrosGravarDescricaoDetalhada): Completable =
            this.service.gravarDescricaoDetalhada(parametrosGravarDescricaoDetalhada)

    override fun obterRespostaChecklistCQ(parametrosObterRespostaChecklist: ParametrosObterRespostaChecklist): Observable<RespostaChecklistCQ> =
            this.service.obterRespostaChecklistCQ(parametrosObterRespostaChecklist)

    override fun gravarRespostaChecklistCQ(parametrosGravarRespostaChecklist: ParametrosGravarRespostaChecklist): Completable =
            this.service.gravarRespostaChecklistCQ(parametrosGravarRespostaChecklist)

    override fun obterOpcoesMotivoRetrabalhoCQ(parametrosOpcoesMotivoRetrabalho: ParametrosOpcoesMotivoRetrabalho): Observable<ArrayList<RetornoOpcoesMotivoRetrabalho>> =
            this.service.obterOpcoesMotivoRetrabalhoCQ(parametrosOpcoesMotivoRetrabalho)

    override fun consultarHistoricoCQ(parametrosConsultarHistorico: ParametrosConsultarHistorico): Observable<ArrayList<PerguntaConsultarHistorico>> =
            this.service.consultarHistoricoCQ(parametrosConsultarHistorico)

    // ParametrosCarregarDadosOSCQ is the same type used by obterDadosManutencaoCheckList and
    // obterListaMecanicos, so one parameter object can serve all three calls.
    override fun consultarPecasServicos(parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<ArrayList<ListaPecasServicos>> =
            this.service.consultarPecasServicos(parametrosCarregarDadosOSCQ)

    override fun obterListaMecanicos(parametrosCarregarDadosOSCQ: ParametrosCarregarDadosOSCQ): Observable<ArrayList<RetornoObterListaMecanico>> =
            this.service.obterListaMecanicos(parametrosCarregarDadosOSCQ)

    override fun obterIndiceRetrabalhoCQ(parametrosObterIndiceRetrabalho: ParametrosObterIndiceRetrabalho): Observable<RetornoIndiceRetrabalho> =
            this.service.obterIndiceRetrabalhoCQ(parametrosObterIndiceRetrabalho)

    // Takes the same ParametrosObterIndiceRetrabalho as obterIndiceRetrabalhoCQ but returns the
    // reasons model instead of the index.
    override fun obterMotivoRetrabalhoCQ(parametrosObterIndiceRetrabalho: ParametrosObterIndiceRetrabalho): Observable<RetornoMotivoRetrabalho> =
            this.service.obterMotivoRetrabalhoCQ(parametrosObterIndiceRetrabalho)

    override fun obterListaOSPainelCQ(parametrosListaOSPainel: ParametrosListaOSPainel): Observable<ArrayList<ListaOSPainel>> =
            this.service.obterListaOSPainelCQ(parametrosListaOSPainel)

    // Reuses ParametrosConsultarHistorico from consultarHistoricoCQ, but emits a single
    // DetalhesOSPainel rather than a list of questions.
    override fun obterListaRespostasChecklistCQ(parametrosConsultarHistorico: ParametrosConsultarHistorico): Observable<DetalhesOSPainel> =
            this.service.obterListaRespostasChecklistCQ(parametrosConsultarHistorico)


    override fun buscarClienteControleQualidadeMBB(parametros: ParametrosBuscarClienteCQMBB): Observable<ArrayList<RetornoBuscarClientesCQMBB>> =
            this.service.buscarClienteControleQualidadeMBB(parametros)

    override fun obterListaControleQualidadeMBB(parametros: ParametrosListaCQMBB): Observable<ArrayList<RetornoListaCQMBB>> =
            this.service.obterListaControleQualidadeMBB(parametros)

    // Returns the full Retrofit Response with an untyped body, so the caller must check the status
    // and convert the body itself.
    override fun obterRegistroControleQualidadeMBB(parametros: ParametrosRegistroCQMBB): Observable<Response<Any>> =
            this.service.obterRegistroControleQualidadeMBB(parametros)

    // Emits a Boolean rather than just completing, so the caller reads the save outcome from the
    // value.
    override fun salvarRegistroControleQualidadeMBB(parametros: ParametrosSalvarRegistroCQMBB): Observable<Boolean> =
            this.service.salvarRegistroControleQualidadeMBB(parametros)

    // No parameters are sent; the list depends only on what the service call returns.
    override fun buscarUsuariosResponsaveisControleQualidadeMBB(): Observable<ArrayList<RetornoUsuarioResponsavelCQMBB>> =
            this.service.buscarUsuariosResponsaveisControleQualidadeMBB()

    // The PDF arrives as a raw OkHttp ResponseBody inside the Response; the caller reads its bytes
    // and must close the body, as OkHttp requires. Contato is Int here, though the checklist call
    // takes it as Long.
    override fun geraPDFControleQualidadeMBB(empresa: Int, revenda: Int, contato: Int, tipo: String): Observable<Response<ResponseBody>> =
            this.service.geraPDFControleQualidadeMBB(empresa, revenda, contato, tipo)
}
