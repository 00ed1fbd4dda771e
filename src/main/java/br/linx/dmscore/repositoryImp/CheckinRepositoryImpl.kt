/*
 * Implements CheckinRepository by passing each call to the injected CheckinService and returning
 * that service's RxJava stream unchanged. No method adds caching, threading, mapping or error
 * handling. Subscription timing, retries and errors therefore come entirely from the service's
 * streams. The only argument reshaping is in gerarPDFInspecaoVeiculo, which packs its four values
 * into a parameter object. A few methods call a service member whose name differs slightly from
 * their own.
 */
package br.linx.dmscore.repositoryImp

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
import br.linx.dmscore.model.inspecao.GeraPDFInspecaoVeiculoParametros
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
import br.linx.dmscore.repository.CheckinRepository
import br.linx.dmscore.service.CheckinService

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.Response

/**
 * The service is a public var, so any holder of this repository can replace it. Every method reads
 * it at call time, so only streams obtained after a swap use the new service.
 */
class CheckinRepositoryImpl(
    var service: CheckinService
) : CheckinRepository {

    /**
     * Returns the service's Observable as is. Subscribing, choosing schedulers and handling errors
     * are left to the caller, as in every method below.
     */
    override fun carregarCheckin(
        carregarCheckinParametros: CarregarCheckinParametros
    ): Observable<CarregarCheckinResposta> {
        return service.carregarCheckin(carregarCheckinParametros)
    }

    override fun carregarCamposCheckin(
        carregarCamposCheckinParametros: CarregarCamposCheckinParametros
    ): Observable<CarregarCamposCheckinResposta> {
        return service.carregarCamposCheckin(carregarCamposCheckinParametros)
    }

    /**
     * Takes the same parameter type as carregarCamposCheckin but yields a different response type,
     * so a caller cannot switch between the two without changing how it reads the result.
     */
    override fun carregarCamposCheckinVw(
        carregarCamposCheckinParametros: CarregarCamposCheckinParametros
    ): Observable<CarregarCamposCheckinVwResposta> {
        return service.carregarCamposCheckinVw(carregarCamposCheckinParametros)
    }

    override fun manterCheckin(
        manterCheckinParametros: ManterCheckinParametros
    ): Observable<ManterCheckinResposta> {
        return service.manterCheckin(manterCheckinParametros)
    }

    override fun buscarClienteCheckin(
        buscarClienteCheckinParametros: BuscarClienteCheckinParametros
    ): Observable<BuscarClienteCheckinResposta> {
        return service.buscarClienteCheckin(buscarClienteCheckinParametros)
    }

    override fun buscarCepClienteCheckin(buscarCepClienteCheckinParametros: BuscarCepClienteCheckinParametros): Observable<BuscarCepClienteCheckinResposta> {
        return service.buscarCepClienteCheckin(buscarCepClienteCheckinParametros)
    }

    /**
     * Returns a Completable, so callers learn only whether the call finished or failed, with no
     * payload. empresa and revenda are Strings here, while several other methods take them as Int,
     * so callers must convert to match each signature.
     */
    override fun verificaSolicitacaoVw(
        empresa: String,
        revenda: String,
        contato: String,
        verificaSolicitacaoVwParametros: VerificaSolicitacaoVwParametros
    ): Completable {
        return service.verificaSolicitacaoVw(empresa, revenda, contato, verificaSolicitacaoVwParametros)
    }

    /**
     * Takes no arguments, so the result depends only on the service and not on any state held by
     * this repository.
     */
    override fun obterPrioridadeVeiculo(): Observable<ListPrioridadeVeiculo> {
        return service.obterPrioridadeVeiculo()
    }

    override fun manterDadosCliente(
        manterDadosClienteChamada: ManterDadosClienteChamada
    ): Observable<ManterDadosClienteResposta> {
        return service.manterDadosCliente(manterDadosClienteChamada)
    }

    override fun carregarCheckinPassantes(carregarCheckinPassantesParametros: CarregarCheckinPassantesParametros): Observable<CarregarCheckinPassantesResposta> {
        return service.carregarCheckinPassantes(carregarCheckinPassantesParametros)
    }

    override fun carregarAgendas(carregarAgendasParametros: CarregarAgendasParametros): Observable<CarregarAgendasResposta> {
        return service.carregarAgendas(carregarAgendasParametros)
    }

    /**
     * Retrofit's Response wrapper is passed through. With a Response return type, an HTTP error
     * status arrives as an emitted item rather than as an error, so callers must check the status
     * and read the body themselves.
     */
    override fun geraNotaEntradaVeiculo(geraNotaEntradaVeiculoParametros: GeraNotaEntradaVeiculoParametros): Observable<Response<Any>> {
        return service.geraNotaEntradaVeiculo(geraNotaEntradaVeiculoParametros)
    }

    /**
     * contato is a Long here, whereas carregarPromocoes and verificaSolicitacaoVw take it as a
     * String.
     */
    override fun periodico(
        empresa: String,
        revenda: String,
        contato: Long
    ): Observable<List<PeriodicoResposta>> {
        return service.periodico(empresa, revenda, contato)
    }

    override fun obterKits(obterKitsParametros: ObterKitsParametros): Observable<List<ObterKitsResposta>> {
        return service.obterKits(obterKitsParametros)
    }

    /**
     * Arguments go to the service in the same positional order. empresa and revenda are both Int,
     * so swapping them would still compile but would send the values to the wrong parameters.
     */
    override fun carregarPromocoes(
        empresa: Int,
        revenda: Int,
        contato: String,
        itemEstoque: String
    ): Observable<List<CarregarPromocoesResposta>> {
        return service.carregarPromocoes(
            empresa,
            revenda,
            contato,
            itemEstoque
        )
    }

    /**
     * sequenciaDiv is nullable and is forwarded as given, including null. The other four arguments
     * are non-null by type.
     */
    override fun carregarImagemPromocao(
        empresa: Int,
        codPromocao: String,
        sequenciaDiv: Int?,
        marca: String,
        localDMS: String
    ): Observable<CarregarImagemPromocaoResposta> {
        return service.carregarImagemPromocao(
            empresa,
            codPromocao,
            sequenciaDiv,
            marca,
            localDMS
        )
    }

    override fun carregarListaCategoriaOS(listaCategoriaOSParametros: ListaCategoriaOSParametros): Observable<ListaCategoriaOSResposta> {
        return service.carregarListaCategoriaOS(listaCategoriaOSParametros)
    }

    override fun gerarOSPorTipo(aberturaOS: AberturaOS): Observable<AberturaOSResposta> {
        return service.gerarOSPorTipo(aberturaOS)
    }

    /**
     * Calls the service's plural buscarRomaneios even though this member's name is singular; the
     * result is a list either way.
     */
    override fun buscarRomaneio(buscarRomaneioParametros: BuscarRomaneioParametros): Observable<List<Romaneio>> {
        return service.buscarRomaneios(buscarRomaneioParametros)
    }

    override fun assinaturaRomaneio(assinaturaRomaneioParametros: AssinaturaRomaneioParametros): Observable<String> {
        return service.assinaturaRomaneio(assinaturaRomaneioParametros)
    }

    /**
     * Maps to service.gerarPDFRomaneio, whose verb form differs from this member's name. romaneio
     * is a Long, while empresa and revenda are Int.
     */
    override fun geraPDFRomaneio(
        empresa: Int,
        revenda: Int,
        romaneio: Long
    ): Observable<String> {
        return service.gerarPDFRomaneio(empresa, revenda, romaneio)
    }

    /**
     * The only method that builds a request object. The four arguments are passed positionally
     * into GeraPDFInspecaoVeiculoParametros, so their order must line up with that constructor.
     * For example, empresa 1, revenda 2 and nroOs 345 become its first three arguments, and emails
     * follows as one String.
     */
    override fun gerarPDFInspecaoVeiculo(
        empresa: Int,
        revenda: Int,
        nroOs: Int,
        emails: String
    ): Observable<String> {
        return service.geraPDFInspecaoVeiculo(
            GeraPDFInspecaoVeiculoParametros(
                empresa,
                revenda,
                nroOs,
                emails
            )
        )
    }

    /**
     * Forwards to service.buscarAlertaCliente; this member's name drops the r, so a search for one
     * name will not find the other.
     */
    override fun buscaAlertaCliente(codCliente: Int): Observable<List<BuscarAlertaClienteResposta>> {
        return service.buscarAlertaCliente(codCliente)
    }

    override fun buscarVeiculo(buscarVeiculoParametros: BuscarVeiculoParametros): Observable<BuscarVeiculoResposta> {
        return service.buscarVeiculo(buscarVeiculoParametros)
    }

    /**
     * Unlike buscaAlertaCliente, this lookup is scoped by empresa and revenda as Strings plus a
     * checkin code, and it returns a single AlertaCheckin instead of a list.
     */
    override fun obterAlertaCheckin(
        empresa: String,
        revenda: String,
        codCliente: Int,
        codCheckin: Int
    ): Observable<AlertaCheckin> {
        return service.obterAlertaCheckin(empresa, revenda, codCliente, codCheckin)
    }

    /**
     * The singular name still yields a list of Peca, passed through from the service without
     * filtering.
     */
    override fun buscarPeca(buscarPecasParametros: BuscarPecasParametros): Observable<List<Peca>> {
        return service.buscarPeca(buscarPecasParametros)
    }

}
