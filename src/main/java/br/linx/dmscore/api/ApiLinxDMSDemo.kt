/*
 * Stands in for the real API offline: an interceptor answers every request from string resources
 * and never calls proceed, so nothing reaches the network. Path segments are tried from last to
 * first, skipping all-digit ones, and the first whose name matches a string resource becomes a 200
 * JSON reply. If none match, a 404 JSON error is returned.
 */
package br.linx.dmscore.api

import android.content.Context

import com.google.gson.GsonBuilder

import java.util.concurrent.TimeUnit

import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiLinxDMSDemo(baseUrl: String, service: String, context: Context, isDebug: Boolean = false) : Api {

    @JvmField
    val retrofit: Retrofit

    init {
        val httpClient = OkHttpClient.Builder()

        httpClient.addInterceptor { chain ->
            val request = chain.request()

            // For /a/clientes/42 the order is 42, clientes, a; 42 is skipped and clientes is
            // looked up first.
            val pathList = request.url().pathSegments().reversed()
            for (path in pathList)
                if (!Regex("\\d+").matches(path)) {
                    val response = getResponseFromPath(path, context, request)
                    if (response != null)
                        return@addInterceptor response
                }


            return@addInterceptor buildResponse("{ \"Resposta\":{\"Erro\": 1, \"Mensagens\":[\"Recurso não disponível na versão demo.\"]}}", request, 404)
        }.readTimeout(220, TimeUnit.SECONDS)
            .connectTimeout(220, TimeUnit.SECONDS)
            .writeTimeout(220, TimeUnit.SECONDS)

        val gson = GsonBuilder()
            .setLenient()
            .create()

        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl + service)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient.build())
            .build()
    }

    override fun <T> createService(service: Class<T>) =
        retrofit.create(service)

    private fun getResponseFromPath(path: String, context: Context, request: Request): Response? {
        val resources = context.resources

        // getIdentifier returns 0 when no string resource has this name, so only positive ids are
        // used.
        val identifier = resources.getIdentifier(path, "string", context.packageName)

        if (identifier > 0)
            return buildResponse(resources.getString(identifier), request)

        return null;
    }

    /**
     * Builds the reply by hand with a JSON body and the original request attached, so Retrofit's
     * Gson converter parses it like a server response.
     */
    private fun buildResponse(response: String, request: Request, responseCode: Int = 200): Response {
        return Response.Builder().code(responseCode)
            .protocol(Protocol.HTTP_2)
            .message("")
            .body(
                ResponseBody.create(
                    MediaType.parse("application/json"),
                    response.toByteArray()
                )
            )
            .addHeader("content-type", "application/json")
            .request(request)
            .build()
    }

}
