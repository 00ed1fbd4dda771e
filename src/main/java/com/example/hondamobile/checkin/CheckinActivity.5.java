package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import br.linx.dmscore.model.aberturaos.PrioridadeVeiculo;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.ui.DialogHelper;

public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener,
		ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener, EvidenciasListener,
		ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {
	private CheckinRepository checkinRepository;
	CompositeDisposable compositeDisposable;
	private String veiculo;
	private ConstraintLayout groupOsUnica;
	private ConstraintLayout groupOsPorTipo;
	private RadioGroup rgGerarOs;
	private RadioButton rbGerarOs;
	private RadioButton rbNaoGerarOs;
	private RadioButton rbAberturaOsUnica;
	private RadioButton rbAberturaOsPorTipo;
	private Spinner spCategoriaOS;
	private Spinner spCategoriaOSExterna;
	private Spinner spCategoriaOSInterna;
	private Spinner spCategoriaOSGarantia;
	private Spinner spCategoriaOSRevisao;
	private Spinner spPrioridadeVeiculo;
	private CheckBox cbPopupFoto;
	private CheckBox cbPopupSolicitacao;
	private CheckBox cbImprimirOs;
	private CheckBox cbPopupEmail;
	private CheckBox cbPopupImprimir;
	private CheckBox cbPopupEmailCadastro;
	private EditText etListaEmailsCheckin;
	public static Agenda agendaCliente;
	private Date previsaoEntrega;
	private Checkin checkin;
	private Boolean isMBBCaminhao;
	private List<String> listCategoria;
	private List<PrioridadeVeiculo> listPrioridadeVeiculo;
	private List<String> listCategoriaExterna;
	private List<String> listCategoriaInterna;
	private List<String> listCategoriaGarantia;
	private List<String> listCategoriaRevisao;
	private ConstraintLayout groupTipoOs;
	private boolean gerarOS;
	private Dialog enviaDialog;
	private TextView tvFotos;
	private TextView tvSolicitacoes;
	private TextView tvItensImpressao;
	private TextView tvEmailCadastro;
	private TextView tvEmailCadastroPopup;
	private TextView tvEmailConfig;
	private TextView tvOutros;
	private boolean popupFoto;
	private boolean popupSolicitacao;
	private boolean popupEmail;
	private boolean popupEmailCadastro;
	private boolean popupImprimir;
	private List<String> listaEmails;

	/**
	 * Builds and shows the send-options dialog anew on each call. popupEmail and popupImprimir
	 * start true, matching the enabled background drawn on every checkbox. popupFoto,
	 * popupSolicitacao and popupEmailCadastro keep whatever value they already had.
	 */
	private void buildPopupParametrosEnvio() {
		popupEmail = true;
		popupImprimir = true;
		enviaDialog = new Dialog(this);
		enviaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		enviaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		enviaDialog.setContentView(R.layout.checkin_checklist_parametros_envio_popup);
		enviaDialog.setCancelable(true);
		View view = enviaDialog.findViewById(R.id.view_send_checklist);
		cbPopupFoto = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_foto);
		cbPopupSolicitacao = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_solicitacao);
		cbImprimirOs = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_imprimir);
		cbPopupEmail = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_email);
		tvEmailCadastro = (TextView) enviaDialog.findViewById(R.id.tv_email_cadastro);
		tvItensImpressao = (TextView) enviaDialog.findViewById(R.id.tv_itens_impressao);
		tvEmailConfig = (TextView) enviaDialog.findViewById(R.id.tv_config_email);
		tvOutros = (TextView) enviaDialog.findViewById(R.id.textView1);
		spCategoriaOS = (Spinner) enviaDialog.findViewById(R.id.spinner_os);
		tvFotos = (TextView) enviaDialog.findViewById(R.id.tv_fotos);
		TextView tvGerarOsSubtitle = (TextView) enviaDialog.findViewById(R.id.textview_checklistparameters_generateossubtitle);
		rgGerarOs = (RadioGroup) enviaDialog.findViewById(R.id.rg_gerar_os);
		rbGerarOs = (RadioButton) enviaDialog.findViewById(R.id.rb_gerar_os);
		rbNaoGerarOs = (RadioButton) enviaDialog.findViewById(R.id.rb_nao_gerar_os);
		tvSolicitacoes = (TextView) enviaDialog.findViewById(R.id.tv_solicitacoes);
		cbPopupImprimir = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_imprimir);
		cbPopupEmailCadastro = (CheckBox) enviaDialog.findViewById(R.id.cb_checklist_envio_popup_email_cadastro);
		etListaEmailsCheckin = (EditText) enviaDialog.findViewById(R.id.et_lista_emails_checkin);
		cbPopupFoto.setBackgroundResource(R.drawable.check_vw);
		cbPopupSolicitacao.setBackgroundResource(R.drawable.check_vw);
		cbImprimirOs.setBackgroundResource(R.drawable.check_vw);
		cbPopupEmail.setBackgroundResource(R.drawable.check_vw);
		cbPopupImprimir.setBackgroundResource(R.drawable.check_vw);
		cbPopupEmailCadastro.setBackgroundResource(R.drawable.check_vw);
		tvEmailCadastroPopup = (TextView) enviaDialog.findViewById(R.id.tv_checkin_checklist_email_cadastro);
		// isMBBCaminhao is a Boolean; it must be set before this runs, because unboxing null
		// throws NullPointerException.
		if (isMBBCaminhao) {
			spCategoriaOS.setVisibility(View.GONE);
			// From here spCategoriaOS points at the truck layout's spinner, so the adapter, enable
			// and visibility calls below act on it rather than the hidden default one. This
			// rebinding must stay ahead of the category block.
			spCategoriaOS = enviaDialog.findViewById(R.id.sp_categoria_os);
			groupTipoOs = enviaDialog.findViewById(R.id.groupTipoOs);
			// agendaCliente is static and must be non-null before the dialog is built. The
			// order-type group appears only when no service order is open.
			if (!agendaCliente.isOrdemServicoAberta()) {
				groupTipoOs.setVisibility(View.VISIBLE);
			}

			groupOsUnica = enviaDialog.findViewById(R.id.groupOsUnica);
			groupOsPorTipo = enviaDialog.findViewById(R.id.groupOsPorTipo);
			RadioGroup rgTipoAberturaOs = enviaDialog.findViewById(R.id.tipo_abertura_os_rg);
			rbAberturaOsUnica = enviaDialog.findViewById(R.id.abertura_os_unica_rb);
			rbAberturaOsPorTipo = enviaDialog.findViewById(R.id.abertura_os_por_tipo_rb);
			// Each radio shows its own group and hides the other, so one group is visible at a
			// time.
			rgTipoAberturaOs.setOnCheckedChangeListener((radioGroup, i) -> {
				groupOsUnica.setVisibility(rbAberturaOsUnica.isChecked() ? View.VISIBLE : View.GONE);
				groupOsPorTipo.setVisibility(rbAberturaOsPorTipo.isChecked() ? View.VISIBLE : View.GONE);
			});
			spCategoriaOSExterna = enviaDialog.findViewById(R.id.sp_categoria_os_externa);
			spCategoriaOSInterna = enviaDialog.findViewById(R.id.sp_categoria_os_interna);
			spCategoriaOSGarantia = enviaDialog.findViewById(R.id.sp_categoria_os_garantia);
			spCategoriaOSRevisao = enviaDialog.findViewById(R.id.sp_categoria_os_revisao);
			spPrioridadeVeiculo = enviaDialog.findViewById(R.id.sp_prioridade_veiculo);
			// Called only after spPrioridadeVeiculo is bound, since the asynchronous result sets
			// that spinner's adapter.
			carregaListaPrioridadeVeiculo();
		}

		// Hides the registered-email controls only when a client exists without an email; with no
		// client they stay visible.
		if (checkin.getCliente() != null && checkin.getCliente().getEmail() == null) {
			cbPopupEmailCadastro.setVisibility(View.GONE);
			tvEmailCadastro.setVisibility(View.GONE);
			tvEmailCadastroPopup.setVisibility(View.GONE);
		}

		// With categories, generation defaults to yes. Without them, the warning is shown and "do
		// not generate" is forced with the radios disabled, so no order can be requested.
		if(listCategoria != null && !listCategoria.isEmpty()) {
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.GONE);
			spCategoriaOS.setEnabled(true);
			rgGerarOs.setEnabled(true);
			rbGerarOs.setEnabled(true);
			rbNaoGerarOs.setEnabled(true);
			rbGerarOs.setChecked(true);
			rbNaoGerarOs.setChecked(false);
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listCategoria);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spCategoriaOS.setAdapter(adapter);
			if (isMBBCaminhao) {
				ArrayAdapter<String> adapterExterna = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaExterna);
				adapterExterna.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ArrayAdapter<String> adapterInterna = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaInterna);
				adapterInterna.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ArrayAdapter<String> adapterGarantia = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaGarantia);
				adapterGarantia.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				ArrayAdapter<String> adapterRevisao = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
						listCategoriaRevisao);
				adapterRevisao.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

				spCategoriaOSExterna.setAdapter(adapterExterna);
				spCategoriaOSInterna.setAdapter(adapterInterna);
				spCategoriaOSGarantia.setAdapter(adapterGarantia);
				spCategoriaOSRevisao.setAdapter(adapterRevisao);
			}
		} else {
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.VISIBLE);
			spCategoriaOS.setEnabled(false);
			rgGerarOs.setEnabled(false);
			rbGerarOs.setEnabled(false);
			rbNaoGerarOs.setEnabled(false);
			rbGerarOs.setChecked(false);
			rbNaoGerarOs.setChecked(true);
		}

		// This runs after the category block so an already open service order overrides it: the
		// generation controls are hidden and "do not generate" is forced whatever the category
		// list holds.
		if (agendaCliente.isOrdemServicoAberta()) {
			tvGerarOsSubtitle.setVisibility(View.GONE);
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.GONE);
			enviaDialog.findViewById(R.id.vDottedLine2).setVisibility(View.GONE);
			spCategoriaOS.setVisibility(View.GONE);
			rgGerarOs.setVisibility(View.GONE);
			rbGerarOs.setVisibility(View.GONE);
			rbNaoGerarOs.setVisibility(View.GONE);
			rbGerarOs.setVisibility(View.GONE);
			rbNaoGerarOs.setVisibility(View.GONE);
			rbGerarOs.setChecked(false);
			rbNaoGerarOs.setChecked(true);
			enviaDialog.findViewById(R.id.textview_listaos_warning).setVisibility(View.GONE);
		}

		if (checkin != null && checkin.getCliente() != null && checkin.getCliente().getEmail() != null) {
			tvEmailCadastroPopup.setText(checkin.getCliente().getEmail());
		} else {
			tvEmailCadastroPopup.setText("Não Informado");
		}

		// Each toggle tracks its state in a boolean field and swaps the background drawable.
		// Sending reads these flags, except the registered-email addition, which reads
		// cbPopupEmailCadastro.isChecked().
		cbPopupFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupFoto) {
					cbPopupFoto.setBackgroundResource(R.drawable.check_vw_disable);
					popupFoto = false;
				} else {
					cbPopupFoto.setBackgroundResource(R.drawable.check_vw);
					popupFoto = true;
				}
			}
		});
		cbPopupSolicitacao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupSolicitacao) {
					cbPopupSolicitacao.setBackgroundResource(R.drawable.check_vw_disable);
					popupSolicitacao = false;
				} else {
					cbPopupSolicitacao.setBackgroundResource(R.drawable.check_vw);
					popupSolicitacao = true;
				}
			}
		});

		cbPopupEmail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupEmail) {
					cbPopupEmail.setBackgroundResource(R.drawable.check_vw_disable);
					switcherEmail(false);
					popupEmail = false;
				} else {
					cbPopupEmail.setBackgroundResource(R.drawable.check_vw);
					switcherEmail(true);
					popupEmail = true;
				}
			}
		});

		cbPopupImprimir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupImprimir) {
					cbPopupImprimir.setBackgroundResource(R.drawable.check_vw_disable);
					switcherImpressao(false);
					popupImprimir = false;
				} else {
					cbPopupImprimir.setBackgroundResource(R.drawable.check_vw);
					switcherImpressao(true);
					popupImprimir = true;
				}
			}
		});

		cbPopupEmailCadastro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupEmailCadastro) {
					cbPopupEmailCadastro.setBackgroundResource(R.drawable.check_vw_disable);
					popupEmailCadastro = false;
				} else {
					cbPopupEmailCadastro.setBackgroundResource(R.drawable.check_vw);
					popupEmailCadastro = true;
				}
			}
		});
		// On trucks, choosing to generate shows the order-type group; otherwise it enables the
		// single category spinner.
		rgGerarOs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (isMBBCaminhao) {
					groupTipoOs.setVisibility(rbGerarOs.isChecked() ? View.VISIBLE : View.GONE);
				} else {
					spCategoriaOS.setEnabled(rbGerarOs.isChecked());
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For every other path the due date is simply the moment of the click.
				previsaoEntrega = new Date();
				gerarOS = rbGerarOs.isChecked();

				// rbAberturaOsPorTipo is bound only in the truck layout; the isMBBCaminhao check
				// comes first so it is never read when unbound.
				if (isMBBCaminhao && rbAberturaOsPorTipo.isChecked()) {
					// The due date is read as text from ClienteFragment in the form
					// day/month/four-digit year, then 24-hour time with seconds. An unparseable
					// value or a time earlier than now returns before anything is sent and leaves
					// the dialog open.
					SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					try {
						previsaoEntrega = dateFormat.parse(ClienteFragment.dataHoraConclusao);
					} catch (ParseException e) {
						Toast.makeText(CheckinActivity.this, "Data de previsão de entrega obrigatoria, selecione uma data valida na aba de \"Cliente\"", Toast.LENGTH_LONG).show();
						e.printStackTrace();
						return;
					}
					if (previsaoEntrega.compareTo(new Date()) < 0) {
						Toast.makeText(CheckinActivity.this, "Previsão de entrega obrigatoria precisa ser em data futura, selecione uma data valida na aba de \"Cliente\"", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// In demo mode the email checks are skipped and the check-in is sent directly.
				if (!PreferenceHelper.isViewDemo(getApplicationContext())) {
					// Sending with email on needs a non-empty client email or a non-empty "Outros"
					// field; otherwise a warning is shown and nothing is sent.
					if (popupEmail && ((getClienteCheckin().getEmail() != null && !getClienteCheckin().getEmail().isEmpty())
							|| !etListaEmailsCheckin.getText().toString().isEmpty())) {
						if (!tvEmailCadastroPopup.getText().toString().isEmpty() || !etListaEmailsCheckin.getText().toString().isEmpty()) {
							listaEmails = new LinkedList<String>(Arrays.asList(etListaEmailsCheckin.getText().toString().trim().split("[;|,]")));
						}
						if (cbPopupEmailCadastro.isChecked() && checkin.getCliente() != null && checkin.getCliente().getEmail() != null) {
							listaEmails.add(checkin.getCliente().getEmail());
						}
						gerarOS = rbGerarOs.isChecked();
						manterCheckin("A", "S");
					} else if (popupEmail) {
						AlertDialog.Builder builder = new AlertDialog.Builder(CheckinActivity.this);
						builder.setTitle("Atenção");
						builder.setMessage("Se a opção de envio de email está marcada é necessário incluir um email ao cadastro ou informar um email no campo \"Outros\" antes de enviar.");
						builder.setNegativeButton("Fechar", (dialog, which) -> dialog.dismiss());
						builder.show();
					} else {
						// Only this branch, with email off outside demo mode, clears the
						// delete-check-in preference.
						manterCheckin("A", "S");
						PreferenceHelper.setExcluirCheckin(getApplicationContext(), false);
					}
				} else {
					manterCheckin("A", "S");
				}
			}
		});
		enviaDialog.show();
	}

	/**
	 * Fetches vehicle priorities off the main thread and fills the spinner on the main thread. The
	 * subscription joins compositeDisposable so it is disposed with the others. The progress
	 * dialog is dismissed only in the completion callback.
	 */
	private void carregaListaPrioridadeVeiculo(){
		DialogHelper.showProgressDialog(getFragmentManager(), "Aguarde ...");

		compositeDisposable.add(
						checkinRepository.obterPrioridadeVeiculo()
										.subscribeOn(Schedulers.io())
										.observeOn(AndroidSchedulers.mainThread())
										.subscribe(
														prioridadeVeiculo -> {
															// Descriptions are added in list order, so spinner
															// position i matches listPrioridadeVeiculo index i.
															listPrioridadeVeiculo = prioridadeVeiculo.getListPrioridadeVeiculo();
															List<String> stringList = new ArrayList<>();
															for(PrioridadeVeiculo prioridadeVeiculo1 : listPrioridadeVeiculo) {
																stringList.add(prioridadeVeiculo1.getDescricao());
															}
															ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, stringList);
															adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
															spPrioridadeVeiculo.setAdapter(adapter);
														}, throwable -> {
															ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable));
														}, () -> {
															DialogHelper.dismissProgressDialog(getFragmentManager());
														}
										)
		);
	}

}
