package linx.lib.util.draw;

import android.content.Context;

/**
 * Utilidades de desenho.
 */
public class DrawUtilities {

    /**
     * Converts density-independent pixels to pixels, rounded: 8 dp at density 2.0 gives 16 px.
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
