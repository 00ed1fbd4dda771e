/*
 * Drives the sales attendance screens end to end under Robolectric against a server started for
 * each test. Most tests log a user in through Behind, go from the dashboard tile to the customer
 * search and into FichaAtendimentoActivity, act on its views, and then check both the dialogs
 * shown and the records the server stored. The Telas helpers carry the shared steps: aguarda idles
 * the main looper until a condition holds, because requests finish on other threads; pedidos
 * counts served operations; mensagem and confirma read and answer the latest alert. setUp clears
 * the pending LDMException and starts the server, and tearDown stops it. The last test skips the
 * screens and calls the FichaAtendimento setters directly.
 */
package com.example.hondamobile.fichaAtendimento;

import static com.example.hondamobile.fichaAtendimento.Telas.aguarda;
import static com.example.hondamobile.fichaAtendimento.Telas.assenta;
import static com.example.hondamobile.fichaAtendimento.Telas.confirma;
import static com.example.hondamobile.fichaAtendimento.Telas.dashboard;
import static com.example.hondamobile.fichaAtendimento.Telas.fichaDeAtendimento;
import static com.example.hondamobile.fichaAtendimento.Telas.mensagem;
import static com.example.hondamobile.fichaAtendimento.Telas.pedidos;
import static com.example.hondamobile.fichaAtendimento.Telas.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HondaMobileApp;
import com.example.hondamobile.login.LoginActivity;
import com.google.gson.JsonObject;

import java.util.List;

import linx.lib.model.general.Notificacao;
import linx.lib.model.oficina.fichaAtendimento.FichaAtendimento;

import linx.lib.util.LDMException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import stub.server.StandIn;

/**
 * Sales attendance: filling in the form and sending it to a sales consultant, with
 * the Toyota lead checks and the rules of the form's fields.
 */
@RunWith(RobolectricTestRunner.class)
public class FichaAtendimentoActivityTest {

    /**
     * Server that answers the app's requests; a new one is started for every test, and its
     * requests() and data() are what the assertions read.
     */
    private StandIn server;

    @Before
    public void setUp() throws Exception {
        LDMException.setException(null); // an error another test left pending would take the place of this test's
        // Started before any screen is built, because Behind.login and every screen after it send
        // their requests to this server.
        server = new StandIn().start();
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so the next setUp can start its own server.
        server.stop();
    }

    @Test
    public void theFormOfAFoundCustomerIsSentToTheChosenConsultant() throws Exception {
        Behind.login(server, "carlos");
        // fichaDe returns only once the consultants list and the traffic-origin spinner have
        // adapters, so the clicks below find their items.
        FichaAtendimentoActivity ficha = fichaDe("aparecida", 1); // filial 10.2 (MBB, A)

        ListView consultores = ficha.findViewById(R.id.lvConsultorVenda);
        // performItemClick takes the row view, its position and its id; both are 1, the second
        // consultant, whose code 35 is checked on the saved form.
        consultores.performItemClick(consultores.getAdapter().getView(1, null, consultores), 1, 1); // SERGIO NUNES
        ((Spinner) ficha.findViewById(R.id.spFormaContato)).setSelection(1); // LOJA
        ((Spinner) ficha.findViewById(R.id.spOrigemTrafego)).setSelection(1); // PASSANTE
        // Sending runs off the main thread, so the result is waited for below rather than checked
        // at once.
        shadowOf(ficha).clickMenuItem(R.id.enviar_actbar);
        // Both conditions are needed: the request count can reach 1 before the success dialog has
        // been posted on the main looper.
        aguarda(() -> pedidos(server, "manterFichaAtendimento") == 1 && mensagem().startsWith("Atendimento"));

        assertEquals("Atendimento número 903 salvo com sucesso!", mensagem());
        // The saved form is found in the server's fichasAtendimento collection by the number 903,
        // which the dialog also reports.
        JsonObject salva = server.data().byKey("fichasAtendimento", "NumeroFicha", "903");
        assertEquals("10.2", Json.str(salva, "CodigoFilial"));
        assertEquals("35", Json.str(salva, "CodigoConsultorVenda"));
        assertEquals("7001", Json.str(salva, "CodigoCliente"));
        assertEquals("F", Json.str(salva, "Sexo"));
        assertEquals("34567890", Json.str(salva, "Telefone"));
        assertEquals("1", Json.str(salva, "CodigoFormaContato"));
        // Besides the dialog, the app records a notification in its local database; the last entry
        // loaded for key 501 must carry this save's text, ending in a period where the dialog ends
        // in an exclamation mark.
        List<Notificacao> notificacoes = ((HondaMobileApp) RuntimeEnvironment.getApplication())
                .getDatabaseManager().carregarTodasNotificacoes("501");
        assertEquals("Atendimento número 903 salvo com sucesso.", notificacoes.get(notificacoes.size() - 1).getNotificacao());

        // Confirming the success dialog starts the customer search again, which proxima asserts is
        // the next screen.
        confirma();
        proxima(ficha, BuscaClienteFichaAtendimentoActivity.class);
    }

