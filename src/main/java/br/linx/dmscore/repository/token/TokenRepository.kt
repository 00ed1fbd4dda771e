/*
 * Declares a token request that takes a grant type and credentials and returns an Observable
 * TokenResponse.
 */
package br.linx.dmscore.repository.token

import br.linx.dmscore.model.token.TokenResponse

import io.reactivex.Observable

interface TokenRepository {
    fun token(grant_type: String, username: String, password: String): Observable<TokenResponse>
}
