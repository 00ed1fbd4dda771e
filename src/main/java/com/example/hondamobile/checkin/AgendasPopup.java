/*
 * Builds a popup, anchored to a view, that lists schedule entries as tappable coloured cards under
 * a caption label. The constructor inflates the root layout and finds the track container. Each
 * addActionItem call stores a menu item, builds a card from the Agenda it carries, and appends the
 * card to that track under the next position index. show measures the root, places the window
 * above or below the anchor, picks an animation style and plays the track animation. A card click
 * reports its position and action id to the item listener; for non-sticky items it also flags the
 * action and dismisses the window, which keeps onDismiss from forwarding to the dismiss listener.
 */
package com.example.hondamobile.checkin;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.hondamobile.R;

import java.util.ArrayList;
import java.util.List;

import br.linx.dmscore.model.agenda.Agenda;
import linx.lib.util.TextFormatter;
import linx.lib.util.draw.CustomShapeDrawable;
import linx.lib.util.quickAction.JanelaPopup;
import linx.lib.util.quickAction.MenuAtalhoItem;

/**
 * Uses mRootView, mWindow, mWindowManager and preShow, which are not declared here and so come
 * from JanelaPopup. Implementing PopupWindow.OnDismissListener lets onDismiss filter the window's
 * own dismissals.
 */
public class AgendasPopup extends JanelaPopup implements PopupWindow.OnDismissListener {

    /**
     * Values accepted by setAnimationStyle's switch through mAnimStyle; any other value leaves the
     * window's animation style untouched.
     */
    public static final int ANIM_GROW_FROM_LEFT = 1;
    public static final int ANIM_GROW_FROM_RIGHT = 2;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_AUTO = 4;

    private Context context;
    /**
     * Grows in step with mChildPos, so a card's captured position is also its index in this list.
     */
    private List<MenuAtalhoItem> mActionItemList = new ArrayList<MenuAtalhoItem>();
    private LayoutInflater inflater;
    private ViewGroup mTrack;
    private OnActionItemClickListener mItemClickListener;
    private Animation mTrackAnim;
    private int mAnimStyle;
    /**
     * When true, show starts mTrackAnim on the track once the window is visible.
     */
    private boolean mAnimateTrack;
    private OnDismissListener mDismissListener;
    private String label;
    private int mChildPos;
    /**
     * Reset to false on each show and set to true when a non-sticky card is clicked, so onDismiss
     * can tell an item-driven dismissal from any other.
     */
    private boolean mDidAction;

    public AgendasPopup(Context context, String label) {
        super(context);
        this.context = context;
        this.label = label;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The interpolator set below replaces the one loaded with the rail animation.
        mTrackAnim = AnimationUtils.loadAnimation(context, R.anim.rail);

        mTrackAnim.setInterpolator(new Interpolator() {
            public float getInterpolation(float t) {
                // Pushes past the target area, then snaps back into place.
                // Equation for graphing: 1.2-((x*1.55)-1.1)^2
                final float inner = (t * 1.55f) - 1.1f;

                // Worked values: t=0 gives 1.2-1.21=-0.01, the peak of 1.2 comes near t=0.71
                // (where 1.55t=1.1), and t=1 gives 1.2-0.2025=0.9975, so the motion ends just
                // short of the target.
                return 1.2f - inner * inner;
            }
        });

        // Must run after label and inflater are assigned, because setRootViewId reads both.
        setRootViewId(R.layout.quickaction);

        mAnimStyle = ANIM_AUTO;
        mAnimateTrack = true;

        mChildPos = 0;
    }

    public MenuAtalhoItem getActionItem(int index) {
        return mActionItemList.get(index);
    }

    /**
     * Calling this again replaces mRootView and mTrack, so cards added before the call are not
     * carried into the new layout.
     */
    public void setRootViewId(int id) {
        mRootView = (ViewGroup) inflater.inflate(id, null);
        mTrack = (ViewGroup) mRootView.findViewById(R.id.tracks);
        TextView localAction = (TextView) mRootView.findViewById(R.id.tvLocalAction);
        localAction.setText(label);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(mRootView);
    }

    /*
    Adiciona o item de agenda ao layout
     */
    public void addActionItem(MenuAtalhoItem action) {
        // Every size below is in dp and is multiplied by the display density to get pixels. At
        // density 2.0, minheight is 50*2=100px, minWidth is (50*1+80)*2=260px and padding is
        // 4*2=8px.
        mActionItemList.add(action);

        int paddingDefault = 4;
        int heightAgenda = 50;
        int colSpan = 1;

        int minheight = (int) (context.getResources().getDisplayMetrics().density * heightAgenda);
        int minWidth = (int) (context.getResources().getDisplayMetrics().density * (heightAgenda * colSpan + 80));
        int padding = (int) (context.getResources().getDisplayMetrics().density * paddingDefault);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);

