/*
 * Shows a popup window of evidence entries (photos and videos) laid out in the track view of the
 * quickaction layout, with "add image" and "add video" tiles. Each constructor inflates the root
 * layout with the location text, and each addActionItem call appends one clickable child, loading
 * its thumbnail from external storage or through ImageLoader/VideoLoader depending on demo mode.
 * show measures the root, positions the window against the anchor, picks an up or down animation
 * and animates the track. A click notifies the item listener and dismisses unless the item is
 * sticky, and mDidAction then keeps the dismiss listener silent.
 */
package com.example.hondamobile.checkin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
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
import linx.lib.util.io.VideoLoader;
import linx.lib.util.quickAction.JanelaPopup;
import linx.lib.util.quickAction.MenuAtalhoItem;

/**
 * Popup window, that is used to show static popup list of items.User can select
 * subitem. Window will be shown over anchor view.
 */
public class EvidenciasPopup extends JanelaPopup implements PopupWindow.OnDismissListener {

    /**
     * Passed to the image helpers in the order (PIC_HEIGHT, PIC_WIDTH), so the height argument
     * comes first.
     */
    private static final int PIC_WIDTH = 222;
    private static final int PIC_HEIGHT = 125;

    /**
     * Used in show as the fixed x coordinate of the window whenever a reference view was given.
     */
    private static final int POPUP_WIDTH = 300;

    private View referenceView;

    private Activity activity;
    private EvidenciasListener evidenciasListener;

    /**
     * Track container inside the root layout: every child built by addActionItem is added here,
     * and the rail animation runs on it.
     */
    private ViewGroup mTrack;
    private Animation mTrackAnim;
    private LayoutInflater inflater;

    private OnDismissListener mDismissListener;

    /**
     * Kept index-aligned with the track children, because each addActionItem call adds one entry
     * here and one child there, so getActionItem(pos) returns the item for the clicked child.
     */
    private List<MenuAtalhoItem> mActionItemList = new ArrayList<MenuAtalhoItem>();
    /**
     * Set true when a non-sticky item is clicked and reset in show; while true, onDismiss does not
     * forward to mDismissListener.
     */
    private boolean mDidAction;

    /**
     * Position the next added child will get; it equals the number of items added so far.
     */
    private int mChildPos;
    private int mAnimStyle;
    private boolean mAnimateTrack;

    private OnActionItemClickListener mItemClickListener;

    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_AUTO = 4;

    private List<CamposChave> listaObservacoes;

    private String local;

    private ImageLoader imageLoader;
    private VideoLoader videoLoader;

