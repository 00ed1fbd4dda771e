package com.example.hondamobile.fichaAtendimento;

import static com.example.hondamobile.fichaAtendimento.Telas.aberta;
import static com.example.hondamobile.fichaAtendimento.Telas.aguarda;
import static com.example.hondamobile.fichaAtendimento.Telas.aguardaAberta;
import static com.example.hondamobile.fichaAtendimento.Telas.assenta;
import static com.example.hondamobile.fichaAtendimento.Telas.dashboard;
import static com.example.hondamobile.fichaAtendimento.Telas.fichaDeAtendimento;
import static com.example.hondamobile.fichaAtendimento.Telas.pedidos;
import static com.example.hondamobile.fichaAtendimento.Telas.proxima;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.hondamobile.Behind;
import com.example.hondamobile.R;

import linx.lib.util.LDMException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StandIn;

/**
 * Sales attendance: the customer search of the tile "Ficha de Atendimento", its
 * pages, its 30-minute cache, the open attendances checked before the form, and the empty form of
 * the menu. User carlos, filial 10.1 (MBB, TipoRevenda C, which checks open attendances).
 */
@RunWith(RobolectricTestRunner.class)
public class BuscaClienteFichaAtendimentoActivityTest {

    private StandIn server;

    @Before
    public void setUp() throws Exception {
        LDMException.setException(null); // an error another test left pending would take the place of this test's
        server = new StandIn().start();
        Behind.login(server, "carlos");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchesByNameAndOpensTheFormOfTheChosenCustomer() throws Exception {
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(0));
        ((EditText) busca.findViewById(R.id.etBuscaClienteNome)).setText("aparecida");
        busca.findViewById(R.id.bBuscarCliente).performClick();
        ExpandableListView lista = busca.findViewById(R.id.elvBuscaClientes);
        // A first group in the adapter is the sign that the search has answered.
        aguarda(() -> lista.getExpandableListAdapter().getGroupCount() > 0);

        // The customer's row and the rows of its two sales deals make one line, with the consultant
        // of the latest deal, and no "more results" line.
        assertEquals(1, lista.getExpandableListAdapter().getGroupCount());
        // A null convertView makes the adapter build a fresh row view for the check.
        View linha = lista.getExpandableListAdapter().getGroupView(0, false, null, lista);
        assertEquals("MARIA APARECIDA SILVA", ((TextView) linha.findViewById(R.id.tvNomeCliente)).getText().toString());
        assertEquals("FERNANDA COSTA", ((TextView) linha.findViewById(R.id.tvVendedor)).getText().toString());

        linha.findViewById(R.id.ibEditarFichaAtendimento).performClick();
        // The form only opens after the open-attendance check, and exactly one
        // buscarAtendimentoAberto request is expected before it.
        Intent ficha = aguardaAberta(busca);
        assertEquals(1, pedidos(server, "buscarAtendimentoAberto"));
        assertEquals(FichaAtendimentoActivity.class.getName(), ficha.getComponent().getClassName());
        assertEquals(7001, ficha.getIntExtra("codigo", 0));
        assertEquals("MARIA APARECIDA SILVA", ficha.getStringExtra("nome"));
        assertEquals("11987654321", ficha.getStringExtra("celular"));
        // nomeCliente carries the typed search term, "aparecida", not the customer's name.
        assertEquals("aparecida", ficha.getStringExtra("nomeCliente"));
    }

    @Test
    public void aShortNameDoesNotSearchAndTheMenuOpensAnEmptyFormWithTheTypedPhone() throws Exception {
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(0));
        Button buscar = busca.findViewById(R.id.bBuscarCliente);
        EditText nome = busca.findViewById(R.id.etBuscaClienteNome);
        nome.setText("jo");
        // Two letters of name are not enough to enable the search.
        assertFalse(buscar.isEnabled());
        EditText telefone = busca.findViewById(R.id.etBuscaClienteTelefone);
        telefone.setText("19323456");
        // Eight digits of phone are not enough either. Ten digits enable the button even though
        // the name is still too short.
        assertFalse(buscar.isEnabled());
        telefone.setText("1932345678");
        assertTrue(buscar.isEnabled());

