/*
 * Builds a Payhub token in two steps: it calls the service's initialization for the given
 * attendance data and service type, then maps the emitted result into a String token with
 * TokenUtils.createToken, adding the user and password.
 */
package br.linx.dmscore.repositoryImp.payhub

import br.linx.dmscore.model.payhub.inicializabalcao.DadosIdentificacaoAtendimento
import br.linx.dmscore.repository.payhub.PayhubRepository
import br.linx.dmscore.service.payhub.PayhubService
import br.linx.dmscore.util.payhub.TokenUtils
import io.reactivex.Observable

class PayhubRepositoryImpl(var service: PayhubService) : PayhubRepository {

    /**
     * usuario and senha are never sent to inicializaPayhubOficina; they are used only when the
     * token is built from the service's reply.
     */
    override fun buscarTokenPayhub(dadosIdentificacaoAtendimento: DadosIdentificacaoAtendimento,
                                   usuario: String,
                                   senha: String,
                                   tipoServico: String): Observable<String> {

        // The same dadosIdentificacaoAtendimento goes both to the service call and into
        // createToken. An error from the service skips the map step and reaches the subscriber
        // unchanged.
        val observable = service.inicializaPayhubOficina(dadosIdentificacaoAtendimento, tipoServico)
                .map { pecInterfacePayhub -> TokenUtils.createToken(dadosIdentificacaoAtendimento,
                        pecInterfacePayhub,
                        usuario,
                        senha)
                }
        return observable
    }
}
