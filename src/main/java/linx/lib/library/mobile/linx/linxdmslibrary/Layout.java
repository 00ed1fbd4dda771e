/*
 * Builds a stack of four nested RelativeLayouts for a popup and keeps references to its parts in
 * public fields, which also have getters and setters. createPopupMarcarAvaria must run before
 * getRelativeLayout or getRelativeParent return anything but null. It sets relativeLayout to the
 * outermost container, which is meant to be the dialog's view, and relativeParent to the innermost
 * container, where callers add content. The LinearLayout fields are filled only through their
 * setters.
 */
package linx.lib.library.mobile.linx.linxdmslibrary;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;

public class Layout {

    /**
     * Stays null unless setLinearLayout is called, because createPopupMarcarAvaria never sets it.
     */
    public LinearLayout linearLayout;
    public LinearLayout.LayoutParams layoutParams;
    /**
     * After createPopupMarcarAvaria, holds the match-parent params object that the two outer
     * containers share, so changing it resizes both of them.
     */
    public RelativeLayout.LayoutParams relativeLayoutParams;
    public RelativeLayout relativeLayout;
    public RelativeLayout relativeParent;

    /**
     * Nests the levels as first > second > third > fourth and stores the outer and inner ends.
     * Each call builds a new stack and replaces the stored references.
     */
    public void createPopupMarcarAvaria(Context context) throws IOException {
        RelativeLayout relativeLayoutFirstLevel = new RelativeLayout(context);
        RelativeLayout relativeLayoutSecondLevel = new RelativeLayout(context);
        RelativeLayout relativeLayoutThirdLevel = new RelativeLayout(context);
        RelativeLayout.LayoutParams relativeParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,RelativeLayout.LayoutParams.MATCH_PARENT );
        // Full width but wrap-content height, so the two inner levels are only as tall as their
        // content.
        RelativeLayout.LayoutParams relativeParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT ,RelativeLayout.LayoutParams.WRAP_CONTENT );
        relativeLayoutFirstLevel.setLayoutParams(relativeParams1);
        // The first two levels share one params instance and the last two share another, so
        // editing either instance affects both views that hold it.
        relativeLayoutSecondLevel.setLayoutParams(relativeParams1);
        relativeLayoutThirdLevel.setLayoutParams(relativeParams2);
        relativeLayoutThirdLevel.setId(View.generateViewId());
        // Innermost container that receives the drawing view and the background image
        RelativeLayout relativeLayoutFourthLevel = new RelativeLayout(context);
        relativeLayoutFourthLevel.setLayoutParams(relativeParams2);
        relativeLayoutFourthLevel.setBackgroundColor(Color.CYAN);
        relativeLayoutThirdLevel.addView(relativeLayoutFourthLevel);
        relativeLayoutSecondLevel.addView(relativeLayoutThirdLevel);
        relativeLayoutFirstLevel.addView(relativeLayoutSecondLevel);
        // The innermost level becomes relativeParent and the outermost becomes relativeLayout.
        // Callers need both: one to add content to, the other to show.
        setRelativeParent(relativeLayoutFourthLevel);
        setRelativeLayoutParams(relativeParams1);
        setRelativeLayout(relativeLayoutFirstLevel);
    }

    public RelativeLayout.LayoutParams getRelativeLayoutParams() {
        return relativeLayoutParams;
    }

    public LinearLayout.LayoutParams getLinearLayoutParams() {
        return layoutParams;
    }

    public void setLinearLayoutParams(LinearLayout.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    public void setRelativeLayoutParams(RelativeLayout.LayoutParams relativeLayoutParams) {
        this.relativeLayoutParams = relativeLayoutParams;
    }

    public RelativeLayout getRelativeLayout() {
        return relativeLayout;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setRelativeLayout(RelativeLayout relativeLayout) {
        this.relativeLayout = relativeLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    public RelativeLayout getRelativeParent() {
        return relativeParent;
    }

    public void setRelativeParent(RelativeLayout relativeParent) {
        this.relativeParent = relativeParent;
    }
}
