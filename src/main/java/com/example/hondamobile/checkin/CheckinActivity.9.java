package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.print.PrintManager;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.checkin.ChecklistCache;
import br.linx.dmscore.model.checkin.SolicitacoesCache;
import br.linx.dmscore.model.oficina.checkin.GeraNotaEntradaVeiculoParametros;
import br.linx.dmscore.model.solicitacao.PacoteMidias;
import br.linx.dmscore.repository.CheckinRepository;
import br.linx.dmscore.util.DMSDialogHelper;
import br.linx.dmscore.util.DMSErrorHandler;
import br.linx.dmscore.util.exceptions.Linx412Exception;
import br.linx.dmscore.util.exceptions.LinxDialogConfirmationException;
import br.linx.dmscore.util.print.PrintPDFUtil;
import br.linx.dmscore.util.print.PrintPdfAdapter;
import br.linx.dmscore.views.oficina.ValorVeiculoPopup;

import com.example.hondamobile.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.checkin.pdf.PdfCheckin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.ui.DialogHelper;

/**
 * Hosts the check-in flow: acts as the listener for its fragments, prints the check-in PDF,
 * generates the vehicle entry invoice and saves checklist and requests to local cache.
 */
public class CheckinActivity extends AppCompatActivity implements OnPostTaskListener,
        OnMultiPostTaskListener, ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener,
        EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {

    CompositeDisposable compositeDisposable;
    private int codigoCheckin;
    private CheckinRepository checkinRepository;


    /**
     * Print jobs still open. Each finished job lowers it, and the activity closes once it reaches
     * zero while no entry invoice is being generated.
     */
    private int impressoesPendentes;
    private boolean popupImprimir;

    private VeiculoCheckin veiculoCliente;
    public static Agenda agendaCliente;

    private Integer quilometragem;
    private Checkin checkin;
    private PdfCheckin pdf;
    private ValorVeiculoPopup valorVeiculoPopup;
    private GeraNotaEntradaVeiculoParametros geraNotaEntradaVeiculoParametros;
    private boolean isExecutandoGeraNotaEntradaVeiculo;
    private NivelCombustivel nivelCombustivel;
    private Integer numeroPrisma;
    private String corPrisma;
    private String observacao;
    /**
     * Starts at zero until the vehicle value popup or a fragment sets it.
     */
    private Double valorVeiculo = 0.0;
    private List<ItemChecklistCategoria> itensChecklistCategorias;
    private List<Solicitacao> solicitacoes;


    /**
     * Demo mode opens a fixed PDF under external storage in an outside viewer and closes right
     * away, without the print service. Otherwise the given file is checked first and then sent to
     * the system print service.
     */
    private void imprimir(File pdf, String nomeCliente) {
        if (PreferenceHelper.isViewDemo(this)) {

            String path = Environment.getExternalStorageDirectory() + "/linx-dms-mobile/pdf_relatório.pdf";
            Uri uri = Uri.fromFile(new File(path));

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();

        } else {
            // PrintManager exists only from API 19. Older devices get a notice, and closing it
            // finishes the activity.
            if (Build.VERSION.SDK_INT >= 19) {
                // The root layout is handed to the validator together with the file; only a file
                // reported valid is printed.
                PrintPDFUtil.validPdf(this, (ViewGroup) findViewById(R.id.ll_checkin_root), pdf, (isValid, file) -> {
                    if (isValid) {

                        // Cria objeto de impressão
                        PrintPdfAdapter pda = new PrintPdfAdapter(file, nomeCliente, () -> {
                            impressoesPendentes--;
                            // Both conditions are needed. The last print job closes the activity
                            // only when no entry invoice is being generated. Otherwise
                            // encerraGeraNotaEntradaVeiculo is left to close it.
                            if (impressoesPendentes <= 0 && !isExecutandoGeraNotaEntradaVeiculo) {
                                finish();
                            }
                        });

                        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                        printManager.print(
                                this.getString(R.string.app_name) + " Document",
                                pda, null);
                    } else {
                        DialogHelper.showOkDialog(getFragmentManager(), "Atenção", "Arquivo de PDF invalido.", null);
                    }

                    // The validation callback must return a value; there is no result to give.
                    return null;
                });
            } else {
                new AlertDialog.Builder(this)
                        .setTitle("Impressão")
                        .setMessage("Dispositivo não suportado")
                        .setPositiveButton(android.R.string.yes, (dialog, which) -> finish())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }

    public boolean isQuilometragemOk() {
        // && binds tighter than ||, so this reads as (vehicle known, mileage not below the
        // vehicle's last recorded value and above zero) OR the appointment already has an open
        // service order. With an open order the mileage is not checked at all.
        return veiculoCliente != null && quilometragem >= veiculoCliente.getQuilometragem() && quilometragem > 0 || agendaCliente.isOrdemServicoAberta();
    }

    @Override
    public void onValorVeiculoChanged(Double value) {
        this.valorVeiculo = value;
    }

    public void setValorVeiculo(double valorVeiculo) {
        this.valorVeiculo = valorVeiculo;
    }

    @Override
    public Double getValorVeiculo() {
        return valorVeiculo;
    }

    /**
     * Records the user's answer and sends the request again. Each confirmation round is a new call
     * to geraNotaEntradaVeiculo.
     */
    private void setGerarNF(boolean gerarNF) {
        geraNotaEntradaVeiculoParametros.setGerarNF(gerarNF);
        // Nesse momento, informamos o backend que podemos gerar a nota e em seguida
        // chamar geraNotaEntradaVeiculo
        geraNotaEntradaVeiculo();
    }

    private void setDigitarNFDescricaoLivre(boolean digitarNFDescricaoLivre) {
        geraNotaEntradaVeiculoParametros.setDigitarNFDescricaoLivre(digitarNFDescricaoLivre);
        // Nesse momento, informamos o backend que podemos gerar a nota e em seguida
        // chamar geraNotaEntradaVeiculo
        geraNotaEntradaVeiculo();
    }

    /**
     * Ends the entry invoice flow: clears the running flag and keeps the check-in PDF. When
     * popupImprimir is set the activity stays open, and the print-finished callback in imprimir
     * can close it now that the flag is cleared.
     */
    final void encerraGeraNotaEntradaVeiculo() {
        isExecutandoGeraNotaEntradaVeiculo = false;
        manterPdfCheckin(checkin.getCodigoCheckin(), pdf);
        if (!popupImprimir)
            finish();
    }

    private void geraNotaEntradaVeiculo() {
        // Set before the request goes out so that a print job finishing meanwhile does not close
        // the activity. Only encerraGeraNotaEntradaVeiculo clears it.
        isExecutandoGeraNotaEntradaVeiculo = true;
        DialogHelper.showProgressDialog(getFragmentManager(), "Gerando a nota de entrada...");

        compositeDisposable.add(checkinRepository.geraNotaEntradaVeiculo(geraNotaEntradaVeiculoParametros)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    try {
                        DialogHelper.dismissProgressDialog(getFragmentManager());
                        // Either returns an informational message to show before closing, or
                        // throws one of the exceptions handled below.
                        String info = ApiLinxDMS.responseManager(response, new String(), false);
                        if (info != null) {
                            DialogHelper.showOkDialog(getFragmentManager(), null, info, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    encerraGeraNotaEntradaVeiculo();
                                }
                            });
                        } else {
                            this.encerraGeraNotaEntradaVeiculo();
                        }
                    } catch (LinxDialogConfirmationException e) {
                        // The server asks a yes/no question instead of answering. The confirmation
                        // type chooses which request parameter the answer fills. Any other type
                        // shows nothing, and the progress dialog is already gone.
                        String tipoConfirmacao = e.getInformacoesComplementares();
                        if (tipoConfirmacao.equalsIgnoreCase("GerarNF")) {
                            CheckinActivity activity = this;
                            // Both buttons route to the same setter with the chosen boolean.
                            // Either answer resends the whole request with that flag set, and the
                            // server may then ask the next question.
                            DMSDialogHelper.showQuestionDialog(this, e.getTextoConfirmacao(), returnValue -> activity.setGerarNF((boolean) returnValue),
                                    returnValue -> activity.setGerarNF((boolean) returnValue), "Atenção!");
                        } else if (tipoConfirmacao.equalsIgnoreCase("DigitarNFDescricaoLivre")) {
                            CheckinActivity activity = this;
                            DMSDialogHelper.showQuestionDialog(this, e.getTextoConfirmacao(), returnValue -> activity.setDigitarNFDescricaoLivre((boolean) returnValue),
                                    returnValue -> activity.setDigitarNFDescricaoLivre((boolean) returnValue),
                                    "Atenção!");
                        }
                    } catch (Linx412Exception e) {
                        // A 412 whose message asks for the vehicle value is recoverable. The user
                        // types the value and the request is sent again. Any other 412 is shown as
                        // an error.
                        if (e.getMessage().contains("preciso informar o valor ")) {
                            solicitaValorVeiculo(e.getMessage());
                        } else {
                            ErrorHandler.handle(getFragmentManager(), e);
                        }
                    } catch (Exception e) {
                        ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(e));
                    }
                }, error -> ErrorHandler.handle(getFragmentManager(), DMSErrorHandler.CheckErrorResponse(error))));
    }

    /**
     * The popup is built once and reused, so a value typed earlier is still there when the server
     * asks again. Pressing "Gerar" stores the value in the request parameters and resends.
     */
    private void solicitaValorVeiculo(String message) {
        if (valorVeiculoPopup == null)
            valorVeiculoPopup = new ValorVeiculoPopup(this);

        AlertDialog.Builder builder = valorVeiculoPopup.buildValorVeiculoPopup(this, message);
        builder.setPositiveButton("Gerar",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        geraNotaEntradaVeiculoParametros.setValorVeiculo(valorVeiculoPopup.getValorVeiculo());
                        geraNotaEntradaVeiculo();
                        dialog.dismiss();
                    }
                });
        builder.show();
    }

    private void salvarChecklistCache() {

        // Converts the in-memory checklist into the dmscore cache model and stores it in app
        // preferences, together with mileage, prisma, notes and vehicle value, keyed by the
        // check-in code.
        List<br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria> cacheItensChecklistCategorias = new ArrayList<>();
        List<br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistApollo> cacheItensChecklist = new ArrayList<>();
        List<br.linx.dmscore.model.checkin.carregarCheckin.Evidencia> cacheEvidencias = new ArrayList<>();

        for (ItemChecklistCategoria categoria : itensChecklistCategorias) {

            cacheItensChecklist = new ArrayList<>();

            for (ItemChecklistApollo item : categoria.getItens()) {

                // A fresh list per item keeps cached items from sharing one evidence list. Items
                // that are not filled in are still cached, with no evidence.
                cacheEvidencias = new ArrayList<>();

                // Evidências só são guardadas para itens preenchidos
                if ((item.getObservacao() != null && !item.getObservacao().equals("")) || item.isOk() || item.isReparar())
                {
                    for (Evidencia evidencia : item.getEvidencias()) {

                        cacheEvidencias.add(new br.linx.dmscore.model.checkin.carregarCheckin.Evidencia(evidencia.getSequenciaEvidencia(),
                                evidencia.getObservacao(), evidencia.getCodigoChecklist(), evidencia.getCodigoParteVeiculo(),
                                evidencia.getDescricaoParteVeiculo(), evidencia.getCaminhoFoto(), evidencia.getCaminhoFotoDemo(),
                                evidencia.isCamera(), evidencia.isChecklist()));
                    }
                }

                cacheItensChecklist.add(new br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistApollo(item.getCodigoItemChecklist(), item.getDescricaoItem(),
                        item.getTituloCategoria(), item.getObservacao(), item.isOk(), item.isReparar(),
                        item.isAlerta(), item.isItemDesgaste(), cacheEvidencias, item.getCodigoCategoria()));
            }

            // Categories without items are not cached.
            if (cacheItensChecklist.size() > 0) {
                cacheItensChecklistCategorias.add(new br.linx.dmscore.model.checkin.carregarCamposCheckin.ItemChecklistCategoria(categoria.getCodigoCategoria(), categoria.getCategoria(),
                        cacheItensChecklist, categoria.getDescricaoCategoria(), categoria.getImagemSketch()));
            }
        }

        // The fuel level is carried across the two models by its integer level.
        br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel nivelCombustivel = br.linx.dmscore.model.checkin.carregarCheckin.NivelCombustivel.Companion.fromInt(this.nivelCombustivel.level());
        ChecklistCache cache = new ChecklistCache(nivelCombustivel, quilometragem, numeroPrisma, corPrisma, observacao, valorVeiculo, cacheItensChecklistCategorias, true, codigoCheckin);

        AppPreferences.INSTANCE.setCache_checklist(cache);
    }

    private void salvarSolicitacoesCache() {

        // Copies every request into the dmscore cache model and stores it in app preferences under
        // the check-in code.
        List<br.linx.dmscore.model.solicitacao.Solicitacao> cacheSolicitacao = new ArrayList<>();
        List<br.linx.dmscore.model.checkin.MidiaAssociada> cacheMidiaAssociada = new ArrayList<>();
        List<br.linx.dmscore.model.solicitacao.VideoMidia> cacheVideosMidia = new ArrayList<>();
        List<br.linx.dmscore.model.solicitacao.ItemSolicitacao> cacheItemSolicitacao = new ArrayList<>();
        List<br.linx.dmscore.model.solicitacao.Pacote> cachePacotes = new ArrayList<>();

        PacoteMidias cachePacoteMidias = new PacoteMidias();

        List<br.linx.dmscore.model.solicitacao.ItemSolicitacao> cacheItens = new ArrayList<>();

        for (Solicitacao solicitacao : solicitacoes) {

            // All per-request lists are recreated so no two cached requests share a list. A
            // request without a media package keeps an empty PacoteMidias.
            cacheMidiaAssociada = new ArrayList<>();
            cacheVideosMidia = new ArrayList<>();
            cacheItemSolicitacao = new ArrayList<>();
            cachePacotes = new ArrayList<>();
            cachePacoteMidias = new PacoteMidias();
            cacheItens = new ArrayList<>();

            for (linx.lib.model.solicitacao.ItemSolicitacao item : solicitacao.getItensSolicitacao()) {
                br.linx.dmscore.model.solicitacao.ItemSolicitacao cachePecaAlternativa = null;

                if (item.pecaAlternativa != null) {
                    // The alternative part is copied one level deep only; its own alternative is
                    // always cached as null.
                    cachePecaAlternativa = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                            item.pecaAlternativa.codigoItem,
                            item.pecaAlternativa.descricaoItem,
                            br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.pecaAlternativa.tipoItem.toString()),
                            item.pecaAlternativa.valorUnitario,
                            item.pecaAlternativa.quantidadeItem,
                            item.pecaAlternativa.totalItem,
                            item.pecaAlternativa.codigoPacote,
                            item.pecaAlternativa.isChecked(),
                            item.pecaAlternativa.ppso,
                            item.pecaAlternativa.situacao,
                            item.pecaAlternativa.nroLancamento,
                            item.pecaAlternativa.usoAlternativa,
                            null,
                            item.pecaAlternativa.codigoPecaPublico,
                            item.pecaAlternativa.codigoServicoPublico
                    );
                }

                br.linx.dmscore.model.solicitacao.ItemSolicitacao cacheItem = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                        item.codigoItem,
                        item.descricaoItem,
                        br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.tipoItem.toString()),
                        item.valorUnitario,
                        item.quantidadeItem,
                        item.totalItem,
                        item.codigoPacote,
                        item.isChecked(),
                        item.ppso,
                        item.situacao,
                        item.nroLancamento,
                        item.usoAlternativa,
                        cachePecaAlternativa,
                        item.codigoPecaPublico,
                        item.codigoServicoPublico);

                cacheItens.add(cacheItem);
            }


            if (solicitacao.getPacoteMidia() != null) {

                for (linx.lib.model.solicitacao.MidiaAssociada midiaas : solicitacao.getPacoteMidia().getMidias()) {

                    List<br.linx.dmscore.model.solicitacao.TextoMidia> cacheTextoMidia = new ArrayList<>();
                    // Images are copied into a new list rather than handed over.
                    List<String> cacheImagem = new ArrayList<>();

                    for (linx.lib.model.solicitacao.TextoMidia texto : midiaas.getTextos()) {

                        cacheTextoMidia.add(new br.linx.dmscore.model.solicitacao.TextoMidia(texto.getTipo(),
                                texto.getTitulo(), texto.getTexto()));
                    }

                    for (String imagem : midiaas.getImagens()) {
                        cacheImagem.add(imagem);
                    }

                    cacheMidiaAssociada.add(new br.linx.dmscore.model.checkin.MidiaAssociada(cacheTextoMidia, cacheImagem));
                }

                cachePacoteMidias = new br.linx.dmscore.model.solicitacao.PacoteMidias(solicitacao.getPacoteMidia().getTituloPacote(),
                        cacheMidiaAssociada);
            }

            // Null video or package lists become empty lists in the cache.
            if (solicitacao.getVideosMidia() != null) {

                for (linx.lib.model.solicitacao.VideoMidia video : solicitacao.getVideosMidia()) {
                    cacheVideosMidia.add(new br.linx.dmscore.model.solicitacao.VideoMidia(video.getTituloVideo(), video.getUrlVideo()));
                }
            }


            if (solicitacao.getPacotes() != null) {

                for (linx.lib.model.solicitacao.Pacote pacote : solicitacao.getPacotes()) {

                    // Reset per package so each cached package holds only its own items.
                    cacheItemSolicitacao = new ArrayList<>();


                    for (linx.lib.model.solicitacao.ItemSolicitacao item : pacote.getItensSolicitacao()) {

                        br.linx.dmscore.model.solicitacao.ItemSolicitacao cachePecaAlternativa = null;

                        if (item.pecaAlternativa != null) {

                            cachePecaAlternativa = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                                    item.pecaAlternativa.codigoItem,
                                    item.pecaAlternativa.descricaoItem,
                                    br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.pecaAlternativa.tipoItem.toString()),
                                    item.pecaAlternativa.valorUnitario,
                                    item.pecaAlternativa.quantidadeItem,
                                    item.pecaAlternativa.totalItem,
                                    item.pecaAlternativa.codigoPacote,
                                    item.pecaAlternativa.isChecked(),
                                    item.pecaAlternativa.ppso,
                                    item.pecaAlternativa.situacao,
                                    item.pecaAlternativa.nroLancamento,
                                    item.pecaAlternativa.usoAlternativa,
                                    null,
                                    item.pecaAlternativa.codigoPecaPublico,
                                    item.pecaAlternativa.codigoServicoPublico
                            );
                        }

                        br.linx.dmscore.model.solicitacao.ItemSolicitacao cacheItem = new br.linx.dmscore.model.solicitacao.ItemSolicitacao(
                                item.codigoItem,
                                item.descricaoItem,
                                br.linx.dmscore.model.solicitacao.TipoItem.valueOf(item.tipoItem.toString()),
                                item.valorUnitario,
                                item.quantidadeItem,
                                item.totalItem,
                                item.codigoPacote,
                                item.isChecked(),
                                item.ppso,
                                item.situacao,
                                item.nroLancamento,
                                item.usoAlternativa,
                                cachePecaAlternativa,
                                item.codigoPecaPublico,
                                item.codigoServicoPublico);

                        cacheItemSolicitacao.add(cacheItem);
                    }

                    cachePacotes.add(new br.linx.dmscore.model.solicitacao.Pacote(pacote.getCodigoPacote(), pacote.getDescricao(), pacote.getValor(), cacheItemSolicitacao));
                }
            }

            cacheSolicitacao.add(new br.linx.dmscore.model.solicitacao.
                    Solicitacao(solicitacao.getCodigoSolicitacao(), solicitacao.getDescricaoSolicitacao(), solicitacao.getCodigoSolicitacaoOrigem(),
                    solicitacao.getCodigoTipoServico(), solicitacao.getValorTotal(), solicitacao.isEditavel(), cacheItens, solicitacao.getCodigoItemChecklist(),
                    solicitacao.isExcluida(), cachePacoteMidias, cacheVideosMidia, solicitacao.getTipoClassificacao(), cachePacotes, solicitacao.getCodigoExclusao(),
                    solicitacao.getDescricaoExclusao()));
        }

        SolicitacoesCache cache = new SolicitacoesCache(cacheSolicitacao, true, codigoCheckin);
        AppPreferences.INSTANCE.setCache_solicitacao(cache);
    }
}
