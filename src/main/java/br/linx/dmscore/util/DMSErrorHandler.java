/*
 * Reports errors to App Center and turns HTTP failures into messages for the user. The constructor
 * starts App Center only if it is not yet configured. setInfo stores branch and user details in
 * static fields that Crash attaches to each report, so they appear only after setInfo has run. The
 * Response overload of CheckErrorResponse builds text from the status code and body. The Object
 * overload wraps an HttpException using that text, and handleRequestError chains these, reports
 * the result and shows a dialog.
 */
package br.linx.dmscore.util;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Nullable;

import br.linx.dmscore.model.mensagemerro.DetalhesErroModel;
import br.linx.dmscore.util.exceptions.Linx412Exception;

import com.google.gson.Gson;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit2.HttpException;
import retrofit2.Response;

public class DMSErrorHandler {

    /**
     * Static state shared by every caller: written by setInfo, read by Crash, and null fields are
     * left out of reports.
     */
    private static String codigoFilial;
    private static String nomeFilial;
    private static String bandeira;
    private static String codigoUsuario;
    private static String nomeUsuario;

    public DMSErrorHandler(Application application, String appCenterSecret){
        if(!AppCenter.isConfigured()) {
            AppCenter.start(application, appCenterSecret, Analytics.class, Crashes.class);
            Crashes.setEnabled(true);
        }
    }

    public static void setInfo(String codigoFilial, String nomeFilial, String bandeira, String codigoUsuario, String nomeUsuario){
        DMSErrorHandler.codigoFilial = codigoFilial;
        DMSErrorHandler.nomeFilial = nomeFilial;
        DMSErrorHandler.bandeira = bandeira;
        DMSErrorHandler.codigoUsuario = codigoUsuario;
        DMSErrorHandler.nomeUsuario = nomeUsuario;
        // The user id is set only when both names are present. For example, "F1" and "U1" give "F1
        // - U1".
        if(nomeFilial != null && nomeUsuario != null){
            AppCenter.setUserId(nomeFilial + " - " + nomeUsuario);
        }
    }

    public static void Crash(Exception e){
        // Uses an anonymous HashMap with an instance initializer. "handled" is always "no",
        // including errors coming from handleRequestError.
        Crashes.trackError(e, new HashMap<String, String>() {{
            put("handled", "no");
            if(codigoFilial != null) put("Codigo Filial", codigoFilial);
            if(nomeFilial != null) put("Nome Filial", nomeFilial);
            if(bandeira != null) put("Bandeira", bandeira);
            if(codigoUsuario != null) put("Codigo Usuario", codigoUsuario);
            if(nomeUsuario != null) put("Nome Usuario", nomeUsuario);
        }}, null);
    }

    public static String CheckErrorResponse(Response req) {
        // Only 200 and 202 count as success and return null. Other 2xx codes such as 201 or 204
        // produce a message.
        if (req.code() != HttpURLConnection.HTTP_OK && req.code() != HttpURLConnection.HTTP_ACCEPTED) {
            StringBuilder s = new StringBuilder();
            // For 412 the status prefix and the colon are left out, so the message is the server's
            // text alone. A 412 with no body gives ".".
            if(req.code() != HttpURLConnection.HTTP_PRECON_FAILED){
                s.append("Servidor retornou o erro ").append(req.code());
            }
            if (req.body() == null && req.errorBody() == null) {
                s.append(".");
            } else {
                if(req.code() != HttpURLConnection.HTTP_PRECON_FAILED){
                    s.append(":\n");
                }
                // A success body is not parsed and is appended through its toString.
                if (req.body() != null) {
                    s.append(req.body().toString());
                } else if (req.errorBody() != null) {
                    try {
                        String errorBody = req.errorBody().string();
                        // If the text contains MensagemDeErro, it is parsed as JSON and only that
                        // message field is kept. The regex turns a literal backslash followed by n
                        // into a real newline.
                        if(errorBody.contains("MensagemDeErro")) {
                            DetalhesErroModel detalhesErro = new Gson().fromJson(errorBody, DetalhesErroModel.class);
                            s.append(detalhesErro.getMensagemDeErro().replaceAll("\\\\n", "\n"));
                        }else{
                            s.append(errorBody.replaceAll("\\\\n", "\n"));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return s.toString();
        } else {
            return null;
        }
    }

    public static Exception CheckErrorResponse(Object error) {
        if (error instanceof HttpException) {
            final HttpException e = (HttpException) error;
            String errorBody = CheckErrorResponse(e.response());
            // For 412 a Linx412Exception is returned, so callers can tell that status apart by
            // type.
            if(e.code() == HttpURLConnection.HTTP_PRECON_FAILED){
                return new Linx412Exception(errorBody);
            }else {
                return new Exception(errorBody);
            }
        } else if (error instanceof Exception) {
            return (Exception)error;
        } else {
            // Reached for a null argument or a Throwable that is not an Exception, such as an
            // Error.
            return null;
        }
    }

    /**
     * The message the user sees for an error: the server's text for an HTTP error, else the
     * exception's own message (its class name when it has none).
     */
    public static String getMessageError(Context context, Exception e){
        // Passing an Exception selects the Object overload, so an HttpException becomes a new
        // Exception carrying the text built from its response.
        Exception exception = CheckErrorResponse(e);
        return exception.getMessage() != null ? exception.getMessage() : exception.toString();
    }

    public static void handleRequestError(Context context, Throwable throwable){
        Exception exception = CheckErrorResponse(throwable);
        // A null result, for a Throwable that is not an Exception, is neither reported nor shown.
        if(exception != null){
            Crash(exception);
            // Reports first, then shows the message in a confirm dialog titled "Atenção!".
            DMSDialogHelper.showConfirmDialog(context, exception.getMessage(), "Atenção!");
        }
    }
}
