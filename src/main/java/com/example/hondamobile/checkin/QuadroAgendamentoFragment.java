/*
 * Shows the reception scheduling board for one chosen date as pages of time slots per consultant,
 * with a status legend and a search by client name or plate. onCreate restores the stored login
 * response and builds the check-in repository. Each date change, refresh or view creation first
 * sends a pending check-in deletion through MultiPostTask when the preferences ask for one, and
 * otherwise loads the agendas directly. A successful load is turned by processResponse into pages,
 * cells and a ViewPager adapter, and the page holding the current hour is selected. The fields
 * mapHorarios, paginas, contadorPagina and paginaCorrente are shared working state rebuilt on
 * every load.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.agenda.AgendaRecepcao;
import br.linx.dmscore.model.agenda.Agendamento;
import br.linx.dmscore.model.agenda.CarregarAgendasParametros;
import br.linx.dmscore.model.agenda.Celula;
import br.linx.dmscore.model.agenda.ParametrosAgenda;
import br.linx.dmscore.model.agenda.StatusAgenda;
import br.linx.dmscore.model.consultor.Consultor;
import br.linx.dmscore.model.general.Pagina;
import br.linx.dmscore.model.general.StatusUsuario;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.repositoryImp.CheckinRepositoryImpl;
import br.linx.dmscore.service.CheckinService;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.IOUtilities;
import br.linx.dmscore.util.serializers.DateSerializer;
import br.linx.dmscore.util.serializers.StatusUsuarioSerializer;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HondaMobileApp;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import linx.lib.model.configuracao.Set;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.CheckinResposta;
import linx.lib.model.oficina.checkin.ExcluirCheckinChamada;
import linx.lib.util.DateHandler;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;
import linx.lib.util.draw.CustomShapeDrawable;
import linx.lib.util.draw.DrawUtilities;
import linx.lib.util.net.MultiPostTask;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OperationContent;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.DatePickerFragment;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.UiUtilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the date picker callback, the MultiPostTask completion listener and the date source for
 * AgendaFragment through getDataAgenda.
 */
public class QuadroAgendamentoFragment extends Fragment implements DatePickerFragment.DatePickerListener, OnMultiPostTaskListener, AgendaFragment.DataQuadroAgendamentoListener {

	// CONSTANTES DE TEMPO
	private static final int OITO_HORAS = 8;
	/**
	 * Together with the eight-hour constant, these bound the clock range that
	 * encontarPaginaHoraAtual treats as the working day when choosing the start page.
	 */
	private static final int DEZESSETE_HORAS = 17;
	private static final int QUARENTA_E_CINCO_MINUTOS = 45;

	// CONSTANTES PARA AS MENSAGENS DE CARREGAMENTO
	private static final String MSG_CARREGAR_AGENDAS = "Carregando agendas...";

	// APP PARA ACESSO AO BANCO DE DADOS INTERNO
	private HondaMobileApp ldmApp;

	// ACTIVITY PRINCIPAL
	private AppCompatActivity activity;

	// REPOSTA DO LOGIN
	private RespostaLogin respostaLogin;

	// REQUISICOES A SEREM EXECUTADAS
	private List<OperationContent> requests;

	//REPOSITORY
	private CheckinRepository checkinRepository;

	//SUBSCRIPTION
	CompositeDisposable compositeDisposable;

	// CARREGAMENTO DE AGENDAS EM ANDAMENTO
	private boolean carregandoAgendas;

	// TIMELINES
	private List<Pagina> paginas;

	/**
	 * Assigned only after a successful load and read by verificaPossuiAgendamento, so it holds the
	 * most recent server list per consultant.
	 */
	private List<AgendaRecepcao> agendasRecepcao;

	// AGENDAS INDEXADAS PELO HORARIO
	private Map<String, List<Agenda>> mapHorarios;

	// FORMATO PARA FORMATAR HORARIO EM String
	private SimpleDateFormat formatoHorario;

	// HORARIO ATUAL NO FORMATO DE String
	private String horarioAtualFormatado;

	// CONTADOR PRO PAGINACAO
	private int contadorPagina;

	// PAGINA INICIAL (VISUALIZACAO HORA ATUAL)
	private int paginaCorrente;
	/**
	 * Reset at the start of each processResponse so that only the first page matching the current
	 * hour sets paginaCorrente.
	 */
	private boolean paginaHoraAtualEncontrada;

	// VISUALIZACOES
	private TextView tvDataAgenda;
	private LinearLayout llLegendaStatus;
	private ViewPager vpAgenda;

	// PAGINAS
	private AgendaPagerAdapter pagerAdapter;

	// DATA DA AGENDA
	private Date dataAgenda;

	// FORMATO DA DATA
	private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("EEEE, dd 'de' MMMM 'de' yyyy", new Locale("pt", "BR"));

	/**
	 * Uses the default locale and parses or formats "HH:mm" strings, so parsed values carry only
	 * the time of day.
	 */
	private static final DateFormat TWENTY_FOUR_TF = new SimpleDateFormat("HH:mm");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu is never called and the search and refresh actions
		// do not appear.
		setHasOptionsMenu(true);

