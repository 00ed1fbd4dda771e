/*
 * Lists candidate clients by name with a checkbox. A tap toggles a Boolean kept in the checkbox
 * tag, swaps its background, and on checking sends the client to ClienteFragment to fill its form.
 * The checked state exists only in that tag and is reset each time the row is bound.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import com.example.hondamobile.R;

import java.util.List;

public class SelecionarClientesAdapter extends BaseAdapter {

	private LayoutInflater inflater;
    private ClienteFragment clienteFragment;
	private Context context;
	private List<Cliente> clientes;
	
	public static class ViewHolder {
		public TextView tvNomeCliente;
		public TextView tvDocumento;
		public CheckBox cbClienteSelecionado;
	}
	
	public SelecionarClientesAdapter(Context context, List<Cliente> clientes, ClienteFragment clienteFragment) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.clientes = clientes;
        this.clienteFragment = clienteFragment;
	}
	
	@Override
	public int getCount() {
		return clientes.size();
	}

	@Override
	public Object getItem(int index) {
		return clientes.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View cnvtView, ViewGroup prnt) {
		ViewHolder holder;
		if (cnvtView == null) {
			// Inflated without a parent, so the list decides the row's layout params.
			cnvtView = inflater.inflate(R.layout.checkin_selecionar_cliente_child, null);
			holder = new ViewHolder();
			holder.tvNomeCliente = (TextView) cnvtView.findViewById(R.id.tv_nome_cliente);
			holder.cbClienteSelecionado = (CheckBox) cnvtView.findViewById(R.id.cb_cliente_selecionado);
			cnvtView.setTag(holder);
		} else {
			holder = (ViewHolder) cnvtView.getTag();
		}
		
		final Cliente cliente = clientes.get(index);
		 
		holder.tvNomeCliente.setText(cliente.getNomeCliente());
		// The name is always drawn in black.
		holder.tvNomeCliente.setTextColor(Color.parseColor("#000000"));
		
		// Binding resets the tag to unchecked, so a recycled row starts unchecked in the tag
		// whatever earlier clicks did.
		holder.cbClienteSelecionado.setTag(new Boolean(false));
		
		// A final copy is needed so the anonymous listener can capture the holder.
		final ViewHolder holder2 = holder;
		holder.cbClienteSelecionado.setOnClickListener(new View.OnClickListener() {
	         
            public void onClick(View v) {
                Boolean checked = (Boolean) v.getTag();
                // Unboxes the tag, which this method has always set to a Boolean.
                if(checked){
                    holder2.cbClienteSelecionado.setBackgroundResource(R.drawable.check_vw_disable);
                    v.setTag(new Boolean(false));
                }else{
                    holder2.cbClienteSelecionado.setBackgroundResource(R.drawable.check_vw);
                    v.setTag(new Boolean(true));
                    // Only checking fills the form: the first tap sets true and fills it, and a
                    // second tap sets false and leaves the form unchanged.
                    clienteFragment.atualizarFormularioCliente(cliente);
                }
            }	               
       });
		
		
		return cnvtView;
	}
}
