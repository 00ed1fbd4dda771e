/*
 * Declares the Retrofit HTTP endpoints used by the check-in flow, covering customer and vehicle
 * lookups, agendas, check-in loading and saving, promotions, romaneio lists and signatures, kits,
 * PDFs and OS opening. Each method maps to one relative URL that Retrofit resolves against its
 * base URL. @Path values are substituted into that URL, and @Body objects are serialized by the
 * configured converter. Most calls return RxJava Observables, so no request is sent until
 * something subscribes. verificaSolicitacaoVw returns a Completable that carries no body, and
 * geraNotaEntradaVeiculo wraps its result in Response so the HTTP status stays visible.
 */
package br.linx.dmscore.service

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
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The methods are independent of each other. Their relative paths mix Mobile/, Oficina/,
 * Faturamento/ and Fabrica/ prefixes, yet all of them resolve against the single base URL of the
 * Retrofit instance that creates this interface.
 */
interface CheckinService {

    /**
     * The cliente Int becomes the last path segment, and the reply is decoded as a list rather
     * than a single object.
     */
    @GET("Faturamento/Cliente/Alerta/{cliente}")
    fun buscarAlertaCliente(
            @Path("cliente") cliente: Int
    ): Observable<List<BuscarAlertaClienteResposta>>

    @POST("Mobile/Oficina/Checkin/Peca/Lista")
    fun buscarPeca(
            @Body paramentros: BuscarPecasParametros
    ): Observable<List<Peca>>

    @POST("Oficina/CheckinOficinaMetodos/BuscarCEP")
    fun buscarCepClienteCheckin(
        @Body parametros: BuscarCepClienteCheckinParametros
    ): Observable<BuscarCepClienteCheckinResposta>

    @POST("Oficina/CheckinOficinaMetodos/BuscarClienteCheckin")
    fun buscarClienteCheckin(
        @Body parametros: BuscarClienteCheckinParametros
    ): Observable<BuscarClienteCheckinResposta>

    @POST("Oficina/CheckinOficinaMetodos/BuscarVeiculo")
    fun buscarVeiculo(
        @Body paramentros: BuscarVeiculoParametros
    ): Observable<BuscarVeiculoResposta>

    @POST("Oficina/CheckinOficinaMetodos/CarregarAgendasApollo")
    fun carregarAgendas(
        @Body parametros: CarregarAgendasParametros
    ): Observable<CarregarAgendasResposta>

    @POST("Oficina/CheckinOficinaMetodos/CarregarCheckinApollo")
    fun carregarCheckin(
        @Body parametros: CarregarCheckinParametros
    ): Observable<CarregarCheckinResposta>

    @POST("Oficina/CheckinOficinaMetodos/CarregarCamposCheckinApollo")
    fun carregarCamposCheckin(
        @Body parametros: CarregarCamposCheckinParametros
    ): Observable<CarregarCamposCheckinResposta>

    /**
     * Takes the same parameter type as carregarCamposCheckin but calls the VW endpoint and decodes
     * a different response class.
     */
    @POST("Oficina/CheckinOficinaMetodos/CarregarCamposCheckinVW")
    fun carregarCamposCheckinVw(
            @Body parametros: CarregarCamposCheckinParametros
    ): Observable<CarregarCamposCheckinVwResposta>

    /**
     * contato and itemEstoque are Strings without encoded = true, so Retrofit percent-encodes
     * them; for example, a space in itemEstoque becomes %20 in the URL.
     */
    @GET("Mobile/Promocao/HPE/Lista/{empresa}/{revenda}/{contato}/{itemEstoque}")
    fun carregarPromocoes(
        @Path("empresa") empresa: Int,
        @Path("revenda") revenda: Int,
        @Path("contato") contato: String,
        @Path("itemEstoque") itemEstoque: String

        ): Observable<List<CarregarPromocoesResposta>>


    @GET("Fabrica/HPE/Promocao/Imagem/{empresa}/{codPromocao}/{sequenciaDiv}/{marca}/{localDMS}")
    fun carregarImagemPromocao(
        @Path("empresa") empresa: Int,
        @Path("codPromocao") codPromocao: String,
        @Path("sequenciaDiv") sequenciaDiv: Int?,
        @Path("marca") marca: String,
        @Path("localDMS") localDMS: String

        ): Observable<CarregarImagemPromocaoResposta>

    @POST("Oficina/CheckinOficinaMetodos/CarregarCheckinPassantesApollo")
    fun carregarCheckinPassantes(
        @Body parametros: CarregarCheckinPassantesParametros
    ): Observable<CarregarCheckinPassantesResposta>

