/*
 * Feeds an ExpandableListView with service requests: each group row shows a request's description,
 * total value and action buttons. Its children are a header row followed by one row per item, or a
 * single notice row when the request has no items. Clicks on group-row buttons go to the
 * OnManterSolicitacaoListener given at construction, which decides what editing, removal, package
 * selection or media viewing does. Rows are recycled through view holders, so each bind resets
 * visibility, layout weights and typefaces before filling in data. Separate helpers build an image
 * popup sized by screen height, show a full-image preview dialog and fill popup text views with
 * fixed explanatory texts chosen by an integer code.
 */
package com.example.hondamobile.checkin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.R;

import java.util.List;

import linx.lib.model.solicitacao.ItemSolicitacao;
import linx.lib.model.solicitacao.PacoteMidias;
import linx.lib.model.solicitacao.Solicitacao;
import linx.lib.model.solicitacao.VideoMidia;
import linx.lib.util.PopupHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.TextFormatter;

/**
 * Group positions index straight into the request list, and child positions are shifted by one so
 * that position 0 can hold the column header row.
 */
public class SolicitacoesAdapter extends BaseExpandableListAdapter {
	/**
	 * Stored as given by the constructor, so group and child counts always reflect the caller's
	 * current list contents at the time the list asks for them.
	 */
	private List<Solicitacao> solicitacoes;
	private int count;
	/**
	 * Receives every action from the group rows; the adapter itself never edits or removes
	 * requests.
	 */
	private OnManterSolicitacaoListener listener;
	private LayoutInflater inflater;
	/**
	 * Created anew on each buildPopupImagens call and read back by its layout listener to
	 * reposition itself.
	 */
	private PopupWindow popupImagens;
	private View layoutPopupImagens;
	private AppCompatActivity activity;
	private Context context;
	private int positionClique;
	private List<String> fotosSolicitacao;
	private SolicitacaoImagensGalleryAdapter galleryAdapter;
	private TextView tvTituloPopup, tvTextDicaCerta;
	private TextView tvTexto1, tvTexto2, tvTexto3;
	private List<VideoMidia> videos;
	private String tituloVideo;

	/**
	 * Leaves every field null; getGroupCount tolerates the null list and reports 0 groups, but the
	 * inflater is also null, so no row can be built from this instance.
	 */
	public SolicitacoesAdapter() {
		
	}
	
    /**
     * The inflater comes from the given context, while the activity is kept separately for its
     * window manager and layout inflater in the popup and dialog helpers.
     */
    public SolicitacoesAdapter(Context context, OnManterSolicitacaoListener listener, List<Solicitacao> solicitacoes, AppCompatActivity activity) {
    	this.listener = listener;
    	inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	this.solicitacoes = solicitacoes;
    	this.context = context;
    	this.activity = activity;
    	this.count = 0;
    }

	/**
	 * The host implements this to act on a request; position is the group position at bind time,
	 * passed back for edit and package selection.
	 */
	public interface OnManterSolicitacaoListener {
		public void onEditSolicitacao(Solicitacao solicitacao, int position);
		public void onRemoveSolicitacao(Solicitacao solicitacao);
		public void onSelecionarPacote(Solicitacao solicitacao, int position);
		public void abrirPopupMidia(PacoteMidias pacoteMidia);
		public void abrirPopupVideo(List<VideoMidia> listVideoMidia);
	}
	
