/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Operations of the app's start: log in (licence-checked, always refused), database version,
 * settings connection test, device pairing (always refused), OAuth token, monitor SQL sequence,
 * the update check of the fixed update host and the new version's download from the download host.
 *
 * Licence: efetuarLogin is the server's licence-checked sign-in, and both pairing operations are
 * part of that licence. They stay in force here: every such request is refused with a user error
 * (2000-2999, never 0 nor LICENSE_EXPIRATION 2031) and its message, whatever the request or the
 * data say. Nothing in seed.json or in a request can change that.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StartOperations {

    /** TokenService.token's path (POST, relative to the app's /LinxDms/ base). */
    public static final String TOKEN_PATH = "/LinxDms/token";
    /** The update check's fixed URL (DashboardActivity, through HttpRequestC). */
    public static final String UPDATE_CHECK_URL = "http://updates.example/VersaoAndroid/RetornaVersaoAndroid.php";
    /** The new version's download (DashboardActivity's "Sim", through DownloadUpdate). */
    public static final String DOWNLOAD_URL = "https://downloads.example/mobile/{pasta}/{marca}/release/{arquivo}";

    /** efetuarLogin: no user with this login and password. */
    public static final int USUARIO_INVALIDO = 2001;
    /** efetuarLogin: the device's release key is not valid. */
    public static final int LICENCA_INVALIDA = 2030;
    /** parearDispositivo and Mobile/Licence/Dispositivo/Parear: the device can't be paired. */
    public static final int PAREAMENTO_RECUSADO = 2032;

    public static final String MSG_USUARIO_INVALIDO = "Usu\u00e1rio ou senha inv\u00e1lidos.";
    public static final String MSG_LICENCA_INVALIDA =
            "A chave de libera\u00e7\u00e3o dos servi\u00e7os mobile n\u00e3o \u00e9 v\u00e1lida para este dispositivo.";
    public static final String MSG_PAREAMENTO_RECUSADO =
            "N\u00e3o foi poss\u00edvel parear o dispositivo: a chave de libera\u00e7\u00e3o dos servi\u00e7os mobile n\u00e3o \u00e9 v\u00e1lida.";

    private StartOperations() {
    }

    static void register(Routes routes) {
        routes.on("GET", "/Services/LinxDMSMobile.dll", StartOperations::testarConexao);
        routes.on("POST", "/Services/LinxDMSMobile.dll/efetuarLogin", StartOperations::efetuarLogin);
        routes.on("POST", "/Services/LinxDMSMobile.dll/BuscaVersao", StartOperations::buscaVersao);
        routes.on("POST", "/Services/LinxDMSMobile.dll/parearDispositivo", StartOperations::parearDispositivo);
        routes.on("POST", "/LinxDms/Mobile/Licence/Dispositivo/Parear", StartOperations::parearDispositivoLicence);
        routes.on("POST", TOKEN_PATH, StartOperations::token);
        routes.on("POST", "/LinxDms/Geral/MonitorSQL", StartOperations::monitorSql);
        routes.on("POST", UPDATE_CHECK_URL, StartOperations::retornaVersaoAndroid);
        routes.on("GET", DOWNLOAD_URL, StartOperations::baixarVersao);
    }

    /** GET /Services/LinxDMSMobile.dll: the settings screen's connection test wants HTTP 200. */
    private static Response testarConexao(Request request, Data data) {
        return Response.text(200, "LinxDMSMobile");
    }

    /**
     * efetuarLogin {Login, Senha, CodigoDispositivo}: refused, always. An unknown login or wrong
     * password gets USUARIO_INVALIDO; a known user gets LICENCA_INVALIDA. Each attempt is kept in
     * "tentativasLogin". The answer carries the keys RespostaLogin requires (Usuario, Filiais,
     * InstanciaBd), empty, so the app reaches its error branch and shows the message.
     */
    private static Response efetuarLogin(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        String login = Json.str(entrada, "Login");
        String dispositivo = Json.str(entrada, "CodigoDispositivo");
        JsonObject usuario = usuario(data, login, Json.str(entrada, "Senha"));

        int erro = usuario == null ? USUARIO_INVALIDO : LICENCA_INVALIDA;
        String mensagem = usuario == null ? MSG_USUARIO_INVALIDO : MSG_LICENCA_INVALIDA;

        JsonObject tentativa = new JsonObject();
        tentativa.addProperty("Login", login);
        tentativa.addProperty("CodigoDispositivo", dispositivo);
        tentativa.addProperty("Erro", erro);
        data.add("tentativasLogin", tentativa);

        JsonObject resposta = Envelope.erro(erro, mensagem);
        JsonObject semUsuario = new JsonObject();
        semUsuario.addProperty("CodigoUsuario", "");
        semUsuario.addProperty("NomeUsuario", "");
        resposta.add("Usuario", semUsuario);
        resposta.add("Filiais", new JsonArray());
        resposta.addProperty("InstanciaBd", "");
        return Response.legacy(resposta);
    }

    /** BuscaVersao (empty body): the "versaoBanco" record, keys as VersaoBanco reads them. */
    private static Response buscaVersao(Request request, Data data) {
        JsonObject resposta = Envelope.ok();
        for (Map.Entry<String, JsonElement> entry : data.record("versaoBanco").entrySet()) {
            resposta.add(entry.getKey(), entry.getValue().deepCopy());
        }
        return Response.legacy(resposta);
    }

    /** parearDispositivo {PIN, CodigoDispositivo}: refused, always; kept in "pareamentos". */
    private static Response parearDispositivo(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        guardarPareamento(data, Json.str(entrada, "CodigoDispositivo"), Json.str(entrada, "PIN"));
        return Response.legacy(Envelope.erro(PAREAMENTO_RECUSADO, MSG_PAREAMENTO_RECUSADO));
    }

    /**
     * Mobile/Licence/Dispositivo/Parear {Id, PinTemp} (ConfiguracaoService, Observable<Boolean>):
     * refused, always, with HTTP 412 and the envelope; kept in "pareamentos".
     */
    private static Response parearDispositivoLicence(Request request, Data data) {
        JsonObject entrada = request.jsonObject();
        guardarPareamento(data, Json.str(entrada, "Id"), Json.str(entrada, "PinTemp"));
        return Response.json(412, Envelope.erro(PAREAMENTO_RECUSADO, MSG_PAREAMENTO_RECUSADO));
    }

    private static void guardarPareamento(Data data, String dispositivo, String pin) {
        JsonObject pareamento = new JsonObject();
        pareamento.addProperty("CodigoDispositivo", dispositivo);
        pareamento.addProperty("PIN", pin);
        pareamento.addProperty("Erro", PAREAMENTO_RECUSADO);
        data.add("pareamentos", pareamento);
    }

    /**
     * TokenService.token(grant_type, username, password), form or JSON body: for grant_type
     * "password" and a user of "usuarios" with that Login and Senha, a new token
     * {access_token, token_type, expires_in} (type and lifetime from "parametrosToken"), kept in
     * "tokens". Otherwise HTTP 400 with an OAuth error. The token is no licence: it only names the
     * user to later requests.
     */
    private static Response token(Request request, Data data) {
        if (!"password".equals(request.field("grant_type"))) {
            return Response.json(400, oauthErro("unsupported_grant_type", "grant_type deve ser password."));
        }
        JsonObject usuario = usuario(data, request.field("username"), request.field("password"));
        if (usuario == null) {
            return Response.json(400, oauthErro("invalid_grant", MSG_USUARIO_INVALIDO));
        }
        JsonObject parametros = data.record("parametrosToken");
        String tokenType = Json.str(parametros, "token_type") == null ? "bearer" : Json.str(parametros, "token_type");
        int expiresIn = Json.integer(parametros, "expires_in", 3600);

        JsonObject token = new JsonObject();
        token.addProperty("access_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("token_type", tokenType);
        token.addProperty("expires_in", expiresIn);

        JsonObject guardado = token.deepCopy();
        guardado.addProperty("CodigoUsuario", Json.str(usuario, "CodigoUsuario"));
        guardado.addProperty("ExpiraEm", System.currentTimeMillis() + expiresIn * 1000L);
        data.add("tokens", guardado);
        return Response.json(token);
    }

    private static JsonObject oauthErro(String erro, String descricao) {
        JsonObject json = new JsonObject();
        json.addProperty("error", erro);
        json.addProperty("error_description", descricao);
        return json;
    }

    /**
     * Geral/MonitorSQL (no body, header codUser): the next value of the "MonitorSQL" sequence,
     * kept with the user in "monitorSql"; HTTP 400 without a numeric codUser.
     */
    private static Response monitorSql(Request request, Data data) {
        String codUser = request.header("codUser");
        if (codUser == null || !codUser.trim().matches("\\d+")) {
            return Response.json(400, Envelope.erro(USUARIO_INVALIDO, "Usu\u00e1rio n\u00e3o informado."));
        }
        int idSeq = data.next("MonitorSQL");
        JsonObject registro = new JsonObject();
        registro.addProperty("IdSeq", idSeq);
        registro.addProperty("CodigoUsuario", codUser.trim());
        data.add("monitorSql", registro);
        return Response.json(new JsonPrimitive(idSeq));
    }

    /**
     * The update check {aplicativo, versao}: plain text, the highest "Revisao" among the
     * "versoesAndroid" records of that Aplicativo and Versao (the database version, e.g. "5.14");
     * 0 when there is none.
     */
    private static Response retornaVersaoAndroid(Request request, Data data) {
        String aplicativo = request.field("aplicativo");
        String versao = request.field("versao");
        int revisao = 0;
        for (JsonObject registro : data.find("versoesAndroid",
                r -> Json.str(r, "Aplicativo") != null && Json.str(r, "Aplicativo").equalsIgnoreCase(aplicativo)
                        && Json.str(r, "Versao") != null && Json.str(r, "Versao").equals(versao))) {
            revisao = Math.max(revisao, Json.integer(registro, "Revisao", 0));
        }
        return Response.text(200, String.valueOf(revisao));
    }

    /**
     * The download of a version, .../mobile/versao0<Versao without dots>/<brand>/release/<name>_v<Versao>.apk:
     * an apk (a zip) made from the newest "versoesAndroid" record of that Versao, which it holds as
     * assets/versao.json; 404 when there is none.
     */
    private static Response baixarVersao(Request request, Data data) throws IOException {
        JsonObject nova = null;
        for (JsonObject registro : data.find("versoesAndroid", r -> Json.str(r, "Versao") != null
                && request.param("pasta").equals("versao0" + Json.str(r, "Versao").replace(".", ""))
                && request.param("arquivo").endsWith("_v" + Json.str(r, "Versao") + ".apk"))) {
            if (nova == null || Json.integer(registro, "Revisao", 0) > Json.integer(nova, "Revisao", 0)) {
                nova = registro;
            }
        }
        if (nova == null) {
            return Response.notFound(request.method, request.path);
        }
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("assets/versao.json"));
            zip.write(Json.write(nova).getBytes(StandardCharsets.UTF_8));
        }
        return new Response(200, "application/vnd.android.package-archive", apk.toByteArray());
    }

    /** The "usuarios" record with this Login (case ignored) and Senha, or null. */
    static JsonObject usuario(Data data, String login, String senha) {
        if (login == null || senha == null) {
            return null;
        }
        return data.first("usuarios", u -> login.trim().equalsIgnoreCase(Json.str(u, "Login"))
                && senha.equals(Json.str(u, "Senha")));
    }
}
