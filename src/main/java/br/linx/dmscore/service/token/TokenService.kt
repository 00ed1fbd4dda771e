package br.linx.dmscore.service.token

import br.linx.dmscore.model.token.TokenResponse

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface TokenService {
    /**
     * OAuth 2 password grant: a form POST to <base>/token (the base ends in /LinxDms/).
     */
    @FormUrlEncoded
    @POST("token")
    fun token(@Field("grant_type") grant_type: String,
              @Field("username") username: String,
              @Field("password") password: String): Observable<TokenResponse>
}
