package linx.lib.util.net;

import android.app.FragmentManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import br.linx.dmscore.util.IOUtilities;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

import linx.lib.util.PreferenceHelper;
import linx.lib.util.ui.DialogHelper;

import org.apache.http.NameValuePair;

/**
 * Checks the status of network's connection and forms the URLs to access the
 * Web services.
 */
public class NetworkHelper {

    /**
     * Checks whether the device is connected to a local network.
     *
     * @param context Application's context.
     * @return If connected, <code>true</code>, otherwise <code>false</code>.
     */
    public static final boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo is null when no network is active, and that counts as unavailable.
        NetworkInfo networkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Checks whether the server is reachable.
     *
     * @param fragManager Needs the context only to call the dialog.
     * @param context     Application's context.
     * @param service     Web service to be verified.
     */
    public static final void checkServerConnection(
            final FragmentManager fragManager, final Context context,
            Service service) {
        // Shows the outcome in a dialog instead of returning it. Any exception becomes the message
        // text.
        class CheckConnectionTask extends AsyncTask<Service, Void, String> {
            /*
             * (non-Javadoc)
             *
             * @see android.os.AsyncTask#onPreExecute()
             */
            @Override
            protected void onPreExecute() {
                DialogHelper.showProgressDialog(fragManager, "Verificando a conexão com o servidor...");
            }

            /*
             * (non-Javadoc)
             *
             * @see android.os.AsyncTask#doInBackground(Params[])
             */
            @Override
            protected String doInBackground(Service... params) {
                try {
                    return HttpRequest.ack(context, params[0]);
                } catch (IOException ioe) {
                    return ioe.getMessage() != null ? ioe.getMessage() : ioe.toString();
                } catch (Exception e) {
                    return "ERRO: " + e.getMessage();
                }
            }

            /*
             * (non-Javadoc)
             *
             * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
             */
            @Override
            protected void onPostExecute(String result) {
                String msg;

                // Only a "Not Found" substring is turned into a hint. Any other text, success or
                // error, is shown unchanged.
                if (result.contains("Not Found"))
                    msg = "ERRO: O Linx DMS Mobile não pôde encontrar o serviço.\n"
                            + "Verifique: \n"
                            + "- se o DMS informado está correto; \n"
                            + "- se o serviço está instalado corretamente no servidor.";
                else
                    msg = result;

                DialogHelper.dismissProgressDialog(fragManager);
                DialogHelper.showOkDialog(fragManager, null, msg, null);
            }
        }

        (new CheckConnectionTask()).execute(service);
    }

    /**
     * Builds the URL with all the configurations, except the parameters.
     *
     * @param context Object of ContextWrapper type.
     * @param service Web service to be accessed.
     * @return The URL to access the service.
     */
    public static String url(Context context, Service service)
            throws IOException {
        StringBuilder url = new StringBuilder();

        url.append(PreferenceHelper.isNetHttps(context) ? "https" : "http");
        url.append("://");

        if (PreferenceHelper.isEnableFqdn(context)) {
            if (PreferenceHelper.getNetFqdn(context).isEmpty())
                throw new IOException("Connection refused.");

            url.append(PreferenceHelper.getNetFqdn(context));
        } else {
            url.append(PreferenceHelper.getNetIp(context));
        }

        url.append(":");
        url.append(PreferenceHelper.getNetPort(context));
        url.append(service.path());

        // Unlike the Operation overload, this one does not log the URL.
        return AdequacoesWSJava.converteUrl(url.toString());
    }

    /**
     * Builds the URL with all the settings, except parameters for operation of
     * a service.
     *
     * @param context   Contexto da aplicação.
     * @param operation Operation name.
     * @return The URL to access the service.
     */
    public static String url(Context context, Service.Operation operation)
            throws IOException {
        // Builds the same base as the Service overload but from the operation path, so a change to
        // one must be made to both.
        StringBuilder url = new StringBuilder();

        url.append(PreferenceHelper.isNetHttps(context) ? "https" : "http");
        url.append("://");

        if (PreferenceHelper.isEnableFqdn(context)) {
            if (PreferenceHelper.getNetFqdn(context).isEmpty())
                throw new IOException("Connection refused.");

            url.append(PreferenceHelper.getNetFqdn(context));
        } else {
            url.append(PreferenceHelper.getNetIp(context));
        }

        url.append(":");
        url.append(PreferenceHelper.getNetPort(context));
        url.append(operation.path());

        String urlAdequada = AdequacoesWSJava.converteUrl(url.toString());

        // Mostra a url da requisição, podendo ser visualizada na view do log.
        IOUtilities.logger(context, "URL da requisição:\r\n"
                + urlAdequada);

        return urlAdequada;
    }

    /**
     * Builds the URL with the parameters for the operation name of a service.
     *
     * @param context    Object of ContextWrapper type.
     * @param operation  Operation name.
     * @param paramPairs Key pair values of each parameter.
     * @return Service URL with all of its parameters, ready to access.
     */
    public static String url(Context context, Service.Operation operation,
                             List<NameValuePair> paramPairs) throws IOException {
        StringBuilder url = new StringBuilder();

        // The base URL is already converted and logged at this point.
        url.append(url(context, operation));

        // With no parameters, no '?' is added.
        if (paramPairs.size() > 0) {
            url.append("?");

            for (NameValuePair paramPair : paramPairs) {
                // Names and values are percent-encoded, so "&", "=" or "#" in them stay part of
                // the value; a space becomes "%20", e.g. "a b" becomes "a%20b".
                url.append(URLEncoder.encode(paramPair.getName(), "UTF-8").replace("+", "%20"));
                url.append("=");
                url.append(URLEncoder.encode(paramPair.getValue(), "UTF-8").replace("+", "%20"));
                url.append("&");
            }

            // Deletes the last ampersand.
            url.deleteCharAt(url.length() - 1);
        }

        // converteUrl runs again over the full URL, so its replacements also apply to the
        // parameter values.
        return AdequacoesWSJava.converteUrl(url.toString());
    }
}
