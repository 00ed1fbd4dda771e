package com.example.hondamobile.checkin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import linx.lib.util.draw.DrawUtilities;
import linx.lib.util.io.ImageLoader;

/**
 * Gallery of the images of a request's media package (MidiaAssociada.getImagens): one picture per
 * image name, loaded as the drawable of that name or, when the app has none, from the server.
 */
public class SolicitacaoImagensGalleryAdapter extends BaseAdapter {

	private static final int PIC_WIDTH = 200;
	private static final int PIC_HEIGHT = 150;

	private Activity activity;
	private List<String> imagens;
	private ImageLoader imageLoader;

	public SolicitacaoImagensGalleryAdapter(Activity activity, List<String> imagens) {
		this.activity = activity;
		this.imagens = imagens;
		this.imageLoader = new ImageLoader(activity);
	}

	@Override
	public int getCount() {
		return imagens.size();
	}

	@Override
	public Object getItem(int position) {
		return imagens.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView ivImagem;

		if (convertView == null) {
			ivImagem = new ImageView(activity);
			ivImagem.setLayoutParams(new AbsListView.LayoutParams(DrawUtilities.dpToPx(PIC_WIDTH, activity), DrawUtilities.dpToPx(PIC_HEIGHT, activity)));
			ivImagem.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			ivImagem = (ImageView) convertView;
		}

		imageLoader.loadImageDrawable(imagens.get(position), PIC_HEIGHT, PIC_WIDTH, ivImagem, activity);

		return ivImagem;
	}
}