        shadowOf(busca).clickMenuItem(R.id.abrirNovaFicha);
        FichaAtendimentoActivity ficha = proxima(busca, FichaAtendimentoActivity.class);
        // The empty form loads its fields with exactly one carregarCamposFichaAtendimento request.
        aguarda(() -> pedidos(server, "carregarCamposFichaAtendimento") == 1);
        assertEquals("", ((EditText) ficha.findViewById(R.id.etNomeCliente)).getText().toString());
        // The ten typed digits are shown formatted as "(19) 3234-5678".
        assertEquals("(19) 3234-5678", ((EditText) ficha.findViewById(R.id.etTelefone)).getText().toString());
        // No customer, no customer alerts on this MBB/C filial.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/Alerta/")));
    }

    @Test
    public void aCustomerWithAnOpenAttendanceGetsTheListInsteadOfTheForm() throws Exception {
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(0));
        ((EditText) busca.findViewById(R.id.etBuscaClienteTelefone)).setText("19998765432");
        busca.findViewById(R.id.bBuscarCliente).performClick();
        ExpandableListView lista = busca.findViewById(R.id.elvBuscaClientes);
        aguarda(() -> lista.getExpandableListAdapter().getGroupCount() > 0);

        lista.getExpandableListAdapter().getGroupView(0, false, null, lista)
                .findViewById(R.id.ibEditarFichaAtendimento).performClick();
        // The dialog is only searched for once it exists and contains the list of open
        // attendances.
        aguarda(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.llAtendimentos) != null);

        Dialog dialogo = ShadowDialog.getLatestDialog();
        assertEquals("O Cliente JOSÉ CARLOS PEREIRA possui o seguinte atendimento em aberto: ",
                ((TextView) dialogo.findViewById(R.id.tvClienteAtendimento)).getText().toString());
        LinearLayout linha = (LinearLayout) ((LinearLayout) dialogo.findViewById(R.id.llAtendimentos)).getChildAt(0);
        // Each row of the list holds the attendance number first and the consultant second.
        assertEquals("900", ((TextView) linha.getChildAt(0)).getText().toString());
        assertEquals("FERNANDA COSTA", ((TextView) linha.getChildAt(1)).getText().toString());
        // No form was started, because the dialog took its place.
        assertNull(aberta(busca));
    }

    @Test
    public void moreResultsLoadsTheNextPageAndTheListComesBackFromTheCache() throws Exception {
        BuscaClienteFichaAtendimentoActivity busca = fichaDeAtendimento(dashboard(0));
        ((EditText) busca.findViewById(R.id.etBuscaClienteNome)).setText("vasconcelos");
        busca.findViewById(R.id.bBuscarCliente).performClick();
        ExpandableListView lista = busca.findViewById(R.id.elvBuscaClientes);
        aguarda(() -> lista.getExpandableListAdapter().getGroupCount() > 0);

        // 20 of the 22 customers, and the "more results" line.
        assertEquals(21, lista.getExpandableListAdapter().getGroupCount());
        // Position 20 is the "more results" line that follows the first 20 customers.
        lista.performItemClick(lista.getExpandableListAdapter().getGroupView(20, false, null, lista), 20, 20);
        // After the next page loads there are 22 groups: the "more results" line is gone and the
        // last two customers are appended.
        aguarda(() -> lista.getExpandableListAdapter().getGroupCount() == 22);
        assertEquals("YASMIN VASCONCELOS", nome(lista, 21));

        // Back from the form brings the search again with "buscou": the list is read from the cache.
        Intent volta = new Intent(busca, BuscaClienteFichaAtendimentoActivity.class).putExtra("buscou", true);
        BuscaClienteFichaAtendimentoActivity denovo = Robolectric.buildActivity(BuscaClienteFichaAtendimentoActivity.class, volta).setup().get();
        // assenta is called with no condition, to let the rebuilt screen settle before the list is
        // read.
        assenta();
        ExpandableListView outra = denovo.findViewById(R.id.elvBuscaClientes);
        // The whole list of 22 is back, in the same order, with the first customer at position 0.
        assertEquals(22, outra.getExpandableListAdapter().getGroupCount());
        assertEquals("ADRIANA VASCONCELOS", nome(outra, 0));
        // Two buscarClientes requests, one for the first page and one for the next; reopening the
        // screen sent none.
        assertEquals(2, pedidos(server, "buscarClientes"));
    }

    private static String nome(ExpandableListView lista, int posicao) {
        // Reads the name from a freshly built row view at the given group position.
        View linha = lista.getExpandableListAdapter().getGroupView(posicao, false, null, lista);
        return ((TextView) linha.findViewById(R.id.tvNomeCliente)).getText().toString();
    }
}
