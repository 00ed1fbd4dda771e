/*
 * Lets the user search customers by name, CPF/CNPJ or phone, list them in an expandable list one
 * page at a time, and open FichaAtendimentoActivity for the chosen customer. Typing in a field
 * validates it and enables the search button. The button builds a BuscarClientesChamada in the
 * shared field entrada and starts a PostTask, whose result comes back in onTaskFinished. Each
 * search result is saved through the database manager under "buscarClientes" for 30 minutes. That
 * cache rebuilds the list after recreation and is the base that later pages are appended to.
 * Choosing a customer either queries open service records first, when the last response asks for
 * it, or opens the form at once.
 */
package com.example.hondamobile.fichaAtendimento;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;

import com.example.hondamobile.R;
import com.example.hondamobile.configuracoes.ConfiguracaoActivity;
import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import linx.lib.model.general.Resposta;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.fichaAtendimento.Atendimento;
import linx.lib.model.oficina.fichaAtendimento.BuscarAtendimentoAbertoChamada;
import linx.lib.model.oficina.fichaAtendimento.BuscarAtendimentoAbertoResposta;
import linx.lib.model.oficina.fichaAtendimento.BuscarClientesChamada;
import linx.lib.model.oficina.fichaAtendimento.BuscarClientesResposta;
import linx.lib.model.oficina.fichaAtendimento.ClienteAtendimentoAberto;
import linx.lib.model.venda.avaliacaoSeminovo.IntervaloResultado;
import linx.lib.util.ErrorHandler;
import linx.lib.util.NotificacaoController;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.textWatcher.CpfCnpjTextWatcher;
import linx.lib.util.textWatcher.PhoneTextWatcher;
import linx.lib.util.ui.ActionBarManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPostTaskListener so every PostTask started here reports its result through
 * onTaskFinished.
 */
public class BuscaClienteFichaAtendimentoActivity extends AppCompatActivity implements OnPostTaskListener{

	// BANDEIRA
	private static final String BANDEIRA_TOYOTA = "TOY";
	
	/**
	 * Progress texts given to PostTask for each of the two request types.
	 */
	private final String BUSCAR_CLIENTES_MSG = "Buscando clientes...";
	private final String BUSCAR_ATENDIMENTO_ABERTO_MSG = "Buscando atendimentos abertos...";
	
	/**
	 * Rebuilt in onCreate from the cached "efetuarLogin" entry; its user code keys the cached
	 * search results.
	 */
	private RespostaLogin respostaLogin;
	/**
	 * Holds this activity, so anonymous listeners and PostTask constructors can reach it.
	 */
	private Activity buscaClienteFichaAtendimentoActivity;
	private Context context;
	private OnPostTaskListener listener;
	/**
	 * Set while a request is in flight. carregaBuscaClientes starts no new search while
	 * buscarClientesTask is set, and onTaskFinished clears both fields.
	 */
	private PostTask buscarClientesTask,buscarAtendimentosAbertosTask;
	/**
	 * Last parsed search response. When it is non-null, the "buscou" flag is written to saved
	 * state and to the intent that opens the form.
	 */
	private BuscarClientesResposta buscarClientesResposta = null;
	/**
	 * Reused on every customer choice. onTaskFinished reads its cliente back to name the customer
	 * in the open-records dialog.
	 */
	private BuscarAtendimentoAbertoChamada chamadaBuscarAtendimentosAbertos = new BuscarAtendimentoAbertoChamada();
	private BuscaClienteFichaAtendimentoAdapter listaClientesAdapter;
	private HondaMobileApp ldmApp;
	/**
	 * Request for the current search or page. The search button and the more-results row each
	 * build a new one.
	 */
	private BuscarClientesChamada entrada;
	/**
	 * Shared by both request types. cliqueBotaoEditar resets it to start 1 and quantity 20, so
	 * each page request sets it again from the int field inicio.
	 */
	private IntervaloResultado intervaloResultado = new IntervaloResultado();
	private EditText etBuscaClienteCPFCNPJ,etBuscaClienteTelefone,etBuscaClienteNome;
	private Button btBuscarCliente;
	private ExpandableListView elvBuscaClientes;
	private MenuItem menuItem;
	/**
	 * Paging values: inicio is the 1-based start of a page and quantidade the page size. Two
	 * clicks on more results move inicio from 1 to 21 to 41.
	 */
	private int quantidade = 20, inicio = 1;
	/**
	 * Customer last chosen in the list; the form is opened with it when the open-records query
	 * returns an empty list.
	 */
	private Cliente cliente = null;
	/**
	 * buscaAtendimentoAberto comes from the last response and decides whether choosing a customer
	 * first queries open records. clicouNoBotaoMaisResultados marks the pending search as a next
	 * page, so its customers are appended to the cached ones.
	 */
	private boolean buscaAtendimentoAberto = false, clicouNoBotaoMaisResultados = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		buscaClienteFichaAtendimentoActivity = this;
		ldmApp = (HondaMobileApp) this.getApplication();