    public EvidenciasPopup(Activity activity, String local) {
        // local must be assigned before setRootViewId, which writes it into the tvLocalAction
        // header, and inflater must be set before it too.
        super(activity);

        this.activity = activity;
        this.local = local;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTrackAnim = AnimationUtils.loadAnimation(activity, R.anim.rail);

        // The hosting activity must implement EvidenciasListener, or this cast throws
        // ClassCastException.
        evidenciasListener = (EvidenciasListener) activity;


        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(float t) {
                // Pushes past the target area, then snaps back into place.
                // Equation for graphing: 1.2-((x*1.55)-1.1)^2
                final float inner = (t * 1.55f) - 1.1f;
                // Worked values: t=0 gives inner=-1.1 and 1.2-1.21=-0.01; the peak 1.2 is at
                // t=1.1/1.55≈0.71; t=1 gives inner=0.45 and 1.2-0.2025=0.9975, so the track ends
                // near 1.0 after overshooting by 20%.
                return 1.2f - inner * inner;
            }
        });

        setRootViewId(R.layout.quickaction);

        mAnimStyle = ANIM_AUTO;
        mAnimateTrack = true;
        mChildPos = 0;
    }

    public EvidenciasPopup(Activity activity, String local, View referenceView) {
        super(activity);
        this.activity = activity;
        this.local = local;
        this.referenceView = referenceView;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Same setup as the first constructor, but it also keeps the reference view, which makes
        // show use POPUP_WIDTH as x instead of centering.
        evidenciasListener = (EvidenciasListener) activity;


        mTrackAnim = AnimationUtils.loadAnimation(activity, R.anim.rail);


        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(float t) {
                // Pushes past the target area, then snaps back into place.
                // Equation for graphing: 1.2-((x*1.55)-1.1)^2
                final float inner = (t * 1.55f) - 1.1f;

                return 1.2f - inner * inner;
            }
        });

        setRootViewId(R.layout.quickaction);

        mAnimStyle = ANIM_AUTO;
        mAnimateTrack = true;
        mChildPos = 0;


    }

    public EvidenciasPopup(Activity activity, String local, View referenceView, List<CamposChave> listaObservacoes) {
        super(activity);
        this.activity = activity;
        this.local = local;
        this.referenceView = referenceView;
        // Same setup again, also keeping the observation list passed in.
        this.listaObservacoes = listaObservacoes;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mTrackAnim = AnimationUtils.loadAnimation(activity, R.anim.rail);


        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(float t) {
                // Pushes past the target area, then snaps back into place.
                // Equation for graphing: 1.2-((x*1.55)-1.1)^2
                final float inner = (t * 1.55f) - 1.1f;
                return 1.2f - inner * inner;
            }
        });

        setRootViewId(R.layout.quickaction);

        mAnimStyle = ANIM_AUTO;
        mAnimateTrack = true;
        mChildPos = 0;


    }

    public String getLocal() {
        return local;
    }

    /**
     * Get action item at an index
     *
     * @param index Index of item (position from callback)
     * @return Action Item at the position
     */
    public MenuAtalhoItem getActionItem(int index) {
        return mActionItemList.get(index);
    }

    /**
     * Set root view.
     *
     * @param id Layout resource id
     */
    public void setRootViewId(int id) {


        // Replaces any previous root, so children already added to the old mTrack are not carried
        // over to the new one.
        mRootView = (ViewGroup) inflater.inflate(id, null);
        mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
        TextView tvLocalAction = (TextView) mRootView.findViewById(R.id.tvLocalAction);

        tvLocalAction.setText(local);

        mRootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(mRootView);

    }

    /**
     * Animate track image
     *
     * @param animateTrack flag to animate track
     */
    public void mAnimateTrack(boolean animateTrack) {
        mAnimateTrack = animateTrack;
    }

    /**
     * Set animation style
     *
     * @param mAnimStyle animation style. Can be either ANIM_AUTO, ANIM_GROW_FROM_LEFT,
     * ANIM_GROW_FROM_RIGHT, ANIM_GROW_FROM_CENTER
     */
    public void setAnimStyle(int mAnimStyle) {
        this.mAnimStyle = mAnimStyle;
    }

    /**
     * Add action item
     *
     * @param action  {@link MenuAtalhoItem}
     */
    public void addActionItem(MenuAtalhoItem action) {
        mActionItemList.add(action);

        // pos and actionId are captured as finals so the click listener reports the values this
        // child had when it was added.
        final int pos = mChildPos;
        final int actionId = action.getActionId();
        View child = null;

        // An action id of -1 builds the "add image" tile, -2 the "add video" tile, and any other
        // id treats the item as an Evidencia.
        if (action.getActionId() == -1) {
            TextView tv = new TextView(mContext);

            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setText("Adicionar Imagem");
            tv.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.new_picture), null, null);
            tv.setTextAppearance(mContext, android.R.style.TextAppearance_Large);

            LinearLayout ll = new LinearLayout(mContext);
            ll.setGravity(Gravity.CENTER);
            float scale = activity.getResources().getDisplayMetrics().density;
            // The tile width is 205 dp converted to pixels, e.g. density 2.0 gives
            // (int)(205*2.0)=410 px.
            ll.setLayoutParams(new LinearLayout.LayoutParams((int) (205 * scale), LinearLayout.LayoutParams.MATCH_PARENT));
            ll.setBackgroundResource(android.R.drawable.btn_default);
            ll.addView(tv);


            child = ll;


        } else if (action.getActionId() == -2) {
            TextView tv = new TextView(mContext);

            tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            tv.setText("Adicionar Video");
            tv.setCompoundDrawablesWithIntrinsicBounds(null, activity.getResources().getDrawable(R.drawable.new_video), null, null);
            tv.setTextAppearance(mContext, android.R.style.TextAppearance_Large);

            LinearLayout ll = new LinearLayout(mContext);
            ll.setGravity(Gravity.CENTER);
            float scale = activity.getResources().getDisplayMetrics().density;
            ll.setLayoutParams(new LinearLayout.LayoutParams((int) (205 * scale), LinearLayout.LayoutParams.MATCH_PARENT));
            ll.setBackgroundResource(android.R.drawable.btn_default);
            ll.addView(tv);

            child = ll;


        } else {

            // Only reached for ids other than -1 and -2, whose getItem must be an Evidencia, or
            // the cast throws.
            Evidencia evidencia = (Evidencia) action.getItem();

            child = inflater.inflate(R.layout.quickaction_element, null);

            final ImageView ivFoto = (ImageView) child.findViewById(R.id.ivFoto);
            final ImageView ivPlayVideo = (ImageView) child.findViewById(R.id.ivPlayVideo);


            // A null or empty path skips all loading and shows the generic car image.
            if (evidencia.getCaminhoFoto() != null && !evidencia.getCaminhoFoto().equals("")) {

                imageLoader = new ImageLoader(mContext);

                if (PreferenceHelper.isViewDemo(activity.getApplicationContext())) {

                    if (evidencia.isCamera()) {

                        // In demo mode, a camera evidence whose path ends with the character "4"
                        // is read as a video thumbnail; any other path is decoded as a picture,
                        // shrunk to 125x222, from the checkins/0 folder under external storage.
                        if (!evidencia.getCaminhoFoto().endsWith("4")) {

                            File file = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/0/" + evidencia.getCaminhoFoto());
                            try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file))) {
                                ivFoto.setImageBitmap(ImageUtilities.shrinkImage(bis, PIC_HEIGHT, PIC_WIDTH));
                            } catch (IOException e) {
                                // A read failure is reported through ErrorHandler and leaves the
                                // image view without a bitmap.
                                ErrorHandler.handle(activity.getFragmentManager(), e);
                            }
                        } else {
                            ivFoto.setImageBitmap(ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/0/" + evidencia.getCaminhoFoto(),
                                    MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
                            ivPlayVideo.setImageResource(R.drawable.play);

                            ivPlayVideo.setVisibility(View.VISIBLE);
                        }

                    } else {
                        imageLoader.loadImageDrawable(evidencia.getCaminhoFoto(), PIC_HEIGHT, PIC_WIDTH, ivFoto, activity);
                    }

                } else {

                    // Outside demo mode, a path ending in "4" is treated as video under the
                    // honda-mobile folder, and other paths go to ImageLoader.loadImage.
                    if (evidencia.getCaminhoFoto().endsWith("4")) {

                        File file = new File(Environment.getExternalStorageDirectory() + "/honda-mobile/" + evidencia.getCaminhoFoto());

                        // The download starts only when the file is missing, and the thumbnail is
                        // read again from the same path once it has finished.
                        if (!file.exists()) {
                            videoLoader = new VideoLoader(activity, evidencia.getCaminhoFoto(), PIC_HEIGHT, PIC_WIDTH, evidenciasListener.getCodigoCheckin()) {
                                @Override
                                protected void onPostExecute(String result) {
                                    ivFoto.setImageBitmap(ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
                                }
                            };
                            videoLoader.execute();
                        }
                        // Runs whether or not a download was started, so a missing file is
                        // followed by a second thumbnail attempt in onPostExecute once the loader
                        // finishes.
                        ivFoto.setImageBitmap(ThumbnailUtils.createVideoThumbnail(Environment.getExternalStorageDirectory() + "/honda-mobile/" + evidencia.getCaminhoFoto(),
                                MediaStore.Video.Thumbnails.FULL_SCREEN_KIND));
                        ivPlayVideo.setImageResource(R.drawable.play);

                        ivPlayVideo.setVisibility(View.VISIBLE);

                    } else {
                        imageLoader.loadImage(evidencia.getCaminhoFoto(), PIC_HEIGHT, PIC_WIDTH, ivFoto);
                    }
                }


            } else {
                ivFoto.setImageResource(R.drawable.imagem_carro_generico);
            }
        }


        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // The item listener is notified before the dismiss decision, so it runs even for
                // items that close the popup.
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(EvidenciasPopup.this, pos, actionId);
                }

                if (!getActionItem(pos).isSticky()) {
                    mDidAction = true;

                    // Dismissal is posted to the view's queue so it runs after the current click
                    // handling returns.
                    clickedView.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        });

        // Focusable and clickable are set explicitly because the tiles are plain LinearLayouts and
        // inflated views, not buttons.
        child.setFocusable(true);
        child.setClickable(true);


        mTrack.addView(child);

        // Incremented last so pos for this child is the index it was just added at in both the
        // list and the track.
        mChildPos++;

    }

    //Faz a busca pela descrição da obervação de acordo com o seu código
    public String getDescricao(List<CamposChave> listaObservacoes, int codObservacao) {

        // Linear search: returns the description of the first entry whose code matches, or "" when
        // none does; a null list throws NullPointerException in the loop.
        String descricao = "";

        for (CamposChave obs : listaObservacoes) {

            if (obs.getCodigo() == codObservacao) {
                descricao = obs.getDescricao();
                break;
            }
        }

        return descricao;
    }

    /**
     * Set listener for action item clicked.
     *
     * @param listener Listener
     */
    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Show quickaction popup. Popup is automatically positioned, on top or bottom of anchor view.
     */

    public void show(View anchor) {
        // mDidAction is reset on every show, so a click in an earlier showing does not mute this
        // showing's dismiss listener.
        preShow();

        int xPos, yPos;

        mDidAction = false;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        // Anchor bounds in screen coordinates, e.g. an anchor at (100,500) sized 200x100 gives
        // left=100, top=500, right=300, bottom=600.
        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1]
                + anchor.getHeight());

        mRootView.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Measured size of the root with all track children added so far, used for both x
        // centering and the vertical choice.
        int rootHeight = mRootView.getMeasuredHeight();
        int rootWidth = mRootView.getMeasuredWidth();

        Display display = mWindowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;

        //automatically get X coord of popup (top left) 
        if (referenceView == null) {
            // Centers the popup horizontally, e.g. screen 1080 and root 600 give (1080-600)/2=240.
            xPos = ((screenWidth - rootWidth) / 2);
        } else {
            xPos = POPUP_WIDTH;
        }

        boolean onTop = true;

        // display on bottom
        if (rootHeight > anchor.getTop()) {
            yPos = anchorRect.bottom - rootHeight;
            onTop = false;
        } else {
            // Otherwise the popup sits directly above the anchor, e.g. screen top 500 and root
            // height 300 give yPos=200.
            yPos = anchorRect.top - rootHeight;
        }

        // onTop only chooses between the PopUp and PopDown animation styles.
        setAnimationStyle(screenWidth, anchorRect.centerX(), onTop);

        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

        // The track animation runs after the window is shown, using the overshooting interpolator
        // from the constructor.
        if (mAnimateTrack) mTrack.startAnimation(mTrackAnim);
    }

    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {
        // An unknown style leaves the window animation unchanged.
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                break;

            case ANIM_AUTO:
                // ANIM_AUTO uses the same styles as ANIM_GROW_FROM_RIGHT.
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;
        }
    }

    /**
     * Listener for item click
     */
    public interface OnActionItemClickListener {
        public abstract void onItemClick(EvidenciasPopup source, int pos, int actionId);
    }

    /**
     * Listener for window dismiss
     */
    public interface OnDismissListener {
        public abstract void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        // Registers this object as the parent's dismiss listener, so window dismissals arrive at
        // onDismiss and are forwarded from there.
        super.setOnDismissListener(this);

        mDismissListener = listener;
    }

    @Override
    public void onDismiss() {
        // Forwards only when the popup closed without a non-sticky item click, i.e. it was
        // dismissed by other means.
        if (!mDidAction && mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }
}
