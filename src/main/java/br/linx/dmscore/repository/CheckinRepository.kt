/*
 * Declares the repository contract as RxJava sources: each method takes either one parameter
 * object or a few loose identifiers. Results and failures reach the caller through the returned
 * stream. The identifier types vary between methods. For example, empresa is an Int in
 * carregarPromocoes but a String in verificaSolicitacaoVw, so callers must convert to match each
 * signature. Methods returning Completable emit no value, only completion or an error.
 */
package br.linx.dmscore.repository

import br.linx.dmscore.api.model.checkin.AlertaCheckin
import br.linx.dmscore.model.aberturaos.AberturaOS
import br.linx.dmscore.model.aberturaos.AberturaOSResposta
import br.linx.dmscore.model.aberturaos.ListPrioridadeVeiculo
import br.linx.dmscore.model.agenda.CarregarAgendasParametros
import br.linx.dmscore.model.agenda.CarregarAgendasResposta
import br.linx.dmscore.model.checkin.CarregarImagemPromocaoCheckin.CarregarImagemPromocaoResposta
import br.linx.dmscore.model.checkin.buscarAlertaCliente.BuscarAlertaClienteResposta
import br.linx.dmscore.model.checkin.buscarCep.BuscarCepClienteCheckinParametros
import br.linx.dmscore.model.checkin.buscarCep.BuscarCepClienteCheckinResposta
import br.linx.dmscore.model.checkin.buscarClienteCheckin.BuscarClienteCheckinParametros
import br.linx.dmscore.model.checkin.buscarClienteCheckin.BuscarClienteCheckinResposta
import br.linx.dmscore.model.checkin.buscarVeiculoCheckin.BuscarVeiculoParametros
import br.linx.dmscore.model.checkin.buscarVeiculoCheckin.BuscarVeiculoResposta
import br.linx.dmscore.model.checkin.carregarCamposCheckin.CarregarCamposCheckinParametros
import br.linx.dmscore.model.checkin.carregarCamposCheckin.CarregarCamposCheckinResposta
import br.linx.dmscore.model.checkin.carregarCamposCheckin.CarregarCamposCheckinVwResposta
import br.linx.dmscore.model.checkin.carregarCheckin.CarregarCheckinParametros
import br.linx.dmscore.model.checkin.carregarPromocoesCheckin.CarregarPromocoesResposta
import br.linx.dmscore.model.checkin.manterCheckin.CarregarCheckinResposta
import br.linx.dmscore.model.checkin.manterCheckin.ManterCheckinParametros
import br.linx.dmscore.model.checkin.manterCheckin.ManterCheckinResposta
import br.linx.dmscore.model.cliente.ManterDadosClienteChamada
import br.linx.dmscore.model.cliente.ManterDadosClienteResposta
import br.linx.dmscore.model.manutencaosolicitacao.VerificaSolicitacaoVwParametros
import br.linx.dmscore.model.oficina.checkin.CarregarCheckinPassantesParametros
import br.linx.dmscore.model.oficina.checkin.CarregarCheckinPassantesResposta
import br.linx.dmscore.model.oficina.checkin.GeraNotaEntradaVeiculoParametros
import br.linx.dmscore.model.oficina.checkin.ListaCategoriaOSParametros
import br.linx.dmscore.model.oficina.checkin.ListaCategoriaOSResposta
import br.linx.dmscore.model.oficinasempapel.parametros.BuscarPecasParametros
import br.linx.dmscore.model.pecas.Peca
import br.linx.dmscore.model.romaneio.AssinaturaRomaneioParametros
import br.linx.dmscore.model.romaneio.BuscarRomaneioParametros
import br.linx.dmscore.model.romaneio.Romaneio
import br.linx.dmscore.model.solicitacao.ObterKitsParametros
import br.linx.dmscore.model.solicitacao.ObterKitsResposta
import br.linx.dmscore.model.solicitacao.PeriodicoResposta

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.Response

/**
 * Every member returns an Observable or a Completable, so results are consumed by subscribing, and
 * the caller picks threads with subscribeOn and observeOn.
 */
interface CheckinRepository {

    fun buscarVeiculo(veiculo: BuscarVeiculoParametros): Observable<BuscarVeiculoResposta>

    fun manterCheckin(checkinParametros: ManterCheckinParametros): Observable<ManterCheckinResposta>

