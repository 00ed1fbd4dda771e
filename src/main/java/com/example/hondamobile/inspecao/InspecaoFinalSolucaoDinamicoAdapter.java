/*
 * Binds a list of dynamic inspection items to rows with a description and a checkbox, storing each
 * toggle as the item's marking. The list is static and replaced by each new adapter, so
 * getListaAtualizada returns the list of the one built last. Each recycled row's holder carries in
 * ref the position it currently shows, which the checkbox listener uses to find its item.
 */
package com.example.hondamobile.inspecao;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.model.oficina.fichagerenciamento.DinamicoInspecaoFinal;

import com.example.hondamobile.R;

import java.util.List;

public class InspecaoFinalSolucaoDinamicoAdapter extends BaseAdapter {
    private AppCompatActivity activity;
    /**
     * Shared by all instances; each constructor overwrites it.
     */
    private static List<DinamicoInspecaoFinal> dinamicoList;
    private LayoutInflater inflater;
    private ColorStateList colorList;

    public InspecaoFinalSolucaoDinamicoAdapter(AppCompatActivity activity, List<DinamicoInspecaoFinal> dinamicoList) {
        this.activity = activity;
        InspecaoFinalSolucaoDinamicoAdapter.dinamicoList = dinamicoList;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unchecked tint transparent, checked black; the unchecked state set is listed first
        // because the first match wins.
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
        return dinamicoList.size();
    }


    @Override
    public Object getItem(int i) {
        return dinamicoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public static List<DinamicoInspecaoFinal> getListaAtualizada(){
        return dinamicoList;
    }

    public class ViewHolder{
        public TextView tvDescricao;
        public CheckBox cbCheck;
        public int ref;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        final ViewHolder currentHolder;

        if (view == null) {
            view = inflater.inflate(R.layout.inspecao_final_estatico_adapter, null);
            holder = new ViewHolder();

            holder.tvDescricao = (TextView) view.findViewById(R.id.tv_descricao);
            holder.cbCheck = (CheckBox) view.findViewById(R.id.cb_check);

            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();

        // Set before setChecked below, which fires the listener and writes to the item at ref.
        holder.ref = position;
        holder.cbCheck.setButtonTintList(colorList);
        currentHolder = holder;

        // Replaces the listener from the row's earlier binding, so listeners do not stack on
        // recycled views.
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                dinamicoList.get(currentHolder.ref).setMarcacao(isChecked);
            }
        });

        holder.tvDescricao.setText(dinamicoList.get(holder.ref).getDescricao() );
        // Fires the listener above, which stores the same marking back into the item.
        holder.cbCheck.setChecked(dinamicoList.get(holder.ref).getMarcacao());

        return view;
    }
}
