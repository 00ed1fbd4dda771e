/*
 * Shows discount items (ItemDesconto) as editable rows holding outgoing and return notes, plus the
 * requested and approved rate and value for parts and for labour, and sends one item for approval
 * when its row button is pressed. getView fills the fields from the item and binds a click
 * listener that reads the fields back, writes them into that same item, marks it approved and
 * posts its JSON through a PostTask. The adapter is its own OnPostTaskListener, so task results
 * come back to onTaskFinished. As in the order-level adapter, getCount reserves one extra position
 * when fewer items are loaded than totalRegistros.
 */
package com.example.hondamobile.aprovacaoDescontoOs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.example.hondamobile.R;

import java.util.ArrayList;

import linx.lib.model.aprovacaoDesconto.ItemDesconto;
import linx.lib.util.ErrorHandler;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;

/**
 * Lists ItemDesconto rows as editable fields. Each row's approve button writes the edited values
 * back into its item and sends it in an approval post task.
 */
public class BuscarAprovacaoItemDescontoAdapter extends BaseAdapter implements OnPostTaskListener{

    public LayoutInflater 				inflater;
    private ArrayList<ItemDesconto> itensDesconto;

    private int totalRegistros;
    /**
     * Set to this in the constructor and handed to every PostTask.
     */
    private OnPostTaskListener listener;
    /**
     * Replaced by a new task on each approve click, so only the latest one is referenced.
     */
    private PostTask			aprovarItemDescontoTask;
    /**
     * Supplies the PostTask context and the fragment manager used to show errors.
     */
    private Activity buscarAprovacaoDescontoActivity;

    public ArrayList<ItemDesconto> getItensDesconto() {
        return itensDesconto;
    }

    public void setItensDesconto(ArrayList<ItemDesconto> itensDesconto) {
        this.itensDesconto = itensDesconto;
    }

    public int getTotalRegistros() {
        return totalRegistros;
    }

    public void setTotalRegistros(int totalRegistros) {
        this.totalRegistros = totalRegistros;
    }

    public BuscarAprovacaoItemDescontoAdapter(Context context)
    {
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be an Activity; any other kind makes this cast throw
        // ClassCastException.
        buscarAprovacaoDescontoActivity = (Activity) context;
        listener = this;

        itensDesconto = new ArrayList<>();
        setTotalRegistros(0);
    }

    public BuscarAprovacaoItemDescontoAdapter(Context context, ArrayList<ItemDesconto> itensDesconto)
    {
        this(context);
        setItensDesconto(itensDesconto);
        // The total equals the list size, so a list given here never gets the extra position.
        setTotalRegistros(itensDesconto.size());
    }

    public int getCount() {
        int count = itensDesconto.size();
        // Adds one only when items exist and their count differs from the total; for example, 8 of
        // 12 gives 9, and 12 of 12 gives 12.
        count += (count != 0 && count != getTotalRegistros()? 1 : 0);
        return count;
    }

