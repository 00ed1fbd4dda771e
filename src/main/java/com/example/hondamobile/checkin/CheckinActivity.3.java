package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.consultor.Consultor;
import br.linx.dmscore.model.oficina.CategoriaOS;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.empresaRevenda.Filial;
import linx.lib.model.geraros.GeraOSChamada;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.checkin.ManterCheckinChamada;
import linx.lib.model.oficina.checkin.pdf.PdfCheckin;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.ui.DialogHelper;
import org.json.JSONException;

/**
 * Hosts the check-in as five action-bar tabs (Cliente, Checklist, Evidências, Solicitações,
 * Resumo) sharing one FrameLayout. Each fragment is created on first selection and then hidden or
 * shown, so its state survives tab switches.
 */
public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener, ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener, EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {

	/**
	 * These flags are static, so they are shared by every instance and outlive a single activity
	 * while the process lives. recallEnviado starts true, so the recall gate is open until
	 * something clears it.
	 */
	public static boolean salvou;
	public static boolean recallEnviado = true;
	public static Agenda agendaCliente;
	public static RespostaLogin respostaLogin;
	private TextView tvDataAgenda;
	private TextView tvCodigoAgenda;
	private TextView tvHorarioAgenda;
	private TextView tvConsultor;
	private TextView tvCodigoCheckin;
	private TextView tvProprietario;
	private TextView tvVeiculo;
	private TextView tvPlacaCheckin;
	private Fragment fragmentCliente;
	private Fragment fragmentChecklist;
	private Fragment fragmentSolicitacoes;
	private FrameLayout flConteudoCheckin;
	private List<ItemChecklistApollo> itensChecklistApollo;
	private Consultor consultor;
	private int codigoCheckin;
	private String codigoAgendaManter;
	private Fragment fragmentResumo;
	private Fragment fragmentEvidencias;
	private Checkin checkin;
	private String placaVeiculo;
	private boolean geraPdf = false;
	private List<TipoVeiculo> tiposVeiculos;
	private List<CategoriaOS> categoriaOSList;
	private NivelCombustivel nivelCombustivel;
	private String corPrisma;
	private Integer numeroPrisma;
	private Agenda agenda;
	private Dialog enviaDialog;
	private OnPostTaskListener listener;
	private boolean popupEmail;
	private List<String> listaEmails;
	private boolean popupSolicitacao;
	private boolean popupFoto;
	private boolean gerarOS;
	private Spinner spCategoriaOS;
	private LinearLayout llLegendaItensSolicitacoes;

	private void buildTabs() {
		final ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle("Check-in de Oficina");

		if(PreferenceHelper.isViewDemo(getApplicationContext())){
			actionBar.setSubtitle("DEMO");
		}

		ActionBar.TabListener tabListener = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				// Because && binds tighter than ||, the client is saved (outside demo) when a
				// checkin exists without a client, or whenever the service order is already open,
				// whether or not a checkin exists. A walk-in ("passante") is saved in mode 'I' and
				// a scheduled one in mode 'A'.
				if(!PreferenceHelper.isViewDemo(getApplicationContext()) && ( checkin != null && checkin.getCliente() == null || agendaCliente.isOrdemServicoAberta())){
					char modo;
					if(isPassante()){
						modo = 'I';
					}else{
						modo = 'A';
					}
					try {
						((ClienteFragment) fragmentCliente).salvarCliente("" + modo);
					} catch (Exception e) {
						ErrorHandler.handle(getFragmentManager(), e);
					}
				}

				// The edit-box background is set when leaving Cliente and cleared when any Cliente
				// selection begins.
				flConteudoCheckin.setBackgroundResource(android.R.drawable.editbox_background);
				if (fragmentCliente != null) {
					mostrarEsconderCabecalho(true);
					ft.hide(fragmentCliente);
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				flConteudoCheckin.setBackgroundResource(0);

				if (fragmentCliente == null) {
					final Bundle args = new Bundle();
					args.putString("codigoConsultor", consultor.getCodigoConsultor());
					args.putInt("codigoCheckin", codigoCheckin);
					fragmentCliente = Fragment.instantiate(CheckinActivity.this, ClienteFragment.class.getName(), null);
					fragmentCliente.setArguments(args);
					flConteudoCheckin.setBackgroundResource(0);
					ft.add(R.id.flConteudoCheckin, fragmentCliente, "checklist");
				} else {
					ft.show(fragmentCliente);
				}
				llLegendaItensSolicitacoes.setVisibility(View.GONE);
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Cliente")
				.setTabListener(tabListener));

		final ActionBar.TabListener tabListener2 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentChecklist != null) {
					mostrarEsconderCabecalho(true);
					ft.hide(fragmentChecklist);
					// Checklist answers are cached only for an "MBB" branch of resale type "C"
					// while the service order is not yet open.
					if (!agenda.isOrdemServicoAberta() && HONDAMobile.getFilial().getBandeira().equals("MBB") && HONDAMobile.getFilial().getTipoRevenda().equals("C")) {
						salvarChecklistCache();
					}
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// Every tab after Cliente is gated by the two static flags. When a gate fails, no
				// fragment is added or shown, so the content area stays blank, because the
				// previous tab already hid its fragment. An open service order bypasses only the
				// first gate.
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					// An empty or absent chassis blocks the Checklist tab. The dialog's only
					// button returns to index 0 (Cliente), so the tab order added below must not
					// change.
					if (getChassiVeiculo() == null || (getChassiVeiculo() != null && getChassiVeiculo().isEmpty())) {
						AlertDialog.Builder builder = new AlertDialog.Builder(CheckinActivity.this);
						builder.setTitle("Atenção");
						builder.setMessage("O chassi deve ser preenchido antes de deixar a aba de Cliente!");
						builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								actionBar.setSelectedNavigationItem(0);
							}
						});
						builder.show();
					} else {
						if (fragmentChecklist == null) {
							final Bundle args = new Bundle();
							args.putString("codigoConsultor", consultor.getCodigoConsultor());
							fragmentChecklist = Fragment.instantiate(CheckinActivity.this, ChecklistFragment.class.getName(), null);
							fragmentChecklist.setArguments(args);
							ft.add(R.id.flConteudoCheckin, fragmentChecklist, "checklist");
						} else {
							ft.show(fragmentChecklist);
						}
						llLegendaItensSolicitacoes.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Checklist")
				.setTabListener(tabListener2));

		ActionBar.TabListener tabListener3 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentEvidencias != null) {
					mostrarEsconderCabecalho(true);
					ft.hide(fragmentEvidencias);
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					if (fragmentEvidencias == null) {

						fragmentEvidencias = Fragment.instantiate(CheckinActivity.this, EvidenciasFragment.class.getName(), null);
						ft.add(R.id.flConteudoCheckin, fragmentEvidencias, "evidencias");
					} else {
						ft.show(fragmentEvidencias);
					}
					llLegendaItensSolicitacoes.setVisibility(View.GONE);
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Evidências")
				.setTabListener(tabListener3));

		ActionBar.TabListener tabListener4 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentSolicitacoes != null) {
					ft.hide(fragmentSolicitacoes);
				}
				// Unlike the checklist case, this runs even if the Solicitações fragment was never
				// created.
				if (!agenda.isOrdemServicoAberta() && HONDAMobile.getFilial().getBandeira().equals("MBB") && HONDAMobile.getFilial().getTipoRevenda().equals("C")) {
					salvarSolicitacoesCache();
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					if (fragmentSolicitacoes == null) {
						fragmentSolicitacoes = Fragment.instantiate(CheckinActivity.this, SolicitacoesFragment.class.getName(), null);
						ft.add(R.id.flConteudoCheckin, fragmentSolicitacoes, "solicitacoes");
					} else {
						ft.show(fragmentSolicitacoes);
					}
					// The legend is visible only on the Solicitações tab; every other tab hides it
					// on selection.
					llLegendaItensSolicitacoes.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Solicitações")
				.setTabListener(tabListener4));

		ActionBar.TabListener tabListener5 = new ActionBar.TabListener() {
			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (fragmentResumo != null) {
					ft.hide(fragmentResumo);
				}
			}
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
				} else if (!recallEnviado) {
					DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Selecione e envie os recalls aprovados e recusados pelo cliente antes de avançar para a próxima aba.", null);
				} else {
					// Unless the service order is open, Resumo needs a checkin with a client, a
					// client vehicle and an accepted mileage. If the mileage fails, the user is
					// sent to index 2 (Evidências, zero-based). If only the client or vehicle is
					// missing, nothing is shown.
					if (!agendaCliente.isOrdemServicoAberta() && (getCheckin() == null || (getCheckin().getCliente() == null || getCheckin().getVeiculoCliente() == null || !isQuilometragemOk()))) {
						if(!isQuilometragemOk())
							actionBar.setSelectedNavigationItem(2);
					} else {
						// The category list is loaded before Resumo is shown.
						carregaListaCategoria();
						if (fragmentResumo == null) {
							fragmentResumo = Fragment.instantiate(CheckinActivity.this, ResumoFragment.class.getName(), null);
							ft.add(R.id.flConteudoCheckin, fragmentResumo, "resumo");
						} else {
							// An existing Resumo is refreshed on each reselection so it reflects
							// edits made in other tabs.
							ft.show(fragmentResumo);
							((ResumoFragment) fragmentResumo).onUpdateGrid();
						}
						llLegendaItensSolicitacoes.setVisibility(View.GONE);
					}
				}
			}
			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		};
		actionBar.addTab(actionBar.newTab()
				.setText("Resumo")
				.setTabListener(tabListener5));
	}

	private void gerarOS() throws JSONException {

		// In demo mode, the request carries only an empty Filial and none of the form data.
		if (PreferenceHelper.isViewDemo(CheckinActivity.this)) {
			GeraOSChamada chamadaServico = new GeraOSChamada();
			chamadaServico.setFilial(new Filial());
			new PostTask(this, listener, chamadaServico.toJson().toString(), Service.Operation.GERAR_OS).execute();

		} else {
			int codcategoria = 0;

			// If no category description matches the spinner selection, the category stays 0. If
			// several match, the last one wins.
			for (CategoriaOS c : categoriaOSList) {

				if (c.getDesCategoria().equals(spCategoriaOS.getSelectedItem())) {
					codcategoria = c.getCategoriaOS();
				}
			}

			GeraOSChamada chamada = new GeraOSChamada();
			// Throws NumberFormatException when codigoAgendaManter is not an integer string.
			chamada.setContato(Integer.valueOf(codigoAgendaManter));
			chamada.setCategoria(codcategoria);
			chamada.setQuilometragem(getQuilometragem());
			chamada.setNroPrisma(numeroPrisma);
			// Requires nivelCombustivel to be set before an order is generated.
			chamada.setNivelCombustivel(nivelCombustivel.level());
			chamada.setCorPrisma(corPrisma);

			// Only day/month/four-digit year is sent, with no time part, formatted in the device's
			// default time zone.
			String dateFormat = "dd/MM/yyyy";
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
			chamada.setDataHoraConclusao(sdf.format(new Date()));
			chamada.setFilial(HONDAMobile.FilialOnline);
			chamada.setValorVeiculo(getValorVeiculo());

			new PostTask(this, listener, chamada.toJson().toString(), Service.Operation.GERAR_OS).execute();
		}
	}


	private void manterCheckin(String modo, String sendEmail) {

		// geraPdf follows sendEmail: only "S" turns it on, and null or any other value turns it
		// off.
		if (sendEmail != null && sendEmail.equals("S")) {
			geraPdf = true;
		} else {
			geraPdf = false;
		}
		
		// With an open service order, no MANTER_CHECKIN call is made. The dialog is closed, and a
		// PDF is requested only when sendEmail is "S".
		if(agendaCliente.isOrdemServicoAberta()){
			PdfCheckin pdfCheckin = new PdfCheckin();
			pdfCheckin.setCodigoCheckin(Integer.toString(checkin.getCodigoCheckin()));
			pdfCheckin.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
			pdfCheckin.setEmail(popupEmail);
			pdfCheckin.setListaEmails(listaEmails);		
			pdfCheckin.setSolicitacoes(popupSolicitacao);
			pdfCheckin.setFotos(popupFoto);
			pdfCheckin.setModelo("MBB");
			
			if (enviaDialog != null)
				enviaDialog.dismiss();
			
			if(geraPdf)
				manterPdfCheckin(checkin.getCodigoCheckin(), pdfCheckin);
			
		}else{
		
			final ManterCheckinChamada chamada = new ManterCheckinChamada();
			chamada.setFilial(HONDAMobile.FilialOnline);
			chamada.setCodigoUsuario(respostaLogin.getUsuario().getCodigoUsuario());
			chamada.setCodigoConsultor(consultor.getCodigoConsultor());
			chamada.setModo(modo);
			chamada.setCheckin(checkin);
			
			// The prepare step runs before setCheckin, so the request carries the checkin as
			// prepared for a walk-in or a scheduled visit.
			if (!isPassante()) {
				prepareCheckinForSending();
				chamada.setCheckin(this.checkin);
			} else {
				prepareCheckinPassanteForSending();
				chamada.setCheckin(this.checkin);
			}
	
			if (sendEmail != null && sendEmail.equals("S")) {
				geraPdf = true;
			} else {
				geraPdf = false;
			}
	
			try {
				final PostTask task = new PostTask(
						this,
						listener,
						chamada.toJson().toString(),
						Service.Operation.MANTER_CHECKIN,
	
						("A".equals(modo)) ? "Enviando o checkin..." : "Iniciando o checkin...");
	
				task.execute();
			} catch (JSONException e) {
				ErrorHandler.handle(getFragmentManager(), e);
			}
		}

	}

	private void fillHeader() {

		tvConsultor.setText(consultor.getNomeConsultor());

		// Walk-ins have no agenda, so the agenda code and its label are hidden.
		if (isPassante()) {
			findViewById(R.id.tvAgendaLabel).setVisibility(View.GONE);
			tvCodigoAgenda.setVisibility(View.GONE);

			// A walk-in without a checkin yet shows only the checkin code held by the activity.
			if (checkin == null) {
				tvDataAgenda.setVisibility(View.GONE);
				tvHorarioAgenda.setVisibility(View.GONE);
				tvCodigoCheckin.setText("" + codigoCheckin);
			} else {
				// Assumes dataHora has at least 16 characters, with the date in characters 0–9 and
				// hh:mm in characters 11–15. A shorter string throws
				// StringIndexOutOfBoundsException.
				tvDataAgenda.setText((checkin.getDataHora() != null) ? checkin.getDataHora().substring(0, 10) : "");
				tvHorarioAgenda.setText((checkin.getDataHora() != null) ? checkin.getDataHora().substring(11, 16) : "");
				tvCodigoCheckin.setText("" + checkin.getCodigoCheckin());
				tvProprietario.setText(ClienteFragment.nomeProprietario);
				tvProprietario.setEnabled(true);
				// Falls back to the client vehicle's model description when the checkin has no
				// vehicle text.
				if (checkin.getVeiculo() == null && checkin.getVeiculoCliente() != null)
					checkin.setVeiculo(checkin.getVeiculoCliente().getDescModelo());
				tvPlacaCheckin.setText(ClienteFragment.placaCliente);
				tvVeiculo.setText(checkin.getVeiculo());
				placaVeiculo = checkin.getPlacaVeiculo();
			}
		} else {
			tvCodigoAgenda.setText(agenda.getCodigoAgenda());
			tvDataAgenda.setText(agenda.getFormattedDataAgenda());
			tvHorarioAgenda.setText(agenda.getFormattedHoraAgenda());
			tvCodigoCheckin.setText("" + agenda.getCodigoCheckin());
			tvProprietario.setText(agenda.getNomeCliente());
			tvVeiculo.setText(agenda.getVeiculo());
			tvPlacaCheckin.setText(TextFormatter.formatPlaca(agenda.getPlacaVeiculo()));
		}
	}

	@Override
	public List<ItemChecklistApollo> getItensChecklistApollo() {
		return itensChecklistApollo;
	}

	@Override
	public List<TipoVeiculo> getTiposVeiculos() {
		return tiposVeiculos;
	}

}
