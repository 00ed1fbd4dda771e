/*
 * Shows a checkin's evidence as a grid and lets the user draw, save and upload a client signature
 * and a consultant signature. onCreate takes the evidence list and vehicle types from the host
 * activity, which must implement both EvidenciasListener and ResumoListener. onCreateView and
 * onUpdateGrid split that list into grid entries and the two signature evidences. Tapping a grid
 * entry opens ManutencaoEvidenciaActivity, and onActivityResult applies the returned change to the
 * list by position. Each signature dialog first asks the server for its saved signatures. On save
 * it writes a PNG into the checkin folder on external storage and posts it, and onTaskFinished
 * handles both server replies.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.general.CamposChave;
import linx.lib.model.general.EvidenciasAssinatura;
import linx.lib.model.general.ListaEvidencias;
import linx.lib.model.general.ListaEvidenciasResposta;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.oficina.evidencia.ManterEvidenciaCheckinResposta;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.draw.DrawView;
import linx.lib.util.io.ImageLoader;
import linx.lib.util.io.ImageUtilities;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;
import linx.lib.util.ui.DialogHelper;
import linx.lib.util.ui.UiUtilities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own OnPostTaskListener, so both PostTask requests, the signature list and the
 * signature upload, report back to onTaskFinished, which tells them apart by operation.
 */
public class ResumoFragment extends Fragment implements OnPostTaskListener {


    private GridView gvResumo;
    /**
     * Full evidence list from the host's getEvidenciasGeral, re-read on unhide and on every grid
     * rebuild. Positions sent to and returned from the maintenance screen index into this list,
     * not into evidenciasAux. Signature saves append to it and EXCLUIR results remove from it.
     */
    private List<Evidencia> evidencias;
	/**
	 * The entries actually shown in the grid, in the same order as evidencias, so grid click
	 * positions index here. onCreateView appends to the list made in onCreate, while onUpdateGrid
	 * replaces it with a new one.
	 */
	private List<Evidencia> evidenciasAux;
    private List<TipoVeiculo> tiposVeiculo;
    private ResumoListener resumoListener;
    private OnPostTaskListener onPostTaskListener;

    private HondaMobileApp ldmApp;
    private RespostaLogin respostaLogin;

    private EvidenciasListener listener;
    /**
     * Signature entries from the LISTA_EVIDENCIAS reply. Until that reply arrives the list is
     * empty, so a signature saved before then is sent as INCLUIR.
     */
    private List<EvidenciasAssinatura> listAssinatura;

	/**
	 * Target size for signature previews. Every call passes the height constant before the width
	 * constant, e.g. shrinkImage(stream, 125, 222).
	 */
	private static final int PIC_ASSINATURA_WIDTH = 222;
	private static final int PIC_ASSINATURA_HEIGHT = 125;
	private ImageLoader imageLoader;
    private File cacheDir;

    private static final String SALVAR_EVIDENCIA_MSG = "Salvando Evidência...";
    /**
     * Request code for the maintenance screen; onActivityResult matches it with the literal case
     * 1, so both must change together.
     */
    private static final int MANUTENCAO_EVIDENCIA_REQUEST = 1;
    /**
     * Each dialog open or signature save builds a new task and overwrites these fields; only the
     * latest one stays referenced.
     */
    private PostTask manterEvidenciaTask;
	private PostTask listaEvidenciasTask;

    /**
     * Starts as a blank Evidencia, so calls such as getCaminhoFoto and isCamera have an object to
     * run on before a real signature is found in the list or saved.
     */
    private Evidencia evidenciaAssinaturaCliente;
    /**
     * Set to true when a server signature entry matches the observation being saved, and never
     * reset here, so every later save in this fragment also goes as ALTERAR.
     */
    private boolean gravouCliente;
    private boolean gravouConsultor;
    private Evidencia evidenciaAssinaturaConsultor;

    private ImageButton btAssinaturaCliente;
    private ImageButton btAssinaturaConsultor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The host activity is cast to both listener types below, so a host that lacks either
        // interface fails here with a ClassCastException.
        super.onCreate(savedInstanceState);
        onPostTaskListener = this;
        imageLoader = new ImageLoader(getActivity());
        ldmApp = (HondaMobileApp)getActivity().getApplication();
        // Reads the stored reply of the login operation; its data is parsed into respostaLogin
        // further down.
        ValidadeOperacao vo =  ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");
        listener = (EvidenciasListener)getActivity();
        evidencias = listener.getEvidenciasGeral();
        evidenciasAux = new ArrayList<>();
        resumoListener = (ResumoListener) getActivity();
        listAssinatura = new ArrayList<>();
        evidenciaAssinaturaCliente = new Evidencia();
        evidenciaAssinaturaConsultor = new Evidencia();

