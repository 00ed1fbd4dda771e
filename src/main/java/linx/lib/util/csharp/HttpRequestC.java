/*
 * Runs one HTTP GET or POST off the UI thread, shows a progress dialog while it runs, and reports
 * the result to an optional listener. The caller passes the URL as the first argument and the
 * method name as the second; a POST may carry a JSON body as a third argument. Both methods send
 * an Authorization header built from the stored token type and token, a user code, and two monitor
 * headers when a monitor sequence id is stored. doInBackground stores the status code and body in
 * fields and writes a log entry. onPostExecute reads those fields on the UI thread to pick the
 * success or failure callback, then dismisses the dialog.
 */
package linx.lib.util.csharp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.util.IOUtilities;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpRequestC extends AsyncTask<String, Activity, String>{

    /**
     * Per instance, so each task's onPostExecute dismisses the dialog that its own
     * onPreExecute created.
     */
    private ProgressDialog pd;
    private URL urlTask;
    private final Activity activity;
    private String response;
    private HttpRequestEventResponse httpResponse;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * runs after the background step has finished.
     */
    private int statusCode;

    /**
     * Kept as a field so the finally block can disconnect it, whichever branch opened it.
     */
    private HttpURLConnection conn;

    /**
     * With no listener, onPostExecute only dismisses the dialog.
     */
    public HttpRequestC(final Activity activity){
        this.activity = activity;
    }

    public HttpRequestC(final Activity activity, final HttpRequestEventResponse httpResponse){
        this.activity = activity;
        this.httpResponse = httpResponse;
    }

    @Override
    protected String doInBackground(String... strings) {
        // Collects the method, request body, status, message and response into the text passed to
        // IOUtilities.logger at the end.
        String msgLog = "";
        try {
            if (strings[1].equals("GET")) {
                msgLog = "\r\n@GET";
                this.urlTask = new URL(strings[0]);
                conn = (HttpURLConnection) urlTask.openConnection();
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " + AppPreferences.getToken());
                conn.setRequestProperty("CodUser", AppPreferences.getCod_user());
                // Only a stored sequence id gates both monitor headers, yet getMonitor_sql is
                // dereferenced as well.
                if(AppPreferences.getId_seq_monitor_sql() != null) {
                    conn.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    conn.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
            }else if (strings[1].equals("POST")) {
                msgLog = "\r\n@POST";
                urlTask = new URL(strings[0]);
                conn = (HttpURLConnection) urlTask.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " + AppPreferences.getToken());
                conn.setRequestProperty("CodUser", AppPreferences.getCod_user());
                if(AppPreferences.getId_seq_monitor_sql() != null) {
                    conn.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    conn.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // A POST called with only two arguments is sent with no body.
                if(strings.length > 2) {
                    msgLog = "\r\n@POST" + "\r\nREQUEST: " + strings[2];
                    DataOutputStream os = new DataOutputStream(conn.getOutputStream());
                    // Encoded as UTF-8 to match the charset declared in Content-Type.
                    os.write(strings[2].getBytes(StandardCharsets.UTF_8));
                    os.flush();
                    os.close();
                }
            }
            // getResponseCode sends the request if it has not been sent yet and blocks until the
            // response headers arrive.
            Log.i("STATUS", String.valueOf(conn.getResponseCode()));
            msgLog = msgLog + "\r\n" + "STATUS: " + conn.getResponseCode();
            Log.i("MSG" , conn.getResponseMessage());
            msgLog = msgLog + "\r\n" + "MSG: " + conn.getResponseMessage();
            this.statusCode =  conn.getResponseCode();
            // For error statuses HttpURLConnection.getInputStream throws, so control jumps to the
            // catch and response stays null; onPostExecute then takes the failure path.
            if(conn.getInputStream() != null){
                InputStream responseStream = conn.getInputStream();
                this.response = (IOUtilities.readString(IOUtilities.toByteArray(responseStream)));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            if(conn != null) {
                conn.disconnect();
            }
        }
        if(this.response != null) {
            Log.i("RESPONSE", this.response);
            msgLog = msgLog + "\r\n" + "RESPONSE: " + this.response;
        }
        // Runs after failures too, logging whatever parts of msgLog were built before the error.
        IOUtilities.logger(activity, strings[0] + "\r\n" + msgLog);
        return this.response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        pd = new ProgressDialog(activity);
        pd.setMessage("Aguarde. Processando...");
        pd.setIndeterminate(false);
        // The user can dismiss the dialog, but that does not stop the running request.
        pd.setCancelable(true);
        pd.show();
    }

    @Override
    protected void onPostExecute(String message) {
        super.onPostExecute(message);

        if(this.httpResponse != null) {
            // Success means a status from 200 to 236 inclusive and a body that was read. Anything
            // else calls onEventFailed, including 0 when no response arrived.
            if (message != null && this.statusCode >= 200 && this.statusCode <= 236) {
                this.httpResponse.onEventSuccess(message);
            } else {
                this.httpResponse.onEventFailed();
            }
        }

        // Dismissed after the listener callback has returned.
        pd.dismiss();
    }

}
