/*
 * Binds a list of inspection procedure items to rows with procedure and note fields and OK/NG
 * radio buttons, writing each edit straight back into the list items. The list sits in a static
 * field that each new adapter replaces, so getListaAtualizada returns the list of the adapter
 * built last, which the fragment saves. Each recycled row keeps a ViewHolder whose ref is reset to
 * the bound position before any value is set, so listeners made for an earlier position write into
 * the current one.
 */
package com.example.hondamobile.inspecao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.model.oficina.fichagerenciamento.ProcedimentoInspecaoFinal;

import com.example.hondamobile.R;

import java.util.List;

public class InspecaoFinalProcedimentoAdapter extends BaseAdapter {

    private AppCompatActivity activity;
    /**
     * Static and shared by all instances; each constructor overwrites it.
     */
    private static List<ProcedimentoInspecaoFinal> procedimentoList;
    private LayoutInflater inflater;
    private ColorStateList colorList;

    public InspecaoFinalProcedimentoAdapter(AppCompatActivity activity, List<ProcedimentoInspecaoFinal> procedimentoList){
        this.activity = activity;
        InspecaoFinalProcedimentoAdapter.procedimentoList = procedimentoList;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Tint per checked state: unchecked transparent, checked black. The unchecked entry comes
        // first because the first matching state set wins.
        colorList = new ColorStateList(new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked}
        }, new int[]{
                Color.TRANSPARENT,
                Color.BLACK
        });

    }

    @Override
    public int getCount() {
        return procedimentoList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static List<ProcedimentoInspecaoFinal> getListaAtualizada(){
        return procedimentoList;
    }

    /**
     * ref holds the position currently bound to the view; watchersAdded marks that its text
     * watchers are already attached.
     */
    public class ViewHolder{
        private EditText etProcedimento, etObservacao;
        private RadioButton rbOK, rbNG;
        private int ref;
        private boolean watchersAdded;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        final ViewHolder currentHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.inspecao_final_adapter_procedimento, null);
            holder = new ViewHolder();

            holder.etProcedimento = (EditText) view.findViewById(R.id.et_procedimento);
            holder.etObservacao = (EditText) view.findViewById(R.id.et_observacao);
            holder.rbOK = (RadioButton) view.findViewById(R.id.rb_ok);
            holder.rbNG = (RadioButton) view.findViewById(R.id.rb_ng);

            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();

        // Must be set before the setText and setChecked calls below, since they trigger the
        // listeners and those write to the item at ref.
        holder.ref = position;
        holder.rbOK.setButtonTintList(colorList);
        holder.rbNG.setButtonTintList(colorList);

        currentHolder = holder;

        // setOnCheckedChangeListener replaces the previous listener, so rebinding does not stack
        // them. Checking one button unchecks the other and stores "OK" or "NG"; an uncheck stores
        // nothing.
        holder.rbOK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    currentHolder.rbNG.setChecked(false);
                    procedimentoList.get(currentHolder.ref).setCheck("OK");
                }
            }
        });

        holder.rbNG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    currentHolder.rbOK.setChecked(false);
                    procedimentoList.get(currentHolder.ref).setCheck("NG");
                }
            }
        });

        // The watcher reads ref when the text changes, so the text goes into the row currently
        // bound. The watchers are added once per view and stay with it when it is recycled.
        if(!holder.watchersAdded) {
        holder.watchersAdded = true;
        holder.etProcedimento.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                procedimentoList.get(currentHolder.ref).setProcedimento(s.toString());
            }
        });

        holder.etObservacao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                procedimentoList.get(currentHolder.ref).setObservacao(s.toString());
            }
        });
        }

        // The values must be non-null, as equals is called on them; the fragment fills new items
        // with "". setText fires the watcher, which stores the same text back into the item at
        // ref.
        if(!procedimentoList.get(holder.ref).getObservacao().equals(""))
            holder.etObservacao.setText(procedimentoList.get(holder.ref).getObservacao());
        else
            holder.etObservacao.setText("");

        if(!procedimentoList.get(holder.ref).getProcedimento().equals(""))
            holder.etProcedimento.setText(procedimentoList.get(holder.ref).getProcedimento());
        else
            holder.etProcedimento.setText("");

        // A check that is neither "OK" nor "NG", such as "" on new items, unchecks both buttons.
        // setChecked fires the listener, which clears the other button and stores the
        // same value again.
        if(procedimentoList.get(holder.ref).getCheck().equals("OK"))
            holder.rbOK.setChecked(true);
        else if(procedimentoList.get(holder.ref).getCheck().equals("NG"))
            holder.rbNG.setChecked(true);
        else {
            // Both listeners ignore false, so these calls leave the item's stored check unchanged.
            holder.rbOK.setChecked(false);
            holder.rbNG.setChecked(false);
        }

        return view;
    }
}