	/**
	 * Caches the group row's subviews in the row's tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolderGroup {
		public TextView tvDescricao;
		public TextView tvValor;
		public ImageButton ibEditar;
		public ImageButton ibExcluir;
		public ImageButton ibViewImage;
		public ImageButton ibViewVideo;
		public LinearLayout llNotificacoesPacotes;
	}
	
	/**
	 * Same caching for child rows; one holder serves the header row, item rows and the empty
	 * notice row alike, so getChildView must reset every field it touches.
	 */
	private static class ViewHolderChild {
		public LinearLayout llDescricao;
		public TextView tvDescricao;
		public TextView tvTipo;
		public TextView tvPacote;
		public LinearLayout llValorUnitario;
		public TextView tvValorUnitario;
		public TextView tvValorAlternativa;
		public TextView tvActionAlternativa;
		public ImageButton ibActionAlternativa;
		public Button btQuantidade;
		public FrameLayout flQuantidade;
		public TextView tvQuantidade;
		public TextView tvTotal;
		public ImageButton ibAction;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Child position 0 is the header row, so items start at position 1
		return solicitacoes.get(groupPosition).getItensSolicitacao().get(childPosition - 1);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
		return childPosition;
	}
	
	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Declared final because the holder is captured after the if/else, whichever branch
		// assigned it.
		final ViewHolderChild holder;
		
