/*
 * Runs the budget fragment against a local HTTP server that picks its own loopback port. The
 * server answers the parameters route with one budget holding two parts, the mechanic-list route
 * with an empty array, and any other path with a 404 whose body is an empty JSON object. The test
 * adds the fragment to a bare activity and waits until the budgets list has bound its first row.
 * It clicks that row, waits for the second parts row, then checks the part count and that row's
 * texts. Waiting mixes main-looper time with real sleeps because the replies come from the
 * server's own threads.
 */
package br.linx.dmscore.views.oficinasempapel

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.linx.dmscore.AppPreferences
import br.linx.dmscore.R
import br.linx.dmscore.model.checkin.carregarCheckin.Checkin
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.time.Duration

/**
 * Opens the budget module for a check-in whose server answers with one budget of two parts, picks
 * that budget in the budgets list and reads the parts list, all through the data-binding mapper.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp")
class ModuloOrcamentoFragmentTest {

    /**
     * Created in startServer and stopped in stopServer, so each test gets its own server and port.
     */
    private lateinit var server: HttpServer

    /**
     * Part template with seven %s slots, in order: public stock code, description, total, stock
     * item, unit value, adjusted value and entry number. Each format call below passes exactly
     * seven arguments.
     */
    private val peca = """{"Aprovado":true,"ItemEstoquePublico":"%s","Descricao":"%s","AliquotaIpi":0.0,"ValIpi":0.0,
        "Total":%s,"PermiteDesconto":true,"TipoServicoSolicitacao":"I","ValIcmsRetido":0.0,"ValIcmsDesconto":0.0,
        "RevendaEstoque":"2","Situacao":"A","ItemEstoque":%s,"Quantidade":1.0,"ValUnitario":%s,"ValDesconto":0.0,
        "PerDesconto":0.0,"ValAjustado":%s,"TipoDesconto":"","Empresa":1,"Revenda":2,"Contato":3,"NroSolicitacao":1,
        "NroLancamento":%s}"""

    /**
     * Budget 55 whose Pecas array is the two formatted parts joined by a comma: the filter at 45.9
     * and the motor oil at 120.0. Services and mechanics are empty.
     */
    private val parametros = """{"PermiteNegociarInterna":true,"PermiteNegociarExterna":true,"PermiteNegociarGarantia":true,
        "PermiteNegociarRevisao":true,"HabilitaCheckBoxInterna":true,"HabilitaCheckBoxExterna":true,
        "HabilitaCheckBoxGarantia":true,"HabilitaCheckBoxRevisao":true,"DataValidade":"2024-02-10T00:00:00",
        "Orcamentos":[{"Orcamento":55,"DataOrcamento":"2024-01-10T00:00:00","Situacao":1,"SituacaoDescricao":"Aberto",
        "ValorFranquia":0.0,"Aprovado":false,"Pecas":[""" +
            peca.format("15400-RTA-003", "FILTRO DE OLEO", "45.9", 11, "45.9", "45.9", 1) + "," +
            peca.format("08C35-B01", "OLEO DE MOTOR", "120.0", 12, "120.0", "120.0", 2) +
        """],"Servicos":[],"Mecanicos":[],"Empresa":1,"Revenda":2,"Contato":3,"PercentualDescontoPeca":0.0,
        "PercentualDescontoServico":0.0,"ValorDescontoPeca":0.0,"ValorDescontoServico":0.0}]}"""

    @Before
    fun startServer() {
        AppPreferences.setup(RuntimeEnvironment.getApplication())
        // Port 0 lets the system choose a free port, which the test reads back from
        // server.address.port. A backlog of 0 means the system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            // Routes are matched by suffix or substring, so any prefix before them still matches
            // and a mechanic request with any id in its path gets an empty list.
            val body = when {
                path.endsWith("/Mobile/CarregaParametrosValoresOrcamento") -> parametros
                path.contains("/Oficina/Mecanico/ObterListaMecanico/") -> "[]"
                else -> null
            }
            // An unmatched route still sends a body, "{}", so the length given in the headers
            // always matches the bytes written.
            val bytes = (body ?: "{}").toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
            // Closing the response stream through use completes the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    /**
     * A delay of 0 stops at once, without waiting for exchanges in progress.
     */
    @After
    fun stopServer() = server.stop(0)

    @Test
    fun choosingABudgetListsItsParts() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val checkin = Gson().fromJson("""{"CodigoCheckin":7}""", Checkin::class.java)
        // The base URL carries the port chosen at start, so the fragment's requests reach this
        // server.
        val fragment = ModuloOrcamentoFragment.newInstance(
            "http://127.0.0.1:${server.address.port}", 1, 2, "HOND", false, "", 3, 4, checkin, false
        )
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()

        // The list is looked up null-safely because it may not exist until the fragment's view is
        // created.
        waitUntil { activity.findViewById<RecyclerView?>(R.id.rv_orcamentos)?.findViewHolderForAdapterPosition(0) != null }
        // Selects the only budget; the parts list is expected to fill from its Pecas array.
        activity.findViewById<RecyclerView>(R.id.rv_orcamentos).findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val pecas = activity.findViewById<RecyclerView>(R.id.rv_pecas)
        // A holder at position 1 means both parts are bound, since the reply has exactly two.
        waitUntil { pecas.findViewHolderForAdapterPosition(1) != null }
        assertEquals(2, pecas.adapter!!.itemCount)
        // Row 1 is the second formatted part, so it must show the motor oil's description and
        // public stock code.
        val segunda = pecas.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("OLEO DE MOTOR", segunda.findViewById<TextView>(R.id.tv_descricao_peca).text.toString())
        assertEquals("08C35-B01", segunda.findViewById<TextView>(R.id.tv_codigo_peca).text.toString())
    }

    /** The server answers on its own threads; the main looper runs the posted results and frames. */
    private fun waitUntil(condition: () -> Boolean) {
        // Ten-second wall-clock cap; past it, check throws IllegalStateException with the message
        // "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs main-looper tasks posted within 50 ms of its clock, then sleeps 20 ms of real
            // time so the server threads can answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }
}
