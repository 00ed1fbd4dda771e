/*
 * Exposes the OficinaSemPapelRepository operations as suspend functions. Each one hands its
 * arguments straight to the injected OficinaSemPapelService and returns that result unchanged. No
 * state is kept between calls and no method depends on another, so this class needs no call order.
 * Callers must run inside a coroutine, and any exception the service throws reaches them
 * untouched. Lookups take empresa, revenda and contato or budget numbers as plain Int values,
 * while writes take a single parameter object.
 */
package br.linx.dmscore.repositoryImp.oficinasempapel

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
import br.linx.dmscore.repository.oficinasempapel.OficinaSemPapelRepository
import br.linx.dmscore.service.oficinasempapel.OficinaSemPapelService
import retrofit2.Response

/**
 * The service is held in a public val and is the only collaborator, so replacing it (for example
 * with a fake in tests) changes the behaviour of every method at once.
 */
class OficinaSemPapelRepositoryImpl(val service: OficinaSemPapelService) :
    OficinaSemPapelRepository {

    /**
     * Forwards the orcamento number to service.buscaFormaPagamento, keeping the three Int keys in
     * the order they arrive.
     */
    override suspend fun buscaFormaPagmento(
        empresa: Int,
        revenda: Int,
        orcamento: Int
    ): BuscarFormaPagamentoResposta = service.buscaFormaPagamento(empresa, revenda, orcamento)

    override suspend fun obterListaMecanico(empresa: Int, revenda: Int): List<Mecanico> =
        service.obterListaMecanico(empresa, revenda)

    /**
     * This method and the next three share the same arguments and response type and differ only in
     * which service call they pick. A caller therefore chooses the Externa, Interna, Garantia or
     * Revisao variant by method, not by a flag.
     */
    override suspend fun obterItensSemOrcamentoExterna(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta =
        service.obterItensSemOrcamentoExterna(empresa, revenda, contato)

    override suspend fun obterItensSemOrcamentoInterna(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta =
        service.obterItensSemOrcamentoInterna(empresa, revenda, contato)

    override suspend fun obterItensSemOrcamentoGarantia(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta =
        service.obterItensSemOrcamentoGarantia(empresa, revenda, contato)

    override suspend fun obterItensSemOrcamentoRevisao(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta =
        service.obterItensSemOrcamentoRevisao(empresa, revenda, contato)

    /**
     * Returns the list exactly as the service produced it, so an empty list is passed on as is.
     */
    override suspend fun obterDadosOrcamento(empresa: Int, revenda: Int, contato: Int): List<Orcamento> =
        service.obterDadosOrcamento(empresa, revenda, contato)

    /**
     * Writes such as this one return the raw Response<Any>, so the caller must check the status
     * and body itself; nothing here turns a non-success status into an exception.
     */
    override suspend fun simularDesconto(parametros: SimularDescontoParametros): Response<Any> =
        service.simularDesconto(parametros)

    override suspend fun gravarOrcamento(parametros: GravarOrcamentoParametros): Response<Any> =
        service.gravarOrcamento(parametros)

    override suspend fun enviarOrcamentoAprovacao(parametros: EnviarOrcamentoAprovacaoParametros): Response<Any> =
        service.enviarOrcamentoAprovacao(parametros)

    /**
     * This budget lookup is keyed by nroOrcamento instead of contato and is forwarded in the same
     * order.
     */
    override suspend fun consultaOrcamentoAprovacao(
        empresa: Int,
        revenda: Int,
        nroOrcamento: Int
    ): ConsultaOrcamentoAprovacaoResposta = service.consultaOrcamentoAprovacao(empresa, revenda, nroOrcamento)

    override suspend fun envioPrePicking(parametros: EnvioPrePickingParamentros): EnvioPrePickingResposta =
        service.envioPrePicking(parametros)

    override suspend fun carregaParametrosValoresOrcamento(parametros: CarregaParametrosValoresOrcamentoParametros): CarregaValoresOrcamentoAprovacaoResposta =
        service.carregaParametrosValoresOrcamento(parametros)

    override suspend fun buscarUsuariosAprovacao(parametros: BuscarUsuariosAprovacaoParametros): BuscarUsuariosAprovacaoResposta =
        service.buscarUsuariosAprovacao(parametros)

    /**
     * Declared to return Unit, so any value the service call produces is dropped, and a failure
     * reaches the caller only as an exception thrown by the service.
     */
    override suspend fun atulizarMecanicos(
        empresa: Int,
        revenda: Int,
        contato: Int,
        orcamento: Int,
        mecanicos: List<Int>
    ) {
        service.atulizarMecanicos(empresa, revenda, contato, orcamento, mecanicos)
    }

    override suspend fun obterSolicitacoes(empresa: Int, revenda: Int, contato: Int): ObterSolicitacoesResposta =
        service.obterSolicitacoes(empresa, revenda, contato)

    /**
     * aplicaDescontoPeca and aplicaDescontoServico take the same
     * AplicaDescontoIndividualParametros, so the method chosen, not the parameter object, decides
     * which service call receives it.
     */
    override suspend fun aplicaDescontoPeca(parametros: AplicaDescontoIndividualParametros): Response<Any> =
        service.aplicaDescontoPeca(parametros)

    override suspend fun aplicaDescontoServico(parametros: AplicaDescontoIndividualParametros): Response<Any> =
        service.aplicaDescontoServico(parametros)
}
