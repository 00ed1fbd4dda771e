/*
 * Forwards token requests (grant_type, username, password) straight to TokenService and returns
 * its Observable unchanged.
 */
package br.linx.dmscore.repositoryImp.token

import br.linx.dmscore.model.token.TokenResponse
import br.linx.dmscore.repository.token.TokenRepository
import br.linx.dmscore.service.token.TokenService
import io.reactivex.Observable

class TokenRepositoryImpl(var service: TokenService) : TokenRepository {
    /**
     * There is no transformation or error handling, so whatever the service emits or fails with
     * goes directly to the subscriber.
     */
    override fun token(grant_type: String, username: String, password: String): Observable<TokenResponse> {
        return service.token(grant_type, username, password)
    }
}
