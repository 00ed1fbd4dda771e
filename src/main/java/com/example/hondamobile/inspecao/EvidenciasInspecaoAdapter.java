/*
 * Supplies the views for a list of inspection evidence and plays a tapped video in a pop-up
 * dialog. Outside demo mode, an entry containing "JPG" goes to ImageLoader. Any other entry names
 * a video after its last "|"; the video sits in a folder named by InspecaoActivity.ordemServico on
 * external storage and is fetched through VideoLoader when absent. In demo mode, rows come instead
 * from the Base64 evidence of the first entry of InspecaoActivity.inspecaoInternaList. The
 * dialog's VideoView, SeekBar, button and Handler live in fields that alterarSeekBar reads, so
 * each dialog opened replaces the ones it polls.
 */
package com.example.hondamobile.inspecao;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;

import java.io.File;
import java.util.List;

import linx.lib.util.PreferenceHelper;
import linx.lib.util.io.ImageLoader;
import linx.lib.util.io.VideoLoader;

public class EvidenciasInspecaoAdapter extends BaseAdapter {
	private List<String> uriList;
	private AppCompatActivity activity;
	private ImageView ivEvidencia;
	private static final int PIC_WIDTH = 300;
	private static final int PIC_HEIGHT = 300;
	private MenuItem botaoAlterar;
	private ImageLoader imageLoader;
	private static final byte THREAD_POOL_SIZE = 1;
	private VideoView video;
	private SeekBar seekbar;
	private Runnable runnable;
	private Handler handler;
	private ImageButton play;
	private File fileVideo;
	private boolean isViewDemo;

	public EvidenciasInspecaoAdapter(AppCompatActivity activity, List<String> uriList) {
		this.activity = activity;
		this.uriList = uriList;
		imageLoader = new ImageLoader(activity.getApplicationContext(), THREAD_POOL_SIZE);
		// Read once, so the count, the items and the views all keep the source chosen here for the
		// adapter's whole life.
		isViewDemo = PreferenceHelper.isViewDemo(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		return (isViewDemo) ? InspecaoActivity.inspecaoInternaList.get(0).getEvidencia().size() : uriList.size();
	}

	@Override
	public Object getItem(int position) {
		return (isViewDemo) ? InspecaoActivity.inspecaoInternaList.get(0).getEvidencia().get(position) : uriList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = activity.getLayoutInflater().inflate(R.layout.evidencia_inspecao_adapter, null);
		ivEvidencia = (ImageView) view.findViewById(R.id.iv_evidencia);
		Bitmap bitmap;
		if (!isViewDemo) {
			// The test is case-sensitive: an entry holding a lower-case "jpg" takes the video
			// branch. Images are requested at 300 by 400, that is PIC_HEIGHT plus 100.
			if (uriList.get(position).contains("JPG")) {
				imageLoader.loadImageDrawable(uriList.get(position), PIC_WIDTH, PIC_HEIGHT + 100, ivEvidencia, activity);
			} else {
				String path = "/honda-mobile/inspecao/" + InspecaoActivity.ordemServico + "/";
				// For an entry such as "x|clip.mp4", lastIndexOf finds the bar, substring keeps
				// "|clip.mp4" and replace strips the bar, leaving "clip.mp4". An entry with no bar
				// gives -1, and substring throws StringIndexOutOfBoundsException.
				String nomeVideo = uriList.get(position).substring(uriList.get(position).lastIndexOf("|")).replace("|", "");
				File f = new File(Environment.getExternalStorageDirectory() + path + nomeVideo);
				// The video is fetched only when it is not already stored under the order's
				// folder, and its thumbnail is read again once the download has finished.
				if (!f.exists()) {
					final ImageView ivVideo = ivEvidencia;
					new VideoLoader(activity.getBaseContext(), nomeVideo, PIC_WIDTH, PIC_HEIGHT, 0, path) {
						@Override
						protected void onPostExecute(String result) {
							ivVideo.setImageBitmap(ThumbnailUtils.createVideoThumbnail(f.getPath(), MediaStore.Images.Thumbnails.FULL_SCREEN_KIND));
						}
					}.execute();
				}
				// Runs at once, even while a download is still pending. ThumbnailUtils returns
				// null when it cannot read the file, which leaves the view empty until the
				// download callback sets it.
				bitmap = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + path + nomeVideo, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
				ivEvidencia.setImageBitmap(bitmap);
				ivEvidencia.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Points the shared field at the tapped view, so the dialog uses that
						// view's context and updates its thumbnail, not the last row bound.
						ivEvidencia = (ImageView) v;
						carregarVideoEvidencia(position);
					}
				});

			}
		} else {
			byte[] decodedString = Base64.decode(InspecaoActivity.inspecaoInternaList.get(0).getEvidencia().get(position).getArquivo(), Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			ivEvidencia.setImageBitmap(bitmap);
		}

		return view;
	}

	private void carregarVideoEvidencia(final int index) {
		final Dialog dialog = new Dialog(ivEvidencia.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.checkin_evidencias_video_popup);

		handler = new Handler();
		video = (VideoView) dialog.findViewById(R.id.vvVideo);
		String path = "/honda-mobile/inspecao/" + InspecaoActivity.ordemServico + "/";
		String nomeVideo = uriList.get(index).substring(uriList.get(index).lastIndexOf("|")).replace("|", "");
		Uri v = Uri.parse(Environment.getExternalStorageDirectory() + path + nomeVideo);
		video.setVideoURI(v);
		Bitmap bitmap;
		bitmap = ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + path + nomeVideo, MediaStore.Images.Thumbnails.MINI_KIND);
		ivEvidencia.setImageBitmap(bitmap);

		play = (ImageButton) dialog.findViewById(R.id.btPlay);
		// Starts with the pause icon because onPrepared begins playback as soon as the video is
		// ready.
		play.setImageResource(R.drawable.pause_video);

		seekbar = (SeekBar) dialog.findViewById(R.id.sbEvidenciaVideo);
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Max and progress are both in milliseconds. A 30-second video gives a max of
				// 30000, and after 5 seconds of play the bar sits near 5000.
				seekbar.setMax(video.getDuration());
				video.start();
				alterarSeekBar();
			}
		});

		//implementar sobre a seekbar
		this.seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Only user drags seek. The periodic setProgress in alterarSeekBar fires this
				// callback too, and seeking then would make every tick seek the video.
				if (fromUser) {
					video.seekTo(progress);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}
		});

		play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (video.isPlaying()) {
					video.pause();
					play.setImageResource(R.drawable.play_video);
				} else {
					video.start();
					play.setImageResource(R.drawable.pause_video);
					alterarSeekBar();
				}
			}
		});


		dialog.setCancelable(true);
		video.requestFocus();
		dialog.show();
	}

	/**
	 * Copies the playback position into the seek bar and, while the video plays, posts itself
	 * again 1000 ms later. Once playback stops, by pause or by reaching the end, the loop ends and
	 * the button shows the play icon; resuming through the button restarts it.
	 */
	private void alterarSeekBar() {
		this.seekbar.setProgress(this.video.getCurrentPosition());
		if (this.video.isPlaying()) {
			this.runnable = new Runnable() {
				@Override
				public void run() {
					alterarSeekBar();
				}
			};
			this.handler.postDelayed(this.runnable, 1000);
		} else {
			this.play.setImageResource(R.drawable.play_video);
		}
	}

}