    @POST("Oficina/CheckinOficinaMetodos/GerarOSPorTipo")
    fun gerarOSPorTipo(
        @Body parametros: AberturaOS
    ): Observable<AberturaOSResposta>

    @POST("Mobile/Pecas/Romaneio/ObterLista")
    fun buscarRomaneios(
        @Body parametros: BuscarRomaneioParametros
    ): Observable<List<Romaneio>>

    /**
     * The signature reply is decoded as a plain String rather than a response object.
     */
    @POST("Mobile/Pecas/Romaneio/Assinatura")
    fun assinaturaRomaneio(
        @Body parametros: AssinaturaRomaneioParametros
    ): Observable<String>

    /**
     * romaneio is a Long and is written into the path as its decimal value; for example, 12345
     * becomes .../PDF/1/2/12345. The body comes back as a String.
     */
    @GET("Mobile/Pecas/Romaneio/PDF/{empresa}/{revenda}/{romaneio}")
    fun gerarPDFRomaneio(
        @Path("empresa") empresa: Int,
        @Path("revenda") revenda: Int,
        @Path("romaneio") romaneio: Long
    ): Observable<String>

    @POST ("Oficina/CheckinOficinaMetodos/ManterDadosCliente")
    fun manterDadosCliente(
            @Body parametros: ManterDadosClienteChamada
    ): Observable<ManterDadosClienteResposta>

    @POST("Oficina/CheckinOficinaMetodos/ManterCheckinApollo")
    fun manterCheckin(
        @Body parametros: ManterCheckinParametros
    ): Observable<ManterCheckinResposta>

    /**
     * A GET with no parameters that requests the whole priority list in one call.
     */
    @GET("Oficina/CheckinOficinaMetodos/ObterPrioridadeVeiculo")
    fun obterPrioridadeVeiculo(
    ): Observable<ListPrioridadeVeiculo>

    /**
     * With encoded = true, empresa and revenda are inserted exactly as given, without
     * percent-encoding. A value containing a slash or question mark would therefore change the URL
     * structure.
     */
    @GET("Mobile/Oficina/Checkin/Solicitacao/Periodico/{empresa}/{revenda}/{contato}")
    fun periodico(
            @Path(value = "empresa", encoded = true) empresa: String,
            @Path(value = "revenda", encoded = true) revenda: String,
            @Path(value = "contato", encoded = true) contato: Long
    ): Observable<List<PeriodicoResposta>>

    /**
     * Sends path values and a JSON body in one POST. As a Completable it ignores any response body
     * and only signals completion or an error, and a non-2xx status arrives as an error.
     */
    @POST("Oficina/Solicitacao/VerificaSolicitacaoVw/{empresa}/{revenda}/{contato}")
    fun verificaSolicitacaoVw(
            @Path(value = "empresa", encoded = true) empresa: String,
            @Path(value = "revenda", encoded = true) revenda: String,
            @Path(value = "contato", encoded = true) contato: String,
            @Body verificaSolicitacaoVwParametros: VerificaSolicitacaoVwParametros
    ): Completable

    @POST("Mobile/Oficina/Checkin/ObterKits")
    fun obterKits(
            @Body parametros: ObterKitsParametros
    ): Observable<List<ObterKitsResposta>>

    @POST("Mobile/Oficina/Mecanico/Checklist/PDF")
    fun geraPDFInspecaoVeiculo(
            @Body parametros: GeraPDFInspecaoVeiculoParametros
    ): Observable<String>

    /**
     * codCliente and codCheckin are Ints, so inserting them verbatim through encoded = true
     * produces the same URL as normal encoding would.
     */
    @GET("Mobile/ObterAlertaCheckin/{empresa}/{revenda}/{codCliente}/{codCheckin}")
    fun obterAlertaCheckin(
        @Path(value = "empresa", encoded = true) empresa: String,
        @Path(value = "revenda", encoded = true) revenda: String,
        @Path(value = "codCliente", encoded = true) codCliente: Int,
        @Path(value = "codCheckin", encoded = true) codCheckin: Int
    ): Observable<AlertaCheckin>

    /**
     * Because the type is Response<Any>, a non-2xx reply is emitted as a normal item carrying its
     * status code rather than as an error. Subscribers must check isSuccessful, and only transport
     * or conversion failures arrive through onError.
     */
    @POST("Oficina/OrdemServico/GeraNotaEntradaVeiculo")
    fun geraNotaEntradaVeiculo(@Body parametros: GeraNotaEntradaVeiculoParametros): Observable<Response<Any>>

    @POST("Oficina/CheckinOficinaMetodos/ListaCategoriaOS")
    fun carregarListaCategoriaOS(@Body parametros: ListaCategoriaOSParametros): Observable<ListaCategoriaOSResposta>
}