    fun manterDadosCliente(dadosClienteParametros: ManterDadosClienteChamada): Observable<ManterDadosClienteResposta>

    fun carregarCamposCheckin(params: CarregarCamposCheckinParametros): Observable<CarregarCamposCheckinResposta>

    /**
     * Takes the same CarregarCamposCheckinParametros as carregarCamposCheckin but emits the
     * different CarregarCamposCheckinVwResposta model, so the caller must pick the variant whose
     * response it reads.
     */
    fun carregarCamposCheckinVw(params: CarregarCamposCheckinParametros): Observable<CarregarCamposCheckinVwResposta>

    fun carregarCheckin(params: CarregarCheckinParametros): Observable<CarregarCheckinResposta>

    fun buscarClienteCheckin(params: BuscarClienteCheckinParametros): Observable<BuscarClienteCheckinResposta>

    /**
     * sequenciaDiv is the only nullable argument in this interface, so the caller may pass null
     * for it; every other argument must be supplied.
     */
    fun carregarImagemPromocao(empresa: Int,
                               codPromocao: String,
                               sequenciaDiv: Int?,
                               marca: String,
                               localDMS: String): Observable<CarregarImagemPromocaoResposta>

    fun buscarCepClienteCheckin(params: BuscarCepClienteCheckinParametros): Observable<BuscarCepClienteCheckinResposta>

    /**
     * Emits a whole list of CarregarPromocoesResposta rather than one response; empresa and
     * revenda are Ints while contato and itemEstoque are Strings.
     */
    fun carregarPromocoes(empresa: Int, revenda: Int, contato: String, itemEstoque: String): Observable<List<CarregarPromocoesResposta>>

    fun buscarRomaneio(params: BuscarRomaneioParametros): Observable<List<Romaneio>>

    fun gerarOSPorTipo(aberturaOS: AberturaOS): Observable<AberturaOSResposta>

    fun carregarCheckinPassantes(params: CarregarCheckinPassantesParametros): Observable<CarregarCheckinPassantesResposta>

    fun carregarAgendas(params: CarregarAgendasParametros): Observable<CarregarAgendasResposta>

    /**
     * The result is a Retrofit Response with an untyped body, so the caller sees the status code
     * and must check isSuccessful itself instead of relying on the stream's error path.
     */
    fun geraNotaEntradaVeiculo(params: GeraNotaEntradaVeiculoParametros): Observable<Response<Any>>

    /**
     * empresa, revenda and contato go in as Strings here, unlike the Int forms used elsewhere, and
     * the Completable tells the caller only whether the call finished or failed.
     */
    fun verificaSolicitacaoVw(empresa: String, revenda: String, contato: String, params: VerificaSolicitacaoVwParametros): Completable

    fun buscarPeca(params: BuscarPecasParametros): Observable<List<Peca>>

    /**
     * emails is a single String rather than a list, and the result is an untyped String.
     */
    fun gerarPDFInspecaoVeiculo(empresa: Int,
                                revenda: Int,
                                nroOs: Int,
                                emails: String): Observable<String>

    fun buscaAlertaCliente(codCliente: Int): Observable<List<BuscarAlertaClienteResposta>>

    /**
     * romaneio is a Long, while nroOs in gerarPDFInspecaoVeiculo is an Int.
     */
    fun geraPDFRomaneio(empresa: Int, revenda: Int, romaneio: Long): Observable<String>

    fun obterAlertaCheckin(empresa: String, revenda: String, codCliente: Int, codCheckin: Int): Observable<AlertaCheckin>

    /**
     * Needs no identifiers from the caller.
     */
    fun obterPrioridadeVeiculo(): Observable<ListPrioridadeVeiculo>

    fun assinaturaRomaneio(params: AssinaturaRomaneioParametros): Observable<String>

    /**
     * contato is a Long here, whereas carregarPromocoes and verificaSolicitacaoVw take it as a
     * String.
     */
    fun periodico(empresa: String, revenda: String, contato: Long): Observable<List<PeriodicoResposta>>

    fun carregarListaCategoriaOS(parametros: ListaCategoriaOSParametros): Observable<ListaCategoriaOSResposta>

    fun obterKits(params: ObterKitsParametros): Observable<List<ObterKitsResposta>>
}
