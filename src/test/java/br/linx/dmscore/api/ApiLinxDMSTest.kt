/*
 * Tests ApiLinxDMS against a real HTTP server on a free loopback port, which records each
 * request's body and headers and answers every request with the fixed JSON in resposta.
 * responseManager is checked with hand-built Retrofit responses for statuses 200, 204, 208, 412
 * and 500. The other tests build a service from Eco and compare what the server saw, and what Gson
 * read back, with the expected wire form. setUp prepares AppPreferences with the Robolectric
 * application before each test, and the header test writes its token fields there.
 */
package br.linx.dmscore.api

import br.linx.dmscore.AppPreferences
import br.linx.dmscore.model.checkin.carregarCamposCheckin.TipoChecklistEnum
import br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel
import br.linx.dmscore.model.general.StatusUsuario
import br.linx.dmscore.model.solicitacao.TipoItem
import br.linx.dmscore.util.exceptions.Linx412Exception
import br.linx.dmscore.util.exceptions.LinxDialogConfirmationException
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpServer
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date

/**
 * ApiLinxDMS: how responseManager reads each status, the JSON form its Gson gives dates and the
 * enums, and the OAuth headers it adds, against a local HTTP server.
 */
@RunWith(RobolectricTestRunner::class)
class ApiLinxDMSTest {

    /**
     * One value of each type whose wire form is tested; data class equality lets the echoed answer
     * be compared whole.
     */
    data class Amostra(
        @SerializedName("Data") val data: Date?,
        @SerializedName("Nivel") val nivel: NivelCombustivel?, // levels 5-8 are eighths: 7 is 5/8
        @SerializedName("Status") val status: StatusUsuario?,
        @SerializedName("Tipo") val tipo: TipoChecklistEnum?,
        @SerializedName("Item") val item: TipoItem?
    )

    /**
     * Paths are resolved against the base path given in eco(), so all three endpoints reach the
     * /LinxDms/eco context.
     */
    interface Eco {
        @POST("eco")
        fun enviar(@Body amostra: Amostra): Call<Amostra>

        @GET("eco")
        fun semCodUser(): Call<ResponseBody>

        @GET("eco")
        fun comCodUser(@Header("CodUser") codUser: String): Call<ResponseBody>
    }

    private lateinit var server: HttpServer
    /**
     * Both are overwritten by each request the server handles; tests read them after execute()
     * returns, when the exchange is over.
     */
    private var corpoRecebido = ""
    private var cabecalhos = Headers()
    private val resposta = """{"Data":"2022-01-02T03:04:05","Nivel":7,"Status":3,"Tipo":1,"Item":"PCA"}"""

