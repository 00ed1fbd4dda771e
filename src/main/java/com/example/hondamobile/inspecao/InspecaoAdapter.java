/*
 * Binds each inspection item to a row showing its description and either three radio options or a
 * free-text value field, and writes the user's input straight back into the items. The constructor
 * sorts the given list in place by ItemInspecao's natural order, so the caller's list is reordered
 * too. Rows are recycled through InspecaoViewHolder, whose ref is set to the current position on
 * every bind. Every listener reads ref when it fires, so a recycled row writes to the item it now
 * shows. Tapping the camera icon opens ManutencaoEvidenciaInspecaoActivity with the category, item
 * number and description.
 */
package com.example.hondamobile.inspecao;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;

import java.util.Collections;
import java.util.List;

import linx.lib.model.ordemServico.inspecao.ItemInspecao;

public class InspecaoAdapter extends BaseAdapter {
	private final List<ItemInspecao> itensInspecao;
	private LayoutInflater inflater;
	private final AppCompatActivity activity;
	private final ColorStateList colorList;
	private final int categoria;

	public InspecaoAdapter(AppCompatActivity activity, List<ItemInspecao> itensInspecao, int categoria) {
		this.activity = activity;
		Collections.sort(itensInspecao);
		this.itensInspecao = itensInspecao;
		this.categoria = categoria;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Unchecked buttons are tinted transparent and checked ones black, so only the chosen
		// option's button is visible.
		colorList = new ColorStateList(
				new int[][]
						{
								new int[]{-android.R.attr.state_checked}, // unchecked
								new int[]{android.R.attr.state_checked}  // checked
						},
				new int[]
						{
								Color.TRANSPARENT,
								Color.BLACK
						}
		);
	}

	@Override
	public int getCount() {
		return itensInspecao.size();
	}

	@Override
	public Object getItem(int position) {
		return itensInspecao.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InspecaoViewHolder inspecaoViewHolder;
		// Taken before inflating, because the text watcher below must be added only to rows that
		// are newly inflated.
		boolean novaLinha = convertView == null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.inspecao_adapter, null);
			inspecaoViewHolder = new InspecaoViewHolder();
			inspecaoViewHolder.tvDescricao = (TextView) convertView.findViewById(R.id.tv_descricao);
			inspecaoViewHolder.rbOk = (RadioButton) convertView.findViewById(R.id.rb_ok);
			inspecaoViewHolder.rbAtencao = (RadioButton) convertView.findViewById(R.id.rb_atencao);
			inspecaoViewHolder.rbReparar = (RadioButton) convertView.findViewById(R.id.rb_reparar);
			inspecaoViewHolder.rgOpcoes = (RadioGroup) convertView.findViewById(R.id.rg_opcoes);
			inspecaoViewHolder.tvValorStr = (TextView) convertView.findViewById(R.id.valor_item);
			inspecaoViewHolder.ivFoto = (ImageView) convertView.findViewById(R.id.iv_foto_inspecao);
			convertView.setTag(inspecaoViewHolder);
		} else {
			inspecaoViewHolder = (InspecaoViewHolder) convertView.getTag();
		}

		// Set before any view is updated, because the setText and setChecked calls below fire
		// listeners that must already see this row's position.
		inspecaoViewHolder.ref = position;
		inspecaoViewHolder.tvDescricao.setText(itensInspecao.get(inspecaoViewHolder.ref).getDescricao());
		inspecaoViewHolder.rbOk.setButtonTintList(colorList);
		inspecaoViewHolder.rbAtencao.setButtonTintList(colorList);
		inspecaoViewHolder.rbReparar.setButtonTintList(colorList);
		InspecaoViewHolder finalInspecaoViewHolder = inspecaoViewHolder;
		// Listeners are replaced on each bind before the states below are reset. clearCheck and
		// setChecked(false) reach them with isChecked false and change nothing. setChecked(true)
		// writes back the code just read: "S" for ok, "A" for attention, "N" for repair.
		inspecaoViewHolder.rbOk.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) itensInspecao.get(finalInspecaoViewHolder.ref).setOk("S");
		});
		inspecaoViewHolder.rbAtencao.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) itensInspecao.get(finalInspecaoViewHolder.ref).setOk("A");
		});
		inspecaoViewHolder.rbReparar.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) itensInspecao.get(finalInspecaoViewHolder.ref).setOk("N");
		});
		inspecaoViewHolder.ivFoto.setOnClickListener(v -> {
			Intent intent = new Intent(activity, ManutencaoEvidenciaInspecaoActivity.class);
			intent.putExtra("categoria", categoria);
			intent.putExtra("item", itensInspecao.get(finalInspecaoViewHolder.ref).getItem());
			intent.putExtra("descricao", itensInspecao.get(finalInspecaoViewHolder.ref).getDescricao());
			activity.startActivity(intent);
		});
		// The watcher is added once, when the row is inflated, and is kept when the row is
		// recycled. It writes to the item at the current ref.
		if (novaLinha) {
			inspecaoViewHolder.tvValorStr.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					itensInspecao.get(finalInspecaoViewHolder.ref).setValor(s.toString());
				}
			});
		}
		// ação "M" mostra o campo de valor no lugar das opções
		if (itensInspecao.get(inspecaoViewHolder.ref).getAcao().equals("M")) {
			inspecaoViewHolder.tvValorStr.setVisibility(View.VISIBLE);
			inspecaoViewHolder.rgOpcoes.setVisibility(View.GONE);
		} else {
			inspecaoViewHolder.tvValorStr.setVisibility(View.GONE);
			inspecaoViewHolder.rgOpcoes.setVisibility(View.VISIBLE);
		}

		// setText fires the watcher, which stores the same text back into the item at ref.
		inspecaoViewHolder.tvValorStr.setText(itensInspecao.get(inspecaoViewHolder.ref).getValor());
		inspecaoViewHolder.rgOpcoes.clearCheck();
		inspecaoViewHolder.rbOk.setChecked(false);
		inspecaoViewHolder.rbAtencao.setChecked(false);
		inspecaoViewHolder.rbReparar.setChecked(false);
		// A value other than S, A or N, such as an empty string, leaves all three buttons
		// unchecked. A null value makes this switch throw NullPointerException.
		switch (itensInspecao.get(inspecaoViewHolder.ref).getOk()) {
			case "S":
				inspecaoViewHolder.rbOk.setChecked(true);
				break;
			case "A":
				inspecaoViewHolder.rbAtencao.setChecked(true);
				break;
			case "N":
				inspecaoViewHolder.rbReparar.setChecked(true);
				break;
			default:
				inspecaoViewHolder.rbOk.setChecked(false);
				inspecaoViewHolder.rbAtencao.setChecked(false);
				inspecaoViewHolder.rbReparar.setChecked(false);
		}
		// The red camera marks an item with at least one evidence; a null or empty list gets the
		// plain icon.
		if (itensInspecao.get(inspecaoViewHolder.ref).getEvidencia() != null && itensInspecao.get(inspecaoViewHolder.ref).getEvidencia().size() > 0)
			inspecaoViewHolder.ivFoto.setBackgroundResource(R.drawable.camera_big_red);
		else inspecaoViewHolder.ivFoto.setBackgroundResource(R.drawable.camera_big);

		return convertView;
	}
}
