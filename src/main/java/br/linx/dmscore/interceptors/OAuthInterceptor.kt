/*
 * Sets Authorization to "tokenType accessToken" on every request, replacing any earlier value, and
 * supplies codUser as CodUser.
 */
package br.linx.dmscore.interceptors

import okhttp3.Interceptor
import okhttp3.Response

class OAuthInterceptor(private val tokenType: String, private val accessToken: String, private val codUser: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()

        // Adiciona os headers OAuth na requisicao para o servidor
        request = if (request.headers().names().contains("CodUser")) {
            // An existing CodUser header is kept; the constructor value is added only when that
            // header is absent.
            request.newBuilder()
                .header("Authorization", "$tokenType $accessToken")
                .build()
        } else {
            request.newBuilder()
                .header("Authorization", "$tokenType $accessToken")
                .addHeader("CodUser", codUser)
                .build()
        }

        return chain.proceed(request)
    }
}