    public Object getItem(int position) {
        return itensDesconto.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final View view;

        if(convertView == null) {
            view = inflater.inflate(R.layout.busca_aprovacao_desconto_item_desconto, null);
        } else {
            view = convertView;
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        //Criando as variaveis para cada campo que sera exibido na lista
        EditText etObservacaoIda;
        EditText etObservacaoVolta;
        Button btAprovar;
        EditText etTaxaPecaSolicitado;
        EditText etTaxaPecaAprovado;
        EditText etValorPecaSolicitado;
        EditText etValorPecaAprovado;
        EditText etTaxaMaoObraSolicitado;
        EditText etTaxaMaoObraAprovado;
        EditText etValorMaoObraSolicitado;
        EditText etValorMaoObraAprovado;

        etObservacaoIda = (EditText) view.findViewById(R.id.etObservacaoIda);
        etObservacaoVolta = (EditText) view.findViewById(R.id.etObservacaoVolta);
        btAprovar = (Button) view.findViewById(R.id.btAprovar);
        etTaxaPecaSolicitado = (EditText) view.findViewById(R.id.etTaxaPecaSolicitado);
        etTaxaPecaAprovado = (EditText) view.findViewById(R.id.etTaxaPecaAprovado);
        etValorPecaSolicitado = (EditText) view.findViewById(R.id.etValorPecaSolicitado);
        etValorPecaAprovado = (EditText) view.findViewById(R.id.etValorPecaAprovado);
        etTaxaMaoObraSolicitado = (EditText) view.findViewById(R.id.etTaxaMaoObraSolicitado);
        etTaxaMaoObraAprovado = (EditText) view.findViewById(R.id.etTaxaMaoObraAprovado);
        etValorMaoObraSolicitado = (EditText) view.findViewById(R.id.etValorMaoObraSolicitado);
        etValorMaoObraAprovado = (EditText) view.findViewById(R.id.etValorMaoObraAprovado);

        etObservacaoIda.setText(itensDesconto.get(position).getObservacaoIda());
        etObservacaoVolta.setText(itensDesconto.get(position).getObservacaoVolta());
        // Doubles are shown with String.valueOf, so 12.5 appears as "12.5", the form parseDouble
        // reads back in the click handler; a comma decimal such as "12,5" makes it throw.
        etTaxaPecaSolicitado.setText(String.valueOf(itensDesconto.get(position).getTaxaSolicitadoPeca()));
        etTaxaPecaAprovado.setText(String.valueOf(itensDesconto.get(position).getTaxaAprovadoPeca()));
        etValorPecaSolicitado.setText(String.valueOf(itensDesconto.get(position).getValorSolicitadoPeca()));
        etValorPecaAprovado.setText(String.valueOf(itensDesconto.get(position).getValorAprovadoPeca()));
        etTaxaMaoObraSolicitado.setText(String.valueOf(itensDesconto.get(position).getTaxaSolicitadoMaoObra()));
        etTaxaMaoObraAprovado.setText(String.valueOf(itensDesconto.get(position).getTaxaAprovadoMaoObra()));
        etValorMaoObraSolicitado.setText(String.valueOf(itensDesconto.get(position).getValorSolicitadoMaoObra()));
        etValorMaoObraAprovado.setText(String.valueOf(itensDesconto.get(position).getValorAprovadoMaoObra()));

        // A new listener is set on every bind, replacing the one from the row's previous position,
        // so a recycled button acts on the item now shown.
        btAprovar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View viewItem) {
                try
                {

                    // The item is looked up at click time from the position captured at bind and
                    // is changed in place; the notes are written before any parsing, so they stay
                    // in the list even when a later parse fails.
                    ItemDesconto itemDesconto = itensDesconto.get(position);
                    itemDesconto.setObservacaoIda(etObservacaoIda.getText().toString());
                    itemDesconto.setObservacaoVolta(etObservacaoVolta.getText().toString());
                    // If a field is empty or not a number, parseDouble throws and the remaining
                    // setters and the task are skipped. The item is marked approved only after all
                    // of them, and the error is shown.
                    itemDesconto.setTaxaSolicitadoPeca(Double.parseDouble(etTaxaPecaSolicitado.getText().toString()));
                    itemDesconto.setTaxaAprovadoPeca(Double.parseDouble(etTaxaPecaAprovado.getText().toString()));
                    itemDesconto.setValorSolicitadoPeca(Double.parseDouble(etValorPecaSolicitado.getText().toString()));
                    itemDesconto.setValorAprovadoPeca(Double.parseDouble(etValorPecaAprovado.getText().toString()));
                    itemDesconto.setTaxaSolicitadoMaoObra(Double.parseDouble(etTaxaMaoObraSolicitado.getText().toString()));
                    itemDesconto.setTaxaAprovadoMaoObra(Double.parseDouble(etTaxaMaoObraAprovado.getText().toString()));
                    itemDesconto.setValorSolicitadoMaoObra(Double.parseDouble(etValorMaoObraSolicitado.getText().toString()));
                    itemDesconto.setValorAprovadoMaoObra(Double.parseDouble(etValorMaoObraAprovado.getText().toString()));
                    itemDesconto.setAprovado(true);

                    // The item's JSON is the request body, sent under APROVAR_ITENS_DESCONTOS_OS,
                    // and the result goes to listener, which is this adapter.
                    aprovarItemDescontoTask = new PostTask(buscarAprovacaoDescontoActivity, listener, itemDesconto.toJson().toString(),
                            Service.Operation.APROVAR_ITENS_DESCONTOS_OS, "");
                    aprovarItemDescontoTask.execute();
                }
                catch(Exception e)
                {
                    // Any exception from parsing, building the JSON or starting the task ends here
                    // and is passed to ErrorHandler with the activity's fragment manager.
                    ErrorHandler.handle(buscarAprovacaoDescontoActivity.getFragmentManager(), e);
                }

            }

        });




        return view;
    }

    /**
     * Receives the approval result but does nothing with it, so the item keeps the approved flag
     * set before the post, and the list is not redrawn.
     */
    @Override
    public void onTaskFinished(String tag, Object result, Service.Operation operation, boolean sucess) {

    }

}