        // Pressed, selected and activated cards get the dark-theme primary text colour. The empty
        // state set acts as the fallback, so it must stay last, because the first matching entry
        // wins.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{android.R.attr.state_selected},
                        new int[]{android.R.attr.state_activated},
                        new int[]{}
                },
                new int[]{
                        context.getResources().getColor(android.R.color.primary_text_dark_nodisable),
                        context.getResources().getColor(android.R.color.primary_text_dark_nodisable),
                        context.getResources().getColor(android.R.color.primary_text_dark_nodisable),
                        context.getResources().getColor(android.R.color.primary_text_light_nodisable)
                }
        );

        TextView tvPlaca = new TextView(context);
        tvPlaca.setGravity(Gravity.LEFT);
        tvPlaca.setLayoutParams(layoutParams);
        tvPlaca.setMaxLines(1);
        tvPlaca.setTextColor(colorStateList);

        TextView tvHoraAgenda = new TextView(context);
        tvHoraAgenda.setGravity(Gravity.RIGHT);
        tvHoraAgenda.setLayoutParams(layoutParams);
        tvHoraAgenda.setMaxLines(1);
        tvHoraAgenda.setTextColor(colorStateList);

        LinearLayout linearLayoutHoraPlaca = new LinearLayout(context);
        linearLayoutHoraPlaca.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutHoraPlaca.removeAllViews();
        linearLayoutHoraPlaca.addView(tvPlaca);
        linearLayoutHoraPlaca.addView(tvHoraAgenda);

        TextView tvNomeCliente = new TextView(context);
        tvNomeCliente.setMaxLines(1);
        tvNomeCliente.setTextColor(colorStateList);

        // The info block and the outer card get separate LayoutParams objects of the same size,
        // both fixed at minWidth by minheight.
        LinearLayout.LayoutParams per = new LinearLayout.LayoutParams(minWidth, minheight);
        LinearLayout linearLayoutInfo = new LinearLayout(context);
        linearLayoutInfo.setLayoutParams(per);
        linearLayoutInfo.setGravity(Gravity.CENTER_VERTICAL);
        linearLayoutInfo.setOrientation(LinearLayout.VERTICAL);
        linearLayoutInfo.setPadding(padding, padding / 2, padding, padding / 2);
        linearLayoutInfo.removeAllViews();
        linearLayoutInfo.addView(linearLayoutHoraPlaca);
        linearLayoutInfo.addView(tvNomeCliente);

        per = new LinearLayout.LayoutParams(minWidth, minheight);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(per);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.removeAllViews();
        linearLayout.addView(linearLayoutInfo);

        // Assumes the item's payload is an Agenda; any other type throws ClassCastException here.
        final Agenda agenda = (Agenda) action.getItem();
        int defaultBorderSize = 1;
        // The border width is 1dp and also serves as the corner radius; at density 2.0 both are
        // 2px.
        int borderSize = (int) (context.getResources().getDisplayMetrics().density * defaultBorderSize);
        float defaultRadius = borderSize;
        RoundRectShape roundRectShape = new RoundRectShape(new float[]{defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius, defaultRadius}, null, null);
        CustomShapeDrawable shapeDrawable = null;
        CustomShapeDrawable shapeDrawableAlternate = null;
        // Selectable entries get a status-coloured fill with a contrasting border, and the
        // alternate drawable swaps the two colours. Non-selectable entries use a single colour for
        // both fill and border, so they show no border contrast. Color.parseColor throws
        // IllegalArgumentException if either colour string is not a valid colour.
        if (agenda.isSelecionavel()) {
            shapeDrawable = new CustomShapeDrawable(roundRectShape, Color.parseColor(agenda.getCorStatus()), Color.parseColor(agenda.getCorBordaStatus()), borderSize);
            shapeDrawableAlternate = new CustomShapeDrawable(roundRectShape, Color.parseColor(agenda.getCorBordaStatus()), Color.parseColor(agenda.getCorStatus()), borderSize);
        } else {
            shapeDrawable = new CustomShapeDrawable(roundRectShape, Color.parseColor(agenda.getCorStatus()), Color.parseColor(agenda.getCorStatus()), borderSize);
            shapeDrawableAlternate = new CustomShapeDrawable(roundRectShape, Color.parseColor(agenda.getCorBordaStatus()), Color.parseColor(agenda.getCorBordaStatus()), borderSize);
        }
        /*
        Marca de agenda importada
         */
        if (agenda.isImportado()) {
            linearLayoutInfo.setBackgroundResource(R.drawable.bg_black_corner_right_top);
            // Doubles the right padding so the text stays clear of the corner marker painted by
            // the imported-entry background.
            linearLayoutInfo.setPadding(padding, padding / 2, padding * 2, padding / 2);
        }

        // As with the colour list, the catch-all empty state is added last so that the pressed,
        // selected and activated states win over it.
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawableAlternate);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, shapeDrawableAlternate);
        stateListDrawable.addState(new int[]{android.R.attr.state_activated}, shapeDrawableAlternate);
        stateListDrawable.addState(new int[]{}, shapeDrawable);
        linearLayout.setBackgroundDrawable(stateListDrawable);

        tvPlaca.setText(TextFormatter.formatPlaca(agenda.getPlacaVeiculo()));
        tvHoraAgenda.setText(agenda.getFormattedHoraAgenda());
        tvNomeCliente.setText(agenda.getNomeCliente());


        // Captured now so each card's listener keeps its own index after mChildPos advances.
        final int pos = mChildPos;
        final int actionId = action.getActionId();

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(AgendasPopup.this, pos, actionId);
                }

                // Sticky items leave the popup open.
                if (!getActionItem(pos).isSticky()) {
                    // Set before dismissing so onDismiss skips the external dismiss listener for
                    // item-driven closes.
                    mDidAction = true;

                    // Posting delays the dismissal until the current click handling has finished
                    // on the view's message queue.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }
            }
        });

        linearLayout.setFocusable(true);
        linearLayout.setClickable(true);

        mTrack.addView(linearLayout);

        // Keeps the next card's position equal to the size of mActionItemList.
        mChildPos++;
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
     *
     */
    public void show(View anchor) {
        // preShow belongs to JanelaPopup and runs before the root view is measured and the window
        // is placed.
        preShow();

        int xPos, yPos;
        boolean onTop = true;

        mDidAction = false;

        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        // Builds the anchor's bounds in screen coordinates from its on-screen location and its
        // size.
        Rect anchorRect = new Rect(location[0], location[1], location[0]
                + anchor.getWidth(), location[1] + anchor.getHeight());

        mRootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int rootHeight = mRootView.getMeasuredHeight();

        int rootWidth = mWindowManager.getDefaultDisplay().getWidth();

        //automatically get X coord of popup (top left)
        xPos = anchorRect.left;

        //on top
        yPos = anchorRect.top - rootHeight;

        // Compares the popup height with the anchor's top within its parent. For example, a 200px
        // popup over an anchor whose top is 150 goes below the anchor at anchorRect.bottom; with a
        // top of 300 it stays above, at anchorRect.top-200.
        if (rootHeight > anchor.getTop()) { //on bottom
            yPos = anchorRect.bottom;
            onTop = false;
        }

        // Both auto and grow-from-right choose the Right styles, with the Up or Down variant
        // picked by onTop.
        setAnimationStyle(rootWidth, anchorRect.centerX(), onTop);

        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);

        if (mAnimateTrack) {
            mTrack.startAnimation(mTrackAnim);
        }
    }

    /**
     * Set animation style
     *
     * @param screenWidth  screen width
     * @param requestedX   distance from left edge
     * @param onTop        flag to indicate where the popup should be displayed. Set TRUE if displayed on top of anchor view and vice versa
     */
    private void setAnimationStyle(int screenWidth, int requestedX, boolean onTop) {

        switch (mAnimStyle) {
            case ANIM_AUTO:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);

                break;

            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Left : R.style.Animations_PopDownMenu_Left);
                break;

            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Right : R.style.Animations_PopDownMenu_Right);
                break;

            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle((onTop) ? R.style.Animations_PopUpMenu_Center : R.style.Animations_PopDownMenu_Center);
                break;
        }
    }

    /**
     * Set listener on window dismissed.
     *
     * @param listener
     */
    public void setOnDismissListener(AgendasPopup.OnDismissListener listener) {
        // Passing this resolves to the overload that takes a PopupWindow.OnDismissListener, so
        // window dismissals reach onDismiss below, which decides whether to call the stored
        // listener.
        setOnDismissListener(this);

        mDismissListener = listener;
    }

    @Override
    public void onDismiss() {
        // The stored listener is called only when the popup closed without a non-sticky item click
        // since the last show.
        if (!mDidAction && mDismissListener != null) {
            mDismissListener.onDismiss();
        }
    }

    /**
     * Listener for item click
     */
    public interface OnActionItemClickListener{
        /**
         * pos is the card's zero-based order of addition, and actionId comes from the clicked
         * MenuAtalhoItem.
         */
        public abstract void onItemClick(AgendasPopup source, int pos, int actionId);
    }

    /**
     * Listener for window dismiss
     */
    public interface OnDismissListener{
        /**
         * Called only for dismissals not caused by a non-sticky item click.
         */
        public abstract void onDismiss();
    }
}
