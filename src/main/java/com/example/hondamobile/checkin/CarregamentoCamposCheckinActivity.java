/*
 * Loads the check-in form fields from the server and then hands off to the reception screen.
 * onCreate reads the stored login response and then posts the current branch as JSON to the
 * load-check-in-fields operation through PostTask, with this activity as the callback. When the
 * server answers OK, onTaskFinished saves the raw response in preferences, starts RecepcaoActivity
 * and closes this activity. JSON, service or IO errors go to ErrorHandler.
 */
package com.example.hondamobile.checkin;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;

import java.io.IOException;

import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.model.oficina.checkin.CarregarCamposCheckinResposta;
import linx.lib.util.ErrorHandler;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.OnPostTaskListener;
import linx.lib.util.net.PostTask;
import linx.lib.util.net.Service;
import linx.lib.util.net.ServiceException;

import org.json.JSONException;
import org.json.JSONObject;

public class CarregamentoCamposCheckinActivity extends AppCompatActivity implements OnPostTaskListener {

    private static final String MSG_CARREGAR_CAMPOS = "Carregando campos do checkin...";

    private HondaMobileApp ldmApp;
    private RespostaLogin respostaLogin;
    private PostTask carregarCamposTask;
    /**
     * Holds this activity as the PostTask callback, so the task's result comes back to
     * onTaskFinished.
     */
    private OnPostTaskListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ldmApp = (HondaMobileApp) getApplication();

        listener = this;
        carregarDadosLogin();

        carregarCamposCheckin();
    }

    private void carregarDadosLogin() {
        // Reads the record stored under the login operation key and parses its data into a
        // RespostaLogin; a parse failure is handled without stopping the field request that
        // follows.
        ValidadeOperacao valOperacaoLogin = ldmApp.getDatabaseManager().getValidadeOperacaoByOperacao("efetuarLogin");

        try {
            respostaLogin = new RespostaLogin(valOperacaoLogin.getDados());
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    private void carregarCamposCheckin() {
        try {
            JSONObject root = new JSONObject();
            // The request body has a single key, "Filial", holding the current branch as produced
            // by toJsonObjectMBB.
            root.put("Filial", HONDAMobile.getFilial().toJsonObjectMBB());
            carregarCamposTask = new PostTask(this, listener, root.toString(), Service.Operation.CARREGAR_CAMPOS_CHECKIN, MSG_CARREGAR_CAMPOS);
            carregarCamposTask.execute();
        } catch (JSONException e) {
            ErrorHandler.handle(getFragmentManager(), e);
        }
    }

    @Override
    public void onTaskFinished(String result, Object dados, Service.Operation operation, boolean hasInternetConnection) {

        // Results from other operations, results with no connection and null results are ignored,
        // so nothing further happens in those cases.
        if(hasInternetConnection && result != null && operation.equals(Service.Operation.CARREGAR_CAMPOS_CHECKIN)) {
            try {
                CarregarCamposCheckinResposta resposta = new CarregarCamposCheckinResposta(new JSONObject(result));
                if(resposta.getResposta().isOk()) {
                    // The raw JSON is saved before the next screen opens, and finish() then
                    // removes this screen from the back stack.
                    PreferenceHelper.setCarregarCamposCheckinResponse(this, result);
                    Intent recepcaoIntent = new Intent(this, RecepcaoActivity.class);
                    startActivity(recepcaoIntent);
                    finish();
                } else {
                    // A non-OK service reply is wrapped in a ServiceException so it is reported
                    // the same way as the parse and IO failures below.
                    ErrorHandler.handle(getFragmentManager(), new ServiceException(resposta.getResposta()));
                }
            } catch (JSONException e) {
                ErrorHandler.handle(getFragmentManager(), e);
            } catch (IOException e) {
                e.printStackTrace();
                ErrorHandler.handle(getFragmentManager(), e);
            }
        }
    }
}
