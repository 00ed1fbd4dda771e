package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import br.linx.dmscore.model.aberturaos.AberturaOS;
import br.linx.dmscore.model.aberturaos.Perguntas;
import br.linx.dmscore.model.aberturaos.PrioridadeVeiculo;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.model.oficina.CategoriaOS;
import br.linx.dmscore.model.oficina.checkin.GeraNotaEntradaVeiculoParametros;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.util.DMSErrorHandler;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.general.CampoChaveString;
import linx.lib.model.oficina.checkin.CarregarCheckinChamada;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.checkin.ItemRegraCheckin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.TipoServico;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.ui.DialogHelper;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;

/**
 * Activity that hosts the check-in fragments and implements their listener callbacks. It holds the
 * check-in state they share: vehicle, client, mileage, fuel level, prism, requests, evidence and
 * signatures.
 */
public class CheckinActivity extends AppCompatActivity implements
        OnPostTaskListener,
        OnMultiPostTaskListener,
        ChecklistFragment.ChecklistListener,
        SolicitacoesFragment.SolicitacoesListener,
        EvidenciasListener,
        ResumoFragment.ResumoListener,
        ClienteFragment.ClienteListener,
        RecallFragment.RecallListener {

    //region Static Fields
    public static int contato;
    //endregion Static Fields

    //region Private Fields
    CompositeDisposable compositeDisposable;
    private List<CampoChaveString> tiposVia = new ArrayList<>();
    private int codigoTipoVeiculo;
    private boolean popupFoto;
    private boolean popupSolicitacao;
    private boolean popupEmailCadastro;
    private boolean recarregaCheckin;
    private String codigoAgenda;
    private String codigoAgendaManter;
    private String corPrisma;
    private String placaVeiculo;
    private String observacao;
    private String chassiAntigo;
    private List<TipoServico> tiposServicos;
    private String proprietario;
    private String chassiVeiculo;
    private List<TipoVeiculo> tiposVeiculos;
    private GeraNotaEntradaVeiculoParametros geraNotaEntradaVeiculoParametros;
    private Integer quilometragem;
    private Integer quilometragemAntiga;
    private Integer numeroPrisma;
    private NivelCombustivel nivelCombustivel;
    private Evidencia assinaturaCon;
    private Evidencia assinatura;
    private int codigoCheckin;
    private Agenda agenda;
    private VeiculoCheckin veiculoCliente;

    private String veiculo;

    private Checkin checkin;
    private Fragment fragmentSolicitacoes;

    private List<ItemRegraCheckin> itensRegraCheckin;
    private Integer nroOS;
    private Spinner spPrioridadeVeiculo;
    private List<PrioridadeVeiculo> listPrioridadeVeiculo;

    private OnPostTaskListener listener;
    //endregion Private Fields

    // region Referências
    private FrameLayout flCabecalhoCheckin;
    private TextView tvEmailCadastro;
    private TextView tvEmailConfig;
    private TextView tvEmailCadastroPopup;
    private CheckBox cbPopupFoto;
    private CheckBox cbPopupSolicitacao;
    private CheckBox cbPopupEmailCadastro;
    private TextView tvItensImpressao;
    private TextView tvFotos;
    private TextView tvSolicitacoes;
    private EditText etListaEmailsCheckin;
    private TextView tvOutros;
    private CheckBox cbImprimirOs;
    private CheckinRepository checkinRepository;
    private List<ItemChecklistCategoria> itensChecklistCategorias;
    private List<Solicitacao> solicitacoes;
    private List<Evidencia> evidencias;
    private List<Evidencia> evidenciasChecklist;
    private List<CategoriaOS> categoriaOSRevisaoList;
    private List<CategoriaOS> categoriaOSGarantiaList;
    private List<CategoriaOS> categoriaOSInternaList;
    private List<CategoriaOS> categoriaOSExternaList;
    // endregion Referências

    private void gerarOSCategorias(String termoExterna,
                                   String termoInterna,
                                   String termoGarantia,
                                   String termoRevisao,
                                   Date date) {
        String codigoUsuario = PreferenceHelper.getCodigoUsuarioLogado(this);
        AberturaOS aberturaOS;
        // Needs checkin and its vehicle to be set, since getCodigoClienteManter() and
        // getDescModelo() are called on them directly. The spinner's selected item must be a
        // String for the cast below.
        aberturaOS = new AberturaOS(
                Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                Integer.parseInt(codigoUsuario),
                checkin.getCodigoClienteManter(),
                contato,
                getVeiculoCliente().getDescModelo(),
                getQuilometragem(),
                chassiVeiculo,
                getNumeroPrisma(),
                getCorPrisma(),
                null,
                null,
                new SimpleDateFormat("yyyy-MM-dd", new Locale("pt", "BR")).format(date),
                new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", new Locale("pt", "BR")).format(date),
                getNivelCombustivel(),
                "",
                categoriaIdPorDescricao(termoExterna, categoriaOSExternaList),
                categoriaIdPorDescricao(termoInterna, categoriaOSInternaList),
                categoriaIdPorDescricao(termoGarantia, categoriaOSGarantiaList),
                categoriaIdPorDescricao(termoRevisao, categoriaOSRevisaoList),
                0,
                new Perguntas("", "", "", "", ""),
                getCodigoPrioridadeVeiculo((String) spPrioridadeVeiculo.getSelectedItem()));

        // Filled only with orders that were generated while cbImprimirOs was checked, as checked
        // at the time the response arrives. It is printed after the user confirms the success
        // dialog.
        List<Integer> imprimirOsID = new ArrayList<>();

        DialogHelper.showProgressDialog(getFragmentManager(), "Aguarde. Processando...");

        // The request runs on the io scheduler and the result is handled on the main thread,
        // because the handler touches views and shows a dialog. The progress dialog is closed in
        // the completion callback.
        compositeDisposable.add(
                checkinRepository.gerarOSPorTipo(aberturaOS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aberturaOSResponse -> {
                    StringBuilder messageBuilder = new StringBuilder();
                    // Each order number counts only when it is non-blank and parses to a positive
                    // int. A non-numeric value makes parseInt throw here.
                    if(StringUtils.isNotBlank(aberturaOSResponse.getNroOS()) && Integer.parseInt(aberturaOSResponse.getNroOS()) > 0) {
                        messageBuilder.append("Ordem de Serviço Nº ")
                                .append(aberturaOSResponse.getNroOS())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOS());
                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }
                    if(StringUtils.isNotBlank(aberturaOSResponse.getNroOSExt()) && Integer.parseInt(aberturaOSResponse.getNroOSExt()) > 0 ) {
                        messageBuilder.append("Ordem de Serviço Externa Nº ")
                                .append(aberturaOSResponse.getNroOSExt())
                                .append(" gerada com sucesso.\n");
                        // nroOS is overwritten by every positive number in the order standard,
                        // external, warranty, internal, revision. The vehicle entry note therefore
                        // uses the last one generated. For example, with standard 120 and revision
                        // 121 it uses 121.
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSExt());
                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }

                    if (StringUtils.isNotBlank(aberturaOSResponse.getNroOSGar()) && Integer.parseInt(aberturaOSResponse.getNroOSGar()) > 0){
                        messageBuilder.append("Ordem de Serviço Garantia Nº ")
                                .append(aberturaOSResponse.getNroOSGar())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSGar());
                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }

                    if (StringUtils.isNotBlank(aberturaOSResponse.getNroOSInt()) && Integer.parseInt(aberturaOSResponse.getNroOSInt()) > 0){
                        messageBuilder.append("Ordem de Serviço Interna Nº ")
                                .append(aberturaOSResponse.getNroOSInt())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSInt());

                    if (cbImprimirOs.isChecked())
                        imprimirOsID.add(nroOS);
                    }

                    if (StringUtils.isNotBlank(aberturaOSResponse.getNroOSRev()) && Integer.parseInt(aberturaOSResponse.getNroOSRev()) > 0){
                        messageBuilder.append("Ordem de Serviço Revisão Nº ")
                                .append(aberturaOSResponse.getNroOSRev())
                                .append(" gerada com sucesso.\n");
                        nroOS = Integer.parseInt(aberturaOSResponse.getNroOSRev());

                        if (cbImprimirOs.isChecked())
                            imprimirOsID.add(nroOS);
                    }

                    // Not cancelable, so OK is the only way out. The entry note and the prints
                    // always run after a successful generation has been shown.
                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(this);
                    builder.setTitle("Sucesso!");
                    builder.setMessage(messageBuilder.toString());
                    builder.setCancelable(false);
                    builder.setPositiveButton("OK",
                            (dialog, id) -> {
                                // If the response held no positive number, nroOS keeps whatever
                                // value it had before this call.
                                geraNotaEntradaVeiculoParametros = new GeraNotaEntradaVeiculoParametros(
                                        Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                                        Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                                        nroOS,
                                        getValorVeiculo(),
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null);
                                geraNotaEntradaVeiculo();

                                for (Integer i : imprimirOsID)
                                {
                                    // codigoAgendaManter must hold a numeric string here, or
                                    // parseInt throws inside the click handler.
                                    imprimeOS(i, Integer.parseInt(codigoAgendaManter));
                                }
                            });

                    builder.show();

                }, throwable ->
                        ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(throwable)), () ->
                        DialogHelper.dismissProgressDialog(getFragmentManager())));
    }

    // region Gerar os de tipos
    private int categoriaIdPorDescricao(String termoCategoria, List<CategoriaOS> categoriaOSList) {
        // Matches the description exactly with equals, so case and spacing must be identical. The
        // list must not be null.
        for (CategoriaOS categoriaOS : categoriaOSList) {
            if (categoriaOS.getDesCategoria().equals(termoCategoria)) return categoriaOS.getCategoriaOS();
        }

        // 0 is sent when no category has the given description.
        return 0;
    }
    // endregion Gerar os de tipos

    private String getCodigoPrioridadeVeiculo(String prioridade) {
        // Entries whose code is 0 never match. With no match the result is null, so the order is
        // sent without a priority code. For example, an entry with code 3 yields "3".
        for (PrioridadeVeiculo prioridadeVeiculo : listPrioridadeVeiculo) {
            if (prioridadeVeiculo.getDescricao().equals(prioridade) && prioridadeVeiculo.getCodigo() != 0) {
                return Integer.toString(prioridadeVeiculo.getCodigo());
            }
        }

        return null;
    }

    //region Setters e Getters
    public void switcherEmail(boolean isEnable) {
        tvEmailCadastro.setEnabled(isEnable);
        tvEmailConfig.setEnabled(isEnable);
        tvEmailCadastroPopup.setEnabled(isEnable);
        cbPopupEmailCadastro.setEnabled(isEnable);
        // check_vw_disable is the enabled look and check_vw_full_disable the disabled one.
        cbPopupEmailCadastro.setBackgroundResource(isEnable ?
                R.drawable.check_vw_disable : R.drawable.check_vw_full_disable);
        // The popup e-mail choice is cleared on every switch, whether enabling or disabling.
        popupEmailCadastro = false;
        etListaEmailsCheckin.setEnabled(isEnable);
        tvOutros.setEnabled(isEnable);
    }

    public void switcherImpressao(boolean isEnable) {
        cbPopupFoto.setEnabled(isEnable);
        cbPopupFoto.setBackgroundResource (isEnable ?
                R.drawable.check_vw_disable : R.drawable.check_vw_full_disable);
        // Both print choices are cleared on every switch, whether enabling or disabling.
        popupFoto = false;
        cbPopupSolicitacao.setEnabled(isEnable);
        cbPopupSolicitacao.setBackgroundResource(isEnable ?
                R.drawable.check_vw_disable : R.drawable.check_vw_full_disable);
        popupSolicitacao = false;
        tvItensImpressao.setEnabled(isEnable);
        tvFotos.setEnabled(isEnable);
        tvSolicitacoes.setEnabled(isEnable);
    }

    @Override
    public void onNivelCombustivelChanged(int id) {
        // Maps the selector position to the NivelCombustivel value. Even positions 0,2,4,6,8 give
        // 0..4 and odd positions 1,3,5,7 give 5..8; for example, position 3 gives 6. Any other id
        // leaves the previous level unchanged.
        switch (id) {
            case 0:
                nivelCombustivel = NivelCombustivel.fromInt(0);
                break;
            case 1:
                nivelCombustivel = NivelCombustivel.fromInt(5);
                break;
            case 2:
                nivelCombustivel = NivelCombustivel.fromInt(1);
                break;
            case 3:
                nivelCombustivel = NivelCombustivel.fromInt(6);
                break;
            case 4:
                nivelCombustivel = NivelCombustivel.fromInt(2);
                break;
            case 5:
                nivelCombustivel = NivelCombustivel.fromInt(7);
                break;
            case 6:
                nivelCombustivel = NivelCombustivel.fromInt(3);
                break;
            case 7:
                nivelCombustivel = NivelCombustivel.fromInt(8);
                break;
            case 8:
                nivelCombustivel = NivelCombustivel.fromInt(4);
                break;
        }
    }

    @Override
    public void setQuilometragemNova(Integer quilometragem) {
        // The current mileage moves to quilometragemAntiga before it is replaced. quilometragem
        // must already be non-null, or intValue() throws.
        this.quilometragemAntiga = this.quilometragem.intValue();
        this.quilometragem = quilometragem;
    }

    @Override
    public void onObservacaoChanged(String observacao) {
        // A null argument throws here. Stored trimmed.
        this.observacao = observacao.trim();
    }

    @Override
    public void onQuilometragemChanged(Integer quilometragem) {
        this.quilometragem = quilometragem;
    }

    @Override
    public void onNumeroPrismaChanged(Integer numeroPrisma) {
        this.numeroPrisma = numeroPrisma;
    }

    @Override
    public void onCorPrismaChanged(String corPrisma) {
        // A null argument throws here. Stored trimmed.
        this.corPrisma = corPrisma.trim();
    }

    @Override
    public List<Solicitacao> getSolicitacoes() {
        return solicitacoes;
    }

    public void setSolicitacoes(List<Solicitacao> solicitacoes) {
        this.solicitacoes = solicitacoes;
    }

    @Override
    public List<Evidencia> getEvidencias() {
        return evidencias;
    }

    @Override
    public void setEvidencias(List<Evidencia> evidencias) {
        this.evidencias = evidencias;
    }

    @Override
    public List<Evidencia> getEvidenciasChecklist() {
        return evidenciasChecklist;
    }

    @Override
    public void setEvidenciasChecklist(List<Evidencia> evidenciasChecklist) {
        this.evidenciasChecklist = evidenciasChecklist;
    }

    /**
     * evidências gerais, soma evidencias e evidencias de checklist
     *
     * @return list
     */
    @Override
    public List<Evidencia> getEvidenciasGeral() {
        List<Evidencia> lista = new ArrayList<>();

        // The two signatures always take the first two slots, even when they have not been set and
        // are null.
        lista.add(assinatura);
        lista.add(assinaturaCon);

        if (evidencias != null) {
            lista.addAll(evidencias);
        }

        if (evidenciasChecklist != null) {
            for (Evidencia evidenciaCheck : evidenciasChecklist) {
                // Checklist evidence is included only when it has a photo path.
                if (evidenciaCheck.getCaminhoFoto() != null) {
                    lista.add(evidenciaCheck);
                }
            }
        }

        return lista;
    }

    @Override
    public void addSolicitacao(Solicitacao solicitacao) {
        // The list is created on the first add.
        if (this.solicitacoes == null) {
            this.solicitacoes = new ArrayList<>();
        }

        // Requests are unique by checklist item code. A second request for the same item is
        // ignored.
        for (Solicitacao itemLista : solicitacoes) {
            if (solicitacao.getCodigoItemChecklist() == itemLista.getCodigoItemChecklist()) {
                return;
            }
        }
        this.solicitacoes.add(solicitacao);
    }

    @Override
    public void removeSolicitacao(Integer codigoItemChecklist) {
        // Nothing to remove before any request was added.
        if (this.solicitacoes == null) return;

        int index = -1;
        // Keeps the index of the last match, and only that one element is removed.
        // codigoItemChecklist must not be null.
        for (Solicitacao itemLista : solicitacoes) {
            if (itemLista.getCodigoItemChecklist() == codigoItemChecklist.intValue()) {
                index = solicitacoes.indexOf(itemLista);
            }
        }

        if (index != -1) {
            this.solicitacoes.remove(index);
        }
    }

    @Override
    public String getObservacao() {
        return this.observacao;
    }

    @Override
    public int getNivelCombustivel() {
        // Throws when no level has been chosen yet. Check hasNivelCombustivel() first.
        return nivelCombustivel.level();
    }

    @Override
    public boolean hasNivelCombustivel() {
        return (nivelCombustivel != null);
    }

    @Override
    public int getCodigoTipoVeiculo() {
        return codigoTipoVeiculo;
    }

    @Override
    public void onCodigoTipoVeiculoChanged(int codigoTipoVeiculo) {
        this.codigoTipoVeiculo = codigoTipoVeiculo;
    }

    /**
     * Esconde os textos de listas que não possue nada
     */
    public void hideEmptySolicitacoes() {
        // Does nothing before the requests fragment has been created.
        if (fragmentSolicitacoes != null) {
            ((SolicitacoesFragment) fragmentSolicitacoes).hideEmptySolicitacoes();
        }
    }

    @Override
    public int getCodigoCheckin() {
        return codigoCheckin;
    }

    /**
     * Recarrega o checkin
     */
    @Override
    public void recarregarCheckin() {
        CarregarCheckinChamada chamada = new CarregarCheckinChamada();
        chamada.setCodigoAgenda(codigoAgenda);
        chamada.setCodigoCheckin(codigoCheckin);
        chamada.setFilial(HONDAMobile.FilialOnline);
        // Set before the post starts so the flag is already in place when the response is handled.
        // The response goes to listener, not to this activity.
        recarregaCheckin = true;

        try {
            new PostTask(this, listener, chamada.toJson().toString(),
                    Service.Operation.CARREGAR_CHECKIN, "Carregando checkin...")
                    .execute();
        } catch (JSONException e) {
            // Only JSON building can fail here. In that case the request is never sent, but the
            // reload flag stays set.
            ErrorHandler.handle(this.getFragmentManager(), e);
        }
    }

    @Override
    public VeiculoCheckin getVeiculoCliente() {
        // Null until a Checkin exists.
        return checkin != null ? checkin.getVeiculoCliente() : null;
    }

    @Override
    public void setVeiculoCliente(VeiculoCheckin veiculoCliente) {
        // The Checkin is created on first use, so setting the vehicle or the client first both
        // work.
        if (checkin == null) {
            checkin = new Checkin();
        }

        checkin.setVeiculoCliente(veiculoCliente);
        this.veiculoCliente = veiculoCliente;
    }

    @Override
    public String getPlacaVeiculo() {
        // Read from the agenda; returns an empty string when there is no agenda or no plate.
        return (agenda != null && agenda.getPlacaVeiculo() != null) ? agenda.getPlacaVeiculo() : "";
    }

    @Override
    public void setPlacaVeiculo(String placaVeiculo) {
        this.placaVeiculo = placaVeiculo;
    }

    @Override
    public Integer getQuilometragem() {
        return quilometragem;
    }

    @Override
    public int getQuilometragemAntiga() {
        // 0 until a previous mileage has been recorded.
        if (quilometragemAntiga == null) return 0;

        return quilometragemAntiga;
    }

    @Override
    public void setQuilometragem(Integer quilometragem) {
        this.quilometragem = quilometragem;
    }

    @Override
    public void setQuilometragemAntiga(Integer quilometragemAntiga) {
        this.quilometragemAntiga = quilometragemAntiga;
    }

    @Override
    public Integer getNumeroPrisma() {
        return numeroPrisma;
    }

    @Override
    public String getCorPrisma() {
        return corPrisma;
    }

    @Override
    public void gerenciaDados() {
        gerenciarServicosCheckin();
    }

    @Override
    public Checkin getCheckin() {
        return checkin;
    }

    @Override
    public void callManterCheckin(String chassiAntigo, String chassiAtual) {
        manterCheckin(chassiAntigo, chassiAtual);
    }

    @Override
    public String getChassiVeiculo() {
        return chassiVeiculo;
    }

    @Override
    public List<ItemRegraCheckin> getItensRegraCheckin() {
        return itensRegraCheckin;
    }

    @Override
    public List<TipoServico> getTiposServicos() {
        return tiposServicos;
    }

    @Override
    public void setAssinaturaCliente(Evidencia evidencia) {
        assinatura = evidencia;
    }

    @Override
    public void setAssinaturaConsultor(Evidencia evidencia) {
        assinaturaCon = evidencia;
    }

    @Override
    public void callEnviarCheckin() {
        enviarCheckin();
    }

    @Override
    public List<TipoVeiculo> getTiposVeiculo() {
        return tiposVeiculos;
    }

    @Override
    public String getDescricaoParteChecklist(Evidencia evidencia) {
        // Falls back to the text "Checklist" when the categories are not loaded or no item has the
        // evidence's checklist code.
        if (itensChecklistCategorias != null) {
            for (ItemChecklistCategoria checklistCategoria : itensChecklistCategorias) {
                for (ItemChecklistApollo item : checklistCategoria.getItens()) {
                    if (item.getCodigoItemChecklist() == evidencia.getCodigoChecklist()) {
                        return item.getDescricaoItem();
                    }
                }
            }
        }

        return "Checklist";
    }
    //endregion Setters e Getters

    @Override
    public String getChassiAntigo() { return chassiAntigo; }

    @Override
    public String getCodigoAgendaManter() {
        return this.codigoAgendaManter;
    }

    public void setCodigoAgendaManter(String codigoAgendaManter) {
        this.codigoAgendaManter = codigoAgendaManter;
    }

    @Override
    public void mostrarEsconderCabecalho(boolean mostrar) {
        // Toggles only between VISIBLE and GONE; a header left INVISIBLE is not changed.
        if (!mostrar && flCabecalhoCheckin.getVisibility() == View.VISIBLE) {
            flCabecalhoCheckin.setVisibility(View.GONE);
        } else if (mostrar && flCabecalhoCheckin.getVisibility() == View.GONE) {
            flCabecalhoCheckin.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getCodigoAgenda() {
        // Empty string when there is no agenda or it has no code.
        return (agenda != null && agenda.getCodigoAgenda() != null) ? agenda.getCodigoAgenda() : "";
    }

    @Override
    public Cliente getClienteCheckin() {
        return checkin != null ? checkin.getCliente() : null;
    }

    @Override
    public void setClienteCheckin(Cliente clienteCheckin) {
        // Same lazy creation as setVeiculoCliente.
        if (this.checkin != null) {
            this.checkin.setCliente(clienteCheckin);
        }
        else {
            this.checkin = new Checkin();
            this.checkin.setCliente(clienteCheckin);
        }
    }

    @Override
    public void setProprietario(String proprietario) {
        this.proprietario = proprietario;
    }

    @Override
    public List<CampoChaveString> getListaVias() {
        return this.tiposVia;
    }

    @Override
    public List<ItemChecklistCategoria> getItensChecklistCategoria() { return itensChecklistCategorias; }

}