    @Test
    public void aBadEmailIsShownAndNothingIsSent() throws Exception {
        Behind.login(server, "carlos");
        FichaAtendimentoActivity ficha = fichaDe("aparecida", 1);
        ((EditText) ficha.findViewById(R.id.etEmail)).setText("maria@");
        ListView consultores = ficha.findViewById(R.id.lvConsultorVenda);
        consultores.performItemClick(consultores.getAdapter().getView(0, null, consultores), 0, 0);
        shadowOf(ficha).clickMenuItem(R.id.enviar_actbar);
        // A fixed spell of looper idling, since the expected outcome is that no request happens
        // and there is no condition to wait on.
        assenta();

        assertEquals("Endereço de E-mail inválido.", mensagem());
        // Zero manterFichaAtendimento requests shows that validation stopped the send on the
        // device.
        assertEquals(0, pedidos(server, "manterFichaAtendimento"));
    }

    @Test
    public void theFormOfACustomerOfAnMbbCFilialShowsItsAlerts() throws Exception {
        Behind.login(server, "carlos");
        // For this filial the form pops up a dialog of customer alerts by itself; the activity
        // returned by fichaDe is not needed.
        fichaDe("aparecida", 0); // filial 10.1 (MBB, C)
        // alertas() returns null until a shown dialog holds the alert list, so this waits for the
        // popup.
        aguarda(() -> alertas() != null);

        ExpandableListView alertas = alertas();
        assertEquals(1, alertas.getExpandableListAdapter().getGroupCount());
        // The child view is built straight from the adapter, so its text can be read without
        // expanding the group on screen.
        View alerta = alertas.getExpandableListAdapter().getChildView(0, 0, true, null, alertas);
        assertEquals("Cliente com veículo na troca: avaliação pendente.",
                ((TextView) alerta.findViewById(R.id.tv_mensagem_alerta)).getText().toString());
    }

    @Test
    public void aToyotaLeadCustomerLocksTheLeadMediaAndTheCurrentMakeBringsItsModels() throws Exception {
        Behind.login(server, "marina"); // filial 30 (TOY)
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(0));
        // The search's abrirNovaFicha item opens a blank form instead of a found customer's, so
        // name, phones and e-mail are typed in below.
        shadowOf(busca).clickMenuItem(R.id.abrirNovaFicha);
        FichaAtendimentoActivity ficha = proxima(busca, FichaAtendimentoActivity.class);
        // The family spinner is filled by a request; a selection made before its adapter exists
        // would have nothing to select.
        aguarda(() -> ((Spinner) ficha.findViewById(R.id.spFamilia)).getAdapter() != null);

        ((EditText) ficha.findViewById(R.id.etNomeCliente)).setText("LUIZA HARUMI");
        ((EditText) ficha.findViewById(R.id.etTelefone)).setText("1133334444");
        ((EditText) ficha.findViewById(R.id.etCelular)).setText("11955554444");
        ((EditText) ficha.findViewById(R.id.etEmail)).setText("luiza.harumi@example.com");
        Spinner marca = ficha.findViewById(R.id.spMarcaAtual);
        marca.setSelection(1); // TOYOTA
        Spinner modelo = ficha.findViewById(R.id.SpModeloAtual);
        // Choosing a current make requests that make's models; the wait ends when its three
        // entries have arrived.
        aguarda(() -> modelo.getAdapter() != null && modelo.getAdapter().getCount() == 3);
        modelo.setSelection(1); // COROLLA XEI
        ((Spinner) ficha.findViewById(R.id.spFamilia)).setSelection(1); // COROLLA: checks the lead
        // the spinners' first selections may check too, before the first answer: each asks again until one comes
        aguarda(() -> pedidos(server, "verificarCadastroClienteLead") >= 1 && mensagem().startsWith("Cliente"));

