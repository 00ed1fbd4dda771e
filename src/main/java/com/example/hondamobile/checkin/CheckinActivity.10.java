package com.example.hondamobile.checkin;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.checkin.MidiaAssociada;
import br.linx.dmscore.model.solicitacao.ItemSolicitacao;
import br.linx.dmscore.model.solicitacao.Pacote;
import br.linx.dmscore.model.solicitacao.TextoMidia;
import br.linx.dmscore.model.solicitacao.VideoMidia;

import com.example.hondamobile.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklist;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.configuracao.Set;
import linx.lib.model.general.CamposChave;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.OperationContent;
import linx.lib.util.ui.DialogHelper;

/**
 * Hosts the check-in screens and implements each fragment's listener interface, so the fragments
 * and network tasks call back into this activity.
 */
public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener, OnMultiPostTaskListener,
		ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener, EvidenciasListener,
		ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {

	private FrameLayout flConteudoCheckin;
	/**
	 * Static, so every instance shares it and it outlives this activity. The Recall tab reads it,
	 * so it must be set before that tab is selected.
	 */
	public static Agenda agendaCliente;
	/**
	 * Starts false. While it stays false and the work order is not open, the Recall tab refuses to
	 * open.
	 */
	public static boolean salvou = false;

	/**
	 * Created the first time the Recall tab opens. After that it is shown and hidden, never
	 * re-added, so its state survives tab switches.
	 */
	private Fragment fragmentRecall;

	/**
	 * The checklist that preencheChecklist and preencheChecklistCore write into. It must be
	 * non-null before either runs under the Apollo DMS.
	 */
	private List<ItemChecklistCategoria> itensChecklistCategorias;

	@Override
	public void onMultiTaskFinished(List<OperationContent> operations, boolean needVerification) {

	}

	@Override
	public List<ItemChecklist> getItensChecklist() {
		return null;
	}

	@Override
	public boolean atualizaDadosCabecalho(String kilometer, String checkInDate, String deliveryDate) {
		return false;
	}

	@Override
	public List<CamposChave> getListaObservacoesGeral() {
		return null;
	}

	@Override
	public List<CamposChave> getListaObservacoes(Evidencia evidencia) {
		return null;
	}

	@Override
	public boolean isItemChecklistApolloMarcado() {
		return false;
	}

	@Override
	public boolean itemChecklistPossuiEvidencia(int idItemChecklist) {
		return false;
	}

	@Override
	public void removerEvidenciaChecklist(EvidenciaMultipart evidenciaMultipart) {

	}

	@Override
	public List<linx.lib.model.solicitacao.Pacote> getPacotes() {
		return null;
	}

	@Override
	public void notifySolicitacoes() {

	}

	@Override
	public void removeEvidenciasItemChecklist(int itemId) {

	}

	@Override
	public String getCodigoUsuario() {
		return null;
	}

	@Override
	public void abrirPopupVideo(List<linx.lib.model.solicitacao.VideoMidia> videos) {
	}

	@Override
	public void abrirPopupMidia(linx.lib.model.solicitacao.PacoteMidias pacoteMidias) {
	}

	@Override
	public void excluirSolicitacao(Solicitacao solicitacao) {

	}

	@Override
	public Map getSolicitacoesExistentes() {
		return null;
	}

	// Converts the cached dmscore requests into the lib model
	private List<Solicitacao> carregaSolicitacaoCore() {
		List<Solicitacao> solicitacoesAux = new ArrayList<>();

		ArrayList<ItemSolicitacao> itensSolicitacaoCore = new ArrayList<>();
		ArrayList<linx.lib.model.solicitacao.ItemSolicitacao> itensSolicitacaoCoreAux = new ArrayList<>();

		ArrayList<linx.lib.model.solicitacao.ItemSolicitacao> itensSol = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();
		ArrayList<linx.lib.model.solicitacao.Pacote> pacotesSol = new ArrayList<linx.lib.model.solicitacao.Pacote>();

		// Builds one lib Solicitacao per cached entry, in cache order.
		for (br.linx.dmscore.model.solicitacao.Solicitacao solicitacaoCore : AppPreferences.INSTANCE.getCache_solicitacao().getSolicitacoesCache()) {
			List<linx.lib.model.solicitacao.MidiaAssociada> midiasAssociadas = new ArrayList<linx.lib.model.solicitacao.MidiaAssociada>();
			List<linx.lib.model.solicitacao.VideoMidia> videoMidias = new ArrayList<linx.lib.model.solicitacao.VideoMidia>();

			List<linx.lib.model.solicitacao.ItemSolicitacao> itensAux = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();
			List<linx.lib.model.solicitacao.Pacote> pacotesAux = new ArrayList<linx.lib.model.solicitacao.Pacote>();

			linx.lib.model.solicitacao.PacoteMidias _pacoteMidias = new linx.lib.model.solicitacao.PacoteMidias();

			List<linx.lib.model.solicitacao.ItemSolicitacao> itemSolicitacoesAux = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();

			// Unlike media, videos and packages, the item list is not null-checked, so it must be
			// present.
			for (br.linx.dmscore.model.solicitacao.ItemSolicitacao itemSolicitacoesCore : solicitacaoCore.getItensSolicitacao()) {
				// TipoItem.valueOf matches by constant name. A core type with no lib constant of
				// the same name throws IllegalArgumentException, and a null type throws
				// NullPointerException.
				linx.lib.model.solicitacao.ItemSolicitacao itemSolicitacaoAux = new linx.lib.model.solicitacao.ItemSolicitacao(
						itemSolicitacoesCore.getCodigoItem(),
						itemSolicitacoesCore.getDescricaoItem(),
						linx.lib.model.solicitacao.TipoItem.valueOf(itemSolicitacoesCore.getTipoItem().toString()),
						itemSolicitacoesCore.getValorUnitario(),
						itemSolicitacoesCore.getQuantidadeItem(),
						itemSolicitacoesCore.getTotalItem(),
						itemSolicitacoesCore.getCodigoPacote(),
						itemSolicitacoesCore.getChecked(),
						itemSolicitacoesCore.getPpso(),
						itemSolicitacoesCore.getSituacao(),
						itemSolicitacoesCore.getNroLancamento(),
						itemSolicitacoesCore.getUsoAlternativa(),
						itemSolicitacoesCore.getPecaAlternativa() != null ? new linx.lib.model.solicitacao.ItemSolicitacao(
								itemSolicitacoesCore.getPecaAlternativa().getCodigoItem(),
								itemSolicitacoesCore.getPecaAlternativa().getDescricaoItem(),
								linx.lib.model.solicitacao.TipoItem.valueOf(itemSolicitacoesCore.getPecaAlternativa().getTipoItem().toString()),
								itemSolicitacoesCore.getPecaAlternativa().getValorUnitario(),
								itemSolicitacoesCore.getPecaAlternativa().getQuantidadeItem(),
								itemSolicitacoesCore.getPecaAlternativa().getTotalItem(),
								itemSolicitacoesCore.getPecaAlternativa().getCodigoPacote(),
								itemSolicitacoesCore.getPecaAlternativa().getChecked(),
								itemSolicitacoesCore.getPecaAlternativa().getPpso(),
								itemSolicitacoesCore.getPecaAlternativa().getSituacao(),
								itemSolicitacoesCore.getPecaAlternativa().getNroLancamento(),
								itemSolicitacoesCore.getPecaAlternativa().getUsoAlternativa(),
								null,
								itemSolicitacoesCore.getPecaAlternativa().getCodigoPecaPublico(),
								itemSolicitacoesCore.getPecaAlternativa().getCodigoServicoPublico()
						) :
								null,
						itemSolicitacoesCore.getCodigoPecaPublico(),
						itemSolicitacoesCore.getCodigoServicoPublico()
				);

				itemSolicitacoesAux.add(itemSolicitacaoAux);
			}

			// With no media package, the request keeps the empty PacoteMidias created above, so it
			// never gets null here.
			if (solicitacaoCore.getPacoteMidia() != null) {
				for (MidiaAssociada midiaAssociada : solicitacaoCore.getPacoteMidia().getMidias()) {
					linx.lib.model.solicitacao.MidiaAssociada _midiaAssociada;
					List<linx.lib.model.solicitacao.TextoMidia> textos = new ArrayList<linx.lib.model.solicitacao.TextoMidia>();
					List<String> imagems = new ArrayList<String>();
					for (TextoMidia textoMidia : midiaAssociada.getTextos()) {
						linx.lib.model.solicitacao.TextoMidia _textoMidia = new linx.lib.model.solicitacao.TextoMidia(
								textoMidia.getTipo(),
								textoMidia.getTitulo(),
								textoMidia.getTexto()
						);

						textos.add(_textoMidia);
					}

					for (String imagem : midiaAssociada.getImagens()) {
						imagems.add(imagem);
					}

					_midiaAssociada = new linx.lib.model.solicitacao.MidiaAssociada(
							textos,
							imagems
					);

					midiasAssociadas.add(_midiaAssociada);
				}
				// Built after the loop so the package holds every media entry of this request. The
				// list is new for each request.
				_pacoteMidias = new linx.lib.model.solicitacao.PacoteMidias(
						solicitacaoCore.getPacoteMidia().getTituloPacote(),
						midiasAssociadas
				);
			}

			// A null video list gives an empty list, not null.
			if (solicitacaoCore.getVideosMidia() != null) {
				for (VideoMidia videoMidia : solicitacaoCore.getVideosMidia()) {
					linx.lib.model.solicitacao.VideoMidia _videoMidia = new linx.lib.model.solicitacao.VideoMidia(videoMidia.getTituloVideo(), videoMidia.getUrlVideo());
					videoMidias.add(_videoMidia);
				}
			}

			// A null package list gives an empty package list for this request.
			if (solicitacaoCore.getPacotes() != null) {
				for (Pacote pacote : solicitacaoCore.getPacotes()) {
					// each package only holds its own items
					itensAux = new ArrayList<linx.lib.model.solicitacao.ItemSolicitacao>();
					for (ItemSolicitacao item : pacote.getItensSolicitacao()) {
						linx.lib.model.solicitacao.ItemSolicitacao _itemPacote = new linx.lib.model.solicitacao.ItemSolicitacao(
								item.getCodigoItem(),
								item.getDescricaoItem(),
								linx.lib.model.solicitacao.TipoItem.valueOf(item.getTipoItem().toString()),
								item.getValorUnitario(),
								item.getQuantidadeItem(),
								item.getTotalItem(),
								item.getCodigoPacote(),
								item.getChecked(),
								item.getPpso(),
								item.getSituacao(),
								item.getNroLancamento(),
								item.getUsoAlternativa(),
								item.getPecaAlternativa() != null ? new linx.lib.model.solicitacao.ItemSolicitacao(
										item.getPecaAlternativa().getCodigoItem(),
										item.getPecaAlternativa().getDescricaoItem(),
										linx.lib.model.solicitacao.TipoItem.valueOf(item.getPecaAlternativa().getTipoItem().toString()),
										item.getPecaAlternativa().getValorUnitario(),
										item.getPecaAlternativa().getQuantidadeItem(),
										item.getPecaAlternativa().getTotalItem(),
										item.getPecaAlternativa().getCodigoPacote(),
										item.getPecaAlternativa().getChecked(),
										item.getPecaAlternativa().getPpso(),
										item.getPecaAlternativa().getSituacao(),
										item.getPecaAlternativa().getNroLancamento(),
										item.getPecaAlternativa().getUsoAlternativa(),
										null,
										item.getPecaAlternativa().getCodigoPecaPublico(),
										item.getPecaAlternativa().getCodigoServicoPublico()
								) :
										null,
								item.getCodigoPecaPublico(),
								item.getCodigoServicoPublico()
						);

						itensAux.add(_itemPacote);
					}

					linx.lib.model.solicitacao.Pacote _pacote = new linx.lib.model.solicitacao.Pacote(
							pacote.getCodigoPacote(),
							pacote.getDescricao(),
							pacote.getValor(),
							itensAux
					);

					pacotesAux.add(_pacote);
				}
			}

			Solicitacao s = new Solicitacao(
					solicitacaoCore.getCodigoSolicitacao(),
					solicitacaoCore.getDescricaoSolicitacao(),
					solicitacaoCore.getCodigoSolicitacaoOrigem(),
					solicitacaoCore.getCodigoTipoServico(),
					solicitacaoCore.getValorTotal(),
					solicitacaoCore.getEditavel(),
					itemSolicitacoesAux,
					solicitacaoCore.getCodigoItemChecklist(),
					solicitacaoCore.getExcluida(),
					_pacoteMidias,
					videoMidias,
					solicitacaoCore.getTipoClassificacao(),
					pacotesAux,
					solicitacaoCore.getCodigoExclusao(),
					solicitacaoCore.getDescricaoExclusao()
			);

			solicitacoesAux.add(s);
		}
		return solicitacoesAux;
	}

	/**
	 * Runs only when the configured DMS is Apollo. Otherwise it does nothing.
	 */
	private void preencheChecklist(List<ItemChecklistCategoria> itensChecklistCategoriasAux) {
		if (PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key())) {
			for (ItemChecklistCategoria ChecklistCategoria : itensChecklistCategoriasAux) {
				for (ItemChecklistApollo itemChecklistAux : ChecklistCategoria.getItens()) {
					// Matches first on category code, then on item code. If codes repeat in the
					// target list, every match is updated.
					for (ItemChecklistCategoria itemChecklist : this.itensChecklistCategorias) {
						if (itemChecklist.getCodigoCategoria() == ChecklistCategoria.getCodigoCategoria()) {
							for (ItemChecklistApollo itemAux : itemChecklist.getItens()) {
								if (itemAux.getCodigoItemChecklist() == itemChecklistAux.getCodigoItemChecklist()) {
									// The ok and reparar flags are only ever set to true, never
									// cleared. An item already marked stays marked even if the
									// source has it unmarked.
									if (itemChecklistAux.isOk()) {
										itemAux.setOk(true);
									}
									if (itemChecklistAux.isReparar()) {
										itemAux.setReparar(true);
									}
									// The observation is always overwritten. A null or empty
									// source observation becomes "", so earlier text on the target
									// item is lost.
									if (itemChecklistAux.getObservacao() != null && !itemChecklistAux.getObservacao().isEmpty()) {
										itemAux.setObservacao(itemChecklistAux.getObservacao());
									} else {
										itemAux.setObservacao("");
									}
								}
							}
						}
					}
				}

			}
		}
	}

	/**
	 * Does the same as preencheChecklist, but takes the dmscore check-in model as its source.
	 */
	private void preencheChecklistCore(List<br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria> itensChecklistCategoriasAux) {
		if (PreferenceHelper.getDevDms(getApplicationContext()).equals(Set.DMS_APOLLO.key())) {
			for (br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria ChecklistCategoria : itensChecklistCategoriasAux) {
				for (br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistApollo itemChecklistAux : ChecklistCategoria.getItens()) {
					for (ItemChecklistCategoria itemChecklist : this.itensChecklistCategorias) {
						// intValue() unboxes the boxed code, so a null category code throws
						// NullPointerException.
						if (itemChecklist.getCodigoCategoria() == ChecklistCategoria.getCodigoCategoria().intValue()) {
							for (ItemChecklistApollo itemAux : itemChecklist.getItens()) {
								// A null item code throws NullPointerException in the same way.
								if (itemAux.getCodigoItemChecklist() == itemChecklistAux.getCodigoItemChecklist().intValue()) {
									if (itemChecklistAux.isOk()) {
										itemAux.setOk(true);
									}
									if (itemChecklistAux.isReparar()) {
										itemAux.setReparar(true);
									}
									// Same rule as above: a null or empty observation clears the
									// target to "".
									if (itemChecklistAux.getObservacao() != null && !itemChecklistAux.getObservacao().isEmpty()) {
										itemAux.setObservacao(itemChecklistAux.getObservacao());
									} else {
										itemAux.setObservacao("");
									}
								}
							}
						}
					}
				}
			}

		}
	}

	@Override
	public void showRecallTab(){
		// Requires an action bar. The tab is attached to it directly.
		ActionBar bar = getSupportActionBar();
		// Inserted at index 1, so Recall becomes the second tab, whatever tab was already at that
		// position.
		bar.addTab(bar.newTab().setText("Recall").
						setTabListener(new ActionBar.TabListener() {
							@Override
							public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
								// Blocks the tab until the data is confirmed (salvou) or the work
								// order is already open. agendaCliente must be non-null here. When
								// blocked, no fragment is added or shown.
								if (!salvou && !agendaCliente.isOrdemServicoAberta()) {
									DialogHelper.showOkDialog(getFragmentManager(), "Atenção!", "Confirme os dados carregados ou editados antes de avançar para a próxima aba.", null);
								} else if (fragmentRecall == null) {
									// Tagged "recall" inside flConteudoCheckin, and created only
									// once. Later selections reuse the same fragment.
									fragmentRecall = Fragment.instantiate(CheckinActivity.this,
											RecallFragment.class.getName(), null);
									ft.add(R.id.flConteudoCheckin, fragmentRecall, "recall");
								} else {
									ft.show(fragmentRecall);
								}
							}

							@Override
							public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
								// The fragment may not exist yet if the tab was blocked on every
								// selection so far.
								if (fragmentRecall != null) {
									ft.hide(fragmentRecall);
								}
							}

							@Override
							public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

							}
						}), 1
		);
	}
}
