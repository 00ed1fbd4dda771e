/*
 * Lets the user choose a vehicle type, shows one button per view of that type, and draws the
 * view's sketch with a clickable overlay for each region of each vehicle part. The hosting
 * activity must implement EvidenciasListener; it supplies the type code, the type list and the
 * evidence list, and that evidence list is changed in place here. Choosing a type runs
 * buildVisoes, which clicks the first view button, which runs loadSketch and then paintSketch.
 * Tapping an overlay opens a popup that starts ManutencaoEvidenciaActivity, and its result adds,
 * updates or removes an evidence before onRefresh repaints the overlays.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.example.hondamobile.R;
import com.example.hondamobile.geral.HONDAMobile;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.general.Regiao;
import linx.lib.model.oficina.checkin.EvidenciaMarcacao;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.oficina.veiculo.ParteVeiculo;
import linx.lib.model.oficina.veiculo.TipoVeiculo;
import linx.lib.model.oficina.veiculo.Visao;
import linx.lib.util.draw.DrawUtilities;
import linx.lib.util.io.ImageLoader;
import linx.lib.util.io.ImageUtilities;
import linx.lib.util.quickAction.MenuAtalhoItem;

public class EvidenciasFragment extends Fragment {
	/**
	 * Passed to the ImageLoader constructor as its thread pool size.
	 */
	private static final byte THREAD_POOL_SIZE = 1;
	
	/**
	 * Request code used to start the evidence editor; onActivityResult ignores results with any
	 * other code.
	 */
	private static final int MANUTENCAO_EVIDENCIA_REQUEST = 1;

	private List<Evidencia> evidencias;
	private List<TipoVeiculo> tiposVeiculos;
	private ArrayAdapter<TipoVeiculo> tiposVeiculosAdapter;
	private SparseArray<TipoVeiculo> tiposVeiculosMap;
	
	private int codigoTipoVeiculo;
	
	private Spinner spTiposVeiculos;
	private LinearLayout llVisaoContainer;
	private RelativeLayout rlSketchContainer;
	private ImageView ivSketch;
	private TipoVeiculo tipoVeiculoDocumentacao;
	private TipoVeiculo tipoAssinatura;
	
	private int sketchWidth;
	private int sketchHeight;
	
	private EvidenciasListener listener;
	private ImageLoader imageLoader;
	
	public static List<EvidenciaMarcacao> marcacaoList;

	public EvidenciasFragment(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast throws ClassCastException if the host activity does not implement
		// EvidenciasListener.
		listener = (EvidenciasListener) getActivity();
		
		this.codigoTipoVeiculo = this.listener.getCodigoTipoVeiculo();
		this.evidencias = this.listener.getEvidencias();
		// Copied into a new ArrayList so that removing the documentation and signature types below
		// does not touch the listener's list.
		this.tiposVeiculos = new ArrayList<TipoVeiculo>(this.listener.getTiposVeiculos());
		
    	for (TipoVeiculo tipoVeiculo : tiposVeiculos) {
			// Matches only descriptions longer than eight characters, so a description of exactly
			// eight letters is skipped. If several types match, the last one wins. Locale.US keeps
			// upper-casing independent of the device language.
			if (tipoVeiculo.getDescricaoTipoVeiculo().length() > 8 && tipoVeiculo.getDescricaoTipoVeiculo().toUpperCase(Locale.US).substring(0, 8).equals("DOCUMENT")) {
				tipoVeiculoDocumentacao = tipoVeiculo;
			}
			
			if (tipoVeiculo.getDescricaoTipoVeiculo().length() > 8 && tipoVeiculo.getDescricaoTipoVeiculo().toUpperCase(Locale.US).substring(0, 8).equals("ASSINATU")) {
				tipoAssinatura = tipoVeiculo;
			}
		}
    	
		// When no type matched, the field is null and remove finds nothing to drop unless the list
		// holds a null.
		this.tiposVeiculos.remove(tipoVeiculoDocumentacao);
		this.tiposVeiculos.remove(tipoAssinatura);
		
		// Maps type code to type so onCreateView can restore the stored selection. If two types
		// share a code, the later one is kept.
		this.tiposVeiculosMap = new SparseArray<TipoVeiculo>();
		
		for (TipoVeiculo tipoVeiculo : this.tiposVeiculos) {
			this.tiposVeiculosMap.put(tipoVeiculo.getCodigoTipoVeiculo(), tipoVeiculo);
		}
		
		this.tiposVeiculosAdapter = new ArrayAdapter<TipoVeiculo>(getActivity(), android.R.layout.simple_spinner_item, this.tiposVeiculos);
		this.tiposVeiculosAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		// The default is 800x500 px. Density below 1.0 gives 450x281 when height is under 460 px
		// and 550x325 otherwise. Density of exactly 1.0 with height under 700 px gives 550x325.
		// Example: density 0.75 and height 480 fall into the second branch, so the sketch is
		// 550x325.
		this.sketchWidth = 800;
		this.sketchHeight = 500;
		
		if (getResources().getDisplayMetrics().density < 1.0f) {
			if (getResources().getDisplayMetrics().heightPixels < 460) {
				this.sketchWidth = 450;
				this.sketchHeight = 281;
			} else {
				this.sketchWidth = 550;
				this.sketchHeight = 325;
			}
		}
		
		if (getResources().getDisplayMetrics().density == 1.0f && getResources().getDisplayMetrics().heightPixels < 700) {
			this.sketchWidth = 550;
			this.sketchHeight = 325;
		}
		
		this.imageLoader = new ImageLoader(getActivity(), THREAD_POOL_SIZE);
		this.imageLoader.setPlaceholder(ImageUtilities.shrinkImage(getActivity().getResources().openRawResource(R.drawable.imagem_carro_generico), this.sketchHeight, this.sketchWidth));
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.checkin_evidencias_fragment, container, false);
		this.llVisaoContainer = (LinearLayout) view.findViewById(R.id.llVisaoContainer);
		this.rlSketchContainer = (RelativeLayout) view.findViewById(R.id.rlSketchContainer);
		this.ivSketch = (ImageView) view.findViewById(R.id.ivSketch);
		
		// Fixes the image to the sketch size so that the region fractions in loadSketch line up
		// with the drawn pixels.
		this.ivSketch.setLayoutParams(new RelativeLayout.LayoutParams(this.sketchWidth, this.sketchHeight));
		
		this.spTiposVeiculos = (Spinner) view.findViewById(R.id.spTiposVeiculos);
		
		// Sets the enabled state from the evidences already present before the spinner is
		// populated.
		gerenciaSpTiposVeiculos();
		
		this.spTiposVeiculos.setAdapter(this.tiposVeiculosAdapter);
		// Android also reports the initial selection once the spinner is laid out, so views are
		// built and the listener is notified even without a user action.
		this.spTiposVeiculos.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View selectedView, int selectedPosition, long selectedRowId) {
				TipoVeiculo tipoVeiculoSelecionado = tiposVeiculosAdapter.getItem(selectedPosition);
				buildVisoes(tipoVeiculoSelecionado);
				listener.onCodigoTipoVeiculoChanged(tipoVeiculoSelecionado.getCodigoTipoVeiculo());
			}

			public void onNothingSelected(AdapterView<?> adapterView) {}
		});
		
		// A code of 0 means no stored type. A code not in the map, such as a removed documentation
		// type, leaves the spinner at position 0.
		if (this.codigoTipoVeiculo != 0 && this.tiposVeiculosMap.get(this.codigoTipoVeiculo) != null) {
			this.spTiposVeiculos.setSelection(this.tiposVeiculosAdapter.getPosition(this.tiposVeiculosMap.get(this.codigoTipoVeiculo)));
		}
		return view;	
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Frees cached images whenever the view is torn down; the loader itself survives until the
		// fragment is destroyed.
		this.imageLoader.clearCache();
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Cancelled results are ignored. A RESULT_OK is expected to carry the extra written in
		// showPopup.
		if (requestCode == MANUTENCAO_EVIDENCIA_REQUEST && resultCode == Activity.RESULT_OK) {
			EvidenciaMultipart evidenciaMultipart = data.getParcelableExtra("evidencia_multipart");
			Evidencia evidencia;
			
			switch (evidenciaMultipart.getMode()) {
			// A new entry is appended, so it gets the next index in evidencias.
			case INCLUIR:
				evidencia = new Evidencia();
				evidencia.setCaminhoFoto(evidenciaMultipart.getImageName());
				evidencia.setCodigoParteVeiculo(evidenciaMultipart.getCodigoParteVeiculo());
				evidencia.setDescricaoParteVeiculo(evidenciaMultipart.getDescricaoParteVeiculo());
				evidencia.setObservacao(evidenciaMultipart.getObservacao());
				evidencia.setSequenciaEvidencia(evidenciaMultipart.getSequenciaEvidencia());
				evidencia.setCamera(true);
				this.evidencias.add(evidencia);
				break;
				
			case ALTERAR:
				// The position is the evidencias index that showPopup put into the request.
				evidencia = this.evidencias.get(evidenciaMultipart.getPosition());
				evidencia.setCaminhoFoto(evidenciaMultipart.getImageName());
				evidencia.setCodigoParteVeiculo(evidenciaMultipart.getCodigoParteVeiculo());
				evidencia.setDescricaoParteVeiculo(evidenciaMultipart.getDescricaoParteVeiculo());
				evidencia.setObservacao(evidenciaMultipart.getObservacao());
				evidencia.setSequenciaEvidencia(evidenciaMultipart.getSequenciaEvidencia());
				evidencia.setCamera(true);
				break;
				
			case EXCLUIR:
				// Removing by index shifts every later evidence down one position.
				this.evidencias.remove(evidenciaMultipart.getPosition());
				break;

			default:
				break;
			}
			
			// Only re-evaluates the spinner and recolours the existing overlays; the regions
			// themselves are not rebuilt.
			onRefresh();
		}
	}
	
	// The vehicle type can only be changed while every evidence belongs to part 169
	private void gerenciaSpTiposVeiculos() {
		// An empty evidence list leaves the spinner enabled.
		boolean habilitado = true;
		
		for (Evidencia evidencia : evidencias) {
			if (evidencia.getCodigoParteVeiculo() != CheckinActivity.CODIGO_PARTE_VEICULO_DOCUMENTACAO) {
				habilitado = false;
				break;
			}
		}
		
		this.spTiposVeiculos.setEnabled(habilitado);
	}
	
	public void onRefresh() {
		gerenciaSpTiposVeiculos();
		paintSketch();
	}
	
	private void buildVisoes(final TipoVeiculo tipoVeiculo) {
		// Drops the previous type's buttons. One layout-params object is shared by every button:
		// 72 dp tall with an 8 dp top margin.
		this.llVisaoContainer.removeAllViews();

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawUtilities.dpToPx(72f, getActivity()));
		layoutParams.setMargins(0, DrawUtilities.dpToPx(8f, getActivity()), 0, 0);
		
		for (final Visao visao : tipoVeiculo.getVisoesVeiculo()) {
			Button button = new Button(getActivity());
			button.setLayoutParams(layoutParams);

			button.setBackgroundResource(android.R.drawable.btn_default);
			button.setTextColor(Color.BLACK);
			button.setText(visao.getDescricaoVisaoVeiculo());
			
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					loadSketch(tipoVeiculo, visao);
				}
			});
			
			this.llVisaoContainer.addView(button);
		}
		
		// Clicking the first button loads its sketch. A type with no views keeps whatever sketch
		// was shown before.
		if (this.llVisaoContainer.getChildCount() > 0) {
			this.llVisaoContainer.getChildAt(0).performClick();
		}
	}
	
	private void loadSketch(final TipoVeiculo tipoVeiculo, Visao visao) {
		// Overlays are cleared and the image is re-added first. Later children of a RelativeLayout
		// draw on top, so the regions stay clickable above the picture.
		this.rlSketchContainer.removeAllViews();
		this.rlSketchContainer.addView(this.ivSketch);
		
		this.imageLoader.loadImageDrawable(visao.getCaminhoFoto(), this.sketchHeight, this.sketchWidth, this.ivSketch, getActivity());
		
		for (final ParteVeiculo parteVeiculo : visao.getPartesVeiculo()) {
			for (Regiao regiao : parteVeiculo.getRegioes()) {
				// Region values are fractions of the sketch size. Example: on an 800 px wide
				// sketch, x 0.25 and width 0.1 give a 200 px left margin and an 80 px wide region.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Math.round(regiao.getLargura() * this.sketchWidth), (int) Math.round(regiao.getAltura() * this.sketchHeight));
				layoutParams.setMargins((int) Math.round(regiao.getX() * this.sketchWidth), (int) Math.round(regiao.getY() * this.sketchHeight), 0, 0);
				
				RelativeLayout relativeLayout = new RelativeLayout(getActivity());
				relativeLayout.setLayoutParams(layoutParams);
				// paintSketch reads this tag back to decide each overlay's colour.
				relativeLayout.setTag(parteVeiculo);
				relativeLayout.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						showPopup(tipoVeiculo, parteVeiculo, view);
					}
				});
				
				this.rlSketchContainer.addView(relativeLayout);
			}
		}
		
		paintSketch();
	}
	
	private void showPopup(final TipoVeiculo tipoVeiculo, final ParteVeiculo parteVeiculo, View view) {
		final EvidenciasPopup evidenciasPopup = new EvidenciasPopup(getActivity(), parteVeiculo.getDescricaoParteVeiculo());
		
		// The include entry is added before the per-evidence entries. The click handler treats
		// relativeId -1 as include and any other value as an index into evidencias.
		MenuAtalhoItem menuAtalhoIncluir = new MenuAtalhoItem(null);
		evidenciasPopup.addActionItem(menuAtalhoIncluir);
		
		for (Evidencia evidencia : this.evidencias) {
			if (evidencia.getCodigoParteVeiculo() == parteVeiculo.getCodigoParteVeiculo()) {
				// Each edit entry carries the evidence's index in evidencias, which is passed on
				// as the position for an edit.
				MenuAtalhoItem menuAtalhoAlterar = new MenuAtalhoItem(this.evidencias.indexOf(evidencia), evidencia);
				evidenciasPopup.addActionItem(menuAtalhoAlterar);
			}
		}
		
		evidenciasPopup.setOnActionItemClickListener(new EvidenciasPopup.OnActionItemClickListener() {
			public void onItemClick(EvidenciasPopup evidenciasPopup, int position, int relativeId) {
				
				// While the service order is open, tapping an entry does nothing.
				if(CheckinActivity.agendaCliente.isOrdemServicoAberta())
					return;
				
				EvidenciaMultipart evidenciaMultipart = new EvidenciaMultipart();
				evidenciaMultipart.setCodigoCheckin(listener.getCodigoCheckin());
				evidenciaMultipart.setCodigoFilial(HONDAMobile.FilialOnline.getCodigoFilial());
				evidenciaMultipart.setCodigoTipoVeiculo(tipoVeiculo.getCodigoTipoVeiculo());
				evidenciaMultipart.setCodigoParteVeiculo(parteVeiculo.getCodigoParteVeiculo());
				evidenciaMultipart.setDescricaoParteVeiculo(parteVeiculo.getDescricaoParteVeiculo());
				evidenciaMultipart.setPosition(relativeId);
				
				// A new evidence starts with an empty note and sequence 0. An edit copies the
				// stored note, sequence and photo path so the editor opens with them.
				if (relativeId == -1) {
					evidenciaMultipart.setMode(ModoOperacao.INCLUIR);
					evidenciaMultipart.setObservacao("");
					evidenciaMultipart.setSequenciaEvidencia(0);
				} else {
					evidenciaMultipart.setMode(ModoOperacao.ALTERAR);
					evidenciaMultipart.setObservacao(evidencias.get(relativeId).getObservacao());
					evidenciaMultipart.setSequenciaEvidencia(evidencias.get(relativeId).getSequenciaEvidencia());
					evidenciaMultipart.setImageName(evidencias.get(relativeId).getCaminhoFoto());
				}

				Intent intent = new Intent(getActivity(), ManutencaoEvidenciaActivity.class);
				intent.putExtra("evidencia_multipart", evidenciaMultipart);
				intent.putExtra("checkin", listener.getCodigoCheckin());

				startActivityForResult(intent, MANUTENCAO_EVIDENCIA_REQUEST);
			}
		});

		evidenciasPopup.show(view);
	}
	
	private void paintSketch() {
		// The instanceof check skips the sketch ImageView; only the part overlays are recoloured.
		for (int i = 0; i < this.rlSketchContainer.getChildCount(); i++) {
			if (this.rlSketchContainer.getChildAt(i) instanceof RelativeLayout) {
				RelativeLayout relativeLayout = (RelativeLayout) this.rlSketchContainer.getChildAt(i);
				// Every overlay is first reset to dim black, so a part whose last evidence was
				// deleted loses its red tint.
				relativeLayout.setBackgroundColor(Color.BLACK);
				relativeLayout.setAlpha(0.2f);
				ParteVeiculo parteVeiculo = (ParteVeiculo) relativeLayout.getTag();
				
				// Any evidence for the part turns the overlay red at alpha 0.5. Further matches
				// set the same colour again.
				for (Evidencia evidencia : this.evidencias) {
					if (evidencia.getCodigoParteVeiculo() == parteVeiculo.getCodigoParteVeiculo()) {
						relativeLayout.setBackgroundColor(Color.parseColor("#CC0000"));
						relativeLayout.setAlpha(0.5f);
					}
				}
			}
		}
	}
	
	public interface OnTipoVeiculoChangeListener {
		void onTipoVeiculoChanged(int codigoTipoVeiculo);
	}
}