        // The lead question is a confirm dialog; confirma taps its positive button, accepting a
        // new form for a customer already registered as a lead.
        assertEquals("Cliente com ficha já Cadastrada como Lead Digital, deseja incluir nova ficha?", mensagem());
        confirma();
        // Kept so the send below can prove that no further lead check was made.
        long verificacoes = pedidos(server, "verificarCadastroClienteLead");
        Spinner origem = ficha.findViewById(R.id.spOrigemTrafego);
        // Accepting locks the traffic-origin and contact-form spinners on the lead values; waiting
        // on isEnabled covers the time until the looper applies it.
        aguarda(() -> !origem.isEnabled());
        assertEquals("PORTAL TOYOTA", origem.getSelectedItem().toString());
        Spinner forma = ficha.findViewById(R.id.spFormaContato);
        assertEquals("LEAD DIGITAL", forma.getSelectedItem().toString().trim());
        assertFalse(forma.isEnabled());

        ListView consultores = ficha.findViewById(R.id.lvConsultorVenda);
        consultores.performItemClick(consultores.getAdapter().getView(0, null, consultores), 0, 0); // JULIANA TANAKA
        shadowOf(ficha).clickMenuItem(R.id.enviar_actbar);
        aguarda(() -> pedidos(server, "manterFichaAtendimento") == 1 && mensagem().startsWith("Atendimento"));
        assertEquals(verificacoes, pedidos(server, "verificarCadastroClienteLead")); // answered once, not asked again
        JsonObject salva = server.data().byKey("fichasAtendimento", "NumeroFicha", "903");
        assertEquals("41", Json.str(salva, "CodigoConsultorVenda"));
        // Family 10, make 1 and model 101 are the codes behind the spinner positions chosen above.
        assertEquals("10", Json.str(salva, "CodigoFamiliaVeiculo"));
        assertEquals("1", Json.str(salva, "MarcaVeiculoAtual"));
        assertEquals("101", Json.str(salva, "ModeloVeiculoAtual"));
    }

    @Test
    public void inDemoModeTheFormOfADemoCustomerIsSent() throws Exception {
        // The demo flag must be stored before the login screen is built; commit() writes
        // synchronously, so setup already reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("view_demo", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLogin)).setText("demo");
        ((EditText) login.findViewById(R.id.etSenha)).setText("demo");
        // Login here goes through the screen, not Behind.login, and the last assertion shows that
        // the server served no request at all.
        login.findViewById(R.id.btEntrar).performClick();
        DashboardActivity dashboard = proxima(login, DashboardActivity.class);
        ((Spinner) dashboard.findViewById(R.id.sFiliais)).setSelection(1); // 1.2, MBB A
        assenta();

        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard);
        ((EditText) busca.findViewById(R.id.etBuscaClienteNome)).setText("maria");
        busca.findViewById(R.id.bBuscarCliente).performClick();
        ExpandableListView lista = busca.findViewById(R.id.elvBuscaClientes);
        aguarda(() -> lista.getExpandableListAdapter().getGroupCount() > 0);
        // The search for "maria" yields three customers; the first group's edit button opens its
        // form.
        assertEquals(3, lista.getExpandableListAdapter().getGroupCount());
        lista.getExpandableListAdapter().getGroupView(0, false, null, lista)
                .findViewById(R.id.ibEditarFichaAtendimento).performClick();
        FichaAtendimentoActivity ficha = proxima(busca, FichaAtendimentoActivity.class);
        ListView consultores = ficha.findViewById(R.id.lvConsultorVenda);
        aguarda(() -> consultores.getAdapter() != null && ((Spinner) ficha.findViewById(R.id.spOrigemTrafego)).getAdapter() != null);
        assertEquals("MARIA DEMONSTRACAO SILVA", ((EditText) ficha.findViewById(R.id.etNomeCliente)).getText().toString());

        consultores.performItemClick(consultores.getAdapter().getView(0, null, consultores), 0, 0);
        ((Spinner) ficha.findViewById(R.id.spFormaContato)).setSelection(1);
        ((Spinner) ficha.findViewById(R.id.spOrigemTrafego)).setSelection(1);
        shadowOf(ficha).clickMenuItem(R.id.enviar_actbar);
        aguarda(() -> mensagem().startsWith("Atendimento"));
        // The number 1001 differs from the 903 the server assigns, because this save made no
        // request.
        assertEquals("Atendimento número 1001 salvo com sucesso!", mensagem());
        // Zero requests in all, login and search included, shows that every step of demo mode was
        // answered without the server.
        assertEquals(0, server.requests().size());
    }

    @Test
    public void theFormRejectsABlankNameBadPhonesAndNoInterest() {
        // Each setter checks its argument and throws IllegalArgumentException with the message the
        // screen shows; rejeita compares that message.
        FichaAtendimento ficha = new FichaAtendimento();
        rejeita(() -> ficha.setNomeCliente(""), "Nome do Cliente em branco.");
        // A landline with 7 digits after the area code and a mobile with 8 are both refused, while
        // the mobile with 9 digits below is accepted.
        rejeita(() -> ficha.setTelefone("(11) 3456-789"), "Número de Telefone inválido.");
        rejeita(() -> ficha.setCelular("(11) 8765-4321"), "Número de Celular inválido.");
        rejeita(() -> ficha.setEmail("maria.example.com"), "Endereço de E-mail inválido.");
        rejeita(() -> ficha.setInteresseNovo(null), "Nenhum Interesse encontrado.");
        // A valid mobile is split: the two digits in parentheses become the DDD and the nine
        // digits are kept without punctuation.
        ficha.setCelular("(11) 98765-4321");
        assertEquals("11", ficha.getDddCelular());
        assertEquals("987654321", ficha.getCelular());
    }

    /** The list of the customer alerts popup, once it has been shown. */
    private static ExpandableListView alertas() {
        // Scans every dialog shown so far; the first one holding the alert list is returned, and
        // null means the popup has not appeared yet.
        for (android.app.Dialog dialogo : ShadowDialog.getShownDialogs()) {
            if (dialogo.findViewById(R.id.elv_busca_alerta_clientes) != null) {
                return dialogo.findViewById(R.id.elv_busca_alerta_clientes);
            }
        }
        return null;
    }

    private static void rejeita(Runnable passo, String mensagem) {
        try {
            passo.run();
            // fail throws AssertionError, which the catch below does not take, so a value that is
            // accepted fails the test.
            fail("accepted: " + mensagem);
        } catch (IllegalArgumentException e) {
            // The message must match exactly, so a different check firing first also fails.
            assertEquals(mensagem, e.getMessage());
        }
    }

    /** Searches this name on the filial at this position of the dashboard and opens the first customer's form. */
    private FichaAtendimentoActivity fichaDe(String nome, int filial) throws Exception {
        // dashboard sets the filial spinner and lets the looper settle before the tile is tapped.
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(filial));
        ((EditText) busca.findViewById(R.id.etBuscaClienteNome)).setText(nome);
        busca.findViewById(R.id.bBuscarCliente).performClick();
        ExpandableListView lista = busca.findViewById(R.id.elvBuscaClientes);
        // Search results arrive from a request; the group count rises above zero once they are
        // shown.
        aguarda(() -> lista.getExpandableListAdapter().getGroupCount() > 0);
        lista.getExpandableListAdapter().getGroupView(0, false, null, lista)
                .findViewById(R.id.ibEditarFichaAtendimento).performClick();
        FichaAtendimentoActivity ficha = proxima(busca, FichaAtendimentoActivity.class);
        ListView consultores = ficha.findViewById(R.id.lvConsultorVenda);
        // Both adapters are filled by separate requests, and callers pick a consultant and set the
        // origin spinner, which needs both present.
        aguarda(() -> consultores.getAdapter() != null
                && ((Spinner) ficha.findViewById(R.id.spOrigemTrafego)).getAdapter() != null);
        return ficha;
    }
}
