/*
 * Downloads a single vehicle photo file from the web service and saves it to external storage,
 * running the download in the background as an AsyncTask. doInBackground calls videoLoad, which
 * gets the request URL from getURL, getInput and retornaURL, then streams the HTTP response body
 * into a file. The target folder comes from the optional fileUrl argument, or else from a
 * per-check-in folder keyed by codigoCheckin. Failures are recorded with
 * HttpRequest.setaLDMException before they are thrown.
 */
package linx.lib.util.io;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import linx.lib.util.net.HttpRequest;
import linx.lib.util.net.NetworkHelper;
import linx.lib.util.net.Service;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VideoLoader extends AsyncTask<String, String, String> {

    /**
     * Applied only through setConnectTimeout, so it limits connecting to 60000 ms (60 s); the time
     * spent reading the body is not limited by it.
     */
    private static final int TIMEOUT = 60000;
    private String fileUrl;
    private String fileName;
    private int width;
    private int height;
    private Context context;
    private int codigoCheckin;

    public VideoLoader(Context context, String fileName, int height, int width, int codigoCheckin, String... fileUrl) {
        this.context = context;
        this.fileName = fileName;
        this.height = height;
        this.width = width;
        this.codigoCheckin = codigoCheckin;
        // Only the first extra argument is kept; with none, fileUrl is the empty string and
        // videoLoad falls back to the check-in folder.
        this.fileUrl = fileUrl.length > 0 ? fileUrl[0] : "";
    }


    @Override
    protected String doInBackground(String... params) {

        try {
            // Any exception is swallowed here and the task result is always null, so callers learn
            // of failures only through what videoLoad reports via setaLDMException.
            videoLoad(fileName, height, width);

        } catch (Exception e) {

        }
        return null;
    }

    public void videoLoad(String fileName, int height, int width) throws IOException {

        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        URL url = getURL(fileName, height, width);

        try {
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setDoOutput(false);
            conn.setRequestProperty("User-Agent", "http.useragent");
            // getResponseCode sends the request and follows any redirect, so conn.getURL()
            // afterwards holds the final location that the host check compares against.
            int responseCode = conn.getResponseCode();
            String responseMessage = conn.getResponseMessage();

            // Rejeita redirecionamentos para outro host e respostas sem sucesso.
            if (!url.getHost().equals(conn.getURL().getHost()) || conn.getResponseCode() != 200) {
                IOException e = new IOException("http " + responseCode + " - " + responseMessage);
                HttpRequest.setaLDMException(context, e);
                throw e;
            }
            is = conn.getInputStream();

            // fileUrl is appended to the external storage root as given, so it must start with a
            // separator and name a folder.
            String localPath = fileUrl != "" ? Environment.getExternalStorageDirectory() + fileUrl : Environment.getExternalStorageDirectory() + "/honda-mobile/checkins/" + codigoCheckin + "/";
            File newfolder = new File(localPath);
            newfolder.mkdirs();

            String path = fileName;
            // Keeps only the last segment of the name, e.g. "x|y|foto.mp4" gives "|foto.mp4" from
            // substring, and the replace turns that into "foto.mp4"; a "|" separator takes
            // precedence over "/".
            if (fileName.contains("|")) {
                path = fileName.substring(fileName.lastIndexOf("|")).replace("|", "");
            } else if (fileName.contains("/")) {
                path = fileName.substring(fileName.lastIndexOf("/")).replace("/", "");
            }
            File newFile = new File(newfolder, path);
            if (!newFile.exists()) {

                newFile.createNewFile();
            }
            // FileOutputStream truncates an existing file, so a repeated download overwrites the
            // earlier copy.
            fos = new FileOutputStream(newFile);
            int actualLeitura;
            byte[] buffer = new byte[1024];
            while ((actualLeitura = is.read(buffer)) != -1) {
                fos.write(buffer, 0, actualLeitura);
            }
            fos.close();
            is.close();
        } catch (IOException ex) {
            // The failure is recorded and then rethrown unchanged, so the caller still receives
            // the original exception.
            HttpRequest.setaLDMException(context, ex);
            throw ex;
        } finally {
            // The streams and the connection are released on success and on failure alike.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Sends placa as "imagem" with "reduzido"=S, and sends the height and weight arguments as
     * "altura" and "largura"; returns null if getInput throws.
     */
    private URL getURL(String placa, int height, int weight) {

        List<NameValuePair> paramsTemp = new ArrayList<NameValuePair>();
        paramsTemp.add(new BasicNameValuePair("imagem", placa));
        paramsTemp.add(new BasicNameValuePair("reduzido", "S"));
        paramsTemp.add(new BasicNameValuePair("altura", String.valueOf(height)));
        paramsTemp.add(new BasicNameValuePair("largura", String.valueOf(weight)));

        try {
            return getInput(context, Service.Operation.RECUPERAR_FOTO_VEICULO, paramsTemp);
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * Checks connectivity before building the URL, so with no active network an IOException is
     * recorded and thrown without any server call.
     */
    public static URL getInput(Context context, Service.Operation operation, List<NameValuePair> params) throws IOException, NullPointerException {

        if (!NetworkHelper.isNetworkAvailable(context)) {
            IOException e = new IOException("Sem conexão com a rede local.");
            HttpRequest.setaLDMException(context, e);
            throw e;
        }

        return retornaURL(context, operation, params);

    }
    private static URL retornaURL(Context context, Service.Operation operation, List<NameValuePair> params) {

        URL url = null;
        try {
            // NetworkHelper.url adds the configured scheme, host and port and appends the
            // percent-encoded parameters; if it throws, the stack trace is printed and null is
            // returned.
            url = new URL(NetworkHelper.url(context, operation, params));
        } catch (IOException e) {
            e.printStackTrace();
        }

        return url;

    }

}
