/*
 * Stand-in for the maker's update library (com.example.updatelib), which no package registry serves,
 * used by the build in its place. Not the library itself.
 */
package com.example.updatelib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the maker's update library (com.example.updatelib), which no package registry
 * serves. It does the one job the app asks of it: execute(url, fileName) downloads the apk at url
 * into the root of external storage under fileName and then asks the system to install it
 * (ACTION_VIEW on the apk's content Uri, served by the app's FileProvider
 * "&lt;applicationId&gt;.provider"). A failed download is shown in a Toast.
 */
public class DownloadUpdate extends AsyncTask<String, Void, File> {

    private static final String TAG = "DownloadUpdate";
    private static final String MIME_TYPE_APK = "application/vnd.android.package-archive";
    private static final int BUFFER_SIZE = 8192;

    private final Context context;
    private final Activity activity;
    /**
     * Package of the app being updated; only written to the log.
     */
    private final String packageName;
    private Exception erro;

    public DownloadUpdate(Context context, Activity activity, String packageName) {
        this.context = context.getApplicationContext();
        this.activity = activity;
        this.packageName = packageName;
    }

    /**
     * params[0] is the url of the apk, params[1] the name of the file written to external storage.
     */
    @Override
    protected File doInBackground(String... params) {
        File apk = new File(Environment.getExternalStorageDirectory(), params[1]);
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + connection.getResponseCode() + " - " + connection.getResponseMessage());
            }

            try (InputStream input = new BufferedInputStream(connection.getInputStream());
                 OutputStream output = new FileOutputStream(apk)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.flush();
            }

            return apk;
        } catch (IOException e) {
            erro = e;
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(File apk) {
        if (apk == null) {
            Log.e(TAG, "Falha ao baixar a atualização de " + packageName, erro);
            Toast.makeText(activity, "Não foi possível baixar a atualização: " + erro.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        Log.i(TAG, "Atualização de " + packageName + " baixada em " + apk.getAbsolutePath());

        Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, MIME_TYPE_APK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