		context = this.getApplicationContext();

		listener = this;

		// getDados is called on this lookup directly, so a cached login entry must exist before
		// this screen opens.
		ValidadeOperacao loginValidade = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
		try {
			respostaLogin = new RespostaLogin(loginValidade.getDados());
		} catch (JSONException e) {
			ErrorHandler.handle(getFragmentManager(), e);
		}

		// A PostTask kept across a configuration change is reattached here, so its result reaches
		// this new instance. The task's operation decides which field holds it.
		Object data = getLastNonConfigurationInstance();
		if (data instanceof PostTask) 
		{
			PostTask t = (PostTask) data;
			switch (t.getOperation()) 
			{
			case BUSCAR_CLIENTES:
				buscarClientesTask = t;
				buscarClientesTask.attach(buscaClienteFichaAtendimentoActivity, listener);
				break;
			case BUSCAR_ATENDIMENTO_ABERTO:
				buscarAtendimentosAbertosTask = t;
				buscarAtendimentosAbertosTask.attach(buscaClienteFichaAtendimentoActivity, listener);
				break;
			default:
				break;
			}
		}

		// Order matters: views must exist before listeners and the adapter are attached, and
		// preencherCampos needs the adapter to restore results.
		setupView();
		setupListeners();
		setupAdapters();

