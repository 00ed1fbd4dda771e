/*
 * Shows each final-inspection procedure of a list as a row with two text fields and an OK/NG radio
 * pair, and writes every edit straight back into that list's entry. getView reuses rows through a
 * ViewHolder kept in the view tag and sets holder.ref to the row's position, so the listeners
 * write to whichever entry the row currently shows. It then copies the entry's texts and check
 * state into the widgets. The list sits in a static field, so getListaAtualizada returns the list
 * given to the most recently built adapter. desabilitaDefeitos switches whether the radio buttons
 * take input.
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

public class InspecaoFinalDefeitoAdapter extends BaseAdapter {

    private AppCompatActivity activity;
    /**
     * Static, so all instances share one list and each constructor call replaces it.
     */
    private static List<ProcedimentoInspecaoFinal> defeitoList;
    private boolean cbEnabled = true;
    private ColorStateList colorList;
    private LayoutInflater inflater;

    public InspecaoFinalDefeitoAdapter(AppCompatActivity activity, List<ProcedimentoInspecaoFinal> list) {
        this.activity = activity;
        this.defeitoList = list;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unchecked buttons get a transparent tint and checked ones black, so only the chosen
        // button's circle is visible.
        this.colorList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.TRANSPARENT,
                        Color.BLACK
                }
        );
    }

    @Override
    public int getCount() {
        return defeitoList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read entries through getListaAtualizada instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static List<ProcedimentoInspecaoFinal> getListaAtualizada () {
        return defeitoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // Recorded before convertView is replaced, so the text watchers below are attached once
        // per inflated row and not again when it is recycled.
        final boolean novaLinha = convertView == null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inspecao_final_adapter_procedimento, null);

            holder = new ViewHolder();

            holder.etDefeito = convertView.findViewById(R.id.et_procedimento);
            holder.etObservacao = convertView.findViewById(R.id.et_observacao);
            holder.rbOK = convertView.findViewById(R.id.rb_ok);
            holder.rbNG = convertView.findViewById(R.id.rb_ng);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Updated on every bind; the listeners read ref when they fire, so a recycled row showing
        // position 7 writes to entry 7, not to the entry it showed before.
        holder.ref = position;

        holder.rbOK.setButtonTintList(colorList);
        holder.rbNG.setButtonTintList(colorList);

        // setOnCheckedChangeListener replaces the previous listener, so setting it on every bind
        // leaves exactly one per button.
        holder.rbOK.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                        // Clearing NG keeps at most one of the pair checked; NG's listener then
                        // fires with false and changes nothing.
                        holder.rbNG.setChecked(false);
                        defeitoList.get(holder.ref).setCheck("OK");
                    }
                }
        });

        holder.rbNG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    holder.rbOK.setChecked(false);
                    defeitoList.get(holder.ref).setCheck("NG");
                }

            }
        });

        // addTextChangedListener adds rather than replaces, so watchers go only on new rows; one
        // per field is enough because each reads holder.ref.
        if (novaLinha) {
        holder.etDefeito.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                defeitoList.get(holder.ref).setProcedimento(s.toString());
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
                defeitoList.get(holder.ref).setObservacao(s.toString());
            }
        });
        }

        // The entry's observation and procedure must be non-null, since equals is called on them.
        // Because ref is already set, the setText calls fire the watchers, which write the same
        // text back into the entry.
        if(!defeitoList.get(holder.ref).getObservacao().equals("")){
            holder.etObservacao.setText(defeitoList.get(holder.ref).getObservacao());
        }else{
            holder.etObservacao.setText("");
        }

        if(!defeitoList.get(holder.ref).getProcedimento().equals("")){
            holder.etDefeito.setText(defeitoList.get(holder.ref).getProcedimento());
        }else{
            holder.etDefeito.setText("");
        }

        // check must be non-null. "OK" checks rbOK, whose listener clears rbNG, and "NG" does the
        // reverse. Any other value, such as an empty string, clears both without changing the
        // entry.
        if(defeitoList.get(holder.ref).getCheck().equals("OK")){
            holder.rbOK.setChecked(true);
        }else if (defeitoList.get(holder.ref).getCheck().equals("NG")){
            holder.rbNG.setChecked(true);
        }else if(!defeitoList.get(holder.ref).getCheck().equals("OK") &&
                !defeitoList.get(holder.ref).getCheck().equals("NG")){

            holder.rbOK.setChecked(false);
            holder.rbNG.setChecked(false);
        }

        // Applied on every bind so recycled rows also follow the current flag.
        holder.rbOK.setEnabled(cbEnabled);
        holder.rbNG.setEnabled(cbEnabled);

        return convertView;
    }

    /**
     * b becomes the enabled state: true lets the OK/NG buttons be pressed, false locks them.
     * notifyDataSetChanged rebinds the visible rows so the change shows at once.
     */
    public void desabilitaDefeitos(boolean b){
        cbEnabled = b;
        this.notifyDataSetChanged();
    }

    /**
     * Caches a row's widgets and the list position it currently shows.
     */
    public class ViewHolder {
        RadioButton rbOK;
        RadioButton rbNG;
        EditText etDefeito;
        EditText etObservacao;
        int ref;
    }
}
