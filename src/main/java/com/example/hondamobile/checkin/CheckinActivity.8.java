package com.example.hondamobile.checkin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.model.agenda.Agenda;
import br.linx.dmscore.model.checkin.ChecklistCache;
import br.linx.dmscore.model.checkin.SolicitacoesCache;
import br.linx.dmscore.model.checkin.buscarClienteCheckin.Cliente;
import br.linx.dmscore.model.consultor.Consultor;
import br.linx.dmscore.model.general.StatusUsuario;
import br.linx.dmscore.model.oficina.checkin.GeraNotaEntradaVeiculoParametros;
import com.example.hondamobile.geral.HONDAMobile;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import linx.lib.model.checkin.PdfOSResposta;
import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.checklist.ItemChecklistApollo;
import linx.lib.model.checklist.ItemChecklistCategoria;
import linx.lib.model.general.PdfCheckinResposta;
import linx.lib.model.geraros.GeraOSResposta;
import linx.lib.model.oficina.checkin.CarregarCheckinResposta;
import linx.lib.model.oficina.checkin.CarregarRegrasItensCheckinResposta;
import linx.lib.model.oficina.checkin.Checkin;
import linx.lib.model.oficina.checkin.EvidenciaMarcacao;
import linx.lib.model.oficina.checkin.ItemRegraCheckin;
import linx.lib.model.oficina.checkin.ItemRegraCheckinItem;
import linx.lib.model.oficina.checkin.ManterCheckinResposta;
import linx.lib.model.oficina.checkin.pdf.PdfCheckin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.veiculo.NivelCombustivel;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.oficina.veiculo.VeiculoCheckin;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.util.AlertaResponseUtil;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.OnMultiPostTaskListener;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.BaseOnClickListener;
import linx.lib.util.ui.DialogHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that loads, saves and sends a check-in. Every server reply comes back through
 * onTaskFinished, which branches on the operation and keeps the form fields, the shared evidence
 * lists and the local PDF cache in step with the server.
 */
