/*
 * Shows a dialog where the user can draw over an image loaded from a file on external storage.
 * When the user confirms, the dialog overwrites that file with a JPEG snapshot of the result. The
 * image becomes the background of the innermost container that Layout builds, and a DrawView is
 * added on top of it. Layout's outermost container is the dialog's view. On confirm, the code
 * recreates the file empty, captures the innermost container's drawing cache and compresses it
 * into the file.
 */
package linx.lib.library.mobile.linx.linxdmslibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import linx.lib.util.draw.DrawView;
import linx.lib.util.ui.UiUtilities;

public class Popups {

    /**
     * nomeArquivo is resolved inside a fixed folder on external storage. The same File is read now
     * and written again when Confirmar is pressed.
     */
    public void buildPopupMarcacaoAvaria(final Activity activity, Context context, String nomeArquivo) throws IOException {
        File sdCard = Environment.getExternalStorageDirectory();
        final File file = new File(sdCard, "/honda-mobile/" + nomeArquivo);
        Uri uri = Uri.fromFile(file);
        final RelativeLayout coordinatorlayout = new RelativeLayout(context);
        // decodeFile returns null when the file is missing or can't be decoded as an image.
        Bitmap bmp = BitmapFactory.decodeFile(file.getAbsolutePath());
        BitmapDrawable ob = new BitmapDrawable(bmp);
        DrawView drawView = new DrawView(context);

        Layout layout = new Layout();
        layout.createPopupMarcarAvaria(context);
        RelativeLayout finalRelativeLayout = layout.getRelativeParent();
        // The drawing view goes into the innermost container rather than the outer one, so it is
        // part of the snapshot written on confirm.
        finalRelativeLayout.addView(drawView);
        finalRelativeLayout.setBackgroundDrawable(ob);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Marcação de Avaria");
        builder.setView(layout.getRelativeLayout());

        // Empty listener: the button only closes the dialog, and the file is left as it was.
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("Confirmar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                try {
                    // Both branches leave an empty file at the path before writing. A failure here
                    // is only logged, and the write is still attempted.
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    } else {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    Log.e("ERRO", e.getMessage());
                }
                // The bitmap is copied from the innermost container only, so the dialog title and
                // buttons are not in the saved image.
                finalRelativeLayout.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(finalRelativeLayout.getDrawingCache(false));
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(file);
                    // Writes a JPEG at quality 100 over the path that was read, whatever format
                    // the file had before.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                } catch (IOException e) {
                    Log.e("ERRO:", e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            Log.e("ERRO:", e.toString());
                        }
                    }
                }

            }
        });

        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int heght = size.y;

        AlertDialog dialog = builder.create();
        dialog.show();

        // Sets the size after show(): the screen size reported by UiUtilities, minus 16 pixels in
        // each direction.
        dialog.getWindow().setLayout(UiUtilities.getScreenWidth(context) - 16, UiUtilities.getScreenHeight(context) - 16);
    }

}