    @Before
    fun setUp() {
        AppPreferences.setup(RuntimeEnvironment.getApplication())
        // Port 0 lets the system pick a free port, which eco() reads back from server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/LinxDms/eco") { troca ->
            corpoRecebido = troca.requestBody.readBytes().toString(Charsets.UTF_8)
            cabecalhos = troca.requestHeaders
            val bytes = resposta.toByteArray()
            troca.responseHeaders.add("Content-Type", "application/json")
            // The exact length is sent, so the client reads a fixed-size body.
            troca.sendResponseHeaders(200, bytes.size.toLong())
            troca.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    @After
    fun tearDown() {
        // A delay of 0 stops the server at once, freeing the port before the next test.
        server.stop(0)
    }

    private fun eco(): Eco =
        ApiLinxDMS("http://127.0.0.1:${server.address.port}", "/LinxDms/").createService(Eco::class.java)

    /**
     * Builds a failed Response with the given status and JSON body, as responseManager gets it
     * from an unsuccessful call.
     */
    private fun erro(code: Int, corpo: String): Response<Any> =
        Response.error(code, ResponseBody.create(MediaType.parse("application/json"), corpo))

    @Test
    fun responseManager200ParsesTheBodyAsTheGivenClass() {
        assertEquals("Gravado.", ApiLinxDMS.responseManager(Response.success<Any>("Gravado."), "", false))
    }

    @Test
    fun responseManager204GivesNull() {
        assertNull(ApiLinxDMS.responseManager(Response.success<Any>(204, null as Any?), "", false))
    }

    @Test
    fun responseManager208ThrowsTheServersConfirmation() {
        // The 208 body carries the two fields the confirmation exception is expected to expose.
        val corpo = mapOf("TextoDeConfirmacao" to "Gerar NF?", "InformacoesComplementares" to "GerarNF")
        try {
            ApiLinxDMS.responseManager(Response.success<Any>(208, corpo), "", false)
            fail()
        } catch (e: LinxDialogConfirmationException) {
            assertEquals("Gerar NF?", e.textoConfirmacao)
            assertEquals("GerarNF", e.informacoesComplementares)
        }
    }

    @Test
    fun responseManager412ThrowsTheMessageOnlyWhenAsked() {
        // The 412 body is a JSON string; with false as the third argument its text becomes a
        // Linx412Exception, with true an HttpException is thrown instead.
        try {
            ApiLinxDMS.responseManager(erro(412, "\"É preciso informar o valor do veículo.\""), "", false)
            fail()
        } catch (e: Linx412Exception) {
            assertEquals("É preciso informar o valor do veículo.", e.message)
        }
        try {
            ApiLinxDMS.responseManager(erro(412, "\"x\""), "", true)
            fail()
        } catch (e: HttpException) {
            assertEquals(412, e.code())
        }
    }

    @Test
    fun responseManager500ThrowsHttpException() {
        try {
            ApiLinxDMS.responseManager(erro(500, "{}"), "", false)
            fail()
        } catch (e: HttpException) {
            assertEquals(500, e.code())
        }
    }

    @Test
    fun datesAndEnumsTravelInTheServersForm() {
        // The expected dates are parsed with this pattern, so they equal what Gson reads from the
        // "T"-separated form.
        val formato = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val enviada = Amostra(formato.parse("2021-03-04 10:20:30"), NivelCombustivel.FULL,
            StatusUsuario.OCUPADO, TipoChecklistEnum.SIM_NAO, TipoItem.SERVICO)

        val recebida = eco().enviar(enviada).execute().body()!!

        val json = JsonParser.parseString(corpoRecebido).asJsonObject
        assertEquals("2021-03-04T10:20:30", json.get("Data").asString)
        // Enums travel as numbers, FULL as 4, OCUPADO as 2 and SIM_NAO as 3, while TipoItem
        // travels as a code, SERVICO as "SRV".
        assertEquals(4, json.get("Nivel").asInt)
        assertEquals(2, json.get("Status").asInt)
        assertEquals(3, json.get("Tipo").asInt)
        assertEquals("SRV", json.get("Item").asString)
        // Reading resposta back: Nivel 7 is FIVE_EIGHTS, Status 3 INDISPONIVEL, Tipo 1 OK_NOK and
        // "PCA" PECA.
        assertEquals(Amostra(formato.parse("2022-01-02 03:04:05"), NivelCombustivel.FIVE_EIGHTS,
            StatusUsuario.INDISPONIVEL, TipoChecklistEnum.OK_NOK, TipoItem.PECA), recebida)
    }

    @Test
    fun oauthHeadersAreAddedAndACodUserGivenIsKept() {
        // Set before the service is built; Authorization is expected to be token_type and token
        // joined by a space.
        AppPreferences.token_type = "bearer"
        AppPreferences.token = "abc123"
        AppPreferences.cod_user = "7"
        val api = eco()

        // Closing the body ends the exchange; with no CodUser argument the stored one is sent.
        api.semCodUser().execute().body()?.close()
        assertEquals(listOf("bearer abc123"), cabecalhos["Authorization"])
        assertEquals(listOf("7"), cabecalhos["CodUser"])

        // A CodUser given on the call replaces the stored one, and only that single value is sent.
        api.comCodUser("9").execute().body()?.close()
        assertEquals(listOf("bearer abc123"), cabecalhos["Authorization"])
        assertEquals(listOf("9"), cabecalhos["CodUser"])
    }
}
