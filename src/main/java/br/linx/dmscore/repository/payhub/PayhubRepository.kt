/*
 * Declares how to get a Payhub token as an Observable string, given attendance identification
 * data, credentials and a service type.
 */
package br.linx.dmscore.repository.payhub

import br.linx.dmscore.model.payhub.inicializabalcao.DadosIdentificacaoAtendimento

import io.reactivex.Observable

interface PayhubRepository {
    fun buscarTokenPayhub(dadosIdentificacaoAtendimento: DadosIdentificacaoAtendimento, usuario: String, senha: String, tipoServico: String): Observable<String>
}
