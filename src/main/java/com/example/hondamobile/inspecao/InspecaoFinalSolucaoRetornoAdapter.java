/*
 * Shows one editable text field per SolucaoInspecaoFinal and saves every edit into that item's
 * descricao, so the list always holds what the user typed. The list is a static field shared by
 * all instances, replaced by each constructor call and returned as it stands by
 * getListaAtualizada. Each inflated view gets one text watcher that reads holder.ref when it
 * fires, so edits go to whichever position the recycled view is showing at that moment.
 */
package com.example.hondamobile.inspecao;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.model.oficina.fichagerenciamento.SolucaoInspecaoFinal;

import com.example.hondamobile.R;

import java.util.List;

public class InspecaoFinalSolucaoRetornoAdapter extends BaseAdapter {

    private AppCompatActivity activity;
    private LayoutInflater inflater;
    /**
     * Static: the last constructed adapter's list is the one every instance edits and returns.
     */
    private static List<SolucaoInspecaoFinal> solucaoList;

    public InspecaoFinalSolucaoRetornoAdapter(AppCompatActivity activity, List<SolucaoInspecaoFinal> solucaoList) {
        this.activity= activity;
        this.inflater= (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.solucaoList= solucaoList;
    }

    public int getCount() {
        return solucaoList.size();
    }

    public Object getItem(int position) {
        return solucaoList.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * Returns the shared list with the typed texts; it is null until an adapter has been
     * constructed.
     */
    public static List<SolucaoInspecaoFinal> getListaAtualizada(){
        return solucaoList;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inspecao_final_solucao_adapter, null);

            holder = new ViewHolder();

            holder.etSolucaoRetorno = (EditText) convertView.findViewById(R.id.et_solucao_retorno);

            // Attached only when the view is first inflated; attaching it on every bind would
            // stack one more watcher on each recycled view.
            holder.etSolucaoRetorno.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Reads holder.ref at edit time rather than capturing position, so the text
                    // lands on the row currently shown.
                    solucaoList.get(holder.ref).setDescricao(editable.toString());
                }
            });

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Set before setText below: that call fires afterTextChanged, which then writes the item's
        // own text back to the same item.
        holder.ref = position;

        // Both branches leave the field showing the item's descricao; an empty one clears any text
        // left from the row this view showed earlier.
        if(!solucaoList.get(holder.ref).getDescricao().equals("")){
            holder.etSolucaoRetorno.setText(solucaoList.get(holder.ref).getDescricao());
        } else {
            holder.etSolucaoRetorno.setText("");
        }

        return convertView;
    }

    public class ViewHolder {
        public EditText etSolucaoRetorno;
        public int ref;
    }
}
