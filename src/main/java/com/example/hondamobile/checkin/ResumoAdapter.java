/*
 * Binds evidence items to rows that show a thumbnail and a vehicle-part label. In demo mode, when
 * there is a photo path, camera photos are decoded from a fixed external-storage folder and other
 * photos go through ImageLoader's drawable loader. In demo mode with only a demo photo name, a
 * drawable resource found by that name is re-encoded and shrunk. Outside demo mode, ImageLoader
 * loads the photo path. The label comes from the part description, or else from the summary
 * listener for checklist items.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import linx.lib.model.checklist.EvidenciasListener;
import linx.lib.model.general.CamposChave;
import linx.lib.model.oficina.evidencia.Evidencia;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.io.ImageLoader;
import linx.lib.util.io.ImageUtilities;

public class ResumoAdapter extends BaseAdapter {
	private EvidenciasListener evidenciasListener;
	private ResumoFragment.ResumoListener resumoListener;
	private List<Evidencia> evidencias;
	private Activity activity;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	/**
	 * Thumbnail size in pixels; every shrink and load call takes height first and then width.
	 */
	private static final int PIC_WIDTH = 222;
	private static final int PIC_HEIGHT = 125;

	public ResumoAdapter(Activity activity, ResumoFragment.ResumoListener listener, List<Evidencia> evidencias) {
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity);
		// The generic car placeholder is decoded once for each adapter and handed to ImageLoader.
		Bitmap gen = ImageUtilities.shrinkImage(activity.getResources().openRawResource(R.drawable.imagem_carro_generico), PIC_HEIGHT, PIC_WIDTH);
		imageLoader.setPlaceholder(gen);
		this.activity = activity;
		// Throws ClassCastException if the activity does not implement EvidenciasListener.
		this.evidenciasListener = (EvidenciasListener) activity;
		this.evidencias = new ArrayList<Evidencia>();
		// The caller's list is kept by reference, and a null list makes getCount throw.
		this.evidencias = evidencias;
		this.resumoListener = listener;
	}

	@Override
	public int getCount() {
		return evidencias.size();
	}

	@Override
	public Object getItem(int index) {
		return evidencias.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The row id is simply the position.
		return index;
	}

	@Override
	public View getView(int index, View cnvtView, ViewGroup prnt) {
		ViewHolder holder;
		// Recycled rows reuse the holder stored in the view tag, so findViewById runs only once
		// per inflated row.
		if (cnvtView == null) {
			cnvtView = inflater.inflate(R.layout.quickaction_element, null);
			holder = new ViewHolder();

			holder.ivFoto = (ImageView) cnvtView.findViewById(R.id.ivFoto);
			holder.tvLocal = (TextView) cnvtView.findViewById(R.id.tvLocal);

			cnvtView.setTag(holder);
		} else {
			holder = (ViewHolder) cnvtView.getTag();
		}

		Evidencia evidencia = (Evidencia) getItem(index);

		// Clears the recycled row first, so evidence with no image source or no label shows blank
		// and not the previous item's data.
		holder.ivFoto.setImageDrawable(null);
		holder.tvLocal.setText("");
		if (PreferenceHelper.isViewDemo(activity.getApplicationContext()) && evidencia.getCaminhoFoto() != null) {
			if (evidencia.isCamera()) {
				// The file path is external storage, then a fixed checkins folder, then the photo
				// path.
				File imgFile = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/0/"
						+ evidencia.getCaminhoFoto());
				BufferedInputStream bis;
				try {
					bis = new BufferedInputStream(new FileInputStream(imgFile));
					try {
						holder.ivFoto.setImageBitmap(ImageUtilities.shrinkImage(bis, PIC_HEIGHT, PIC_WIDTH));
					} finally {
						bis.close();
					}
				} catch (FileNotFoundException e) {
					// A missing file goes to the error dialog; other IOExceptions, including one
					// from close, are ignored.
					ErrorHandler.handle(activity.getFragmentManager(), e);
				} catch (IOException ignored) {
				}
			} else {
				imageLoader.loadImageDrawable(evidencia.getCaminhoFoto(), PIC_HEIGHT, PIC_WIDTH, holder.ivFoto,
						activity);
			}
		} else if (PreferenceHelper.isViewDemo(activity.getApplicationContext())
				&& evidencia.getCaminhoFotoDemo() != null) {
			// getIdentifier returns 0 for an unknown name, and getDrawable then throws; the cast
			// also requires a bitmap resource.
			BitmapDrawable drawable = (BitmapDrawable) activity.getApplicationContext().getResources()
					.getDrawable(activity.getApplicationContext().getResources()
							.getIdentifier(evidencia.getCaminhoFotoDemo(), "drawable",
									activity.getApplicationContext().getPackageName()));
			Bitmap bitmap = drawable.getBitmap();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Re-encodes as JPEG at quality 100 into memory so the stream-based shrinkImage can be
			// used.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

			holder.ivFoto.setImageBitmap(ImageUtilities.shrinkImage(bais, PIC_HEIGHT, PIC_WIDTH));
		} else if (evidencia.getCaminhoFoto() != null) {
			imageLoader.loadImage(evidencia.getCaminhoFoto(), PIC_HEIGHT, PIC_WIDTH, holder.ivFoto);
		}

		if (evidencia.getDescricaoParteVeiculo() != null && !evidencia.getDescricaoParteVeiculo().isEmpty()) {
			holder.tvLocal.setText(evidencia.getDescricaoParteVeiculo() + "");
		} else if (evidencia.getCodigoParteVeiculo() != 187 && evidencia.getCodigoParteVeiculo() != 182
				&& evidencia.getCodigoParteVeiculo() != 0 && evidencia.getCodigoParteVeiculo() != 188
				&& evidencia.getCodigoParteVeiculo() != 189 && evidencia.getCodigoParteVeiculo() != 190) {
            if (evidencia.isChecklist()) {
                holder.tvLocal.setText(resumoListener.getDescricaoParteChecklist(evidencia));
            } else {
                // Non-checklist evidence for any other part gets a fixed label.
                holder.tvLocal.setText("Fotos do Veículo");
            }
        }

		return cnvtView;
	}

	private class ViewHolder {
		public ImageView ivFoto;
		public TextView tvLocal;
	}

	/**
	 * Compares each code with the observation parsed as an int, so a non-numeric observation
	 * throws NumberFormatException; it returns "" when no code matches.
	 */
	private String getDescricaoObservacao(Evidencia evidencia, List<CamposChave> camposChave) {
		for (CamposChave chave : camposChave) {
			if (chave.getCodigo() == Integer.parseInt(evidencia.getObservacao()))
				return chave.getDescricao();
		}

		return "";
	}
}
