/*
 * Exercises the digital leads screen that opens when Back is pressed on the customer search. setUp
 * logs the user in, opens the search from dashboard position 0, backs out, and waits until the
 * leads fragment shows four rows whose external colour lists are loaded. Each test then fills rows
 * through their tagged spinners and buttons, sends or fetches through the action bar, and checks
 * the records in the server's fichasAtendimento and leadsDigitais collections. linhas reads the
 * rows from the fragment's layout, and escolhe sets one spinner and lets the looper settle.
 */
package com.example.hondamobile.fichaAtendimento;

import static com.example.hondamobile.fichaAtendimento.Telas.aguarda;
import static com.example.hondamobile.fichaAtendimento.Telas.assenta;
import static com.example.hondamobile.fichaAtendimento.Telas.dashboard;
import static com.example.hondamobile.fichaAtendimento.Telas.fichaDeAtendimento;
import static com.example.hondamobile.fichaAtendimento.Telas.pedidos;
import static com.example.hondamobile.fichaAtendimento.Telas.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import linx.lib.util.LDMException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Json;
import stub.server.StandIn;

/**
 * Sales attendance: the digital leads of a Toyota filial (user marina, filial 30),
 * reached with Back from the customer search; completed leads become forms of their consultants.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadDigitalActivityTest {

    /**
     * Started anew in every setUp, so request counts such as carregarLeadsMobile == 2 count only
     * this test's traffic.
     */
    private StandIn server;
    /**
     * The leads screen built in setUp; every test starts from its four loaded rows.
     */
    private LeadDigitalActivity leads;

    @Before
    public void setUp() throws Exception {
        LDMException.setException(null); // an error another test left pending would take the place of this test's
        server = new StandIn().start();
        // Done in setUp because every test needs the same user and screen.
        Behind.login(server, "marina");
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(0));
        // Back on the customer search is what starts LeadDigitalActivity; proxima checks that
        // class and builds it.
        busca.onBackPressed();
        leads = proxima(busca, LeadDigitalActivity.class);
        // the colours' answer is applied after the stand-in counts the request: wait for the first row's colours
        aguarda(() -> linhas().getChildCount() == 4 && pedidos(server, "carregarCoresExternasLead") == 1
                && ((Spinner) linhas().getChildAt(0).findViewWithTag("corExterna")).getAdapter() != null);
    }

    @After
    public void tearDown() {
        // Runs after every test so that the next setUp starts its own server.
        server.stop();
    }

    @Test
    public void completedLeadsBecomeFormsOfTheirConsultants() throws Exception {
        // The header shows when leads were last fetched, as loaded with the screen.
        assertEquals("última execução em 05/05/2025 08:00",
                ((TextView) leads.findViewById(R.id.tv_ultima_atualizacao_lead)).getText().toString());
        // Rows are addressed by their position among the layout's children.
        View ana = linhas().getChildAt(0);
        View marcos = linhas().getChildAt(2);

        // ANA PAULA MORAES came with her model: colours and consultant.
        escolhe(ana, "corExterna", 2); // CINZA GRAFITE
        escolhe(ana, "corInterna", 1); // PRETO
        escolhe(ana, "consultor", 1); // JULIANA TANAKA
        // MARCOS TAKEDA came without date, time nor model.
        ((Button) marcos.findViewWithTag("data")).performClick();
        assenta();
        // The date picker is the latest dialog once the button is clicked; updateDate takes a
        // zero-based month, which is why 4 is stored as month 05.
        DatePickerDialog data = (DatePickerDialog) ShadowDialog.getLatestDialog();
        data.updateDate(2025, 4, 6);
        data.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        ((Button) marcos.findViewWithTag("hora")).performClick();
        assenta();
        TimePickerDialog hora = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 14 and 5 are the hour and minute in 24-hour form, stored as 14:05.
        hora.updateTime(14, 5);
        hora.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        // Picking a model requests that model's colours, so the external colour spinner has no
        // adapter until the answer arrives.
        escolhe(marcos, "modelo", 3); // YARIS XLS 1.5: its colours are loaded
        aguarda(() -> ((Spinner) marcos.findViewWithTag("corExterna")).getAdapter() != null);
        escolhe(marcos, "corExterna", 1); // VERMELHO
        escolhe(marcos, "corInterna", 1); // CINZA
        escolhe(marcos, "consultor", 2); // RICARDO NAKAMURA

        shadowOf(leads).clickMenuItem(R.id.enviar_actbar);
        // Sending is followed by a second carregarLeadsMobile; the wait ends only after that
        // reload leaves the list empty.
        aguarda(() -> pedidos(server, "carregarLeadsMobile") == 2 && linhas().getChildCount() == 0);

        // Generated forms are found by the code of the lead they came from.
        JsonObject fichaAna = server.data().byKey("fichasAtendimento", "CodigoLead", "5001");
        assertEquals("41", Json.str(fichaAna, "CodigoConsultorVenda"));
        assertEquals("1G3", Json.str(fichaAna, "CodigoCorExterna"));
        JsonObject fichaMarcos = server.data().byKey("fichasAtendimento", "CodigoLead", "5002");
        assertEquals("42", Json.str(fichaMarcos, "CodigoConsultorVenda"));
        assertEquals("YAR15", Json.str(fichaMarcos, "CodigoModelo"));
        JsonObject leadMarcos = server.data().byKey("leadsDigitais", "CodigoLead", "5002");
        assertEquals("2025-05-06", Json.str(leadMarcos, "DataCriacao"));
        assertEquals("14:05", Json.str(leadMarcos, "HoraCriacao"));
        // The lead keeps the number of the form generated from it, which links the two records.
        assertEquals(Json.str(fichaMarcos, "NumeroFicha"), Json.str(leadMarcos, "NumeroFichaGerada"));
    }

    @Test
    public void aLeadWithoutConsultantStaysPending() throws Exception {
        // Both colours are chosen but no consultant.
        View ana = linhas().getChildAt(0);
        escolhe(ana, "corExterna", 1);
        escolhe(ana, "corInterna", 1);

        shadowOf(leads).clickMenuItem(R.id.enviar_actbar);
        // Four rows after the reload show that no lead was converted.
        aguarda(() -> pedidos(server, "carregarLeadsMobile") == 2 && linhas().getChildCount() == 4);

        assertNull(server.data().byKey("fichasAtendimento", "CodigoLead", "5001"));
        // NumeroFichaGerada stays 0 while no form exists for the lead.
        assertEquals("0", Json.str(server.data().byKey("leadsDigitais", "CodigoLead", "5001"), "NumeroFichaGerada"));
    }

    @Test
    public void aLeadWithAColourLeftOnSelecionarStaysPending() throws Exception {
        View ana = linhas().getChildAt(0);
        escolhe(ana, "corExterna", 2); // CINZA GRAFITE; the inner colour stays on "Selecionar"
        escolhe(ana, "consultor", 1);

        shadowOf(leads).clickMenuItem(R.id.enviar_actbar);
        aguarda(() -> pedidos(server, "carregarLeadsMobile") == 2 && linhas().getChildCount() == 4);

        assertNull(server.data().byKey("fichasAtendimento", "CodigoLead", "5001"));
        assertEquals("0", Json.str(server.data().byKey("leadsDigitais", "CodigoLead", "5001"), "NumeroFichaGerada"));
    }

    @Test
    public void fetchingLeadsBringsTheNewOnesAndTheTimeOfTheFetch() throws Exception {
        shadowOf(leads).clickMenuItem(R.id.buscar_leads_actbar);
        // Fetching calls atualizarLeadsMobile once and the list grows from four rows to six.
        aguarda(() -> pedidos(server, "atualizarLeadsMobile") == 1 && linhas().getChildCount() == 6);

        View carla = linhas().getChildAt(4);
        ArrayList<View> nome = new ArrayList<>();
        // findViewsWithText collects the row's views showing that exact text, so one hit means the
        // new lead's name is in row 4.
        carla.findViewsWithText(nome, "CARLA YAMADA", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, nome.size());
        // The expected text is built from today's date, since the fetch stamps the time it ran.
        String hoje = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        // "última execução em " has 19 characters and the date 10 more, so the first 29 characters
        // leave out the time.
        assertEquals("última execução em " + hoje,
                ((TextView) leads.findViewById(R.id.tv_ultima_atualizacao_lead)).getText().toString().substring(0, 29));
    }

    private LinearLayout linhas() {
        LeadDigitalFragment fragmento = (LeadDigitalFragment) leads.getFragmentManager().findFragmentById(R.id.fl_exibir_leads_digitais);
        // The fragment is found by its container id; until it is attached an empty layout is
        // returned, so waits on getChildCount read zero instead of throwing.
        return fragmento == null ? new LinearLayout(leads) : fragmento.getmLlLeadDigitalFragment();
    }

    private static void escolhe(View linha, String campo, int posicao) throws InterruptedException {
        ((Spinner) linha.findViewWithTag(campo)).setSelection(posicao);
        // A selection may trigger a request or a layout change, so the looper runs for a while
        // before the next step.
        assenta();
    }
}
