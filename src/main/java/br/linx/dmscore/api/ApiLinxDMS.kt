/*
 * Builds one Retrofit instance per object over an OkHttp client whose interceptors, tokens and
 * Gson type adapters are fixed at construction, and hands out typed service proxies from it.
 * Requests pass through the optional SQL monitor, the HTTP logger, the file logger and the OAuth
 * interceptor, in that order, before reaching the network. The companion's responseManager turns a
 * finished Response into a typed value, null or an exception, chosen by status code.
 */
package br.linx.dmscore.api

import br.linx.dmscore.AppPreferences
import br.linx.dmscore.interceptors.FileLoggingInterceptor
import br.linx.dmscore.interceptors.MonitorSQLInterceptor
import br.linx.dmscore.interceptors.OAuthInterceptor
import br.linx.dmscore.model.LinxDialogConfirmationModel
import br.linx.dmscore.model.checkin.carregarCamposCheckin.TipoChecklistEnum
import br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel
import br.linx.dmscore.model.general.StatusUsuario
import br.linx.dmscore.model.solicitacao.TipoItem
import br.linx.dmscore.util.exceptions.Linx412Exception
import br.linx.dmscore.util.exceptions.LinxDialogConfirmationException
import br.linx.dmscore.util.serializers.DateSerializer
import br.linx.dmscore.util.serializers.NivelCombustivelSerializer
import br.linx.dmscore.util.serializers.StatusUsuarioSerializer
import br.linx.dmscore.util.serializers.TipoChecklistEnumSerializer
import br.linx.dmscore.util.serializers.TipoItemSerializer

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiLinxDMS(baseUrl: String, service: String, isDebug: Boolean = false) : Api {

    @JvmField
    val retrofit: Retrofit

    init {
        val logging = HttpLoggingInterceptor()
        val interceptorFileLog = FileLoggingInterceptor()

        // Full request and response bodies are logged only when isDebug is true; otherwise the
        // logger stays silent.
        logging.level = if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE

        val httpClient = OkHttpClient.Builder()

        /*O interceptor deve ser adicionado antes de qualquer outro.*/
        if (AppPreferences.id_seq_monitor_sql != null)
            httpClient.addInterceptor(MonitorSQLInterceptor())
        // Token type, token and user code are copied as strings now, so a later change in
        // AppPreferences needs a new ApiLinxDMS to take effect.
        httpClient.addInterceptor(logging)
            .addInterceptor(interceptorFileLog)
            .addInterceptor(
                OAuthInterceptor(
                    AppPreferences.token_type.toString(),
                    AppPreferences.token.toString(),
                    AppPreferences.cod_user.toString()
                )
            )
            .readTimeout(220, TimeUnit.SECONDS)
            .connectTimeout(220, TimeUnit.SECONDS)
            .writeTimeout(220, TimeUnit.SECONDS)

        // Lenient parsing accepts malformed JSON such as unquoted names, and the registered
        // adapters replace Gson's defaults for Date and the four listed types.
        val gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateSerializer())
            .registerTypeAdapter(TipoChecklistEnum::class.java, TipoChecklistEnumSerializer())
            .registerTypeAdapter(TipoItem::class.java, TipoItemSerializer())
            .registerTypeAdapter(StatusUsuario::class.java, StatusUsuarioSerializer())
            .registerTypeAdapter(NivelCombustivel::class.java, NivelCombustivelSerializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .setLenient()
            .create()

        // Retrofit requires the combined baseUrl + service to end with a slash, or build throws.
        retrofit = Retrofit.Builder()
            .baseUrl(baseUrl + service)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(httpClient.build())
            .build()
    }

    override fun <T> createService(service: Class<T>) =
        retrofit.create(service)


    companion object {
        @JvmStatic
        @Throws(LinxDialogConfirmationException::class, Linx412Exception::class)
        fun <T : Any> responseManager(
            response: Response<Any>,
            classe: T,
            throw412Exception: Boolean = true
        ): T? {
            val gson = Gson()

            val itemList = if (response.isSuccessful) response.body() else null
            val errorBody = response.errorBody()

            // Codes are matched top to bottom, so 412 is handled before the general 300..600
            // branch; codes such as 201 or 100 fall to else and return null.
            return when (response.code()) {
                200 -> {
                    try {
                        // The body is re-serialized to JSON and parsed as the runtime class of
                        // classe, so classe only supplies the type; any parse failure yields null.
                        return Gson().fromJson(gson.toJson(itemList), classe::class.java)
                    } catch (e: Exception) {
                        null
                    }

                }
                204 -> {
                    null
                }

                // A 208 always throws, carrying the body parsed as a confirmation model, or null
                // when that parse fails.
                208-> {
                    var model: LinxDialogConfirmationModel? = null
                    try {
                        model = Gson().fromJson(gson.toJson(itemList),
                            LinxDialogConfirmationModel::class.java)
                    } catch (e: Exception) {
                    }
                    throw LinxDialogConfirmationException(model)
                }

                412 -> {
                    // Only with throw412Exception false and an error body present is the body text
                    // wrapped in Linx412Exception; the default true always gives HttpException.
                    if (!throw412Exception && errorBody != null) {
                        throw Linx412Exception(errorBody.string())
                    } else
                        throw HttpException(Response.error<Any>(response.code(), errorBody))
                }

                in 300..600 -> {
                    throw HttpException(Response.error<Any>(response.code(), errorBody))
                }
                else -> null
            }


        }

    }

}