		// DEFINE O DMS UTILIZADO
		PreferenceHelper.setDevDms(getActivity().getApplicationContext(), Set.DMS_APOLLO.key());

		// INICIALIZA DATA DA AGENDA
		dataAgenda = new Date();
		// The base URL comes from preferences and is read after the DMS choice is saved above.
		checkinRepository = new CheckinRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(getActivity()), "/LinxDms/", true).createService(CheckinService.class));
		compositeDisposable = new CompositeDisposable();

		// DEFINE ACTIVITY COM BASE NA ATIVIDADE PAI E PREPARA P/ EFETUAR LOGIN
		activity = (RecepcaoActivity) getActivity();

		// The login response is stored in the local database under the operation name
		// "efetuarLogin"; if no record exists, respostaLogin stays null and onDateChange skips
		// loading.
		ValidadeOperacao registro = null;
		String nomeOperacao = "efetuarLogin";

		ldmApp = (HondaMobileApp) getActivity().getApplication();
		registro = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao(nomeOperacao);

		if (registro != null)
			try {
				// Rebuilds the login object from the stored data; a JSON failure leaves
				// respostaLogin null with the same effect as a missing record.
				respostaLogin = new RespostaLogin(registro.getDados());

			} catch (JSONException ex) {
				ErrorHandler.handle(activity.getFragmentManager(), ex);
			}
		else
			ErrorHandler.handle(activity.getFragmentManager(), new Exception(
					"Erro na leitura do banco de dados."));

	}

	@Override
	public void onStop() {
		// clear() disposes pending loads so their callbacks don't touch views after onStop. Unlike
		// dispose(), it leaves the container usable for the next load.
		// The board is loaded again by RecepcaoActivity.onResume.
		if (carregandoAgendas) {
			carregandoAgendas = false;
			DialogHelper.dismissProgressDialog(activity.getFragmentManager());
		}
		compositeDisposable.clear();
		super.onStop();
	}

	/**
	 * Returns the same Date instance that onDateChange updates in place with setTime, so a caller
	 * holding it sees later date changes.
	 */
	@Override
	public Date getDataAgenda() {
		return dataAgenda;
	}

	/**
	 * Formats the date as the request parameter, for example "2024-03-05"-style year-month-day
	 * with zero padding.
	 */
	public String getDataAgendaString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", new Locale("pt", "BR"));
		return sdf.format(dataAgenda);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.checkin_quadro_agendamento_fragment, container, false);

		//BUSCA VISUALIZACOES
		tvDataAgenda = (TextView) view.findViewById(R.id.tvDataAgenda);
		// Opens the picker seeded with the current agenda date; the picker reports back through
		// onDateChange.
		tvDataAgenda.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogHelper.showDatePickerDialog(activity.getSupportFragmentManager(), dataAgenda, QuadroAgendamentoFragment.this);
			}
		});
		vpAgenda = (ViewPager) view.findViewById(R.id.vpAgenda);
		llLegendaStatus = (LinearLayout) view.findViewById(R.id.llLegendaStatus);

		//MOSTRA A DATA CORRENTE
		onDateChange(dataAgenda);

		// The onDateChange call above passes dataAgenda itself, so the date is unchanged; it fills
		// the date label and starts the first load once the views exist.
		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.action_bar_checkin_quadro_fragment, menu);

		//HABILITA BUSCA NA ACTIONBAR
		SearchView searchView = (SearchView) menu.findItem(R.id.buscar_agenda_actbar).getActionView();
		searchView.setQueryHint("Nome do Cliente ou Placa do Veículo");

		// LISTENERS PARA A BARRA DE PESQUISA
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			// Hides the soft keyboard before searching so the selected page is not covered, then
			// searches the trimmed text.
			@Override
			public boolean onQueryTextSubmit(String query) {

				// PREPARA OBJETOS
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

				// ESCONDE O TECLADO
				imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
				doSearch(query.trim());

				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves typing to the default SearchView behaviour; searching
				// happens only on submit.
				return false;
			}

		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Refresh follows the same path as a date change: a pending check-in deletion first,
		// otherwise a direct load for the current date.
		if (id == R.id.atualizar_actbar) {
			ExcluiCheckinCarregaAgendas(new CarregarAgendasParametros(respostaLogin.getEmpresaPadrao(), respostaLogin.getRevendaPadrao(), getDataAgendaString(), respostaLogin.getBandeiraPadrao()));

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A null date keeps the current date but still refreshes the label and reloads. It writes to
	 * tvDataAgenda, so it must run only after onCreateView.
	 */
	@Override
	public void onDateChange(Date date) {
		// MUDA DATA DA AGENDA, ALTERA DATA VISUALIZADA
		if (date != null)
			dataAgenda.setTime(date.getTime());
		tvDataAgenda.setText(TextFormatter.formatFirstToUpperCase((QuadroAgendamentoFragment.dateFormatter.format(dataAgenda))));
		if (respostaLogin != null)
			ExcluiCheckinCarregaAgendas(new CarregarAgendasParametros(respostaLogin.getEmpresaPadrao(), respostaLogin.getRevendaPadrao(), getDataAgendaString(), respostaLogin.getBandeiraPadrao()));
	}

	/**
	 * Only sequential task results are handled. A successful deletion reloads the board even when
	 * the server answer is not ok, after showing its error; any failed request is logged and
	 * shown, and a null list is reported as no server response.
	 */
	@Override
	public void onMultiTaskFinished(List<OperationContent> reqs, boolean isSequential) {
		if (isSequential) {
			if (reqs != null) {
				for (OperationContent request : reqs) {
					if (request.getException() == null) {
						switch (request.getOperation()) {
						case EXCLUIR_CHECKIN:
							try {
								CheckinResposta checkinResposta = new CheckinResposta(new JSONObject(request.getResponseContent()));

								if (!checkinResposta.getResposta().isOk())
									ErrorHandler.handle(getActivity().getFragmentManager(), new ServiceException(checkinResposta.getResposta()));

								// The load parameters are rebuilt here from the login defaults and
								// the current date, because the deletion path does not carry the
								// parameters passed to ExcluiCheckinCarregaAgendas.
								carregarAgendas(new CarregarAgendasParametros(respostaLogin.getEmpresaPadrao(), respostaLogin.getRevendaPadrao(), getDataAgendaString(), respostaLogin.getBandeiraPadrao()));

							} catch (JSONException e) {
								ErrorHandler.handle(getActivity().getFragmentManager(), e);
							}
							break;
						}
					} else {
						IOUtilities.logger(getActivity(), "Erro: \r\n" + request.getException().getMessage().toString() + "\r\n" + "na operação: " + request.getOperation());
						ErrorHandler.handle(getActivity().getFragmentManager(), request.getException());
					}
				}
			} else
				ErrorHandler.handle(getActivity().getFragmentManager(), new Exception("Sem resposta do servidor."));

		}
	}

	/**
	 * Counts consultants with at least one booking; when all lists are empty it tells the user
	 * there are no bookings for the selected day.
	 */
	private void verificaPossuiAgendamento() {

		int qtdAgendamentos = 0;

		for (AgendaRecepcao recepcao : agendasRecepcao) {
			if (!recepcao.getAgendamentos().isEmpty()) {
				qtdAgendamentos++;
			}
		}

		if (qtdAgendamentos == 0) {
			DialogHelper.showOkDialog(getActivity().getFragmentManager(), null, "Não existe agendamento para o dia selecionado.", null);
		}

	}

	/**
	 * When the preference flag is set, the given parameters are not used: the deletion runs first
	 * and onMultiTaskFinished starts the load afterwards. Otherwise the load starts at once.
	 */
	private void ExcluiCheckinCarregaAgendas(CarregarAgendasParametros parametros) {

		if (PreferenceHelper.isExcluirCheckin(getActivity())) {
			try {
				requests = new ArrayList<OperationContent>();
				preparaExcluirCheckin();

				// Starts the request list with the single deletion built by preparaExcluirCheckin.
				new MultiPostTask(getActivity(), this, requests, MSG_CARREGAR_AGENDAS).execute();
			} catch (JSONException e) {
				ErrorHandler.handle(getActivity().getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
			}
		} else {
			carregarAgendas(parametros);
		}

	}

	/**
	 * Shows the progress dialog and marks the load as running. The request runs on the IO
	 * scheduler and results arrive on the main thread. The subscription is kept in
	 * compositeDisposable so onStop can cancel it.
	 */
	private void carregarAgendas(CarregarAgendasParametros parametros) {

		//Inicia progresso de carregamento
		DialogHelper.showProgressDialog(getActivity().getFragmentManager(), MSG_CARREGAR_AGENDAS);
		carregandoAgendas = true;

		compositeDisposable.add(
				checkinRepository.carregarAgendas(parametros)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(carregarAgendasResposta -> {
									try {

										new GsonBuilder()
												.registerTypeAdapter(Date.class, new DateSerializer())
												.registerTypeAdapter(StatusUsuario.class, new StatusUsuarioSerializer())
												.create();

										if (carregarAgendasResposta.getResposta().isOk()) {

											//Agenda iniciando as 07:30 com intervalo de 20 minutos passa a usar 10 minutos
											if (carregarAgendasResposta.getParametrosAgenda().getIntervalo() == 20 && TWENTY_FOUR_TF.format(carregarAgendasResposta.getParametrosAgenda().getHoraInicio()).equals("07:30")) {
												// The interval is rewritten before processResponse,
												// so makeTimeline builds slots 07:30, 07:40, 07:50
												// and so on instead of 20-minute steps.
												carregarAgendasResposta.getParametrosAgenda().setIntervalo(10);
											}

											// processResponse builds and sets the adapter before
											// setCurrentItem, so the page index chosen during the
											// build is applied to the new pages.
											processResponse(carregarAgendasResposta.getParametrosAgenda(), carregarAgendasResposta.getAgendasRecepcao());
											agendasRecepcao = carregarAgendasResposta.getAgendasRecepcao();
											vpAgenda.setCurrentItem(paginaCorrente);

											verificaPossuiAgendamento();

										} else {
											ErrorHandler.handle(getActivity().getFragmentManager(), new br.linx.dmscore.model.general.ServiceException(carregarAgendasResposta.getResposta()));
										}
									} catch (NullPointerException ex) {
										// Any null in the response parameters ends up here and
										// shows one generic message instead of a crash.
										ErrorHandler.handle(getActivity().getFragmentManager(), new IllegalArgumentException("Um problema impediu que os parâmetros do Quadro de Agendamentos fossem carregados de forma adequada."));
									}
								},
								throwable -> {
									// Both the error and the completion paths clear the running
									// flag and dismiss the progress dialog. The success handler
									// does neither.
									carregandoAgendas = false;
									ErrorHandler.handle(activity.getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable));
									DialogHelper.dismissProgressDialog(activity.getFragmentManager());
								},
								/**ON COMPLETE**/
								() -> {
									carregandoAgendas = false;
									DialogHelper.dismissProgressDialog(activity.getFragmentManager());
								})
		);
	}

	/**
	 * Builds the deletion request from the check-in code and default branch stored in preferences
	 * and appends it to requests, which must already be created. The preference flag and code are
	 * reset here, before the request is sent, so the deletion is asked for only once.
	 */
	private void preparaExcluirCheckin() throws JSONException {
		ExcluirCheckinChamada chamada = new ExcluirCheckinChamada();
		chamada.setCodigoCheckin(Integer.valueOf(PreferenceHelper.getCodigoCheckin(getActivity())));
		chamada.setFilial(respostaLogin.getFilialPadrao());

		OperationContent operacao = new OperationContent();
		operacao.setOperation(Service.Operation.EXCLUIR_CHECKIN);
		operacao.setRequestContent(chamada.toJsonObject().toString());

		requests.add(operacao);

		// RESETA VALORES DE CONTROLE DO CHECKIN DAS PREFERENCIAS
		PreferenceHelper.setExcluirCheckin(getActivity(), false);
		PreferenceHelper.setCodigoCheckin(getActivity(), String.valueOf(0));
	}

	/**
	 * Rebuilds the legend. Each status item is a quarter of the screen wide, and four items fill a
	 * row. Each finished row is inserted at index 0, so later rows appear above earlier ones. For
	 * example, ten statuses give rows 1–4, 5–8 and 9–10, shown from top to bottom as 9–10, 5–8,
	 * 1–4.
	 */
	private void CarregarStatusAgendas(List<StatusAgenda> listStatus) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());

		LinearLayout llAux = new LinearLayout(getActivity());
		LinearLayout.LayoutParams llAuxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// 4 STATUS POR LINHA
		LinearLayout.LayoutParams llItemlegendaPAramAux = new LinearLayout.LayoutParams(UiUtilities.getScreenWidth(getActivity().getApplicationContext()) / 4, LinearLayout.LayoutParams.WRAP_CONTENT);

		// REMOVER TODAS AS VIEWS
		llLegendaStatus.removeAllViews();

		int contador = 0;
		for (StatusAgenda status : listStatus) {

			contador++;

			View viewLegenda = inflater.inflate(R.layout.checkin_agenda_legenda_item, null);

			viewLegenda.setLayoutParams(llItemlegendaPAramAux);

			ViewHolderLegenda holderLegenda = new ViewHolderLegenda();
			holderLegenda.flCorStatus = (FrameLayout) viewLegenda.findViewById(R.id.flCorStatus);
			holderLegenda.tvDescStatus = (TextView) viewLegenda.findViewById(R.id.tvDescStatus);

			viewLegenda.setTag(holderLegenda);

			// The corner radius equals the stroke width of 1 dp in pixels. The fill and border
			// colors are parsed from the status strings with Color.parseColor.
			int strokeWidth = DrawUtilities.dpToPx(1, getActivity());

			float r = strokeWidth;
			float[] cs = {r, r, r, r, r, r, r, r};

			RoundRectShape rr = new RoundRectShape(cs, null, null);
			CustomShapeDrawable dr = new CustomShapeDrawable(rr, Color.parseColor(status.getCor()), Color.parseColor(status.getBorda()), strokeWidth);

			//CASO SEJA STATUS AGENDAMENTO IMPORTADO
			if (status.getDescricao().equals(StatusAgenda.CHECKIN_IMPORTADO.getDescricao())) {
				holderLegenda.flCorStatus.setBackgroundResource(R.drawable.bg_black_corner_right_top);
			} else {
				holderLegenda.flCorStatus.setBackgroundDrawable(dr);
			}
			//FIM DO CONDICIONAL

			holderLegenda.tvDescStatus.setText(status.getDescricao());

			llAux.setLayoutParams(llAuxParams);
			llAux.setOrientation(LinearLayout.HORIZONTAL);
			llAux.addView(viewLegenda);

			// 4 STATUS POR LINHA
			if (contador % 4 == 0) {
				llLegendaStatus.addView(llAux, 0);

				llAux = new LinearLayout(getActivity());
				llAux.setLayoutParams(llAuxParams);
				llAux.setOrientation(LinearLayout.HORIZONTAL);
			} else if (contador == listStatus.size()) {
				llLegendaStatus.addView(llAux, 0);
			}

		}

	}

	/**
	 * Builds the pages from the server times and interval, then fills each page with one cell per
	 * slot from the bookings, consultant by consultant. At the end it sets a new adapter and
	 * rebuilds the legend.
	 */
	private void processResponse(ParametrosAgenda parametrosAgenda, List<AgendaRecepcao> recepcoes) {

		//Lista de horarios dividida em paginas
		List<List<String>> listaHorariosDate = makeTimeline(parametrosAgenda.getHoraInicio(), parametrosAgenda.getHoraFim(), parametrosAgenda.getIntervalo());

		// Paginas
		paginas = new ArrayList<Pagina>();

		// Consultores
		List<Consultor> consultores = new ArrayList<Consultor>();

		// Cleared here and recreated for each consultant below, so the map holds only the bookings
		// of the consultant being processed.
		mapHorarios = null;

		// Inicializacao
		formatoHorario = new SimpleDateFormat("HH:mm", new Locale("pt", "BR"));
		// The current time as "HH:mm" is used by encontarPaginaHoraAtual. contadorPagina equals
		// the index of the page being added.
		Date horarioAtual = new Date();

		// Formata horario atual para o formato de Strings de HH:mm
		horarioAtualFormatado = formatoHorario.format(horarioAtual);

		// Inicia contador de paginas
		contadorPagina = 0;
		paginaHoraAtualEncontrada = false;

		for (List<String> horarios : listaHorariosDate) {

			Pagina pagina = new Pagina();
			pagina.setTimeline(horarios);
			// Every page shares this one consultant list, which is filled in the loop below, so
			// each page ends up listing all consultants.
			pagina.setConsultores(consultores);

			// Verifica em qual pagina se encontra a hora atual
			encontarPaginaHoraAtual(horarios);

			paginas.add(pagina);

			// Atualiza contador
			contadorPagina++;
		}
		// For each consultant, continuation entries are added for bookings that run past their
		// page. The bookings are then keyed by start time, and each slot of every page gets a
		// cell.
		for (AgendaRecepcao rep : recepcoes) {
			Consultor consultor = new Consultor();
			consultor.setCodigoConsultor(rep.getCodigoConsultor());
			consultor.setNomeConsultor(rep.getNomeConsultor());
			consultor.setStatusConsultor(rep.getStatusConsultor());
			consultor.setAtivo(true);
			consultores.add(consultor);

			// HashMap com o horario como chave e as agendas como valores
			mapHorarios = new LinkedHashMap<>();

			// The interval in milliseconds; for example, an interval of 10 gives 600000.
			Long cincoMinutos = (long) (parametrosAgenda.getIntervalo() * 60000);
			List<Agendamento> listaAgendamentosErroKpmg = new ArrayList<Agendamento>();
			List<Agendamento> listaAgendamentosSemRealocacao = new ArrayList<Agendamento>();

			//Divide os agendamentos que ultrapassam o fim da pagina
			for (Agendamento agendamento : rep.getAgendamentos()) {
				// verificarHorariosProxPag adds continuation entries to mapHorarios first. The
				// loop below then puts the bookings' own start times, so a booking replaces a
				// continuation stored under the same key.
				if (agendamentoEntrePaginas(agendamento)) {
					Agendamento agendamentoErroKpmg = new Agendamento();
					Agenda agenda = agendamento.getAgendas().get(0);
					try {
						verificarHorariosProxPag(agendamento, cincoMinutos);
					} catch (ParseException e) {
						ErrorHandler.handle(getActivity().getFragmentManager(), e);
					}
				}
			}

			//Inclui agendamento selecionado no HashMap
			for (Agendamento agendamento : rep.getAgendamentos()) {
				// A later booking with the same formatted start replaces an earlier one in the
				// map.
				mapHorarios.put(agendamento.getFormattedHorario(), agendamento.getAgendas());
			}

			Date dataAgenda = new Date();
			Date dataInicio = new Date();
			Date dataFim = new Date();

			//Usa como referencia a ultima agenda do HashMap
			for (String key : mapHorarios.keySet()) {
				dataAgenda = mapHorarios.get(key).get(0).getDataAgenda();
				dataInicio = mapHorarios.get(key).get(0).getHoraAgenda();
				dataFim = mapHorarios.get(key).get(0).getHoraFimAgenda();
			}

			SimpleDateFormat sdfOut = new SimpleDateFormat("HH:mm");
			Long horaInicial = dataInicio.getTime();
			Long horaFinal = dataFim.getTime();
			Agenda agendaAux = null;

			for (Pagina pagina : paginas) {

				Date d1 = new Date();
				try {
					// Index 1 is the first real slot, because index 0 of each timeline is the
					// "timeline" marker.
					d1 = sdfOut.parse(pagina.getTimeline().get(1));
				} catch (ParseException e) {
					ErrorHandler.handle(getActivity().getFragmentManager(), e);
				}

				//Primeiro horario da pagina
				Long hora = d1.getTime();

				for (String hora12 : pagina.getTimeline()) {
					if (!hora12.equals("timeline")) {
						Date d2;
						try {
							d2 = sdfOut.parse(hora12);
						} catch (ParseException e) {
							ErrorHandler.handle(getActivity().getFragmentManager(), e);
							d2 = null;
						}
						Long time2Ms = d2.getTime();

						String horaAvaliada = String.format("%02d", dataInicio.getHours()) + ":" + String.format("%02d", dataInicio.getMinutes());

						try {

							//VERIFICA HORARIO BATE NA HASH
							if (mapHorarios.containsKey(hora12)) {

								Celula celula1 = new Celula(mapHorarios.get(hora12));
								pagina.addCelula(celula1);

								//Guarda a agenda que continua apos este horario
								agendaAux = null;
								for (Agenda agenda : mapHorarios.get(hora12)) {
									Long time1MMs = sdfOut.parse(hora12).getTime() + cincoMinutos;
									Long time3Ms = agenda.getHoraFimAgenda().getTime();

									if (time1MMs < time3Ms) {
										agendaAux = agenda;
									}
								}

							} else if (horaInicial >= time2Ms && time2Ms > horaInicial - cincoMinutos) {
								Celula celula4 = new Celula(mapHorarios.get(horaAvaliada));
								pagina.addCelula(celula4);

								agendaAux = null;
								for (Agenda agenda : mapHorarios.get(horaAvaliada)) {
									Long time1MMs = sdfOut.parse(hora12).getTime() + cincoMinutos;
									Long time3Ms = agenda.getHoraFimAgenda().getTime();

									if (time1MMs < time3Ms) {
										agendaAux = agenda;
									}
								}

							} else if (horaInicial < hora && horaFinal > hora && time2Ms.equals(hora)) {
								//Agenda iniciada em pagina anterior que continua nesta pagina
								Celula celula2 = new Celula(mapHorarios.get(horaAvaliada));
								pagina.addCelula(celula2);

								agendaAux = null;
								for (Agenda agenda : mapHorarios.get(horaAvaliada)) {
									Long time1MMs = sdfOut.parse(hora12).getTime() + cincoMinutos;
									Long time3Ms = agenda.getHoraFimAgenda().getTime();

									if (time1MMs < time3Ms) {
										agendaAux = agenda;
									}
								}

							} else if (agendaAux != null && agendaAux.getHoraFimAgenda().getTime() > time2Ms) {
								pagina.addCelulaNaoClicavel(dataAgenda, d2, new Date(d2.getTime() + cincoMinutos));
							} else {
								pagina.addEmptyCelula(dataAgenda, d2, new Date(d2.getTime() + cincoMinutos));
							}

						} catch (ParseException e) {
							ErrorHandler.handle(getActivity().getFragmentManager(), e);
						}
					}

				}

			}
		}

		// The adapter receives the pages, the interval and this fragment, and is kept for search
		// selection.
		AgendaPagerAdapter adapter = pagerAdapter = new AgendaPagerAdapter(activity.getSupportFragmentManager(), paginas, parametrosAgenda.getIntervalo(), this);
		vpAgenda.setAdapter(adapter);

		// ADICIONA TYPE LEGENDAS
		parametrosAgenda.getStatusAgenda().add(StatusAgenda.NO_SCHEDULE);

		parametrosAgenda.getStatusAgenda().add(StatusAgenda.CHECKIN_IMPORTADO);

		// CHAMADA PARA CARREGAR LEGENDAS
		CarregarStatusAgendas(parametrosAgenda.getStatusAgenda());

	}

	// Verifica se o agendamento ultrapassa o fim da primeira pagina que contem o seu horario
	private boolean agendamentoEntrePaginas(Agendamento agendamento) {

		//Analisa o horario dentro da pagina
		for (Pagina pagina : paginas) {
			for (String horarioPagina : pagina.getTimeline()) {

				if (horarioPagina.equals("timeline")) {
					continue;
				}
				if (horarioPagina.equals(agendamento.getFormattedHorario())) {
					Date horaFimAgenda = null;
					Date horaPagina = null;
					Date horaFimPagina = null;

					try {
						// The last element of the timeline is the page's last slot.
						horaFimPagina = TWENTY_FOUR_TF.parse(pagina.getTimeline().get(pagina.getTimeline().size() - 1));
						horaPagina = TWENTY_FOUR_TF.parse(agendamento.getAgendas().get(0).getFormattedHoraAgenda());
						horaFimAgenda = TWENTY_FOUR_TF.parse(agendamento.getAgendas().get(0).getFormattedHoraFimAgenda());

					} catch (ParseException e) {
						e.printStackTrace();
					}

					// Termina mais de 10 minutos apos o ultimo horario da pagina
					if (horaFimAgenda.getTime() > horaFimPagina.getTime() + 600000L) {
						return true;
					}
					if (horaFimAgenda.after(horaFimPagina) && !horaPagina.equals(horaFimPagina) && !TWENTY_FOUR_TF.format(horaFimPagina).equals("17:50")) {
						return true;
					}

					return false;
				}

			}

		}

		return false;
	}

	/**
	 * For each page slot equal to the booking start, it builds a copy of the first agenda from the
	 * same start. The end is capped at the next page's last slot plus one interval, or at the
	 * current page's last slot plus one interval on the final page. For example, with a 10-minute
	 * interval and 10:50 as the next page's last slot, an end of 11:20 becomes 11:00 and an end of
	 * 10:30 is kept. The copy is stored in mapHorarios under its start.
	 */
	private void verificarHorariosProxPag(Agendamento agendamento, long cincoMinutos) throws ParseException {

		List<Agenda> agendas = new ArrayList<Agenda>();

		String horario = agendamento.getFormattedHorario();

		for (Pagina pg : paginas) {
			Agenda agenda = agendamento.getAgendas().get(0);
			for (String hr : pg.getTimeline()) {
				Agenda agendaAux = null;
				if (!hr.equals("timeline") && hr.equals(horario)) {
					Date dataHoraMax = null;
					Date dataHoraInicial = null;
					Date dataHoraInicialMax = null;
					Date dataHoraFinal = null;
					// Any page but the last caps the end at the following page. On the last page
					// the current page's own last slot is used, and an end exactly at the cap is
					// kept.
					if ((paginas.indexOf(pg) + 1 < paginas.size())) {
						dataHoraInicial = agendamento.getAgendas().get(0).getHoraAgenda();
						dataHoraMax = TWENTY_FOUR_TF.parse(paginas.get(paginas.indexOf(pg) + 1).getTimeline().get(paginas.get(paginas.indexOf(pg) + 1).getTimeline().size() - 1));
						dataHoraInicialMax = new Date(dataHoraMax.getTime() + cincoMinutos);
						//limita a hora fim do agendamento
						if (agenda.getHoraFimAgenda().before(dataHoraInicialMax)) {
							dataHoraFinal = agenda.getHoraFimAgenda();
						} else {
							dataHoraFinal = dataHoraInicialMax;
						}
						if (dataHoraInicial.before(agenda.getHoraFimAgenda())) {
							agendaAux = new Agenda(agenda.getCodigoAgenda(), agenda.getCodigoCheckin(), agenda.getVeiculo(), agenda.getPlacaVeiculo(), agenda.getNomeCliente(),
									agenda.getCorStatus(), agenda.getCorBordaStatus(), agenda.isSelecionavel(), agenda.getDataAgenda(), dataHoraInicial, dataHoraFinal, agenda.getCodigoModeloVeiculo(),
									agenda.isImportado(), agenda.getCodigoCliente(), agenda.isClicavel(), agenda.getPrevisaoEntrega(), agenda.getClienteAguarda(), agenda.getChassiVeiculo(),
									agenda.isFiatProfessional());
							horario = TextFormatter.formatTime(agendaAux.getHoraAgenda());
						}

					} else {
						dataHoraInicial = agendamento.getAgendas().get(0).getHoraAgenda();
						dataHoraMax = TWENTY_FOUR_TF.parse(paginas.get(paginas.indexOf(pg)).getTimeline().get(paginas.get(paginas.indexOf(pg)).getTimeline().size() - 1));
						dataHoraInicialMax = new Date(dataHoraMax.getTime() + cincoMinutos);
						//limita a hora fim do agendamento
						if (agenda.getHoraFimAgenda().before(dataHoraInicialMax) || agenda.getHoraFimAgenda().equals(dataHoraInicialMax)) {
							dataHoraFinal = agenda.getHoraFimAgenda();
						} else {
							dataHoraFinal = dataHoraInicialMax;
						}
						if (dataHoraInicial.before(agenda.getHoraFimAgenda())) {
							agendaAux = new Agenda(agenda.getCodigoAgenda(), agenda.getCodigoCheckin(), agenda.getVeiculo(), agenda.getPlacaVeiculo(), agenda.getNomeCliente(),
									agenda.getCorStatus(), agenda.getCorBordaStatus(), agenda.isSelecionavel(), agenda.getDataAgenda(), dataHoraInicial, dataHoraFinal, agenda.getCodigoModeloVeiculo(),
									agenda.isImportado(), agenda.getCodigoCliente(), agenda.isClicavel(), agenda.getPrevisaoEntrega(), agenda.getClienteAguarda(), agenda.getChassiVeiculo(),
									agenda.isFiatProfessional());

							horario = TextFormatter.formatTime(agendaAux.getHoraAgenda());
						}

					}
				}

				if (agendaAux != null) {
					List<Agenda> agendasAux = new ArrayList<Agenda>();
					agendasAux.add(agendaAux);
					mapHorarios.put(agendaAux.getFormattedHoraAgenda(), agendasAux);
					agendas.add(agendaAux);
				}

			}

		}
	}

	// Divide os horarios em paginas de ate 10 horarios, cada uma iniciada por "timeline"
	private List<List<String>> makeTimeline(Date horaInicial, Date horaFinal, int intervalo) {
		List<List<String>> listaHorarios = new ArrayList<List<String>>();
		List<String> listHorario = new ArrayList<String>();

		listHorario.add("timeline");
		Calendar calendar = new GregorianCalendar();

		calendar.setTime(horaInicial);
		while (calendar.getTimeInMillis() < horaFinal.getTime()) {

			listHorario.add(TextFormatter.formatTime(calendar.getTime()));
			calendar.add(Calendar.MINUTE, intervalo);

			// A size of 11 means the marker plus ten slots, so the page is full.
			if (listHorario.size() == 11) {
				listaHorarios.add(listHorario);
				listHorario = new ArrayList<String>();
				listHorario.add("timeline");
			}

		}

		// A page with only the marker is dropped, so a start at or after the end returns an empty
		// list.
		if (listHorario.size() > 1)
			listaHorarios.add(listHorario);

		return listaHorarios;
	}


	/**
	 * Runs once per page during the build and sets paginaCorrente. Before 08:00 it chooses page 0.
	 * After 17:45 it chooses the page being added, so the last page wins. Otherwise it chooses the
	 * first page with a slot in the current hour whose minute equals or exceeds the current
	 * minute, or any slot in that hour when the current minute is past 45. For example, at 09:05
	 * the page holding 09:10 is chosen. paginaCorrente is not reset, so if nothing matches it
	 * keeps its earlier value.
	 */
	private void encontarPaginaHoraAtual(List<String> listaHorarios) {

		for (String horario : listaHorarios) {

			try {
				// Skips the "timeline" marker.
				if (DateHandler.isTime24(horario))
				{
					Date data = formatoHorario.parse(horario);
					String horarioFormatado = formatoHorario.format(data);

					// Reads hour and minute by position from "HH:mm" strings: characters 0–1 and
					// 3–4.
					Integer horaAtual = Integer.parseInt(horarioAtualFormatado.substring(0, 2));
					Integer minutoAtual = Integer.parseInt(horarioAtualFormatado.substring(3));
					Integer horaPag = Integer.parseInt(horarioFormatado.substring(0, 2));
					Integer minutoPag = Integer.parseInt(horarioFormatado.substring(3));

					// SE HORA ATUAL MENOR QUE AS 8H, INICIA NA PRIMEIRA PAGINA; SE MAIOR QUE 17H 45MIN,
					// VAI PARA O FINAL
					if (horaAtual < OITO_HORAS)
						paginaCorrente = 0;
					else if (horaAtual > DEZESSETE_HORAS || (horaAtual == DEZESSETE_HORAS && minutoAtual > QUARENTA_E_CINCO_MINUTOS))
						paginaCorrente = contadorPagina;
					else if (!paginaHoraAtualEncontrada && horaAtual == horaPag && (minutoAtual == minutoPag || (minutoAtual < minutoPag || minutoAtual > QUARENTA_E_CINCO_MINUTOS))) {
						paginaCorrente = contadorPagina;
						paginaHoraAtualEncontrada = true;
					}
				}

			} catch (ParseException e) {
				ErrorHandler.handle(getActivity().getFragmentManager(), e);
			}
		}

	}

	// BUSCA O AGENDAMENTO QUE CONTEM O TEXTO
	private void doSearch(String texto) {

		pagerAdapter.clearSelections();

		int posicaoPagina = -1;
		int posicaoAgenda = -1;

		// BUSCA NAS PAGINAS ATE ENCONTRAR O AGENDAMENTO
		for (posicaoPagina = 0; posicaoPagina < paginas.size(); posicaoPagina++) {
			posicaoAgenda = paginas.get(posicaoPagina).searchAgendaInCelula(texto);

			if (posicaoAgenda != -1)
				break;
		}

		// -1 from every page means no match, and a toast is shown instead of moving the pager.
		if (posicaoAgenda != -1) {
			vpAgenda.setCurrentItem(posicaoPagina);
			pagerAdapter.setSelection(posicaoPagina, posicaoAgenda);

		} else {
			Toast.makeText(getActivity(), "Nenhum agendamento encontrado.", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Holds the swatch and label views of one legend item and is stored as that item's tag.
	 */
	private static class ViewHolderLegenda {
		public FrameLayout flCorStatus;
		public TextView tvDescStatus;
	}

}
