/*
 * Feeds an expandable list of customer search results: each customer is a group row with name,
 * document, phones and consultant, and its single child row shows address and city. When fewer
 * customers are loaded than totalRegistros, one extra group is appended that shows a "more
 * results" panel instead of a customer and has no children. The edit button on each customer row
 * reports its position to the owning BuscaClienteFichaAtendimentoActivity, which must be the
 * context passed in.
 */
package com.example.hondamobile.fichaAtendimento;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import linx.lib.util.TextFormatter;

import org.json.JSONArray;
import org.json.JSONException;

public class BuscaClienteFichaAtendimentoAdapter extends BaseExpandableListAdapter {
	
	public LayoutInflater inflater;
	
	private List<Cliente> clientes;
	private int totalRegistros;
	
	/**
	 * Taken by casting the context at construction, so any other context type throws
	 * ClassCastException there.
	 */
	private BuscaClienteFichaAtendimentoActivity fichaAtendimento;
	
	public BuscaClienteFichaAtendimentoAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.clientes = new ArrayList<Cliente>();
		this.totalRegistros = 0;
		this.fichaAtendimento = (BuscaClienteFichaAtendimentoActivity) context;
	}
	
	/**
	 * The other constructors start from an empty list and zero total, then add the given customers
	 * or set the total.
	 */
	public BuscaClienteFichaAtendimentoAdapter(Context context, List<Cliente> clientes) {
		this(context);
		addListaClientes(clientes);
	}
	
	public BuscaClienteFichaAtendimentoAdapter(Context context, int totalRegistros) {
		this(context);
		setTotalRegistros(totalRegistros);
	}
	
	public BuscaClienteFichaAtendimentoAdapter(Context context, List<Cliente> clientes, int totalRegistros) {
		this(context, clientes);
		setTotalRegistros(totalRegistros);
	}
	
	public List<Cliente> getClientes() {
		return this.clientes;
	}

	/**
	 * Replaces the list by reference; null becomes a new empty list.
	 */
	public void setClientes(List<Cliente> clientes){
		if (clientes != null) {
			this.clientes = clientes;
		} else {
			this.clientes = new ArrayList<Cliente>();
		}
	}
	
	public void addCliente(Cliente cliente) {
		if (cliente != null) {
			if (this.clientes == null) {
				this.clientes = new ArrayList<Cliente>();
			}
			this.clientes.add(cliente);
		}
	}
	
	public void addListaClientes (List<Cliente> clientes) {
		// Appends to the current list; the argument must not be null.
		this.clientes.addAll(clientes);
	}
	
	public void addListaClientes (JSONArray clientes) throws JSONException {
		if (clientes != null) {
			for (int iContador = 0; iContador < clientes.length(); iContador++) {
				addCliente((Cliente)clientes.get(iContador));
			}
		}
	}
	
	public int getTotalRegistros() {
		return this.totalRegistros;
	}
	
	public void setTotalRegistros(int totalRegistros) {
		this.totalRegistros = totalRegistros;
	}
	
	public boolean isMaisResultados(int pos) {
		// True only one past the last customer and never at 0, e.g. with 10 customers only pos 10
		// qualifies, which is the extra row getGroupCount adds.
		return (pos != 0) && (pos >= this.clientes.size()) && (pos == this.clientes.size());
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}
	
	@Override
	public Object getChild(int posGroup, int posChild) {
		// A child carries its group's own customer whatever posChild is, since each customer has
		// exactly one child.
		return this.clientes.get(posGroup);
	}
	
	@Override
	public long getChildId(int posGroup, int posChild) {
		return posChild;
	}
	
	@Override
	public View getChildView(int posGroup, int posChild, boolean isLastChild, View view, ViewGroup parent) {
		ViewHolderChild holder = null;
		if (view == null) {
			view = this.inflater.inflate(R.layout.busca_cliente_ficha_atendimento_item_child, null);
			holder = new ViewHolderChild();
			holder.tvEnderecoCliente = (TextView) view.findViewById(R.id.tvEnderecoCliente);
			holder.tvCidadeCliente = (TextView) view.findViewById(R.id.tvCidadeCliente);
			
			view.setTag(holder);
		} else {
			holder = (ViewHolderChild)view.getTag();
		}
		
		Cliente cliente = (Cliente)getGroup(posGroup);
		
		holder.tvEnderecoCliente.setText(cliente.getEndereco() + "  -  ");
		holder.tvCidadeCliente.setText(cliente.getCidade() + " - " + cliente.getEstado());
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int posGroup, int posChild) {
		return false;
	}
	
	@Override
	public int getChildrenCount(int posGroup) {
		// The "more results" row has no child, so it cannot expand.
		return isMaisResultados(posGroup) ? 0 : 1;
	}
	
	@Override
	public Object getGroup(int posGroup) {
		return this.clientes.get(posGroup);
	}
	
	@Override
	public int getGroupCount() {
		int quantidade = this.clientes.size();
		// Adds the extra row only when some customers are loaded and fewer than the total, e.g. 10
		// of 25 gives 11 groups, 25 of 25 gives 25, and 0 loaded gives 0.
		return quantidade == 0 || quantidade >= this.totalRegistros ? quantidade : quantidade + 1;
	}
	
	@Override
	public long getGroupId(int posGroup) {
		return posGroup;
	}
	
	@Override
	public View getGroupView(final int posicao, boolean isExpanded, View view, ViewGroup parent) {
		if (view == null) {
			view = this.inflater.inflate(R.layout.busca_cliente_ficha_atendimento_item_group, null);
		} else {
			// Clears any background left on a recycled row.
			view.setBackgroundColor(Color.TRANSPARENT);
		}

		boolean isResultado = isMaisResultados(posicao);
		
		LinearLayout llItem = (LinearLayout) view.findViewById(R.id.llItem);
		FrameLayout flMaisResultados = (FrameLayout) view.findViewById(R.id.flMaisResultados);
		
		// Both panels are reset first because a recycled row may have been bound to either kind of
		// position.
		llItem.setVisibility(View.VISIBLE);
		flMaisResultados.setVisibility(View.GONE);
		
		if (isResultado) {
			llItem.setVisibility(View.GONE);
			flMaisResultados.setVisibility(View.VISIBLE);
			
		} else {			
			// A new holder is built and tagged on every call; the tag is not read back here.
			ViewHolderGroup holder = new ViewHolderGroup();
			holder.tvNomeCliente = (TextView) view.findViewById(R.id.tvNomeCliente);
			holder.tvCpfCliente = (TextView) view.findViewById(R.id.tvCpfCliente);
			holder.tvTelefoneCliente = (TextView) view.findViewById(R.id.tvTelefoneCliente);
			holder.tvCelularCliente = (TextView) view.findViewById(R.id.tvCelularCliente);
			holder.tvVendedor = (TextView) view.findViewById(R.id.tvVendedor);
			holder.ibEditar = (ImageButton) view.findViewById(R.id.ibEditarFichaAtendimento);
			
			view.setTag(holder);
			
			Cliente cliente = (Cliente)getGroup(posicao);
			holder.tvNomeCliente.setText(cliente.getNomeCliente());
			holder.tvCpfCliente.setText(cliente.getCpfCNPJ());
			holder.tvTelefoneCliente.setText(TextFormatter.formatPhoneNumber(cliente.getTelefone()));
			holder.tvCelularCliente.setText(TextFormatter.formatPhoneNumber(cliente.getCelular()));
			holder.tvVendedor.setText(cliente.getConsultor());
			// Keeps the button from taking focus, so the row itself still receives clicks.
			holder.ibEditar.setFocusable(false);

			holder.ibEditar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// posicao is final so the listener reports the position this row was bound to.
					fichaAtendimento.cliqueBotaoEditar(posicao);
				}
			});
		}
		return view;
	}
	
	private static class ViewHolderGroup{
		public TextView tvNomeCliente;
		public TextView tvCpfCliente;
		public TextView tvTelefoneCliente;
		public TextView tvCelularCliente;
		public TextView tvVendedor;
		public ImageButton ibEditar;
	}
	
	private static class ViewHolderChild {
		public TextView tvEnderecoCliente;
		public TextView tvCidadeCliente;
	}
}