public class CheckinActivity extends AppCompatActivity
        implements OnPostTaskListener, OnMultiPostTaskListener, ChecklistFragment.ChecklistListener, SolicitacoesFragment.SolicitacoesListener, EvidenciasListener, ResumoFragment.ResumoListener, ClienteFragment.ClienteListener, RecallFragment.RecallListener {

    private File cacheDir;

    private Agenda agenda;
    private Consultor consultor;
    private Cliente cliente;
    private Integer numeroPrisma;
    private Integer quilometragem;
    private Date dataVenda;
    private Date dataVendaAntiga;
    private Date previsaoEntrega;
    private boolean popupFoto;
    private boolean popupEmail;
    private boolean popupSolicitacao;
    private boolean popupImprimir;
    private String observacao;
    private String corPrisma;
    private String chassiVeiculo;
    private String chassiAntigo;
    private boolean recarregaCheckin;
    private List<Solicitacao> solicitacoes;
    private List<String> listaEmails;
    private NivelCombustivel nivelCombustivel;
    private boolean geraPdf;
    private boolean gerarOS;
    private String codigoAgendaManter;
    private String codigoAgenda;

    private String proprietario;
    private String veiculo;
    private String placaVeiculo;
    private VeiculoCheckin veiculoCliente;
    private Double valorVeiculo = 0.0;
    private int codigoCheckin;
    private int codigoTipoVeiculo;
    private List<TipoVeiculo> tiposVeiculos;
    private List<Evidencia> evidencias;
    private List<Evidencia> evidenciasChecklist;
    /**
     * Static, so the list outlives this activity and is shared with any other code that reads it.
     * It is replaced each time a check-in is loaded.
     */
    public static List<Evidencia> evidenciaListChecklist;
    private List<ItemChecklistCategoria> itensChecklistCategorias;
    private boolean checkinNovo;

    private Checkin checkin;
    private boolean enviado;
    private PdfCheckin pdf;
    private Dialog enviaDialog;
    private GeraNotaEntradaVeiculoParametros geraNotaEntradaVeiculoParametros;
    private Integer nROS;
    private Integer nroOS;
    private List<ItemRegraCheckin> itensRegraCheckin;


    private TextView tvTotalSolicitacoes;
    private CheckBox cbImprimirOs;
    private RadioButton rbAberturaOsUnica;
    private Spinner spCategoriaOSExterna;
    private Spinner spCategoriaOSInterna;
    private Spinner spCategoriaOSGarantia;
    private Spinner spCategoriaOSRevisao;


    /**
     * Static. It is set from the agenda code returned by a successful save, so it keeps the last
     * saved value across activity instances.
     */
    public static int contato;

    private Fragment fragmentChecklist;

    private Boolean isMBBCaminhao;

    @Override
    public void onTaskFinished(String result, Object tag, Service.Operation op, boolean success) {

        // Failed calls and null results fall through silently. No branch below runs for them.
        if (success && result != null) {

            CarregarCheckinResposta carregarCheckinResposta;

            switch (op) {

                case CARREGAR_CHECKIN:

                    try {

                        carregarCheckinResposta = new CarregarCheckinResposta(new JSONObject(result));

                        if (carregarCheckinResposta.getResposta().isOk()) {

                            // A reload only replaces the request list of the check-in already on
                            // screen. The break leaves the switch, so the demo-mode dialog
                            // dismissal further down is skipped on this path.
                            if (recarregaCheckin) {
                                this.checkin.getSolicitacoes().clear();
                                for (Solicitacao solicitacao : carregarCheckinResposta.getCheckin().getSolicitacoes()) {

                                    if (HONDAMobile.getFilial().getBandeira().equals("HOND") && solicitacao.isExcluida() && !solicitacao.isEditavel())
                                        continue;


                                    this.checkin.getSolicitacoes().add(solicitacao);
                                }
                                recarregaCheckin = false;
                                break;
                            } else {
                                // Markings from the server are appended to the static
                                // marcacaoList, not put in place of it. The list is only emptied
                                // when the server sends no markings.
                                if (!carregarCheckinResposta.getCheckin().getJsonEvidencia().isEmpty()) {
                                    JSONArray jsonArray = new JSONArray(carregarCheckinResposta.getCheckin().getJsonEvidencia());
                                    int aux = jsonArray.length();

                                    if (aux > 0) {
                                        for (int i = 0; i < aux; i++) {
                                            EvidenciasFragment.marcacaoList.add(new EvidenciaMarcacao(jsonArray.getJSONObject(i)));
                                        }
                                    } else {
                                        EvidenciasFragment.marcacaoList = new ArrayList<>();
                                    }
                                } else {
                                    EvidenciasFragment.marcacaoList = new ArrayList<>();
                                }

                                checkin = carregarCheckinResposta.getCheckin();

                                evidenciaListChecklist = checkin.getEvidencias();

                                codigoCheckin = checkin.getCodigoCheckin();

                                // A type code of 0 is treated as 1, so codigoTipoVeiculo is never
                                // 0 after a load.
                                codigoTipoVeiculo = (checkin.getCodigoTipoVeiculo() == 0 ? 1 : checkin.getCodigoTipoVeiculo());
                                proprietario = checkin.getProprietario();
                                veiculo = checkin.getVeiculo();

                                // Unsent values cached on the device win over the server copy. The
                                // same rule applies to the requests at 212 and to the checklist at
                                // 269.
                                if (AppPreferences.getCache_checklist().getTemCache()) {
                                    nivelCombustivel = NivelCombustivel.fromInt(AppPreferences.getCache_checklist().getNivelCombustivel().level());
                                    observacao = AppPreferences.getCache_checklist().getObservacao();
                                    quilometragem = AppPreferences.getCache_checklist().getQuilometragem();
                                    numeroPrisma = AppPreferences.getCache_checklist().getNumeroPrisma();
                                    corPrisma = AppPreferences.getCache_checklist().getCorPrisma();
                                    valorVeiculo = AppPreferences.getCache_checklist().getValorVeiculo();
                                } else {
                                    nivelCombustivel = checkin.getNivelCombustivel();
                                    observacao = checkin.getObservacao();
                                    quilometragem = checkin.getQuilometragem();
                                    numeroPrisma = checkin.getNumeroPrisma();
                                    corPrisma = checkin.getCorPrisma();
                                    valorVeiculo = checkin.getValorVeiculo();
                                }

                                if (AppPreferences.getCache_solicitacao().getTemCache()) {
                                    solicitacoes = carregaSolicitacaoCore();
                                } else {
                                    solicitacoes = checkin.getSolicitacoes();
                                }

                                solicitacoes.removeIf(p -> HONDAMobile.getFilial().getBandeira().equals("HOND") && p.isExcluida() && p.isEditavel());

                                evidencias = checkin.getEvidencias();
                                cliente = checkin.getCliente();
                                veiculoCliente = checkin.getVeiculoCliente();

                                codigoAgendaManter = checkin.getCodigoAgenda();

                                // Start and end are the agenda date plus the hour's millisecond
                                // value. For example, a date at midnight plus a 9:00 hour held as
                                // 32,400,000 ms gives 09:00 that day. This only works when the
                                // hour Date carries just the time-of-day offset.
                                Date dataInicio = new Date(agenda.getDataAgenda().getTime() + agenda.getHoraAgenda().getTime());
                                Date dataTermino = new Date(agenda.getDataAgenda().getTime() + agenda.getHoraFimAgenda().getTime());
                                checkin.setDtaInicio(dataInicio);
                                checkin.setDtaTermino(dataTermino);

                                chassiVeiculo = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getChassi() : null ;

                                chassiAntigo = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getChassi() : null ;

                                dataVenda = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getDataVenda() : null ;

                                dataVendaAntiga = checkin.getVeiculoCliente() != null ?  checkin.getVeiculoCliente().getDataVenda() : null ;

                                // verifica evidencias do checklist
                                evidenciasChecklist = new ArrayList<>();

                                Map<ItemChecklistApollo, List<Evidencia>> evidenciasChecklistSomenteAbaEvidencias = new HashMap<>();

                                for (ItemChecklistCategoria itemChecklistCategoria : checkin.getCodigosItemChecklistCategoria()) {

                                    for (ItemChecklistApollo itemChecklist : itemChecklistCategoria.getItens()) {

                                        if (itemChecklist.getEvidencias().size() > 0) {

                                            // Only the list is copied. The Evidencia objects are
                                            // shared with the checklist item, so the code set here
                                            // is also seen through itemChecklist.getEvidencias().
                                            List<Evidencia> evidencias = new ArrayList<>();
                                            evidencias.addAll(itemChecklist.getEvidencias());

                                            for (Evidencia evidencia : evidencias) {
                                                evidencia.setCodigoChecklist(itemChecklist.getCodigoItemChecklist());
                                            }

                                            evidenciasChecklist.addAll(evidencias);

                                        }
                                    }
                                }

                                // The consultant is rebuilt from the check-in and always marked
                                // available and active, whatever the agenda held.
                                consultor = new Consultor();
                                consultor.setCodigoConsultor(checkin.getCodigoConsultor());
                                consultor.setNomeConsultor(checkin.getNomeConsultor());
                                consultor.setStatusConsultor(StatusUsuario.DISPONIVEL);
                                consultor.setAtivo(true);

                                if (AppPreferences.getCache_checklist().getTemCache()) {
                                    preencheChecklistCore(AppPreferences.getCache_checklist().getChecklist());
                                } else {
                                    preencheChecklist(checkin.getCodigosItemChecklistCategoria());
                                }

                                fillHeader();

                                // Every request value must parse as a number. A null or
                                // non-numeric value throws inside parseDouble, and the catch-all
                                // at 294 reports it.
                                Double totalPeca = 0.;
                                for (Solicitacao solicitacao : getSolicitacoes()) {
                                    totalPeca += Double.parseDouble(solicitacao.getValorTotal());
                                }
                                tvTotalSolicitacoes.setText(TextFormatter.formatCurrency(totalPeca.toString()));

                            }
                        } else {
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(carregarCheckinResposta.getResposta()));
                        }

                        // In demo mode the progress dialogs are closed here, whether the load
                        // succeeded or not.
                        if(PreferenceHelper.isViewDemo(getApplicationContext()))
                            DialogHelper.dismissAllProgessDialogs(getFragmentManager());


                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    } catch (Exception e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    break;

                case MANTER_CHECKIN:

                    try {
                        // When possuiAlerta returns true, the save result is not parsed any
                        // further. The caches are still cleared at 462.
                        if (AlertaResponseUtil.possuiAlerta(this, result, null)) {

                        } else {
                            ManterCheckinResposta manterCheckinResposta = new ManterCheckinResposta(new JSONObject(result));

                            if (manterCheckinResposta.getResposta().isOk()) {

                                // Entries directly under honda-mobile are removed, except the
                                // evidencias and checkins folders. File.delete does not remove a
                                // directory that still has content.
                                File fileMain = new File(Environment.getExternalStorageDirectory(), "honda-mobile");

                                File lastFileCache = null;

                                if (!fileMain.exists())
                                    fileMain.mkdirs();


                                if (fileMain.listFiles() != null) {
                                    // limpa cache
                                    for (File file : fileMain.listFiles()) {
                                        // verifica se diretorio é evidencia ou de checkin
                                        if (!file.getName().equals("evidencias") && !file.getName().equals("checkins")) {
                                            file.delete();
                                        }
                                    }
                                }

                                cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins");

                                if (!cacheDir.exists())
                                    cacheDir.mkdirs();

                                int codigoCheckinCache = manterCheckinResposta.getCodigoCheckin();

                                File file = cacheDir;

                                if(file.listFiles() != null) {
                                    // localiza o checkin mais antigo em cache
                                    for (File child : file.listFiles()) {
                                        // Every entry in the checkins folder must be named by a
                                        // numeric check-in code, or parseInt throws. lastFileCache
                                        // ends up as the lowest code below the one just saved, or
                                        // null if there is none.
                                        if (Integer.parseInt(child.getName()) < codigoCheckinCache) {
                                            codigoCheckinCache = Integer.parseInt(child.getName());
                                            lastFileCache = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/" + child.getName());
                                        }
                                    }
                                }

                                // limita quantidade de checkins em cache
                                if(file.listFiles() != null && file.listFiles().length > 31 && lastFileCache != null)
                                    lastFileCache.delete(); // deleta pasta do checkin mais antigo

                                // This per-check-in folder is where MANTER_PDF_CHECKIN later
                                // writes pdf_<code>.pdf.
                                cacheDir = new File(Environment.getExternalStorageDirectory(), "honda-mobile/checkins/" + manterCheckinResposta.getCodigoCheckin());

                                if(!cacheDir.exists())
                                    cacheDir.mkdirs();

                                // codigoAgendaManter must be numeric here. It is stored in the
                                // static contato.
                                contato = Integer.parseInt(manterCheckinResposta.getCodigoAgendaManter());
                                enviado = true;
                                EvidenciasFragment.marcacaoList = new ArrayList<>();
                                // A zero code means this was the first save of a new check-in. The
                                // server's code is adopted, the form fields go back to their empty
                                // defaults, and the data is loaded again.
                                if (codigoCheckin == 0) {
                                    checkinNovo = false;

                                    codigoCheckin = manterCheckinResposta.getCodigoCheckin();

                                    this.checkin.setCodigoCheckin(codigoCheckin);

                                    PreferenceHelper.setCodigoCheckin(getApplicationContext(), String.valueOf(codigoCheckin));


                                    // The first listed vehicle type is used as the default. If the
                                    // list is null or empty, the default is 0.
                                    codigoTipoVeiculo = (tiposVeiculos != null && tiposVeiculos.size() > 0 ? tiposVeiculos.get(0).getCodigoTipoVeiculo() : 0);
                                    nivelCombustivel = NivelCombustivel.EMPTY;
                                    observacao = "";
                                    numeroPrisma = 0;
                                    corPrisma = "";
                                    solicitacoes = checkin.getSolicitacoes();
                                    evidencias = new ArrayList<>();
                                    evidenciasChecklist = new ArrayList<>();
                                    codigoAgendaManter = manterCheckinResposta.getCodigoAgendaManter();
                                    codigoAgenda = manterCheckinResposta.getCodigoAgendaManter();
                                    valorVeiculo = 0.0;

                                    // A walk-in check-in only refreshes the header. A scheduled
                                    // one is linked to its agenda entry and reloaded from the
                                    // server.
                                    if (isPassante()) {
                                        fillHeader();
                                    } else {
                                        agenda.setCodigoCheckin(codigoCheckin);
                                        proprietario = agenda.getNomeCliente();
                                        veiculo = agenda.getVeiculo();
                                        placaVeiculo = agenda.getPlacaVeiculo();
                                        carregarCheckin();


                                    }


                                    carregaListaCategoria();
                                } else {
                                    // A non-null enviaDialog means the save came from the send
                                    // dialog. Only then does the save go on to OS generation or
                                    // the PDF.
                                    if (enviaDialog != null) {

                                        pdf = new PdfCheckin();

                                        pdf.setCodigoCheckin(Integer.toString(checkin.getCodigoCheckin()));
                                        pdf.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
                                        pdf.setEmail(popupEmail);
                                        pdf.setListaEmails(listaEmails);
                                        pdf.setSolicitacoes(popupSolicitacao);
                                        pdf.setFotos(popupFoto);
                                        pdf.setModelo("MBB");

                                        // Generating an OS takes priority over the PDF. When both
                                        // are chosen, the check-in PDF is only requested if OS
                                        // generation fails (see 502).
                                        if (gerarOS) {
                                            // isMBBCaminhao is a Boolean. It must be set before
                                            // this point when gerarOS is true, or unboxing it
                                            // throws.
                                            if (isMBBCaminhao) {
                                                if (rbAberturaOsUnica.isChecked()) {
                                                    gerarOS();

                                                } else {

                                                    gerarOSCategorias((String) spCategoriaOSExterna.getSelectedItem(),
                                                            (String) spCategoriaOSInterna.getSelectedItem(),
                                                            (String) spCategoriaOSGarantia.getSelectedItem(),
                                                            (String) spCategoriaOSRevisao.getSelectedItem(),
                                                            previsaoEntrega);

                                                }
                                            } else {
                                                gerarOS();
                                            }
                                        } else if (geraPdf) {
                                            manterPdfCheckin(checkin.getCodigoCheckin(), pdf);
                                        }

                                        enviaDialog.dismiss();
                                    } else {
                                        checkinNovo = false;
                                    }
                                }
                            } else {

                                // For error 2035, all server messages are joined, one per line,
                                // into a single dialog. Pressing ok flags the check-in for
                                // deletion, but only if it is new or a walk-in.
                                if (manterCheckinResposta.getResposta().getErro() == 2035) {

                                    String msg = "";

                                    for (Object message : manterCheckinResposta.getResposta().getMensagens()) {
                                        msg += (String) message + "\n";
                                    }

                                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                    builder.setTitle("Atenção");
                                    builder.setMessage(msg);
                                    builder.setPositiveButton("ok", (dialogInterface, i) -> {
                                        if (checkinNovo || isPassante()) {
                                            PreferenceHelper.setExcluirCheckin(getApplicationContext(), true);
                                        }
                                    });
                                    builder.show();

                                } else {
                                    ErrorHandler.handle(getFragmentManager(), new ServiceException(manterCheckinResposta.getResposta()));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }
                    // Both local caches are reset after every save reply: success, error, alert or
                    // JSON failure. Cached input is not reused once the server has answered.
                    AppPreferences.setCache_checklist(new ChecklistCache());
                    AppPreferences.setCache_solicitacao(new SolicitacoesCache());
                    break;

                case GERAR_OS:

                    try {
                        GeraOSResposta resposta = new GeraOSResposta(new JSONObject(result));
                        // The OS number is read before the status check, so it is stored even when
                        // the reply reports an error.
                        nROS = resposta.getNroOS();
                        if (resposta.getResposta().isOk()) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle("Sucesso!");
                            builder.setMessage("Ordem de Serviço Nº " + resposta.getNroOS() + " gerada com sucesso.");
                            builder.setCancelable(false);
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The entry note is built from the branch ids, which must be
                                    // numeric strings, plus the OS number and the vehicle value.
                                    // It is requested before printing the OS.
                                    geraNotaEntradaVeiculoParametros = new GeraNotaEntradaVeiculoParametros(
                                            Integer.parseInt(HONDAMobile.getFilial().getIdEmpresa()),
                                            Integer.parseInt(HONDAMobile.getFilial().getIdRevenda()),
                                            nROS,
                                            getValorVeiculo(),
                                            null, null, null, null, null,
                                            null);

                                    geraNotaEntradaVeiculo();

                                    // envia o PDF da OS para impressão
                                    if (isMBBCaminhao || HONDAMobile.getFilial().getBandeira().equals("HOND")) {
                                        imprimeOS(nROS, 0);
                                    }
                                }
                            });
                            builder.show();
                        } else {

                            // A failed OS shows only the first server message, so at least one
                            // message must be present. Confirming the dialog still requests the
                            // check-in PDF.
                            DialogHelper.showOkDialog(getFragmentManager(), "Erro!", (String) resposta.getResposta().getMensagens().get(0), new BaseOnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    manterPdfCheckin(CheckinActivity.this.checkin.getCodigoCheckin(), pdf);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case MANTER_PDF_CHECKIN:

                    try {
                        PdfCheckinResposta resposta = new PdfCheckinResposta(new JSONObject(result));
                        // An error code of 0 means success. With printing on outside demo mode,
                        // the PDF is downloaded and printed. With printing off, the screen closes.
                        // With printing on in demo mode, nothing else happens.
                        if (resposta.getResposta().getErro() == 0) {
                            if (popupImprimir && !PreferenceHelper.isViewDemo(getApplicationContext())) {

                                // The server-side path is added to the query string as it is,
                                // without encoding.
                                String urlExibir = NetworkHelper.url(getApplicationContext(), Service.Operation.RECUPERAR_PDF) + "?PDFURL=" + resposta.getPdfUrl();

                                // This relies on the per-check-in folder created during the save
                                // at 351.
                                String localFile = Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + this.checkin.getCodigoCheckin() + "/pdf_" + this.checkin.getCodigoCheckin() + ".pdf";

                                File file = new File(localFile);

                                URL url = new URL(urlExibir);
                                URLConnection connection = url.openConnection();
                                connection.connect();
                                // download the file
                                InputStream input = new BufferedInputStream(url.openStream());
                                OutputStream output = new FileOutputStream(file);
                                byte data[] = new byte[1024];
                                int count;
                                // The file is copied in 1024-byte chunks until read returns -1.
                                while ((count = input.read(data)) != -1) {
                                    output.write(data, 0, count);
                                }
                                output.flush();
                                output.close();
                                input.close();
                                imprimir(new File(localFile), "pdf_" + this.checkin.getCodigoCheckin());

                            } else if (!popupImprimir) {
                                finish();
                            }
                        } else {
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                        }
                    } catch (JSONException | IOException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    break;

                case IMPRESSAO_OS:

                    try {

                        PdfOSResposta resposta = new PdfOSResposta(new JSONObject(result));

                        // baixa e salva o PDF da OS no tablet e o envia para impressão, conforme checkbox

                        if (cbImprimirOs.isChecked()) {

                            String urlExibir = NetworkHelper.url(getApplicationContext(), Service.Operation.RECUPERAR_PDF) + "?PDFURL=" + resposta.getPdfUrl();

                            // The regex "\\\\" matches one backslash. The last two segments become
                            // the folder and the file name. For example, "x\\b1\\os.pdf" gives
                            // "b1" and "os.pdf". The server path needs at least two segments, or
                            // the index goes out of bounds.
                            String[] parts = resposta.getPdfUrl().split("\\\\");
                            String filialPath = parts[parts.length - 2];
                            String filePath = parts[parts.length - 1];

                            String evidenciasPath = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/evidencias").getCanonicalPath() + File.separator;

                            File fileDir = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/evidencias/" + filialPath);

                            String localFile = Environment.getExternalStorageDirectory() + "/honda-mobile/evidencias/" + filialPath + "/" + filePath;

                            File file = new File(localFile);

                            // Both resolved paths must stay inside evidencias. A name such as ".."
                            // would resolve outside it, so the IOException is thrown before any
                            // folder is made or anything is written. The catch below reports it.
                            if (!(fileDir.getCanonicalPath() + File.separator).startsWith(evidenciasPath)
                                    || !file.getCanonicalPath().startsWith(evidenciasPath)) {
                                throw new IOException("Caminho de arquivo inválido: " + filialPath + "/" + filePath);
                            }

                            // The branch folder is created only after the path check has passed.
                            if(!fileDir.exists()) {
                                fileDir.mkdirs();
                            }

                            URL url = new URL(urlExibir);
                            URLConnection connection = url.openConnection();
                            connection.connect();
                            // download the file
                            InputStream input = new BufferedInputStream(url.openStream());
                            OutputStream output = new FileOutputStream(file);
                            byte data[] = new byte[1024];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            output.flush();
                            output.close();
                            input.close();
                            imprimir(new File(localFile), "pdf_" + nroOS);
                        }

                    } catch (JSONException | IOException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    break;

                case CARREGAR_REGRAS_ITENS_CHECKIN:

                    try {
                        CarregarRegrasItensCheckinResposta resposta = new CarregarRegrasItensCheckinResposta(new JSONObject(result));

                        if (resposta.getResposta().isOk()) {

                            // The rule list is replaced in place, so itensRegraCheckin must
                            // already be a non-null list.
                            itensRegraCheckin.clear();

                            itensRegraCheckin.addAll(resposta.getItensRegraCheckin());

                            for (ItemRegraCheckin itensRegra : resposta.getItensRegraCheckin()) {

                                for (ItemChecklistCategoria itemChecklistCategoria : itensChecklistCategorias) {

                                    // Rules are matched to categories by code. Items in categories
                                    // with no matching rule keep their current wear flag.
                                    if (itemChecklistCategoria.getCodigoCategoria() == itensRegra.getCategoria()) {

                                        for (ItemRegraCheckinItem itens : itensRegra.getItens()) {

                                            for (ItemChecklistApollo itemChecklist : itemChecklistCategoria.getItens()) {

                                                //Recarrega lista de evidencias do checklist
                                                if (evidenciasChecklist != null && evidenciasChecklist.size() > 0) {
                                                    for (Evidencia evidencia : evidenciasChecklist) {

                                                        // Evidence is reattached to each matching item on
                                                        // every pass of the rule loop. hasEvidencia keeps an
                                                        // item from getting the same evidence twice.
                                                        if (evidencia.getCodigoChecklist() == itemChecklist.getCodigoItemChecklist() && !hasEvidencia(itemChecklist, evidencia)) {
                                                            if (itemChecklist.getEvidencias() != null) {
                                                                itemChecklist.getEvidencias().add(evidencia);
                                                            } else {
                                                                List<Evidencia> aux = new ArrayList<>();
                                                                aux.add(evidencia);
                                                                itemChecklist.setEvidencias(aux);
                                                            }
                                                        }
                                                    }
                                                }

                                                // The wear flag is taken from the rule only for
                                                // items the rule lists.
                                                if (itens.getCodigoItemChecklist() == itemChecklist.getCodigoItemChecklist()) {
                                                    itemChecklist.setItemDesgaste(itens.isItemDesgaste());

                                                }

                                            }
                                        }

                                    }
                                }

                            }

                            ((ChecklistFragment) fragmentChecklist).notifyAllListViews();
                        } else {
                            ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                        }
                    } catch (JSONException e) {
                        ErrorHandler.handle(getFragmentManager(), e);
                    }

                    // Once rules are loaded, even on error, the current chassis and sale date
                    // become the new baseline for spotting later changes.
                    chassiAntigo = chassiVeiculo;

                    dataVendaAntiga = dataVenda;

                    break;

                default:
                    break;
            }
        }

    }

}
