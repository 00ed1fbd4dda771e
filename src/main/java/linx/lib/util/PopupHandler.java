package linx.lib.util;

import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.widget.PopupWindow;

/**
 * Classe utilizada para definir as dimensões do popup de acordo com o percentual desejado
 * da tela
 */
public class PopupHandler {

    /**
     * Percentages apply to the whole display, and the result is truncated. For example, 80 on a
     * 1080 px width gives 864 px.
     */
    public static void definirTamanhoPopup(Activity activity, int percentuallargura, int percentualaltura, PopupWindow popup) {

        // Verifica a largura do dispositivo
        Display display = activity.getWindowManager().getDefaultDisplay();

        // Declara variáveis que serão utilizadas
        int displayWidth;
        int displayHeight;

        // Pega a largura e altura do dispositivo (API Lvl 13 ou maior)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            displayWidth = size.x;
            displayHeight = size.y;
        }
        // Pega a largura e a altura do dispositivo (API Lvl < 13)
        // Esses dois métodos estão deprecated desde a API Lvl 13
        else {
            displayWidth = display.getWidth();
            displayHeight = display.getHeight();
        }

        // A largura e a altura do popup ocupam os percentuais informados da tela
        popup.update(
                (int) ((percentuallargura/100f) * displayWidth),
                (int) ((percentualaltura/100f) * displayHeight)
        );
    }
}