        // Needed so onCreateOptionsMenu and onOptionsItemSelected get called for this fragment.
        setHasOptionsMenu(true);
        try {
            // A parse failure is shown through ErrorHandler, and respostaLogin then stays null.
            respostaLogin = new RespostaLogin(vo.getDados());
        } catch(JSONException e) {
            ErrorHandler.handle(getActivity().getFragmentManager(), e);
        }

        tiposVeiculo = listener.getTiposVeiculos();
    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after hide(), the list is re-read and the grid rebuilt,
        // so changes made to the host's list while hidden show up.
        if(!hidden) {
            evidencias = listener.getEvidenciasGeral();
            onUpdateGrid();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


	        View rootView = inflater.inflate(R.layout.checkin_resumo_fragment, container, false);

	        gvResumo = (GridView) rootView.findViewById(R.id.gvResumoCheckin);
            btAssinaturaCliente = (ImageButton)rootView.findViewById(R.id.bt_checkin_assinatura_cliente);
            btAssinaturaConsultor = (ImageButton)rootView.findViewById(R.id.bt_checkin_assinatura_consultor);

        // The empty-content layout is shown in place of the grid whenever the adapter has no
        // items.
        gvResumo.setEmptyView(rootView.findViewById(R.id.llEmptyContentResumo));




            // Splits the list. Entries with one of the listed part codes stay out of the grid
            // unless demo mode is on and they carry a demo photo path. Example outside demo mode:
            // code 182 becomes the client signature, 185 the consultant signature, 188 is dropped
            // from both, and 300 goes into the grid.
            for (Evidencia e : evidencias) {
                if(e.getCodigoParteVeiculo() == 182 || e.getCodigoParteVeiculo() == 197 || e.getCodigoParteVeiculo() == 185
                        || e.getCodigoParteVeiculo() == 0 || e.getCodigoParteVeiculo() == 188
                        || e.getCodigoParteVeiculo() == 189 || e.getCodigoParteVeiculo() == 191) {
                    if(PreferenceHelper.isViewDemo(getActivity().getApplicationContext()) && e.getCaminhoFotoDemo() != null) {
                        evidenciasAux.add(e);
                    } else if(e.getCodigoParteVeiculo() == 182){
                        evidenciaAssinaturaCliente = e;
                    } else if(e.getCodigoParteVeiculo() == 185){
                        evidenciaAssinaturaConsultor = e;
                    }
                } else {
                    evidenciasAux.add(e);
                }
            }



	        // Opens the maintenance screen for the tapped grid entry, passing everything it needs
	        // in one EvidenciaMultipart.
	        gvResumo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The clicked item itself is opened, also when it has no photo path.
						Evidencia evidencia = evidenciasAux.get(position);


                        // Carries the checkin, branch, part and photo data to the maintenance
                        // screen, which returns it later with the chosen mode.
                        EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
						evidenciaMultipart.setCodigoCheckin(listener.getCodigoCheckin());
						evidenciaMultipart.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
                        evidenciaMultipart.setCodigoTipoVeiculo(1);
						evidenciaMultipart.setCodigoItemChecklist(evidencia.getCodigoChecklist());
						evidenciaMultipart.setCodigoParteVeiculo(evidencia.getCodigoParteVeiculo());
						evidenciaMultipart.setDescricaoParteVeiculo(evidencia.getDescricaoParteVeiculo());
                        // The position is looked up in the full list, not the grid, because
                        // onActivityResult edits evidencias. indexOf gives the first equal entry,
                        // or -1 when there is none.
                        evidenciaMultipart.setPosition(evidencias.indexOf(evidencia));
                        // Checklist entries and plain evidences open in different modes. The part
                        // code set a few lines above is replaced in both branches by a lookup in
                        // tiposVeiculo, using 10 or 11.
                        if(evidencia.isChecklist()) {



                            evidenciaMultipart.setCodigoParteVeiculo(TipoVeiculo.getCodigoParteVeiculo(tiposVeiculo, 10));




                            evidenciaMultipart.setMode(ModoOperacao.ALTERAR_CHECKLIST);
						} else {
                            evidenciaMultipart.setCodigoParteVeiculo(TipoVeiculo.getCodigoParteVeiculo(tiposVeiculo, 11));



                            evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
						}

                        evidenciaMultipart.setObservacao(evidencia.getObservacao());
                        evidenciaMultipart.setSequenciaEvidencia(evidencia.getSequenciaEvidencia());

                        // A real photo path wins. The demo path is used only in demo mode, and is
                        // then flagged as demo. With neither path, no image name is set.
                        if(evidencia.getCaminhoFoto() != null) {
                            evidenciaMultipart.setImageName(evidencia.getCaminhoFoto());
                        } else {
                            if(PreferenceHelper.isViewDemo(getActivity().getApplicationContext()) && evidencia.getCaminhoFotoDemo() != null) {
                                evidenciaMultipart.setImageName(evidencia.getCaminhoFotoDemo());
                                evidenciaMultipart.setDemo(true);
                            }
                        }


						Intent intent = new Intent(getActivity(), ManutencaoEvidenciaActivity.class);
						intent.putExtra("checkin", listener.getCodigoCheckin());
						intent.putExtra("evidencia_multipart", evidenciaMultipart);
                        // The observation list is cast to ArrayList for the Intent extra, so
                        // getListaObservacoes must return an ArrayList, or this line throws a
                        // ClassCastException.
                        intent.putParcelableArrayListExtra("observacao", (ArrayList)resumoListener.getListaObservacoes(evidencia));
						// Started from the fragment, so the result comes back to this fragment's
						// onActivityResult.
						startActivityForResult(intent, MANUTENCAO_EVIDENCIA_REQUEST);
					}
				});

        // The consultant button shows a preview only when the evidence has a photo path and a
        // nonzero part code; otherwise it shows the click placeholder. In demo mode a camera-made
        // signature is read from the local checkin folder, and any other is loaded as a drawable.
        // Outside demo mode it is loaded directly.
        if(evidenciaAssinaturaConsultor.getCaminhoFoto() != null && evidenciaAssinaturaConsultor.getCodigoParteVeiculo() != 0) {
            // Replaces the loader made in onCreate; later calls in onTaskFinished use whichever
            // loader was assigned last.
            imageLoader = new ImageLoader(getActivity());
            if(PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
                if(evidenciaAssinaturaConsultor.isCamera()) {
                    // Path is external storage, then honda-mobile/checkins/, the checkin code and
                    // the file name. For checkin 123 that ends in
                    // checkins/123/assinaturaConsultor123.png.
                    File file = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidenciaAssinaturaConsultor.getCaminhoFoto());
                    // try-with-resources closes the stream. A missing file surfaces as an
                    // IOException and is shown through ErrorHandler, and the button keeps its
                    // previous image.
                    try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file))) {
                        btAssinaturaConsultor.setImageBitmap(ImageUtilities.shrinkImage(fis, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));
                    } catch (IOException fe) {
                        ErrorHandler.handle(getActivity().getFragmentManager(), fe);
                    }
                } else {

                    imageLoader.loadImageDrawable(evidenciaAssinaturaConsultor.getCaminhoFoto(), PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaConsultor, getActivity());
                    btAssinaturaConsultor.setBackgroundColor(Color.WHITE);
                }
            } else {
                imageLoader.loadImageDirect(evidenciaAssinaturaConsultor.getCaminhoFoto(), PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaConsultor);
                btAssinaturaConsultor.setBackgroundColor(Color.WHITE);
            }
        } else {
            btAssinaturaConsultor.setImageResource(R.drawable.click);
            btAssinaturaConsultor.setBackgroundColor(Color.WHITE);
        }

        // Same three-way choice as the consultant button above, applied to the client signature.
        if(evidenciaAssinaturaCliente.getCaminhoFoto() != null && evidenciaAssinaturaCliente.getCodigoParteVeiculo() != 0) {
            imageLoader = new ImageLoader(getActivity());
            if(PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
                if(evidenciaAssinaturaCliente.isCamera()) {
                    File file = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidenciaAssinaturaCliente.getCaminhoFoto());
                    try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file))) {
                        btAssinaturaCliente.setImageBitmap(ImageUtilities.shrinkImage(fis, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));
                    } catch (IOException fe) {
                        ErrorHandler.handle(getActivity().getFragmentManager(), fe);
                    }
                } else {

                    imageLoader.loadImageDrawable(evidenciaAssinaturaCliente.getCaminhoFoto(), PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaCliente, getActivity());
                    btAssinaturaCliente.setBackgroundColor(Color.WHITE);
                }
            } else {
                imageLoader.loadImageDirect(evidenciaAssinaturaCliente.getCaminhoFoto(), PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaCliente);
                btAssinaturaCliente.setBackgroundColor(Color.WHITE);
            }
        } else {
            btAssinaturaCliente.setImageResource(R.drawable.click);
            btAssinaturaCliente.setBackgroundColor(Color.WHITE);
        }

        // The grid is bound to the filtered list that the loop above built.
        gvResumo.setAdapter(new ResumoAdapter(getActivity(), resumoListener, evidenciasAux));
        evidencias = listener.getEvidenciasGeral();
        // Clicks on the two signature buttons are wired only now, after the buttons have been
        // found in the inflated view.
        gerenciaEvidenciaAssinatura();

	        return rootView;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send item is handled here. Any exception from callEnviarCheckin becomes an
        // alert showing its message, and the item counts as consumed.
        switch(item.getItemId()) {
            case R.id.enviar_actbar:
                try {
                    resumoListener.callEnviarCheckin();
                } catch(Exception e) {
                    DialogHelper.showOkDialog(getActivity().getFragmentManager(), "Atenção!", e.getMessage(), null);
                }

                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds and shows the client signature dialog. The bitmap taken from the drawing area is
     * saved as a PNG, added to evidencias and uploaded, and the client button's preview is
     * updated.
     */
    public void buildPopupAssinaturaCliente() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final DrawView myDrawView = new DrawView(getActivity());


        View signLayout = inflater.inflate(R.layout.assinatura, null);
        Button btLimpar = (Button) signLayout.findViewById(R.id.btLimpar);
        final LinearLayout layout = (LinearLayout) signLayout.findViewById(R.id.ll_wrap_sign);
        final LinearLayout signImageParent = (LinearLayout) signLayout.findViewById(R.id.signImageParent);
        // The bitmap is later captured from signImageParent, so what gets saved is whatever this
        // container draws, here the DrawView.
        signImageParent.addView(myDrawView);

        // Width is the screen width minus 48; a height of 0 with weight 100 lets the wrapper take
        // the free height of its parent.
        layout.setLayoutParams(new LinearLayout.LayoutParams(UiUtilities.getScreenWidth(getActivity()) - 48, 0, 100));


        btLimpar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDrawView.clear();
            }
        });
        try {
            // Starts the asynchronous request for the server's saved signatures; its reply sets
            // listAssinatura. A JSON error is only printed, and the dialog still opens.
            carregaListaEvidencias();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Assinatura do Cliente");


        builder.setView(signLayout);
        // Has no action of its own; the dialog just closes.
        builder.setNegativeButton("Fechar",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                }
        );
        builder.setPositiveButton("Gravar Assinatura",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {


                        File root = Environment.getExternalStorageDirectory();
                        String nome = "assinatura";
                        // The file and observation name depend on whether the scheduled service
                        // order is open. For checkin 123 the file is assinatura123.png when it is
                        // closed and assinaturaRetirada123.png when it is open.
                        if(CheckinActivity.agendaCliente.isOrdemServicoAberta()) {
                            nome = "assinaturaRetirada";
                        }
                        final File file = new File(root, "honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + nome + listener.getCodigoCheckin() + ".png");
                        final Uri uri = Uri.fromFile(file); // converter para uri

                        try {
                            // Ensures an empty file before writing. An IOException is only logged,
                            // and the save goes on.
                            if (file.exists()) {
                                file.delete();
                                file.createNewFile();
                            } else{
                                file.createNewFile();
                            }
                        } catch (IOException e) {
                            Log.e("ERRO", e.getMessage());
                        }


                        // Must come before getDrawingCache, which builds the bitmap from the
                        // view's current drawing.
                        signImageParent.setDrawingCacheEnabled(true);


                        // Cria a bitmap a partir da imagem la na tela.
                        Bitmap bitmap = signImageParent.getDrawingCache(true);
                        // If the stream cannot be opened, no PNG is written, but the evidence
                        // below is still built and posted.
                        FileOutputStream fileoutputstream = null;
                        try {
                            fileoutputstream = new FileOutputStream(file);
                        } catch (FileNotFoundException ex) {
                            Log.e("ERRO:", ex.toString());
                        }

                        // Seta a compressão da imagem para PNG.
                        if(fileoutputstream != null) {
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);
                            try {
                                fileoutputstream.close();
                            } catch (IOException e) {
                                Log.e("ERRO:", e.toString());
                            }
                        }


                        // The camera flag makes later preview code read this signature from the
                        // local checkin folder. The part code, 182 or 197, follows the same
                        // open-order test as the file name.
                        Evidencia evidencia = new Evidencia();
                        evidencia.setCaminhoFoto(nome + listener.getCodigoCheckin() + ".png");
                        evidencia.setCodigoParteVeiculo(!CheckinActivity.agendaCliente.isOrdemServicoAberta() ? 182 : 197);
                        evidencia.setDescricaoParteVeiculo(nome);
                        evidencia.setObservacao(nome);
                        evidencia.setCamera(true);
                        // Appended on every save; the grid filter keeps it out of the grid because
                        // its part code is in the signature set.
                        evidencias.add(evidencia);


                        EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
                        // A server entry whose observation equals the name chosen above marks the
                        // signature as already saved. If several match, the last one's sequence is
                        // used.
                        for (EvidenciasAssinatura eva : listAssinatura) {
                            if (eva.getObservacao().equals(nome)) {
                                gravouCliente = true;
                                evidenciaMultipart.setSequenciaEvidencia(eva.getSequenciaEvidencia());
                            }
                        }
                        // An existing signature is updated under the server's sequence. A new one
                        // is included with sequence 0.
                        if(gravouCliente) {
                            evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
                        } else {
                            evidenciaMultipart.setMode(ModoOperacao.INCLUIR);
                            evidenciaMultipart.setSequenciaEvidencia(0);
                        }

                        evidenciaMultipart.setCodigoCheckin(listener.getCodigoCheckin());
                        evidenciaMultipart.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
                        evidenciaMultipart.setCodigoTipoVeiculo(9);
                        evidenciaMultipart.setCodigoParteVeiculo(!CheckinActivity.agendaCliente.isOrdemServicoAberta() ? 182 : 197);


                        evidenciaMultipart.setDescricaoParteVeiculo(evidencia.getDescricaoParteVeiculo());
                        evidenciaMultipart.setPosition(0);


                        // Set before the upload is posted, so onTaskFinished and the host both
                        // work with this new signature.
                        evidenciaAssinaturaCliente = evidencia;

                        evidenciaMultipart.setObservacao(evidencia.getObservacao());

                        evidenciaMultipart.setImageName(evidencia.getCaminhoFoto());
                        // Sends the URI of the file just written along with its name.
                        evidenciaMultipart.setImageUri(uri);

                        // The task shows the saving message while it runs, and its reply arrives
                        // in onTaskFinished as MANTER_EVIDENCIA_CHECKIN.
                        manterEvidenciaTask = new PostTask(getActivity(), onPostTaskListener, evidenciaMultipart, Service.Operation.MANTER_EVIDENCIA_CHECKIN, SALVAR_EVIDENCIA_MSG);
                        manterEvidenciaTask.execute();







                        // The preview is refreshed at once from the local file, whatever the
                        // outcome of the upload.
                        File file2 = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidencia.getCaminhoFoto());
                        try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file2))) {
                            btAssinaturaCliente.setImageBitmap(ImageUtilities.shrinkImage(fis, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));
                            btAssinaturaCliente.setBackgroundColor(Color.WHITE);
                        } catch (IOException fe) {
                            ErrorHandler.handle(getActivity().getFragmentManager(), fe);
                        }






                    }
                }
        );


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        final AlertDialog popup = builder.create();
        popup.show();
        // Applied after show() so the dialog window, which exists by then, is resized to nearly
        // full screen, 16 pixels less than the screen each way.
        popup.getWindow().setLayout(UiUtilities.getScreenWidth(getActivity()) - 16, UiUtilities.getScreenHeight(getActivity()) - 16);



    }

    /**
     * Same flow as the client dialog, with a fixed file name assinaturaConsultor<checkin>.png,
     * part code 185, observation AssinaturaCon and gravouConsultor as the saved flag.
     */
    public void buildPopupAssinaturaConsultor() {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        final DrawView myDrawView = new DrawView(getActivity());


        View signLayout = inflater.inflate(R.layout.assinatura, null);
        Button btLimpar = (Button) signLayout.findViewById(R.id.btLimpar);
        final LinearLayout layout = (LinearLayout) signLayout.findViewById(R.id.ll_wrap_sign);
        final LinearLayout signImageParent = (LinearLayout) signLayout.findViewById(R.id.signImageParent);
        signImageParent.addView(myDrawView);

        layout.setLayoutParams(new LinearLayout.LayoutParams(UiUtilities.getScreenWidth(getActivity()) - 48, 0, 100));


        btLimpar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDrawView.clear();
            }
        });

        try {
            carregaListaEvidencias();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("Assinatura do Consultor");


        builder.setView(signLayout);
        builder.setNegativeButton("Fechar",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {

                    }
                }
        );
        builder.setPositiveButton("Gravar Assinatura",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        // For checkin 123 the file is checkins/123/assinaturaConsultor123.png
                        // under external storage.
                        File root = Environment.getExternalStorageDirectory();
                        final File file = new File(root, "honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + "assinaturaConsultor" + listener.getCodigoCheckin() + ".png");
                        final Uri uri = Uri.fromFile(file); // converter para uri

                        try {
                            if (file.exists()) {
                                file.delete();
                                file.createNewFile();
                            } else{
                                file.createNewFile();
                            }
                        } catch (IOException e) {
                            Log.e("ERRO", e.getMessage());
                        }


                        signImageParent.setDrawingCacheEnabled(true);


                        // Cria a bitmap a partir da imagem la na tela.
                        Bitmap bitmap = signImageParent.getDrawingCache(true);
                        FileOutputStream fileoutputstream = null;
                        try {
                            fileoutputstream = new FileOutputStream(file);
                        } catch (FileNotFoundException ex) {
                            Log.e("ERRO:", ex.toString());
                        }

                        // Seta a compressão da imagem para PNG.
                        if(fileoutputstream != null) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileoutputstream);
                            try {
                                fileoutputstream.close();
                            } catch (IOException e) {
                                Log.e("ERRO:", e.toString());
                            }
                        }


                        // The observation and description both read AssinaturaCon; the server list
                        // is matched on this exact text below.
                        Evidencia evidencia = new Evidencia();
                        evidencia.setCaminhoFoto("assinaturaConsultor" + listener.getCodigoCheckin() + ".png");
                        evidencia.setCodigoParteVeiculo(185);
                        evidencia.setDescricaoParteVeiculo("AssinaturaCon");
                        evidencia.setObservacao("AssinaturaCon");
                        evidencia.setCamera(true);
                        evidencias.add(evidencia);


                        EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
                        // Exact, case-sensitive match on AssinaturaCon; the last match's sequence
                        // is used.
                        for (EvidenciasAssinatura eva : listAssinatura) {
                            if (eva.getObservacao().equals("AssinaturaCon")) {
                                gravouConsultor = true;
                                evidenciaMultipart.setSequenciaEvidencia(eva.getSequenciaEvidencia());
                            }
                        }
                        if(gravouConsultor) {
                            evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
                        } else {
                            evidenciaMultipart.setMode(ModoOperacao.INCLUIR);
                            evidenciaMultipart.setSequenciaEvidencia(0);
                        }

                        evidenciaMultipart.setCodigoCheckin(listener.getCodigoCheckin());
                        evidenciaMultipart.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
                        evidenciaMultipart.setCodigoTipoVeiculo(10);
                        evidenciaMultipart.setCodigoParteVeiculo(185);


                        evidenciaMultipart.setDescricaoParteVeiculo(evidencia.getDescricaoParteVeiculo());
                        evidenciaMultipart.setPosition(0);


                        // Updated before the upload, so onTaskFinished reloads the new consultant
                        // preview.
                        evidenciaAssinaturaConsultor = evidencia;

                        evidenciaMultipart.setObservacao(evidencia.getObservacao());

                        evidenciaMultipart.setImageName(evidencia.getCaminhoFoto());
                        evidenciaMultipart.setImageUri(uri);

                        manterEvidenciaTask = new PostTask(getActivity(), onPostTaskListener, evidenciaMultipart, Service.Operation.MANTER_EVIDENCIA_CHECKIN, SALVAR_EVIDENCIA_MSG);
                        manterEvidenciaTask.execute();



                        // Reads back the PNG just written to refresh the consultant button's
                        // preview.
                        File file2 = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidencia.getCaminhoFoto());
                        try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file2))) {
                            btAssinaturaConsultor.setImageBitmap(ImageUtilities.shrinkImage(fis, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));



                        } catch (IOException fe) {
                            ErrorHandler.handle(getActivity().getFragmentManager(), fe);
                        }


                    }

                }
        );


        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        final AlertDialog popup = builder.create();
        popup.show();
        popup.getWindow().setLayout(UiUtilities.getScreenWidth(getActivity()) - 16, UiUtilities.getScreenHeight(getActivity()) - 16);




    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1:
                if(resultCode == Activity.RESULT_OK) {
                    EvidenciaMultipart res = data.getParcelableExtra("evidencia_multipart");
                    // The returned position is the index of the entry the click handler picked;
                    // -1 means that entry is no longer in the list, so nothing is changed.
                    if(res.getPosition() < 0) {
                        break;
                    }
                    switch(res.getMode()) {
                        case ALTERAR:
                            // Edits the entry in place. An image name containing demo leaves the
                            // stored path alone, so a demo image never replaces a real photo path.
                            Evidencia evidencia = evidencias.get(res.getPosition());
                            if(!res.getImageName().contains("demo")) {
                                evidencia.setCaminhoFoto(res.getImageName());
                            }
                            evidencia.setCodigoParteVeiculo(res.getCodigoParteVeiculo());
                            evidencia.setDescricaoParteVeiculo(res.getDescricaoParteVeiculo());
                            evidencia.setObservacao(res.getObservacao());
                            evidencia.setSequenciaEvidencia(res.getSequenciaEvidencia());
                            break;
                        case EXCLUIR:
                            // The entry is read before removal so its local file can still be
                            // found and deleted. The list is then handed back to the host.
                            Evidencia evidenciaDel = evidencias.get(res.getPosition());
                            evidencias.remove(res.getPosition());
                            File delFile = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidenciaDel.getCaminhoFoto());
                            delFile.delete();
                            listener.setEvidencias(evidencias);
                            break;
                        case ALTERAR_CHECKLIST:
                            // For a checklist change only the photo path, under the same demo
                            // rule, and the sequence are copied.
                            Evidencia evidenciac = evidencias.get(res.getPosition());
                            if(!res.getImageName().contains("demo")) {
                                evidenciac.setCaminhoFoto(res.getImageName());
                            }

                            evidenciac.setSequenciaEvidencia(res.getSequenciaEvidencia());

                            break;
                        case EXCLUIR_CHECKLIST:
                            // The host removes the checklist link before the list entry is dropped
                            // and the list is handed back.
                            listener.removerEvidenciaChecklist(res);
                            evidencias.remove(res.getPosition());
                            listener.setEvidencias(evidencias);
                            break;
                    }
                    // Every handled mode ends by rebuilding the grid and giving the host the
                    // current signature evidences.
                    onUpdateGrid();
                    resumoListener.setAssinaturaCliente(evidenciaAssinaturaCliente);
                    resumoListener.setAssinaturaConsultor(evidenciaAssinaturaConsultor);
                }
                break;
        }

    }

    /**
     * Each click builds a new dialog. Repeated clicks open separate dialogs, and each one starts
     * its own signature-list request.
     */
    private void gerenciaEvidenciaAssinatura() {


        listener =  (EvidenciasListener)getActivity();

        btAssinaturaCliente.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buildPopupAssinaturaCliente();
            }

        });


        btAssinaturaConsultor.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                buildPopupAssinaturaConsultor();
            }

        });


    }






    /**
     * Before onCreateView, and so before the grid exists, this does nothing. The grid list is
     * rebuilt from scratch on each call so entries never pile up. The client signature is matched
     * here by observation, against "Assinatura" in any letter case, or exactly against
     * "assinaturaRetirada".
     */
    public void onUpdateGrid() {
        if(gvResumo != null) {
	            evidenciasAux = new ArrayList<>();
            // Re-read from the host so the rebuilt grid reflects removals and additions made
            // elsewhere.
            evidencias = listener.getEvidenciasGeral();
            for (Evidencia e : evidencias) {
                if(e.getCodigoParteVeiculo() == 182 || e.getCodigoParteVeiculo() == 197 || e.getCodigoParteVeiculo() == 185
                        || e.getCodigoParteVeiculo() == 0 || e.getCodigoParteVeiculo() == 188
                        || e.getCodigoParteVeiculo() == 189 || e.getCodigoParteVeiculo() == 191) {
                    if(PreferenceHelper.isViewDemo(getActivity().getApplicationContext()) && e.getCaminhoFotoDemo() != null) {
                        evidenciasAux.add(e);

                    } else {
                        // An observation of ASSINATURA or assinatura both match here; a null
                        // observation matches nothing.
                        if(e.getObservacao() != null && e.getObservacao().equalsIgnoreCase("Assinatura")) {
                            evidenciaAssinaturaCliente = e;
                        } else if(e.getObservacao() != null && e.getObservacao().equals("assinaturaRetirada")) {
                            evidenciaAssinaturaCliente = e;
                        } else if(e.getObservacao() != null && e.getObservacao().equals("AssianturaCon")) {
                        }
                    }
                } else {
                    evidenciasAux.add(e);
                }
            }
            // A new adapter is set instead of updating the old one, because evidenciasAux was
            // replaced by a new list.
            gvResumo.setAdapter(new ResumoAdapter(getActivity(), resumoListener, evidenciasAux));
        }
    }



    /**
     * Asks the server for the checkin's evidence list, with the order number left empty; toJson
     * can throw a JSONException, which goes to the caller. This task is built without a progress
     * message.
     */
    private void carregaListaEvidencias() throws JSONException {
        ListaEvidencias le = new ListaEvidencias();
        le.setFilial(HONDAMobile.FilialOnline);
        le.setNroCheckin(String.valueOf(listener.getCodigoCheckin()));
        le.setNroOS("");

        listaEvidenciasTask = new PostTask(getActivity(), onPostTaskListener, le.toJson().toString(), Service.Operation.LISTA_EVIDENCIAS);
        listaEvidenciasTask.execute();
    }



    @Override
    public void onTaskFinished(String result, Object obj, Service.Operation operation, boolean success) {
        if(success) {
            if (result != null) {
                try {

                    switch (operation) {
                        case MANTER_EVIDENCIA_CHECKIN:
                            // On an ok reply in demo mode both signature previews are reloaded,
                            // camera-made ones from the local folder. In every ok reply both
                            // signatures are then given to the host.
                            ManterEvidenciaCheckinResposta resposta = new ManterEvidenciaCheckinResposta(new JSONObject(result));
                            if(resposta.getResposta().isOk()) {

                                if (PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
                                    if (evidenciaAssinaturaCliente.isCamera()) {
                                        File file2 = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidenciaAssinaturaCliente.getCaminhoFoto());
                                        try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file2))) {
                                            btAssinaturaCliente.setImageBitmap(ImageUtilities.shrinkImage(fis, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));
                                        } catch (IOException fe) {
                                            ErrorHandler.handle(getActivity().getFragmentManager(), fe);
                                        }
                                    } else {
                                        imageLoader.loadImageDrawable(evidenciaAssinaturaCliente.getCaminhoFoto(), PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaCliente, getActivity());
                                    }
                                }

                                if (PreferenceHelper.isViewDemo(getActivity().getApplicationContext())) {
                                    if (evidenciaAssinaturaConsultor.isCamera()) {
                                        File file2 = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + listener.getCodigoCheckin() + "/" + evidenciaAssinaturaConsultor.getCaminhoFoto());
                                        try (BufferedInputStream fis = new BufferedInputStream(new FileInputStream(file2))) {
                                            btAssinaturaConsultor.setImageBitmap(ImageUtilities.shrinkImage(fis, PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH));



                                        } catch (IOException fe) {
                                            ErrorHandler.handle(getActivity().getFragmentManager(), fe);
                                        }
                                    } else {
                                        imageLoader.loadImageDrawable(evidenciaAssinaturaConsultor.getCaminhoFoto(), PIC_ASSINATURA_HEIGHT, PIC_ASSINATURA_WIDTH, btAssinaturaConsultor, getActivity());
                                    }
                                }
                                resumoListener.setAssinaturaCliente(evidenciaAssinaturaCliente);
                                resumoListener.setAssinaturaConsultor(evidenciaAssinaturaConsultor);
                            } else {
                                // A reply that is not ok is shown as a ServiceException built from
                                // the server's response.
                                ErrorHandler.handle(getActivity().getFragmentManager(), new ServiceException(resposta.getResposta()));
                            }
                            break;
                        case LISTA_EVIDENCIAS:


                            ListaEvidenciasResposta listaEvidenciasResposta;
                            try {
                                // A bad list reply is only printed, and listAssinatura keeps its
                                // previous value.
                                listaEvidenciasResposta = new ListaEvidenciasResposta(new JSONObject(result));
                                listAssinatura = listaEvidenciasResposta.getEvidenciasAssinaturaList();

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    ErrorHandler.handle(getActivity().getFragmentManager(), e);
                }
            } else {
                ErrorHandler.handle(getActivity().getFragmentManager(), new Exception("Sem resposta do servidor."));
            }
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the menu holding the send item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.action_bar_checkin_resumo_fragment, menu);
    }

    /**
     * Implemented by the host activity, which onCreate casts to this type. callEnviarCheckin may
     * throw, and its message is then shown in a dialog. The two setters receive the signature
     * evidences after grid changes and after successful uploads.
     */
    public interface ResumoListener {
        void callEnviarCheckin();
        void setAssinaturaCliente(Evidencia evidencia);
        void setAssinaturaConsultor(Evidencia evidencia);
        List<TipoVeiculo> getTiposVeiculo();
        List<CamposChave> getListaObservacoes(Evidencia evidencia);
        String getDescricaoParteChecklist(Evidencia evidencia);
    }

}
