/*
 * Lets the user edit one MBB defect of a complementary work-order sheet, or create a new one, and
 * returns it to the calling activity as a result. onCreate reads the defect and its list position
 * from the intent extras, then builds the action bar, inflates the form and fills its six fields.
 * setupView must run before setupDados, because setupDados writes into the EditTexts that
 * setupView looks up. The save item copies every field back into the defect, puts the defect and
 * the position into a result intent with RESULT_OK, and closes the screen.
 */
package com.example.hondamobile.fichaComplementar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.model.oficina.fichagerenciamento.mbb.DefeitoFichaGerenciamentoMbb;

import com.example.hondamobile.R;

import linx.lib.util.PreferenceHelper;

public class FichaComplementarDefeitosMbbActivity extends AppCompatActivity
{
    /**
     * The same two keys are read from the incoming extras and written to the result intent, so one
     * pair of keys serves both directions.
     */
    public static final String DEFEITO = "defeito";
    public static final String POSICAO = "posicao";

    private DefeitoFichaGerenciamentoMbb defeito;
    /**
     * Index of the defect in the caller's list, or -1 for a new defect. It also sets the title of
     * the save item.
     */
    private int posicao;

    private EditText valDescricao, valPeca, valDenominacao, valDocumento, valLaudo, valMedida;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();

        if (extras != null)
        {
            defeito = extras.getParcelable(DEFEITO);
            // If the extras lack POSICAO, getInt yields 0.
            posicao = extras.getInt(POSICAO);
        }

        // Se o pacote não trouxe o defeito então é porque não eh uma edição, eh um novo
        if (defeito == null)
        {
            // Even when a position was passed, a missing defect resets posicao to -1, so a new
            // defect always carries -1.
            defeito = new DefeitoFichaGerenciamentoMbb();
            posicao = -1;
        }

        setupActionBar();
        setupView();
        setupDados();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.action_bar_ficha_gerenciamento_servicos, menu);

        // Example: posicao 0 gives "Salvar alterações | Defeito 1", and -1 gives "Salvar
        // alterações | Defeito novo".
        menu.findItem(R.id.salvar_servicos_actbar).setTitle("Salvar alterações | " + (posicao != -1 ? "Defeito " + (posicao + 1) : "Defeito novo"));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.salvar_servicos_actbar)
        {
            // Each field falls back to an empty string when getText returns null, so the form
            // never writes null into the defect.
            Editable editable = valDescricao.getText();
            if (editable != null)
            {
                defeito.setDescricao(editable.toString());
            }
            else
            {
                defeito.setDescricao("");
            }

            editable = valPeca.getText();
            if (editable != null)
            {
                defeito.setPecaCausadora(editable.toString());
            }
            else
            {
                defeito.setPecaCausadora("");
            }

            editable = valDenominacao.getText();
            if (editable != null)
            {
                defeito.setDenominacao(editable.toString());
            }
            else
            {
                defeito.setDenominacao("");
            }

            editable = valDocumento.getText();
            if (editable != null)
            {
                defeito.setDocumentoTipis(editable.toString());
            }
            else
            {
                defeito.setDocumentoTipis("");
            }

            editable = valLaudo.getText();
            if (editable != null)
            {
                defeito.setLaudo(editable.toString());
            }
            else
            {
                defeito.setLaudo("");
            }

            editable = valMedida.getText();
            if (editable != null)
            {
                defeito.setMedidaCorretiva(editable.toString());
            }
            else
            {
                defeito.setMedidaCorretiva("");
            }

            // The result carries back the posicao that was received, which separates an edit at
            // that index from a new defect at -1.
            Intent intent = new Intent();
            intent.putExtra(DEFEITO, defeito);
            intent.putExtra(POSICAO, posicao);
            setResult(RESULT_OK, intent);
            finish();

            return true;
        }

        // Other items, including the up button enabled in setupActionBar, go to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    private void setupActionBar()
    {
        ActionBar actionBar;
        actionBar = getSupportActionBar();

        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Ficha complementar de O.S");
        // Demo mode, read from the stored preferences, adds the DEMO subtitle.
        if (PreferenceHelper.isViewDemo(getApplicationContext()))
        {
            actionBar.setSubtitle("DEMO");
        }
    }

    private void setupView()
    {
        // This must come before the findViewById calls, which find the form fields only once the
        // layout is set.
        setContentView(R.layout.ficha_gerenciamento_defeitos_mbb);

        valDescricao = (EditText)findViewById(R.id.val_Descricao);
        valPeca = (EditText)findViewById(R.id.val_Peca);
        valDenominacao = (EditText)findViewById(R.id.val_Denominacao);
        valDocumento = (EditText)findViewById(R.id.val_Documento);
        valLaudo = (EditText)findViewById(R.id.val_Laudo);
        valMedida = (EditText)findViewById(R.id.val_Medida);
    }

    private void setupDados()
    {
        valDescricao.setText(defeito.getDescricao());
        valPeca.setText(defeito.getPecaCausadora());
        valDenominacao.setText(defeito.getDenominacao());
        valDocumento.setText(defeito.getDocumentoTipis());
        valLaudo.setText(defeito.getLaudo());
        valMedida.setText(defeito.getMedidaCorretiva());
    }
}
