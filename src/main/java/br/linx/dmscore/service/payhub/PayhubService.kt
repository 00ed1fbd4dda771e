package br.linx.dmscore.service.payhub

import br.linx.dmscore.model.payhub.inicializabalcao.DadosIdentificacaoAtendimento
import br.linx.dmscore.model.payhub.inicializabalcao.PecInterfacePayhub

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PayhubService {
    /**
     * Sends the service order's identification and answers the amounts to pay for that type of
     * service.
     */
    @POST("Oficina/Payhub/InicializaPayhubOficina/{tipoServico}")
    fun inicializaPayhubOficina(@Body dadosIdentificacaoAtendimento: DadosIdentificacaoAtendimento,
                                @Path("tipoServico", encoded = true) tipoServico: String): Observable<PecInterfacePayhub>
}
