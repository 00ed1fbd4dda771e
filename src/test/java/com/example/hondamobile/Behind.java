package com.example.hondamobile;

import android.content.Context;


import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.api.ApiLinxDMS;
import br.linx.dmscore.model.token.TokenResponse;
import br.linx.dmscore.repositoryImp.token.TokenRepositoryImpl;
import br.linx.dmscore.service.token.TokenService;

import com.example.hondamobile.dashboard.DashboardActivity;
import com.example.hondamobile.geral.HONDAMobile;
import com.example.hondamobile.geral.HondaMobileApp;
import com.example.hondamobile.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import linx.lib.db.VersaoBanco;
import linx.lib.model.configuracao.Set;
import linx.lib.model.general.ValidadeOperacao;
import linx.lib.model.login.RespostaLogin;
import linx.lib.util.PreferenceHelper;
import linx.lib.util.net.AdequacoesWSJava;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.server.AppSettings;
import stub.server.StandIn;

/**
 * Tests begin behind the login: the server's sign-in is a licence check that the stand-in always
 * refuses, so a test writes what a successful login leaves (LoginActivity.succeedLogin and
 * guardarTokenLogin) for a user of the stand-in's data, with the BuscaVersao answer the login screen asks
 * for first and what its setaAdequacoesAndroid sets, and opens the dashboard from there.
 */
public final class Behind {

    private Behind() {
    }

    /** Points the app at the stand-in and leaves what a successful login of this seed user leaves. */
    public static RespostaLogin login(StandIn server, String login) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings.pointAt(context, server);
        LoginActivity.versaoBanco = new VersaoBanco(new JSONObject(server.data().record("versaoBanco").toString()));
        PreferenceHelper.setDevDms(context, Set.DMS_APOLLO.key());
        AdequacoesWSJava.setWsJava(false);

        JsonObject usuario = server.data().byKey("usuarios", "Login", login);
        JsonObject resposta = new JsonObject();
        JsonObject envelope = new JsonObject();
        envelope.addProperty("Erro", 0);
        envelope.add("Mensagens", new JsonArray());
        resposta.add("Resposta", envelope);
        JsonObject user = new JsonObject();
        user.addProperty("CodigoUsuario", usuario.get("CodigoUsuario").getAsString());
        user.addProperty("NomeUsuario", usuario.get("NomeUsuario").getAsString());
        resposta.add("Usuario", user);
        JsonArray filiais = new JsonArray();
        for (JsonElement codigo : usuario.getAsJsonArray("Filiais")) {
            JsonObject filial = server.data().byKey("filiais", "CodigoFilial", codigo.getAsString()).deepCopy();
            filial.addProperty("Padrao", codigo.getAsString().equals(usuario.get("FilialPadrao").getAsString()));
            filiais.add(filial);
        }
        resposta.add("Filiais", filiais);
        resposta.addProperty("InstanciaBd", "");
        RespostaLogin respostaLogin = new RespostaLogin(new JSONObject(resposta.toString()));

        String codigoUsuario = respostaLogin.getUsuario().getCodigoUsuario();
        HondaMobileApp app = (HondaMobileApp) context;
        app.getDatabaseManager().updateValidadeOperacao(new ValidadeOperacao("efetuarLogin", codigoUsuario,
                respostaLogin.toJsonObject(), new Date(), respostaLogin.getFilialPadrao().getCodigoFilial()));
        HONDAMobile.FilialOnline = respostaLogin.getFilialPadrao();
        HONDAMobile.PosicaoSpinnerFilial = respostaLogin.getFiliais().indexOf(respostaLogin.getFilialPadrao());
        PreferenceHelper.setCodigoUsuarioLogado(context, codigoUsuario);
        PreferenceHelper.setUsuarioNotificacao(context, codigoUsuario, HONDAMobile.FilialOnline);
        AppPreferences.setUsername(login);
        AppPreferences.setPassword(usuario.get("Senha").getAsString());
        AppPreferences.setCod_user(codigoUsuario);

        // The token, as the login screen asks for it.
        TokenResponse token = new TokenRepositoryImpl(new ApiLinxDMS(PreferenceHelper.getBaseUrl(context), "/LinxDms/", true)
                .createService(TokenService.class)).token("password", login, usuario.get("Senha").getAsString()).blockingFirst();
        AppPreferences.setToken(token.getAccess_token());
        AppPreferences.setToken_type(token.getToken_type());
        AppPreferences.setExpires_token_in(token.getExpires_token_in());
        return respostaLogin;
    }

    /** The dashboard, as the login opens it. */
    public static ActivityController<DashboardActivity> dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup();
    }
}