		preencherCampos(savedInstanceState);
	}



	/***
	 * DEFINE A VIEW DA ACTIVITY
	 */
	private void setupView() {
		this.setContentView(R.layout.busca_cliente_ficha_atendimento_activity);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Busca de clientes");
		if (PreferenceHelper.isViewDemo(this.getApplicationContext()))
			actionBar.setSubtitle("DEMO");

		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		etBuscaClienteNome =(EditText) findViewById(R.id.etBuscaClienteNome);
		etBuscaClienteCPFCNPJ =(EditText) findViewById(R.id.etBuscaClienteCPFCNPJ);
		etBuscaClienteTelefone =(EditText) findViewById(R.id.etBuscaClienteTelefone);
		btBuscarCliente = (Button) findViewById(R.id.bBuscarCliente);
		// Starts disabled; HabilitarBusca enables it once any field holds a valid value.
		btBuscarCliente.setEnabled(false);

		elvBuscaClientes = (ExpandableListView) findViewById(R.id.elvBuscaClientes);
	}

	/**
	 * Watches one field, colors its text black when valid and red otherwise, then rechecks the
	 * search button against all three fields.
	 */
	private class HabilitarBusca implements TextWatcher 
	{
		private EditText et;

		public HabilitarBusca(EditText editText) 
		{
			et = editText;			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

		@Override
		public void afterTextChanged(Editable s) 
		{
			// The tag picks the rule: "nome" needs more than two characters, "cpf" needs 11 or 14
			// digits and "telefone" needs 10 or 11 digits. An empty field therefore turns red.
			if(et.getTag() == "nome" && validateNome(et.getText().toString()) || et.getTag() == "cpf" && validateCpfCnpj(et.getText().toString()) || (et.getTag() == "telefone" && validateTelefone(et.getText().toString())))
				et.setTextColor(Color.BLACK);
			else
				et.setTextColor(Color.RED);

			habilitarBotaoDeBusca();
		}
	}

	/***
	 * TRATA OS LISTENERS DA TELA
	 */
	private void setupListeners() {
		// Tags read by HabilitarBusca to choose each field's validator.
		etBuscaClienteNome.setTag("nome");
		etBuscaClienteTelefone.setTag("telefone");
		etBuscaClienteCPFCNPJ.setTag("cpf");

		etBuscaClienteNome.addTextChangedListener(new HabilitarBusca(etBuscaClienteNome));
		etBuscaClienteCPFCNPJ.addTextChangedListener(new HabilitarBusca(etBuscaClienteCPFCNPJ));
		etBuscaClienteTelefone.addTextChangedListener(new HabilitarBusca(etBuscaClienteTelefone));

		// The masking watchers add formatting characters to the text, so the validators and the
		// request builders strip non-digits before counting.
		etBuscaClienteTelefone.addTextChangedListener(new PhoneTextWatcher(etBuscaClienteTelefone));
		etBuscaClienteCPFCNPJ.addTextChangedListener(new CpfCnpjTextWatcher(etBuscaClienteCPFCNPJ));

		btBuscarCliente.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				try
				{
					// Hides the keyboard before the request starts.
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(btBuscarCliente.getWindowToken(), 0);

					// A button search is always a fresh search: the page flag is off, the start
					// returns to 1 and the list is emptied, so the response replaces the list
					// rather than adding to it.
					clicouNoBotaoMaisResultados=false;

					inicio =1;
					listaClientesAdapter.setClientes(new ArrayList<Cliente>());

					entrada = new BuscarClientesChamada();
					// Only fields that pass validation go into the request. For example "(11)
					// 98765-4321" becomes "11987654321", 11 digits, sent as DDD "11" and number
					// "987654321".
					String cpfcnpj = etBuscaClienteCPFCNPJ.getText().toString().replaceAll("\\D", "");
					if(validateCpfCnpj(cpfcnpj))
						entrada.setCpfCNPJ(cpfcnpj);

					String telefone = etBuscaClienteTelefone.getText().toString().replaceAll("\\D", "");
					if(validateTelefone(telefone)){
						entrada.setDddTelefone(telefone.substring(0, 2));
						entrada.setTelefone(telefone.substring(2, telefone.length()));
					}

					String nome = etBuscaClienteNome.getText().toString().trim();
					if(validateNome(nome))
					{
						// A name search also sends an empty client code.
						entrada.setCodigoCliente("");
						entrada.setNomeCliente(nome);
					}

					intervaloResultado.setInicio(String.valueOf(inicio));
					intervaloResultado.setQuantidade(String.valueOf(quantidade));
					entrada.setIntervaloResultado(intervaloResultado);
					entrada.setFilial(HONDAMobile.FilialOnline);

					// true requests from the server; false reads the cached result instead.
					carregaBuscaClientes(true);
				}
				catch (Exception e)
				{
					ErrorHandler.handle(getFragmentManager(), e);
				}
			}
		});
	}
	
	/***
	 * SETA O ADAPTER DA LISTVIEW DE CLIENTES
	 */
	private void setupAdapters() {
		listaClientesAdapter = new BuscaClienteFichaAtendimentoAdapter(buscaClienteFichaAtendimentoActivity);
		elvBuscaClientes.setAdapter(listaClientesAdapter);
	}
	
	/***
	 * PREENCHE OS CAMPOS EM CASO DE CONFIGURACAO MUDA
	 * @param savedInstanceState
	 */
	private void preencherCampos(Bundle savedInstanceState)
	{
		// When saved state or the intent carries "buscou", the list is rebuilt from the cache
		// (online false) with no new request. The fields are then filled from the same extra keys
		// that intentFichaAtencimentoActivity writes.
		if((savedInstanceState != null && savedInstanceState.getBoolean("buscou"))
				|| (getIntent().hasExtra("buscou") && getIntent().getBooleanExtra("buscou", false)) )
			carregaBuscaClientes(false);
		
		// Setting the text fires HabilitarBusca, so the colors and the button state follow the
		// restored values.
		etBuscaClienteNome.setText(getIntent().hasExtra("nomeCliente")		? getIntent().getStringExtra("nomeCliente") : "");
		etBuscaClienteTelefone.setText(getIntent().hasExtra("telefone") 			? getIntent().getStringExtra("telefone") : "");
		etBuscaClienteCPFCNPJ.setText(getIntent().hasExtra("cpfCnpj")		? getIntent().getStringExtra("cpfCnpj") : "");
	}

	private boolean validateCpfCnpj(String text) 
	{
		// Counts digits only, so masked input such as "123.456.789-09" counts as 11. A CPF has 11
		// digits and a CNPJ has 14.
		int tamanho = text.trim().replaceAll("\\D", "").length();
		return tamanho == 11 || tamanho == 14;
	}

	private boolean validateTelefone(String text) 
	{
		// 10 or 11 digits means a two-digit DDD plus an 8- or 9-digit number; the callers take the
		// first two digits as the DDD.
		int tamanho = text.trim().replaceAll("\\D", "").length();
		return tamanho == 11 || tamanho == 10;
	}

	private boolean validateNome(String text) 
	{
		// Needs more than two non-blank characters, which matches the help text's minimum of
		// three.
		return text.trim().length() > 2;
	}

	/***
	 * VERIFICA SE O BOTÃO DE BUSCA PODE SER HABILITADO
	 */
	private void habilitarBotaoDeBusca() 
	{
		// One valid field is enough to enable the button; invalid fields are left out of the
		// request.
		if(   validateNome(etBuscaClienteNome.getText().toString())
				|| validateCpfCnpj(etBuscaClienteCPFCNPJ.getText().toString())
				|| validateTelefone(etBuscaClienteTelefone.getText().toString()))
			btBuscarCliente.setEnabled(true);
		else
			btBuscarCliente.setEnabled(false);
	}
	
	/***
	 * EXECUTA A CHAMADA PARA O SERVIDOR DA BUSCAR CLIENTES
	 */
	private void carregaBuscaClientes(boolean online)
	{
		// Does nothing while a search task is still referenced, so repeated taps cannot start a
		// second request.
		if(buscarClientesTask == null)
		{
			if(online)
			{
				try 
				{
					// The result comes back in onTaskFinished with operation BUSCAR_CLIENTES.
					buscarClientesTask = new PostTask(buscaClienteFichaAtendimentoActivity, listener, entrada.toJsonObject().toString(), Service.Operation.BUSCAR_CLIENTES, BUSCAR_CLIENTES_MSG);
					buscarClientesTask.execute();
				} catch (JSONException e) {
					ErrorHandler.handle(getFragmentManager(), e);
				}
			}
			else
			{
				// The cache is looked up by operation, user and branch. If nothing is returned,
				// the list is left as it is.
				ValidadeOperacao clientesValidade = this.ldmApp.getDatabaseManager().getValidadeOperacaoValida("buscarClientes",
						respostaLogin.getUsuario().getCodigoUsuario(), HONDAMobile.FilialOnline.getCodigoFilial());
				
				if(clientesValidade != null)
				{
					processaDadoRecebidoBuscaCliente(clientesValidade.getDados());
				}
			}
		}
	}

	/***
	 * PROCESSA O DADO RECEBIDO DA WEB/BANCO E SETA O ADAPTER COM OS CLIENTES
	 * @param dados
	 */
	private void processaDadoRecebidoBuscaCliente(JSONObject dados)
	{
		// Saves the data under "buscarClientes", valid for 30 minutes from now. This also runs for
		// data just read from the cache, which renews its validity.
		Calendar validade = new GregorianCalendar();
		validade.add(Calendar.MINUTE, 30);

		ValidadeOperacao vo = new ValidadeOperacao("buscarClientes", respostaLogin.getUsuario().getCodigoUsuario(), dados, validade.getTime(),HONDAMobile.FilialOnline.getCodigoFilial());

		this.ldmApp.getDatabaseManager().updateValidadeOperacao(vo);

		try
		{
			// If parsing throws, the field keeps its earlier value; it is null only when no
			// response has ever been parsed.
			buscarClientesResposta = new BuscarClientesResposta(dados);
		}
		catch (Exception e)
		{
			ErrorHandler.handle(getFragmentManager(), e);
		}

		if(buscarClientesResposta == null)
			return;

		listaClientesAdapter.setTotalRegistros(buscarClientesResposta.getTotalRegistros());
		buscaAtendimentoAberto = buscarClientesResposta.isBuscaAtendimentos();
		
		// Replaces the adapter's whole list. For a next page, the data passed in already holds the
		// earlier pages.
		loadListViewClientes((ArrayList<Cliente>) buscarClientesResposta.getClientes());
	}

	/***
	 * EXECUTA O ASYNC TASK PARA O SERVIDOR DO BUSCAR ATENDIMENTOS ABERTOS
	 */
	public void cliqueBotaoEditar(int posicaoSelecionada)
	{
		// Takes the customer at the given group position in the adapter.
		cliente = (Cliente) listaClientesAdapter.getGroup(posicaoSelecionada);

		String telefone = cliente.getTelefone(),dddTelefone ="";
		// A phone that passes the digit count has its formatting removed and is split into DDD and
		// number. For example "(11) 3456-7890" gives "11" and "34567890". Otherwise the raw value
		// is kept and the DDD stays empty.
		if(telefone != null && validateTelefone(telefone)) {
			telefone = telefone.replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace(".", "");
			dddTelefone = telefone.substring(0, 2);
			telefone = (String) telefone.subSequence(2, telefone.length());
		}

		String celular = cliente.getCelular(),dddCelular ="";
		if(celular != null && validateTelefone(celular)) {
			celular = celular.replace("(", "").replace(")", "").replace(" ", "").replace("-", "").replace(".", "");
			dddCelular = celular.substring(0, 2);
			celular = (String) celular.subSequence(2, celular.length());
		}

		// When the last search response set this flag, open service records are queried before the
		// form opens. The answer arrives in onTaskFinished as BUSCAR_ATENDIMENTO_ABERTO.
		if(buscaAtendimentoAberto)
		{
			final ClienteAtendimentoAberto atendimento = new ClienteAtendimentoAberto();
			atendimento.setCodigoCliente(cliente.getCodigoCliente());
			// Dots and hyphens are removed from the document number.
			atendimento.setcPFCNPJ(cliente.getCpfCNPJ().replace(".", "").replace("-", ""));
			atendimento.setdDDTelefone(dddTelefone);
			atendimento.setNomeCliente(cliente.getNomeCliente());
			atendimento.setTelefone(telefone);
			atendimento.setdDDCelular(dddCelular);
			atendimento.setCelular(celular);

			chamadaBuscarAtendimentosAbertos.setFilial(HONDAMobile.getFilial());
			chamadaBuscarAtendimentosAbertos.setCliente(atendimento);

			// Overwrites the shared page range, which the search paging also uses.
			intervaloResultado.setInicio("1");
			intervaloResultado.setQuantidade("20");

			chamadaBuscarAtendimentosAbertos.setIntervaloResultado(intervaloResultado);

			try 
			{
				buscarAtendimentosAbertosTask = new PostTask(buscaClienteFichaAtendimentoActivity, listener, chamadaBuscarAtendimentosAbertos.toJsonObject().toString(), Service.Operation.BUSCAR_ATENDIMENTO_ABERTO, BUSCAR_ATENDIMENTO_ABERTO_MSG);
				buscarAtendimentosAbertosTask.execute();
			} catch (JSONException e) {
				ErrorHandler.handle(getFragmentManager(), e);
			}			
		}
		else
		{
			intentFichaAtencimentoActivity(cliente);
		}
	}

	/***
	 * CARREGA OS CLIENTES NA LISTVIEW E TRATA O CLIQUE EM MAIS RESULTADOS
	 * @param clientes
	 */
	private void loadListViewClientes(ArrayList<Cliente> clientes)
	{
		listaClientesAdapter.setClientes(clientes);
		listaClientesAdapter.notifyDataSetChanged();

		// The listener is set again on every load. A click on the more-results row requests the
		// next page and consumes the click. Other rows return false, so the list's default expand
		// and collapse still happen.
		elvBuscaClientes.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() 
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) 
			{
				if(listaClientesAdapter.isMaisResultados(groupPosition))
				{

					// Tells onTaskFinished to append this page to the cached customers instead of
					// replacing them.
					clicouNoBotaoMaisResultados = true;

					// With quantidade 20, the second page starts at 21.
					inicio += quantidade;

					intervaloResultado.setInicio(String.valueOf(inicio));
					intervaloResultado.setQuantidade(String.valueOf(quantidade));

					// The request is rebuilt from the fields' current contents, so any edit since
					// the first search changes the filter for later pages.
					entrada = new BuscarClientesChamada();
					String cpfcnpj = etBuscaClienteCPFCNPJ.getText().toString().replaceAll("\\D", "");
					if(validateCpfCnpj(cpfcnpj))
						entrada.setCpfCNPJ(cpfcnpj);

					String telefone = etBuscaClienteTelefone.getText().toString().replaceAll("\\D", "");
					if(validateTelefone(telefone)){
						entrada.setDddTelefone(telefone.substring(0, 2));
						entrada.setTelefone(telefone.substring(2, telefone.length()));
					}

					String nome = etBuscaClienteNome.getText().toString().trim();
					if(validateNome(nome))
					{
						entrada.setCodigoCliente("");
						entrada.setNomeCliente(nome);
					}

					entrada.setIntervaloResultado(intervaloResultado);
					entrada.setFilial(HONDAMobile.getFilial());

					carregaBuscaClientes(true);
					return true;
				}
				return false;
			}
		});
	}
	
	/***
	 * ENVIA OS DADOS PARA A FICHA DE ATENDIMENTO CASO HAJA
	 * @param cliente
	 */
	private void intentFichaAtencimentoActivity(Cliente cliente)
	{
		// Opens the service-record form. For a customer, each non-null field, or non-zero number,
		// goes as an extra under its own key. The "abrirNovaFicha" menu item passes null, which
		// opens an empty form without the "cliente" flag.
		Intent i = new Intent(this, FichaAtendimentoActivity.class);

		if(cliente != null)
		{
			i.putExtra("cliente", true);
			if (cliente.getNomeCliente() != null) 				{i.putExtra("nome", cliente.getNomeCliente());};
			if (cliente.getTelefone() != null) 					{i.putExtra("telefoneCliente", cliente.getTelefone());};
			if (cliente.getEmail() != null) 					    {i.putExtra("email", cliente.getEmail()); };
			if (cliente.getCelular() != null) 				{i.putExtra("celular", cliente.getCelular()); };
			if (cliente.getComercial() != null) {
				i.putExtra("comercial", cliente.getComercial()); };
			if (cliente.getCodigoCliente() != null) { i.putExtra("codigo", cliente.getCodigoCliente()); };
			if (cliente.getSexo() != null) 						{i.putExtra("sexo", cliente.getSexo()); };
			if (cliente.getCpfCNPJ() != null) 					{i.putExtra("cgcCpf", cliente.getCpfCNPJ());	};
			if (cliente.getdddTelefone() != null) 					{i.putExtra("dddTelefone", cliente.getdddTelefone());	};

			if (cliente.getdddCelular() != null) 					{i.putExtra("dddCelular", cliente.getdddCelular());	};
			if (cliente.getRamal() != 0) 						{i.putExtra("ramal", cliente.getRamal()); };
			if (cliente.getEndereco() != null) 					{i.putExtra("endereco", cliente.getEndereco()); };
			if (cliente.getCidade() != null) 					{i.putExtra("cidade", cliente.getCidade()); };
			if (cliente.getTipoVia() != null) 					{i.putExtra("tipoVia", cliente.getTipoVia()); };
			
			if (cliente.getEstado() != null) 					{	i.putExtra("estado", cliente.getEstado());};
			if (cliente.getConsultor() != null) 				{	i.putExtra("consultor", cliente.getConsultor()); };
			if (cliente.getNroNegocio() != 0) 				{	i.putExtra("nroNegocio", cliente.getNroNegocio()); };
			if (cliente.getClienteMarca() != null) 			{	i.putExtra("clienteMarca", cliente.getClienteMarca()); };
			if (cliente.getCep() != null) 						{ i.putExtra("cep", cliente.getCep()); };
			if (cliente.getDataNascimento() != null) 			{ i.putExtra("nascimento", cliente.getDataNascimento()); };
			if (cliente.getBairro() != null) 					{ i.putExtra("bairro", cliente.getBairro()); };
			if (cliente.getFormaContato() != 0) 				{ i.putExtra("formaContato", cliente.getFormaContato()); };
			if (cliente.getTpPessoa() != null) 				{ i.putExtra("tpPessoa", cliente.getTpPessoa()); };

		}
		
		// "buscou" and the valid search values are written under the same keys that
		// preencherCampos reads to restore a search.
		if(buscarClientesResposta != null)
		{
			i.putExtra("buscou", true);
		}
			
		String cpfcnpj = etBuscaClienteCPFCNPJ.getText().toString().replaceAll("\\D", "");
		if(validateCpfCnpj((cpfcnpj)))
			i.putExtra("cpfCnpj", cpfcnpj);
			
		String telefone = etBuscaClienteTelefone.getText().toString().replaceAll("\\D", "");
		if(validateTelefone(telefone))
			i.putExtra("telefone", telefone);
				
		String nome = etBuscaClienteNome.getText().toString().trim();
		if(validateNome(nome))
			i.putExtra("nomeCliente", nome);
				
		startActivity(i);
	}

	@Override
	public void onTaskFinished(String resultado, Object data, Service.Operation operation, boolean ok) 
	{
		// Both task references are cleared whichever operation finished and whether it succeeded,
		// so a new search can start. When ok is false, nothing else happens here.
		buscarClientesTask = null;
		buscarAtendimentosAbertosTask = null;

		if (ok) 
		{
			if (resultado != null) 
			{
				try 
				{
					JSONObject respostaJSON = new JSONObject(resultado);
					// Every response carries a "Resposta" header; a non-zero erro is wrapped in a
					// ServiceException and shown.
					Resposta resposta = new Resposta(respostaJSON.getJSONObject("Resposta"));

					if (resposta.getErro() == 0) 
					{
						switch (operation) 
						{
						case BUSCAR_CLIENTES:
							BuscarClientesResposta b;
							try 
							{
								b = new BuscarClientesResposta(new JSONObject(resultado));

								// For a next page, the cached earlier results are read and the new
								// page's customers are appended after them. The merged set is then
								// processed and written back to the cache, so 20 cached plus 20
								// new gives 40 rows.
								if (clicouNoBotaoMaisResultados == true) 
								{
									ValidadeOperacao clientesSalvos = this.ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("buscarClientes");
									BuscarClientesResposta clientesSalvosResposta = new BuscarClientesResposta(clientesSalvos.getDados());
									ArrayList<Cliente> clienteAppend = new ArrayList<Cliente>();
									clienteAppend.addAll(clientesSalvosResposta.getClientes());
									clienteAppend.addAll(b.getClientes());
									clientesSalvosResposta.setClientes(clienteAppend);

									this.processaDadoRecebidoBuscaCliente(clientesSalvosResposta.toJsonObject());
								}
								else
									this.processaDadoRecebidoBuscaCliente(b.toJsonObject());

								// The total and the flag come from the fresh page b, not from the
								// merged cached copy.
								listaClientesAdapter.setTotalRegistros(b.getTotalRegistros());
								buscaAtendimentoAberto = b.isBuscaAtendimentos();
								listaClientesAdapter.notifyDataSetChanged();
							} 
							catch (Exception e) 
							{
								ErrorHandler.handle(getFragmentManager(), e);
							}
							break;
						case BUSCAR_ATENDIMENTO_ABERTO:
							BuscarAtendimentoAbertoResposta ba = new BuscarAtendimentoAbertoResposta(new JSONObject(resultado));
							final ArrayList<Atendimento> atendimentos = (ArrayList<Atendimento>) ba.getAtendimentos();

							// An empty list opens the form at once, a non-empty list shows a
							// dialog, and null does neither.
							if(atendimentos != null)
							{
								if(atendimentos.size() > 0)
								{
									final Dialog dialog = new Dialog((buscaClienteFichaAtendimentoActivity));
									dialog.setTitle("Atendimentos em Aberto");
									dialog.setCancelable(true);
									dialog.setContentView(R.layout.busca_cliente_ficha_atendimento_abertos);
									TextView tvClienteAtendimento = (TextView) dialog.findViewById(R.id.tvClienteAtendimento);

									// Chooses the plural or singular wording by the number of
									// records.
									if(atendimentos.size() > 1)
										tvClienteAtendimento.setText("O Cliente " + chamadaBuscarAtendimentosAbertos.getCliente().getNomeCliente() + " possui os seguintes atendimentos em aberto:");
									else 	
										tvClienteAtendimento.setText("O Cliente " + chamadaBuscarAtendimentosAbertos.getCliente().getNomeCliente() + " possui o seguinte atendimento em aberto: ");

									LinearLayout llAtendimentos = (LinearLayout) dialog.findViewById(R.id.llAtendimentos);

									for(int i = 0; i < atendimentos.size(); i++)
									{
										// Records without a ficha number are skipped. Weights of
										// 1.5, 2.5 and 1.0 out of a sum of 5 split each row 30%,
										// 50% and 20% among number, consultant and date.
										if(atendimentos.get(i).getNumeroFicha() != null)
										{
											TextView tvNumero = new TextView(context);
											TextView tvConsultor = new TextView(context);
											TextView tvData = new TextView(context);

											tvNumero.setTextColor(Color.BLACK);
											tvConsultor.setTextColor(Color.BLACK);
											tvData.setTextColor(Color.BLACK);
											tvNumero.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.5f));
											tvConsultor.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.5f));
											tvData.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));

											LinearLayout linha = new LinearLayout(context);

											linha.setWeightSum(5f);
											linha.addView(tvNumero);
											linha.addView(tvConsultor);
											linha.addView(tvData);

											tvNumero.setText(atendimentos.get(i).getNumeroFicha().toString());
											tvConsultor.setText(atendimentos.get(i).getNomeConsultorVenda());
											tvData.setText(atendimentos.get(i).getDataAtendimento().toString());

											llAtendimentos.addView(linha);
										}
									}
									Button btn = (Button) dialog.findViewById(R.id.btOkAtendimento);
									btn.setOnClickListener(new View.OnClickListener() 
									{										
										@Override
										public void onClick(View v) {
											// Only closes the dialog; the form is not opened from
											// here.
											dialog.cancel();							
										}
									});
									dialog.show();
								}
								else
								{
									this.intentFichaAtencimentoActivity(cliente);
								}
							}
							break;
						default:
							break;
						}
					} 
					else 
					{
						ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta));
					}
				} 
				catch (JSONException e) 
				{
					ErrorHandler.handle(getFragmentManager(), e);
				}
			} 
			else 
			{
				ErrorHandler.handle(getFragmentManager(), new Exception ("Sem resposta do servidor."));
			}
		}
	}

	@Override
	public void onBackPressed() 
	{
		// Opens LeadDigitalActivity when the branch's bandeira equals BANDEIRA_TOYOTA, and
		// DashboardActivity otherwise. super is not called, so this activity is not finished.
		if(HONDAMobile.FilialOnline.getBandeira().equals(BANDEIRA_TOYOTA))
			startActivity(new Intent(buscaClienteFichaAtendimentoActivity, LeadDigitalActivity.class));
		else
			startActivity(new Intent(buscaClienteFichaAtendimentoActivity, DashboardActivity.class));
	}
	
	/***
	 * INFLA A TOOLBAR
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Keeps the notifications item so onPrepareOptionsMenu and the notifications action can
		// update it.
		getMenuInflater().inflate(R.menu.action_bar_busca_cliente_ficha_atendimento_activity, menu);
		menuItem = menu.findItem(R.id.notificacoes_actbar);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		try {
			// Reloads notifications into the item each time the menu is prepared.
			NotificacaoController.carregarNotificacoes(this.ldmApp.getDatabaseManager(), menuItem);
		} catch (JSONException e) {
			ErrorHandler.handle(getFragmentManager(), e);
		}

		return true;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// Only a flag is saved; preencherCampos rebuilds the customer list itself from the
		// database cache.
		if(buscarClientesResposta != null)
			outState.putBoolean("buscou", true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection

		switch (item.getItemId()) {
		case android.R.id.home:
			this.onBackPressed();
			break;

		case R.id.configuracoes_actbar:
			// Also records this class name as the caller of the settings screen.
			ActionBarManager.config(this.ldmApp.getConfigClass(), buscaClienteFichaAtendimentoActivity, false);
			ConfiguracaoActivity.setChamador(getClass().getName());
			break;

		case R.id.sair_actbar:
			ActionBarManager.exit(ldmApp.getLoginClass(),buscaClienteFichaAtendimentoActivity);
			break;

		case R.id.ajuda_actbar:
			String mensagem = "Preencha pelo menos um dos campos com no mínimo 3 caracteres e clique no botão \"Buscar\" para realizar a busca de clientes.";
			ActionBarManager.help(getFragmentManager(),mensagem);
			break;

		case R.id.notificacoes_actbar:
			try {
				NotificacaoController.marcarNotificacoesComoLidas(this.ldmApp.getDatabaseManager(), menuItem);
			} catch (JSONException e) {
				ErrorHandler.handle(getFragmentManager(), e);
			}
			break;

		case R.id.abrirNovaFicha:
			// null opens an empty form with no customer data.
			intentFichaAtencimentoActivity(null);
			break;

		default:
			break;
		}

		// Returns true for every item, unknown ones included.
		return true;
	}

}