		if (convertView == null) {
			// Inflated without a parent, so the layout's root LayoutParams are not applied; the
			// child views' own LinearLayout params still are and are adjusted below.
			convertView = inflater.inflate(R.layout.checkin_solicitacao_child, null);
			
			holder = new ViewHolderChild();
			holder.llDescricao = (LinearLayout) convertView.findViewById(R.id.llDescricao);
			holder.tvDescricao = (TextView) convertView.findViewById(R.id.tvDescricaoSolicitacaoItemCheckin);
			holder.tvTipo = (TextView) convertView.findViewById(R.id.tvTipoSolicitacaoItemCheckin);
			holder.tvPacote = (TextView) convertView.findViewById(R.id.tvPacoteSolicitacaoItemCheckin);
			holder.llValorUnitario = (LinearLayout) convertView.findViewById(R.id.llValorUnitario);
			holder.tvValorUnitario = (TextView) convertView.findViewById(R.id.tvValorUnitarioSolicitacaoItemCheckin);
			holder.tvValorAlternativa = (TextView) convertView.findViewById(R.id.tvValorUnitarioAlternativaSolicitacaoItemCheckin);
			holder.flQuantidade = (FrameLayout) convertView.findViewById(R.id.flQuantidade);
			holder.tvQuantidade = (TextView) convertView.findViewById(R.id.tvQuantidadeSolicitacaoItemCheckin);
			holder.btQuantidade = (Button) convertView.findViewById(R.id.btQuantidade);
			holder.tvActionAlternativa = (TextView) convertView.findViewById(R.id.tvActionItemAlternativaCheckin);
			holder.ibActionAlternativa = (ImageButton) convertView.findViewById(R.id.ibActionItemAlternativaCheckin);
			holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotalSolicitacaoItemCheckin);
			holder.ibAction = (ImageButton) convertView.findViewById(R.id.ibActionItemSolicitacaoCheckin);
			convertView.setTag(holder);			
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}
		
		// A recycled view may carry visibility from an earlier bind, so these start hidden and are
		// turned back on only in the branches that need them.
		holder.btQuantidade.setVisibility(View.GONE);
		holder.ibAction.setVisibility(View.GONE);
		holder.tvPacote.setVisibility(View.GONE);

		// Weights are rewritten on every bind to keep the column widths of header and item rows
		// aligned; requestLayout makes the changed params take effect.
		LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) holder.tvTotal.getLayoutParams();
		llParams.weight = 10f;
		holder.tvTotal.requestLayout();
		
		llParams = (LinearLayout.LayoutParams) holder.tvActionAlternativa.getLayoutParams();
		llParams.weight = 12f;
		holder.tvActionAlternativa.requestLayout();
		
		llParams = (LinearLayout.LayoutParams) holder.ibActionAlternativa.getLayoutParams();
		llParams.weight = 12f;
		holder.ibActionAlternativa.requestLayout();
		
		llParams = (LinearLayout.LayoutParams) holder.flQuantidade.getLayoutParams();
		llParams.weight = 11f;
		holder.flQuantidade.requestLayout();
		
		llParams = (LinearLayout.LayoutParams) holder.llValorUnitario.getLayoutParams();
		llParams.weight = 12f;
		holder.llValorUnitario.requestLayout();
		
		llParams = (LinearLayout.LayoutParams) holder.tvValorAlternativa.getLayoutParams();
		llParams.weight = 11f;
		holder.tvValorAlternativa.requestLayout();
		
		// getChildrenCount is items + 1, so a count above 1 means at least one real item exists;
		// with no items the count is 1 and the only child shows the empty notice in the else
		// branch.
		if (getChildrenCount(groupPosition) > 1) {
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.llDescricao.getLayoutParams();
			// This margin is in pixels, not dp, so its visual size varies with screen density.
			params.leftMargin = 10;
			holder.llDescricao.requestLayout();
			
			holder.tvTipo.setVisibility(View.VISIBLE);
			holder.tvPacote.setVisibility(View.VISIBLE);
			holder.tvValorUnitario.setVisibility(View.VISIBLE);
			holder.tvValorAlternativa.setVisibility(View.VISIBLE);
			holder.tvQuantidade.setVisibility(View.VISIBLE);
			holder.tvTotal.setVisibility(View.VISIBLE);
			holder.ibActionAlternativa.setVisibility(View.VISIBLE);
			// Default icon for an item that does not use its alternative part; overwritten below
			// with the selected icon when it does.
			holder.ibActionAlternativa.setImageResource(R.drawable.cancel_circle);

			// Position 0 is the header row; positions 1 and up map to items at index position - 1
			// through getChild.
			if(childPosition > 0) {
				final ItemSolicitacao item = (ItemSolicitacao) getChild(groupPosition, childPosition);
				
				holder.tvDescricao.setText(item.getDescricaoItem());
				holder.tvTipo.setText(item.getTipoItem().toString());
				holder.tvValorUnitario.setText(TextFormatter.formatCurrency(item.getValorUnitario()));
				holder.tvDescricao.setTextColor(Color.parseColor("#000000"));
				holder.tvValorAlternativa.setText("-");

				// When the alternative part is used, quantity and total come from that part
				// instead of the item, while the unit value shown stays the item's own.
				if (item.getUsoAlternativa()) {
					holder.tvQuantidade.setText(TextFormatter.formatNumber(item.getPecaAlternativa().getQuantidadeItem()));
					holder.tvTotal.setText(TextFormatter.formatCurrency(item.getPecaAlternativa().getTotalItem()));
					holder.ibActionAlternativa.setImageResource(R.drawable.check_circle_selected);
				} else {
					holder.tvQuantidade.setText(TextFormatter.formatNumber(item.getQuantidadeItem()));
					holder.tvTotal.setText(TextFormatter.formatCurrency(item.getTotalItem()));
				}

				// Typefaces are reset to NORMAL because a recycled view may have been a bold
				// header row before.
				holder.tvDescricao.setTypeface(null, Typeface.NORMAL);
				holder.tvTipo.setTypeface(null, Typeface.NORMAL);
				holder.tvValorUnitario.setTypeface(null, Typeface.NORMAL);
				holder.tvValorAlternativa.setTypeface(null, Typeface.NORMAL);
				holder.tvQuantidade.setTypeface(null, Typeface.NORMAL);
				holder.tvTotal.setTypeface(null, Typeface.NORMAL);
				holder.tvActionAlternativa.setVisibility(View.GONE);
			} else {
				// Header row: fixed column titles in bold, with a text label in the action column
				// instead of the image button.
				holder.tvDescricao.setText("Item");
				holder.tvDescricao.setTextColor(Color.parseColor("#000000"));
				holder.tvTipo.setText("Tipo");
				holder.tvValorUnitario.setText("Vlr unitário");
				holder.tvValorAlternativa.setText("Vlr alternativa");
				holder.tvQuantidade.setText("Qtde");
				holder.tvTotal.setText("Total");
				
				holder.tvDescricao.setTypeface(null, Typeface.BOLD);
				holder.tvTipo.setTypeface(null, Typeface.BOLD);
				holder.tvPacote.setTypeface(null, Typeface.BOLD);
				holder.tvValorUnitario.setTypeface(null, Typeface.BOLD);
				holder.tvValorAlternativa.setTypeface(null, Typeface.BOLD);
				holder.tvQuantidade.setTypeface(null, Typeface.BOLD);
				holder.tvTotal.setTypeface(null, Typeface.BOLD);
				holder.ibActionAlternativa.setVisibility(View.GONE);
				holder.tvActionAlternativa.setVisibility(View.VISIBLE);
				holder.tvActionAlternativa.setText("Alternativa");
				holder.tvActionAlternativa.setTypeface(null, Typeface.BOLD);
			}
		} else {
			// Single-row case for a request without items: only the description view stays
			// visible, stretched to hold the notice text.
			holder.tvDescricao.setText("Nenhum item foi adicionado a esta solicitação.");
			holder.tvDescricao.setTypeface(null, Typeface.NORMAL);
			holder.tvActionAlternativa.setVisibility(View.GONE);
			holder.tvTipo.setVisibility(View.GONE);
			holder.tvValorUnitario.setVisibility(View.GONE);
			holder.tvValorAlternativa.setVisibility(View.GONE);
			holder.tvQuantidade.setVisibility(View.GONE);
			holder.ibActionAlternativa.setVisibility(View.GONE);
			holder.tvTotal.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The extra 1 is the header row, or the notice row when the item list is empty; a null
		// item list is not handled here.
		return solicitacoes.get(groupPosition).getItensSolicitacao().size() + 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return solicitacoes.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Guards against a null list so an adapter created with the empty constructor shows no
		// groups.
		return solicitacoes != null ? solicitacoes.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Like child ids, group ids are positions and shift when requests are added or removed.
		return groupPosition;
	}

	@Override
	public View getGroupView(final int posicao, boolean isExpanded, View convertView, ViewGroup parent) {
		ViewHolderGroup holder;
		 
		if (convertView == null) {
            convertView = inflater.inflate(R.layout.checkin_solicitacao_group, null);
			holder = new ViewHolderGroup();
			holder.tvDescricao = (TextView) convertView.findViewById(R.id.tvDescricaoSolicitacaoCheckin);		
			holder.tvValor = (TextView) convertView.findViewById(R.id.tvValorSolicitacaoCheckin);		
			holder.ibEditar = (ImageButton) convertView.findViewById(R.id.ibEditarSolicitacaoCheckin);
			holder.ibExcluir = (ImageButton) convertView.findViewById(R.id.ibExcluirSolicitacaoCheckin);
			holder.ibViewImage = (ImageButton) convertView.findViewById(R.id.ibImageSolicitacaoCheckin);
			holder.ibViewVideo = (ImageButton) convertView.findViewById(R.id.ibVideoSolicitacaoCheckin);
			holder.llNotificacoesPacotes = (LinearLayout) convertView.findViewById(R.id.llNotificacaoPacotes);
			convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }

        final Solicitacao solicitacao = (Solicitacao) getGroup(posicao);
		// In demo mode the request object itself is changed, so these flags stay true in the
		// shared list after the row is drawn.
		if(PreferenceHelper.isViewDemo(context)){
			solicitacao.setEditavel(true);
			solicitacao.setExcluida(true);
		}

		PacoteMidias pacoteMidias = solicitacao.getPacoteMidia();
		// The image button is enabled only for a non-empty media package; disabled buttons get a
		// light icon so the state is visible.
		if(pacoteMidias != null && solicitacao.getPacoteMidia().getMidias().size() != 0){
			holder.ibViewImage.setEnabled(true);
			holder.ibViewImage.setImageResource(R.drawable.image_view);
		}else {
			holder.ibViewImage.setEnabled(false);
			holder.ibViewImage.setImageResource(R.drawable.image_view_light);
		}

		if (solicitacao.getVideosMidia() != null && solicitacao.getVideosMidia().size() != 0) {
			holder.ibViewVideo.setEnabled(true);
			holder.ibViewVideo.setImageResource(R.drawable.play);
		}else{
			holder.ibViewVideo.setEnabled(false);
			holder.ibViewVideo.setImageResource(R.drawable.play_light);
		}

		// Both branches hide the package notice and enable editing; only the description color
		// differs, with AUTOMATICA requests drawn in a distinct color and others in black.
		if (solicitacao.getTipoSolicitacao() != null && solicitacao.getTipoSolicitacao().equals("AUTOMATICA")) {
			holder.tvDescricao.setTextColor(Color.parseColor("#160084"));
			holder.llNotificacoesPacotes.setVisibility(View.GONE);
			holder.ibEditar.setEnabled(true);
			holder.ibEditar.setImageResource(R.drawable.content_edit);

		} else {
			holder.llNotificacoesPacotes.setVisibility(View.GONE);
			holder.ibEditar.setEnabled(true);
			holder.ibEditar.setImageResource(R.drawable.content_edit);
			holder.tvDescricao.setTextColor(Color.parseColor("#000000"));
		}

		holder.tvDescricao.setText(solicitacao.getDescricaoSolicitacao());
		holder.tvValor.setText(TextFormatter.formatCurrency(solicitacao.getValorTotal()));

		// Focusable buttons inside an ExpandableListView group row would take the touch focus and
		// stop the row itself from expanding or collapsing, so focus is turned off.
		holder.ibEditar.setFocusable(false);
		holder.ibExcluir.setFocusable(false);
		holder.ibViewImage.setFocusable(false);
		holder.ibViewVideo.setFocusable(false);


		// Listeners are replaced on every bind so a recycled row never fires for the request it
		// showed before.
		holder.ibViewVideo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.abrirPopupVideo(solicitacao.getVideosMidia());
			}
		});

		holder.llNotificacoesPacotes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSelecionarPacote(solicitacao, posicao);
			}
		});

		// Alpha is reset to fully opaque because a recycled row may have been dimmed elsewhere.
		holder.ibEditar.setAlpha(Float.valueOf("1"));
		holder.ibEditar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					System.out.println(solicitacao);
					listener.onEditSolicitacao(solicitacao, posicao);
				}
			}
		});

		holder.ibExcluir.setAlpha(Float.valueOf("1"));
        holder.ibExcluir.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(listener != null){
					listener.onRemoveSolicitacao(solicitacao);
				}
			}
		});

		// The group position is also stored as the button's tag for code that reads it from the
		// view.
		holder.ibViewImage.setTag(posicao);
		holder.ibViewImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// Looks up the request by position at click time rather than using the
					// captured object, so the result follows the list as it is when clicked.
					listener.abrirPopupMidia(solicitacoes.get(posicao).getPacoteMidia());
			}
		});

		// Defaults to false, so edit and delete stay visible when no client schedule is loaded in
		// CheckinActivity.
		boolean ordemDeServicoAberta = false;

		if(CheckinActivity.agendaCliente != null){
			ordemDeServicoAberta = CheckinActivity.agendaCliente.isOrdemServicoAberta();
		}

		// INVISIBLE rather than GONE keeps the buttons' space, so the description and value
		// columns keep their place while a service order is open.
		holder.ibEditar.setVisibility(ordemDeServicoAberta ? View.INVISIBLE : View.VISIBLE);
		holder.ibExcluir.setVisibility(ordemDeServicoAberta ? View.INVISIBLE : View.VISIBLE);

        return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows only show data; they report themselves as not selectable, so the list gives
		// them no selection or click handling.
		return false;
	}

	/**
	 * Builds and shows the image popup centered on screen, then resizes it according to screen
	 * height.
	 */
	public void buildPopupImagens(final View view){
		LinearLayout viewGroup = view.findViewById(R.id.ll_imagens_solicitacao_popup);
		final LayoutInflater layoutInflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutPopupImagens = layoutInflater.inflate(R.layout.checkin_solicitacao_media_popup, viewGroup);		
		popupImagens = new PopupWindow(view.getContext());
		popupImagens.setContentView(layoutPopupImagens);
		// A focusable popup with a background drawable set is dismissed by a touch outside it or
		// the back key.
		popupImagens.setFocusable(true);
		popupImagens.setBackgroundDrawable(new BitmapDrawable());
		popupImagens.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// On API 24 and up the popup is re-centered once its content has been measured; the
			// listener removes itself first so it runs on the first layout pass only.
			layoutPopupImagens.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							layoutPopupImagens.getViewTreeObserver().removeOnGlobalLayoutListener(this);
							int measuredWidth = layoutPopupImagens.getMeasuredWidth();
							// Integer division centers the content over the anchor view, e.g. view
							// width 1000 and content width 600 give x = 500 - 300 = 200, and view
							// height 800 gives y = 400.
							float x = view.getWidth()/2 - measuredWidth/2;
							float y = view.getHeight()/2;
							popupImagens.update((int)x, (int)y, measuredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
						}
					});
		}
		popupImagens.showAtLocation(layoutPopupImagens, Gravity.CENTER, 0, 0);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		// Screens 600 px tall or less get the larger 70/90 size arguments, all others 60/70.
		if(height <= 600) {
			PopupHandler.definirTamanhoPopup(activity, 70, 90, popupImagens);
		} else {
			PopupHandler.definirTamanhoPopup(activity, 60, 70, popupImagens);
		}
	}

	/**
	 * Shows a drawable resource in a title-less dialog that cannot be cancelled with back or an
	 * outside touch, so the close button is the only way out.
	 */
	public void previewImage(View view, int resourceId){
		final Dialog nagDialog = new Dialog(view.getContext());
		nagDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		nagDialog.setCancelable(false);
		nagDialog.setContentView(R.layout.preview_image);
		Button btnClose = (Button)nagDialog.findViewById(R.id.btnIvClose);
		ImageView ivPreview = (ImageView)nagDialog.findViewById(R.id.iv_preview_image);
		ivPreview.setImageResource(resourceId);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nagDialog.dismiss();

			}
		});
		nagDialog.show();
	}

	/**
	 * Fills the popup's title and three text views for codes 0, 1 and 2; any other code leaves
	 * them unchanged, and the views must already be set before calling.
	 */
	public void atualizaTextoPopupImage(int resId){
		switch (resId){
			case 2:
				tvTituloPopup.setText("Pastilhas");

				SpannableString spannableString = new SpannableString("FUNÇÃO:"+" Converte a energia cinética do veículo em calor. Trabalha em atrito com o disco de freio e, por isso, se desgasta a cada frenagem.");
				// The span covers exactly the bold colored label including the colon, e.g.
				// "FUNÇÃO:" has 7 characters, so the range is 0 to 7.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3266BC")), 0, 7, 0);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 7,0);

				tvTexto1.setText(spannableString,TextView.BufferType.SPANNABLE);

				SpannableString spannable = new SpannableString("MATERIAL DE ATRITO DA PASTILHA:"+" Trata-se do material que se desgasta a cada" +
						" frenagem. Este material possui uma espessura mínima de trabalho para garantir segurança de frenagem. Utilizar pastilhas de" +
						" freios abaixo desta medida mínima, coloque em risco a segurança da frenagem e a vida útil do disco de freio.");
				// "MATERIAL DE ATRITO DA PASTILHA:" is 31 characters long, so the label span ends
				// at 31; changing the label text means recounting this end index.
				spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3266BC")), 0, 31, 0);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 31,0);

				tvTexto2.setText(spannable,TextView.BufferType.SPANNABLE);

				tvTextDicaCerta.setTextColor(Color.parseColor("#3266BC"));
				tvTextDicaCerta.setText("A cada revisão o material de atrito na pastilha de freio é inspecionado. Ao perceber que a quantidade de material de atrito disponível não atingirá a quilometragem da próxima manutenção, as pastilhas devem ser substituídas. Os aros de liga-leve permite a inspeção do material de atrito sem a necessidade da remoção das rodas. Espelhos tipo “dentista”, função espelho do celular ou fotos da pastilha por celular, permitem esta análise na recepção.");
				break;
			case 1:
				tvTituloPopup.setText("Bateria");

				spannableString = new SpannableString("FUNÇÃO:"+" Atender a demanda energética do sistema elétrico do veículo.");
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3266BC")), 0, 7, 0);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 7,0);

				tvTexto1.setText(spannableString,TextView.BufferType.SPANNABLE);

				spannable = new SpannableString("SULFATAÇÃO:"+" Fenômeno químico que ocorre com o passar do tempo e uso da bateria. A sulfatação ocorre devido a cristalização do sulfato do eletrólito (ácido) nas placas da bateria. Isto pode ocorrer quando a bateria fica sem uso por longos períodos ou pelo tempo de uso da bateria. ");
				// "SULFATAÇÃO:" has 11 characters, hence the end index 11.
				spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3266BC")), 0, 11, 0);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 11,0);

				tvTexto2.setText(spannable,TextView.BufferType.SPANNABLE);

				tvTextDicaCerta.setTextColor(Color.parseColor("#3266BC"));
				tvTextDicaCerta.setText("Devido às características de trabalho, a bateria perde confiabilidade com o passar do tempo. Somente um teste com o equipamento especialmente desenvolvido para análise da bateria é capaz de indicar o grau de confiabilidade. Em casos de zinabre é aconselhada a troca da bateria imediatamente, com riscos de acidentes ou danos ao veículo.");
				break;
			case 0:
				tvTituloPopup.setText("TWI (Tread Wear Indicator) ");


				spannableString = new SpannableString("INDICADOR DE DESGASTE DO PNEU:"+" marcação TWI (Tread Wear Indicator) Localizadas na junção entre a banda de rodagem e a carcaça distribuída a cada 60° (6 marcas) . Esta indicação sinaliza que, naquela direção no fundo de cada sulco do pneu, existe uma nervura que sinaliza a profundidade mínima admissível para a  banda rodagem.");
				// "INDICADOR DE DESGASTE DO PNEU:" has 30 characters, hence 30; each label span
				// must match its label's length or the styling spills into or stops short of the
				// body text.
				spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3266BC")), 0, 30, 0);
				spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30,0);

				tvTexto1.setText(spannableString,TextView.BufferType.SPANNABLE);

				spannable = new SpannableString("ALTURA MÍNIMA ADMISSÍVEL DA BANDA DE RODAGEM:"+" A especificação mínimade altura da banda de rodagem especificada para pneus comerciais é de 1,6 mm. Sempre que a superfície da banda de rodagem se alinha com a nervura TWI significa que esta medida mínima foi ultrapassada.  Alguns fabricantes utilizam o símbolo delta (D) em substituição à sigla TWI.");
				// "ALTURA MÍNIMA ADMISSÍVEL DA BANDA DE RODAGEM:" has 45 characters, hence 45.
				spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3266BC")), 0, 45, 0);
				spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 45,0);

				tvTexto2.setText(spannable,TextView.BufferType.SPANNABLE);

				tvTextDicaCerta.setTextColor(Color.parseColor("#3266BC"));
				tvTextDicaCerta.setText("Os pneus devem ser substituídos antes que as nervuras se apresentem para o desgaste. No Brasil é comum pensar que, enquanto existem riscos (sulcos)  os pneus estão adequados ao uso. ");
				break;
			}
	}

	/**
	 * Shows the packages layout in an AlertDialog; both buttons have null listeners, so either one
	 * only closes the dialog and nothing is read from the layout.
	 */
	private void selecionarPacotesDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		LayoutInflater inflater = activity.getLayoutInflater();
		View pacotesDialog = inflater.inflate(R.layout.checkin_pacotes_dialog, null);
		builder.setView(pacotesDialog);
		builder.setNegativeButton("Cancelar", null);
		builder.setPositiveButton("Confirmar", null);
		Dialog dialog = builder.create();
		dialog.show();
	}
}
