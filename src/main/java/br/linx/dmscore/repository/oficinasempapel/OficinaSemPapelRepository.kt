/*
 * Declares the budget operations of a paperless workshop as Kotlin suspend functions rather than
 * Observables, so callers must invoke them from a coroutine or another suspend function. Reads
 * take company, dealer and contact or budget numbers and return typed replies. Writes such as
 * saving, sending for approval and applying discounts return a Retrofit Response of Any, which
 * exposes the HTTP status while leaving the body untyped.
 */
package br.linx.dmscore.repository.oficinasempapel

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

interface OficinaSemPapelRepository {

    suspend fun obterSolicitacoes(empresa: Int, revenda: Int, contato: Int): ObterSolicitacoesResposta

    /**
     * The four item queries share one signature and differ only by the category named in the
     * method: internal, external, warranty or revision.
     */
    suspend fun obterItensSemOrcamentoInterna(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta

    suspend fun obterItensSemOrcamentoExterna(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta

    suspend fun obterItensSemOrcamentoGarantia(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta

    suspend fun obterItensSemOrcamentoRevisao(empresa: Int, revenda: Int, contato: Int): ObterItensOrcamentoResposta

    suspend fun obterListaMecanico(empresa: Int, revenda: Int): List<Mecanico>

    /**
     * Returns nothing, so a failure can only surface as a thrown exception; mecanicos is passed as
     * a list of Int.
     */
    suspend fun atulizarMecanicos(empresa: Int, revenda: Int, contato: Int, orcamento: Int, mecanicos: List<Int>)

    suspend fun buscaFormaPagmento(empresa: Int, revenda: Int, orcamento: Int): BuscarFormaPagamentoResposta

    suspend fun obterDadosOrcamento(empresa: Int, revenda: Int, contato: Int): List<Orcamento>

    /**
     * Looks up a single budget by nroOrcamento, whereas obterDadosOrcamento lists budgets by
     * contact.
     */
    suspend fun consultaOrcamentoAprovacao(empresa: Int, revenda: Int, nroOrcamento: Int): ConsultaOrcamentoAprovacaoResposta

    suspend fun buscarUsuariosAprovacao(parametros: BuscarUsuariosAprovacaoParametros): BuscarUsuariosAprovacaoResposta

    suspend fun carregaParametrosValoresOrcamento(parametros: CarregaParametrosValoresOrcamentoParametros): CarregaValoresOrcamentoAprovacaoResposta

    suspend fun gravarOrcamento(parametros: GravarOrcamentoParametros): Response<Any>

    suspend fun enviarOrcamentoAprovacao(parametros: EnviarOrcamentoAprovacaoParametros): Response<Any>

    /**
     * Part and service discounts take the same AplicaDescontoIndividualParametros type, so the
     * method chosen, not the parameters, decides what is discounted.
     */
    suspend fun aplicaDescontoPeca(parametros: AplicaDescontoIndividualParametros): Response<Any>

    suspend fun aplicaDescontoServico(parametros: AplicaDescontoIndividualParametros): Response<Any>

    suspend fun simularDesconto(parametros: SimularDescontoParametros): Response<Any>

    /**
     * Unlike the other writes, this one returns a typed reply instead of a raw Response.
     */
    suspend fun envioPrePicking(parametros: EnvioPrePickingParamentros): EnvioPrePickingResposta
}
