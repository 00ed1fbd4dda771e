package linx.lib.util.net;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Base64OutputStream;

import br.linx.dmscore.AppPreferences;
import br.linx.dmscore.util.IOUtilities;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Date;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import linx.lib.model.general.Foto;
import linx.lib.model.general.ModoOperacao;
import linx.lib.model.oficina.evidencia.EvidenciaMultipart;
import linx.lib.model.venda.avaliacaoSeminovo.Reparo;
import linx.lib.util.ErrorHandler;
import linx.lib.util.LDMException;
import linx.lib.util.PreferenceHelper;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    public static final String CRLF = "\r\n";
    private static final String USER_AGENT = "LinxDMSMobile/1.1";
    private static final String TWO_HYPHENS = "--";
    private static final String BOUNDARY =
            Long.toHexString(System.currentTimeMillis()); // Delimitador das partes das requisições multipart.
    private static final BigInteger SERIAL = new BigInteger("15710699461690223414");

    private static final int BUFFER_SIZE = 1024 * 16;
    private static final int TIMEOUT = 60000; // 60 s;

    private static final String CARREGAR_PROPOSTAS = "carregarPropostas";
    private static final String CARREGAR_PROPOSTA_1 = "carregarProposta1";
    private static final String CARREGAR_PROPOSTA_2 = "carregarProposta2";
    private static final String CARREGAR_PROPOSTA_3 = "carregarProposta3";
    private static final String CODIGO_PROPOSTAS = "CodigoProposta";

    public static final int RESPONSE_OK = 0;

    static {
        installCertificateValidation();
    }

    /**
     * Realiza conexão GET.
     *
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param params Parâmetros da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    public static byte[] get(Context context, Service.Operation uri, List<NameValuePair> params) throws IOException,
            NullPointerException {
        // Verifica se existe conexão com a Internet.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            IOException excessao = new IOException("Sem conexão com a rede local.");
            setaLDMException(context, excessao);
            throw excessao;
        }

        return doGet(context, uri, params);
    }

    /**
     * Realiza conexão POST.
     *
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    public static byte[] post(Context context, Service.Operation uri, Object object) throws IOException,
            NullPointerException {
        // Modo DEMO.
        if (PreferenceHelper.isViewDemo(context)) {
            if (object instanceof String) {
                return doPostDemo(context, uri, (String) object);
            } else {
                return doPostDemo(context, uri);
            }
        } else {
            // Verifica se existe conexão com a Internet.
            if (!NetworkHelper.isNetworkAvailable(context)) {
                IOException excessao = new IOException("Sem conexão com a rede local.");
                setaLDMException(context, excessao);
                throw excessao;
            }

            if (object instanceof String) {
                return doPost(context, uri, (String) object);
            } else if (object instanceof Foto) {
                return doPost(context, uri, (Foto) object);
            } else if (object instanceof Reparo) {
                return doPost(context, uri, (Reparo) object);
            } else if (object instanceof EvidenciaMultipart) {
                return doPost(context, uri, (EvidenciaMultipart) object);
            } else {
                throw new IOException("Funcionalidade não implementada.");
            }
        }
    }

    /**
     * Realiza conexão POST.
     *
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @param mediaType Tipo de mídia da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    public static byte[] post(Context context, Service.Operation uri, Object object, String mediaType) throws
            IOException, NullPointerException {
        // Modo DEMO.
        if (PreferenceHelper.isViewDemo(context)) {
            if (object instanceof String) {
                return doPostDemo(context, uri, (String) object);
            } else {
                return doPostDemo(context, uri);
            }
        } else {
            // Verifica se existe conexão com a Internet.
            if (!NetworkHelper.isNetworkAvailable(context)) {
                IOException excessao = new IOException("Sem conexão com a rede local.");
                setaLDMException(context, excessao);
                throw excessao;
            }

            if (object instanceof String) {
                return doPost(context, uri, (String) object, mediaType);
            } else {
                throw new IOException("Funcionalidade não implementada.");
            }
        }
    }

    /**
     * Trata e devolve um JSON armazenado no R.string.
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object JSON da requisição.
     * @return Retorno de StringDemo, baseado no JSON recebida.
     * @throws IOException Exceção em caso de falha na conversão da resposta.
     */
    private static byte[] doPostDemo(Context context, Service.Operation uri, String object) throws IOException {
        String stringName = uri.toString();

        if (stringName != null) {
            stringName = stringName.replace("/", "");
            if (stringName.equals(CARREGAR_PROPOSTAS)) {
                // Ajustes para retorno do JSON de proposta correto.
                stringName = carregarPropostasDemo(stringName, object);
            }

            int stringID = context.getResources().getIdentifier(stringName, "string", context.getPackageName());

            return AdequacoesWSJava.converteResp(context.getResources().getString(stringID).getBytes());
        }

        return null;
    }

    /**
     * Devolve um JSON armazenado no R.string.
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @return Retorno de StringDemo, baseado no JSON recebida.
     * @throws IOException Exceção em caso de falha na conversão da resposta.
     */
    private static byte[] doPostDemo(Context context, Service.Operation uri) throws IOException {
        String stringName = uri.toString();

        if (stringName != null) {
            stringName = stringName.replace("/", "");
            int stringID = context.getResources().getIdentifier(stringName, "string", context.getPackageName());

            return AdequacoesWSJava.converteResp(context.getResources().getString(stringID).getBytes());
        }

        return null;
    }

    /**
     * Devolve o nome da string de proposta, baseado no código enviado na requisição.
     * @param stringNameOriginal Nome original da string na aplicação.
     * @param object JSON contendo o código de proposta necessário.
     * @return Devolve a string correta de acordo com o código da proposta.
     */
    private static String carregarPropostasDemo(String stringNameOriginal, String object) {
        // Essa verificação é feita somente no WS carregarPropostas.
        String stringName = stringNameOriginal;
        String codigoProposta = "";

        try {
            JSONObject jsonObject = new JSONObject(object);
            codigoProposta = jsonObject.getString(CODIGO_PROPOSTAS);

            if (!codigoProposta.isEmpty()) {
                switch (Integer.valueOf(codigoProposta)) {
                    case 1: {
                        stringName = CARREGAR_PROPOSTA_1;
                        break;
                    }

                    case 2: {
                        stringName = CARREGAR_PROPOSTA_2;
                        break;
                    }

                    case 3: {
                        stringName = CARREGAR_PROPOSTA_3;
                        break;
                    }

                    default : {
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return stringName;
    }

    /*
     * Instala o gerenciador de confiança e o verificador de host próprios da aplicação.
     *
     */
    private static void installCertificateValidation() {
        TrustManager[] trustManagers = new TrustManager[] { new LdmX509TrustManager() };

        LdmHostnameVerifier hostnameVerifier = new LdmHostnameVerifier();

        try {
            SSLContext sc = SSLContext.getInstance("SSL");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(hostnameVerifier);
        } catch (Exception ignored) {
        }
    }

    /**
     * Verifica a comunicacao com o Webservice
     * @throws java.io.IOException Exceção em caso de falha na conexão com o servidor.
     */
    public static String ack(Context context, Service service) throws IOException {
        // Verifica se existe conexão com a rede local.
        if (!NetworkHelper.isNetworkAvailable(context)) {
            IOException excessao = new IOException("Sem conexão com a rede local. Confira a rede do dispositivo.");
            setaLDMException(context, excessao);
            throw excessao;
        }

        String ack;
        HttpURLConnection connection = null;
        try {

            URL url = new URL(NetworkHelper.url(context, service));
            connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(TIMEOUT);
            connection.setRequestProperty("User-Agent", USER_AGENT);

            if (AppPreferences.getId_seq_monitor_sql() != null) {
                connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
            }

            StringBuilder builder = new StringBuilder();
            builder.append("HTTP Status ");
            builder.append(connection.getResponseCode());
            if (url.getHost().equals(connection.getURL().getHost()) && connection.getResponseCode() == 200) {
                builder.append(" - OK: Conexão realizada com sucesso.");
            } else {
                builder.append(" - ERRO: ");
                builder.append(connection.getResponseMessage());
            }
            ack = builder.toString();
        } catch (IOException excessao) {
            LDMException anterior = LDMException.getException();
            setaLDMException(context, excessao);
            LDMException atual = LDMException.getException();
            throw new IOException(atual != null && atual != anterior ? atual.getDica() : excessao.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return ack;
    }

    /**
     * Seta a exceção.
     *
     * @param context contexto a ser chamado.
     * @param e exceção a ser tratada.
     */
    public static void setaLDMException(Context context, IOException e) {
        String complementoException = complementoMsgException(context);
        String complementoExceptionDms = complementoMsgExceptionDms(context);
        String complementoExceptionEndereco = complementoMsgExceptionEndereco(context);
        String mensagemException = e.getMessage() != null ? e.getMessage() : "";
        final String conexaoRecusada = "refused";
        final String enderecoNaoEncontrado = "No address associated with hostname";
        final String semRota = "route";
        final String semRedeLocal = "rede local";
        final String notFound = "Not Found";

        LDMException ldmExcpetion = null;

        IOUtilities.logger(context, ErrorHandler.stackTraceToString(e));

        if (mensagemException.contains(conexaoRecusada)) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.CONEXAO_RECUSADA, e, complementoException +
                    complementoExceptionDms);
        } else if (mensagemException.contains(enderecoNaoEncontrado)) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.ENDERECO_NAO_ENCONTRADO, e,
                    complementoExceptionEndereco);
        } else if (mensagemException.contains(semRota)) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.SEM_ROTA, e, complementoException +
                    complementoExceptionDms);
        } else if (mensagemException.contains(semRedeLocal)) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.SEM_CONEXAO, e, null);

        } else if (mensagemException.contains("DMS não informado") && mensagemException.contains("Configurações")) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.SEM_DMS_CONFIGURACAO, e, null);

        } else if (mensagemException.contains("DMS não informado")) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.SEM_DMS, e, null);

        } else if (mensagemException.contains(notFound)) {
            ldmExcpetion = new LDMException(context, LDMException.Erro.SERVICO_NAO_ENCONTRADO, e,
                    complementoExceptionDms);
        }

        if (ldmExcpetion != null) {
            LDMException.setException(ldmExcpetion);
        }
    }

    /**
     * Monta um complemento para exibição da mensagem de exceção.
     *
     * @param context Contexto.
     * @return Retorna o complemento a ser exibido.
     */
    private static String complementoMsgException(Context context) {
        String enderecoLabel;

        String endereco;
        if (PreferenceHelper.isEnableFqdn(context)) {
            enderecoLabel = "\nEndereço: ";
            endereco = PreferenceHelper.getNetFqdn(context);
        } else {
            enderecoLabel = "\nEndereço IP: ";
            endereco = PreferenceHelper.getNetIp(context);
        }

        String port = PreferenceHelper.getNetPort(context);
        String https = PreferenceHelper.isNetHttps(context) ? "Sim" : "Não";

        return "\n\nParâmetros atuais:" + enderecoLabel + endereco + "\nPorta: " + port + "\nHttps: " + https;
    }

    /**
     * Monta um complemento para exibição da mensagem de exceção.
     *
     * @param context Contexto.
     * @return Retorna o complemento a ser exibido.
     */
    private static String complementoMsgExceptionDms(Context context) {
        String dms = PreferenceHelper.getDevDms(context);

        return "\nDMS atual: " + dms;
    }

    /**
     * Monta um complemento para exibição da mensagem de exceção do endereço.
     *
     * @param context Contexto.
     * @return Retorna o complemento a ser exibido.
     */
    private static String complementoMsgExceptionEndereco(Context context) {
        String endereco = PreferenceHelper.getNetFqdn(context);
        String port = PreferenceHelper.getNetPort(context);

        return "\nEndereço: " + endereco + "\nPorta: " + port;
    }

    /**
     * Trata e devolve resultado de uma requisição GET.
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param params Parâmetros da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     */
    private static byte[] doGet(Context context, Service.Operation uri, List<NameValuePair> params)
            throws IOException {
        HttpURLConnection connection = null;
        try {
            URL url;
            try {
                url = new URL(NetworkHelper.url(context, uri, params));
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(TIMEOUT);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setDoOutput(false);
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " +
                        AppPreferences.getToken());
                if (AppPreferences.getId_seq_monitor_sql() != null) {
                    connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                connection.setRequestProperty("CodUser", AppPreferences.getCod_user());

                int httpStatus = connection.getResponseCode();
                String httpMensagem = connection.getResponseMessage();

                // Falha se houve redirecionamento para outro host ou se o status não for 200.
                if  (!(url.getHost().equals(connection.getURL().getHost()) &&
                    connection.getResponseCode() == HttpURLConnection.HTTP_OK)) {

                    IOException excessao = new IOException("http " + httpStatus + " - " + httpMensagem);
                    setaLDMException(context, excessao);
                    throw excessao;
                }

                return IOUtilities.toByteArray(connection.getInputStream());
            } catch (IOException e) {
                setaLDMException(context, e);
                throw e;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Trata e devolve resultado de uma requisição POST.
     *
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    private static byte[] doPost(Context context, Service.Operation uri, String object) throws IOException,
            NullPointerException {

        if (object != null) {
            DataOutputStream dos = null;
            HttpURLConnection connection = null;

            // Tratamento do JSON.
            String param = AdequacoesWSJava.converteReq(object);

            IOUtilities.logger(context, uri.toString() + CRLF + object);

            try {
                URL url = new URL(NetworkHelper.url(context, uri));
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " +
                        AppPreferences.getToken());
                if (AppPreferences.getId_seq_monitor_sql() != null) {
                    connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                connection.setRequestProperty("CodUser", AppPreferences.getCod_user());

                dos = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));

                dos.writeBytes(param);
                dos.flush();

                int httpStatus = connection.getResponseCode();
                IOUtilities.logger(context, "responseCode: " + httpStatus);
                String httpMensagem = connection.getResponseMessage();
                IOUtilities.logger(context, "responseMessage: " + httpMensagem);

                // Falha se houve redirecionamento para outro host ou se o status não for 200.
                if  (!(url.getHost().equals(connection.getURL().getHost()) &&
                        httpStatus == HttpURLConnection.HTTP_OK)) {

                    IOException excessao = new IOException("http " + httpStatus + " - " + httpMensagem);
                    setaLDMException(context, excessao);
                    throw excessao;
                }

                // Marcador de tempo para medir a leitura da resposta.
                long startTime = new Date().getTime();

                byte[] rawbyteArray = IOUtilities.toByteArray(new BufferedInputStream(connection.getInputStream()));
                byte[] byteArrayTratado = AdequacoesWSJava.converteResp(rawbyteArray);
                String load = IOUtilities.readString(byteArrayTratado);

                IOUtilities.logger(context, "Duração: " + (new Date().getTime() - startTime) + CRLF + uri + CRLF +
                        load);

                return byteArrayTratado;
            } catch (IOException e) {

                setaLDMException(context, e);
                throw e;

            } catch (Exception e) {
                IOUtilities.logger(context, ErrorHandler.stackTraceToString(e));
            } finally {
                if (dos != null) {
                    dos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return null;
    }


    /**
     * Trata e devolve resultado de uma requisição POST.
     *
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @param mediaType Tipo de mídia da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    private static byte[] doPost(Context context, Service.Operation uri, String object, String mediaType) throws
            IOException, NullPointerException {

        if (object != null) {
            DataOutputStream dos = null;
            HttpURLConnection connection = null;

            // Tratamento do JSON.
            String param = AdequacoesWSJava.converteReq(object);

            IOUtilities.logger(context, uri.toString() + CRLF + object);

            try {
                URL url = new URL(NetworkHelper.url(context, uri));
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type", mediaType);
                connection.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " +
                        AppPreferences.getToken());
                if (AppPreferences.getId_seq_monitor_sql() != null) {
                    connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                connection.setRequestProperty("CodUser", AppPreferences.getCod_user());

                dos = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));

                dos.writeBytes(param);
                dos.flush();

                int httpStatus = connection.getResponseCode();
                IOUtilities.logger(context, "responseCode: " + httpStatus);
                String httpMensagem = connection.getResponseMessage();
                IOUtilities.logger(context, "responseMessage: " + httpMensagem);

                // Falha se houve redirecionamento para outro host ou se o status não for 200.
                if  (!(url.getHost().equals(connection.getURL().getHost()) &&
                        httpStatus == HttpURLConnection.HTTP_OK)) {

                    IOException excessao = new IOException("http " + httpStatus + " - " + httpMensagem);
                    setaLDMException(context, excessao);
                    throw excessao;
                }

                // Marcador de tempo para medir a leitura da resposta.
                long startTime = new Date().getTime();

                byte[] rawbyteArray = IOUtilities.toByteArray(new BufferedInputStream(connection.getInputStream()));
                byte[] byteArrayTratado = AdequacoesWSJava.converteResp(rawbyteArray);
                String load = IOUtilities.readString(byteArrayTratado);

                IOUtilities.logger(context, "Duração: " + (new Date().getTime() - startTime) + CRLF + uri + CRLF +
                        load);

                return byteArrayTratado;

            } catch (IOException e) {

                setaLDMException(context, e);
                throw e;

            } catch (Exception e) {
                IOUtilities.logger(context, ErrorHandler.stackTraceToString(e));
            } finally {
                if (dos != null) {
                    dos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return null;
    }

    /**
     * Trata e devolve resultado de uma requisição POST. Especial para Foto.
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    private static byte[] doPost(Context context, Service.Operation uri, Foto object) throws IOException,
            NullPointerException {

        if (object != null) {
            DataOutputStream dos = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(NetworkHelper.url(context, uri));
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                connection.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " +
                        AppPreferences.getToken());
                if (AppPreferences.getId_seq_monitor_sql() != null) {
                    connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                connection.setRequestProperty("CodUser", AppPreferences.getCod_user());

                dos = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));

                writeFormData(dos, StringsJson.MODO.getTexto(), object.getModo());
                writeFormData(dos, StringsJson.TIPO_FOTO.getTexto(), object.getTipoFoto());
                writeFormData(dos, StringsJson.CAPA.getTexto(), object.isCapa() ? "S" : "N");
                writeFormData(dos, StringsJson.IDENTIFICADOR_VEICULO.getTexto(), object.getIdentificadorVeiculo());
                writeFormData(dos, StringsJson.CODIGO_FILIAL.getTexto(), object.getCodigoFilial());

                if (!"I".equals(object.getModo())) {
                    writeFormData(dos, StringsJson.CAMINHO_FOTO.getTexto(), object.getCaminhoFoto());
                }

                // Imagem.
                if (object.getUriImagem() != null && !object.getUriImagem().equals(Uri.EMPTY)) {
                    writeImageData(dos, object.getUriImagem(), object.getNome());
                }

                dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF);

                dos.flush();

                int httpStatus = connection.getResponseCode();
                String httpMensagem = connection.getResponseMessage();

                // Falha se houve redirecionamento para outro host ou se o status não for 200.
                if  (!(url.getHost().equals(connection.getURL().getHost()) &&
                        connection.getResponseCode() == HttpURLConnection.HTTP_OK)) {

                    IOException excessao = new IOException("http " + httpStatus + " - " + httpMensagem);
                    setaLDMException(context, excessao);
                    throw excessao;
                }

                byte[] rawbyteArray = IOUtilities.toByteArray(new BufferedInputStream(connection.getInputStream()));

                return AdequacoesWSJava.converteResp(rawbyteArray);
            } catch (IOException e) {
                setaLDMException(context, e);
                throw e;
            } finally {
                if (dos != null) {
                    dos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return null;
    }

    /**
     * Trata e devolve resultado de uma requisição POST. Especial para Reparo.
     *
     * @param context Contexto da activity.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    private static byte[] doPost(Context context, Service.Operation uri, Reparo object) throws IOException,
            NullPointerException {

        if (object != null) {
            DataOutputStream dos = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(NetworkHelper.url(context, uri));
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                connection.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " +
                        AppPreferences.getToken());
                if (AppPreferences.getId_seq_monitor_sql() != null) {
                    connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                connection.setRequestProperty("CodUser", AppPreferences.getCod_user());

                dos = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));

                // Modo.
                writeFormData(dos, StringsJson.MODO.getTexto().endsWith("C") ?
                        StringsJson.MODO.getTexto().replace("C", "") : StringsJson.MODO.getTexto(), object.getModo());

                // Código da filial.
                writeFormData(dos, StringsJson.CODIGO_FILIAL.getTexto(), object.getCodigoFilial());

                // Código da avaliação de seminovo.
                writeFormData(dos, StringsJson.CODIGO_AVALIACAO_SEMINOVO.getTexto(),
                        object.getCodigoAvaliacaoSeminovo());

                // Código da sequência.
                writeFormData(dos, StringsJson.SEQUENCIA_REPARO.getTexto(), String.valueOf(object.
                        getSequenciaReparo()));

                if (!"E".equals(object.getModo()) && !"EC".equals(object.getModo())) {
                    // Observação.
                    writeFormData(dos, StringsJson.OBSERVACAO.getTexto(), object.getObservacao());

                    // Valor.
                    writeFormData(dos, StringsJson.VALOR.getTexto(), String.valueOf(object.getValor()));

                    // Código da parte do veículo.
                    writeFormData(dos, StringsJson.CODIGO_PARTE_VEICULO.getTexto(), String.valueOf(object.
                            getCodigoParteVeiculo()));

                    // Imagem.
                    if (object.getUriImagem() != null && !object.getUriImagem().equals(Uri.EMPTY)) {
                        writeImageData(dos, object.getUriImagem(), object.getNomeArquivo());
                    }
                }

                if (!"IC".equals(object.getModo()) && !"AC".equals(object.getModo()) && !"EC".equals(object.getModo())) {
                    // Código do item checklist.
                    writeFormData(dos, StringsJson.CODIGO_ITEM_CHECKLIST.getTexto(), String.valueOf(object.
                            getCodigoItemChecklist()));
                }

                dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF);

                dos.flush();

                int httpStatus = connection.getResponseCode();
                String httpMensagem = connection.getResponseMessage();

                // Falha se houve redirecionamento para outro host ou se o status não for 200.
                if  (!(url.getHost().equals(connection.getURL().getHost()) &&
                        connection.getResponseCode() == HttpURLConnection.HTTP_OK)) {

                    IOException excessao = new IOException("http " + httpStatus + " - " + httpMensagem);
                    setaLDMException(context, excessao);
                    throw excessao;
                }

                byte[] rawbyteArray = IOUtilities.toByteArray(new BufferedInputStream(connection.getInputStream()));

                return AdequacoesWSJava.converteResp(rawbyteArray);
            } catch (IOException e) {
                setaLDMException(context, e);
                throw e;
            } finally {
                if (dos != null) {
                    dos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return null;
    }

    /**
     * Trata e devolve resultado de uma requisição POST. Especial para EvidenciaMultipart.
     *
     * @param context Contexto.
     * @param uri Endereço da requisição.
     * @param object Objeto da requisição.
     * @return Retorno da requisição.
     * @throws IOException Exceção em caso de falha na conexão com o servidor.
     * @throws NullPointerException Exceção em caso de falha na conexão.
     */
    private static byte[] doPost(Context context, Service.Operation uri, EvidenciaMultipart object) throws IOException,
            NullPointerException {

        if (object != null) {
            DataOutputStream dos = null;
            HttpURLConnection connection = null;

            try {
                URL url = new URL(NetworkHelper.url(context, uri));
                connection = (HttpURLConnection) url.openConnection();

                connection.setConnectTimeout(TIMEOUT);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                connection.setRequestProperty("User-Agent", USER_AGENT);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                connection.setRequestProperty("Authorization", AppPreferences.getToken_type() + " " +
                        AppPreferences.getToken());
                if (AppPreferences.getId_seq_monitor_sql() != null) {
                    connection.setRequestProperty("Monitor", AppPreferences.getMonitor_sql().toString());
                    connection.setRequestProperty("IdSeq", AppPreferences.getId_seq_monitor_sql().toString());
                }
                connection.setRequestProperty("CodUser", AppPreferences.getCod_user());

                dos = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));

                // Os modos de checklist são enviados como o modo simples correspondente.
                ModoOperacao modo = object.getMode().modo()
                        .equals(ModoOperacao.INCLUIR_CHECKLIST.modo())
                        ? ModoOperacao.INCLUIR
                        : object.getMode().modo()
                        .equals(ModoOperacao.ALTERAR_CHECKLIST.modo())
                        ? ModoOperacao.ALTERAR
                        : object.getMode().modo()
                        .equals(ModoOperacao.EXCLUIR_CHECKLIST.modo())
                        ? ModoOperacao.EXCLUIR : object.getMode();


                writeFormData(dos, StringsJson.MODO.getTexto(), modo.modo());
                writeFormData(dos, StringsJson.CODIGO_FILIAL.getTexto(), object.getCodigoFilial());
                writeFormData(dos, StringsJson.CODIGO_CHECKIN.getTexto(), String.valueOf(object.getCodigoCheckin()));
                writeFormData(dos, StringsJson.SEQUENCIA_EVIDENCIA.getTexto(), String.valueOf(object.
                        getSequenciaEvidencia()));
                writeFormData(dos, StringsJson.CODIGO_ITEM_CHECKLIST.getTexto(), object.getCodigoItemChecklist() ==
                        0 ? "" : String.valueOf(object.getCodigoItemChecklist()));
                writeFormData(dos, StringsJson.NUMERO_OS.getTexto(), String.valueOf(object.getNroOS()));

                if (modo != ModoOperacao.EXCLUIR) {
                    writeFormData(dos, StringsJson.OBSERVACAO.getTexto(), object.getObservacao());
                    writeFormData(dos, StringsJson.CODIGO_TIPO_VEICULO.getTexto(), String.valueOf(object.
                            getCodigoTipoVeiculo()));
                    writeFormData(dos, StringsJson.CODIGO_PARTE_VEICULO.getTexto(),
                            Integer.toString(object.getCodigoParteVeiculo()));

                    if (object.getImageUri() != null && !object.getImageUri().equals(Uri.EMPTY)) {
                        writeImageData(dos, object.getImageUri(), object.getImageName());
                    }
                }

                dos.writeBytes(TWO_HYPHENS + BOUNDARY + TWO_HYPHENS + CRLF);

                dos.flush();

                int httpStatus = connection.getResponseCode();
                String httpMensagem = connection.getResponseMessage();

                // Falha se houve redirecionamento para outro host ou se o status não for 200.
                if (!(url.getHost().equals(connection.getURL().getHost()) &&
                        connection.getResponseCode() == HttpURLConnection.HTTP_OK)) {

                    IOException excessao = new IOException("http " + httpStatus + " - " + httpMensagem);
                    setaLDMException(context, excessao);
                    throw excessao;
                }

                byte[] rawbyteArray = IOUtilities.toByteArray(new BufferedInputStream(connection.getInputStream()));

                return AdequacoesWSJava.converteResp(rawbyteArray);
            } catch (IOException e) {
                setaLDMException(context, e);
                throw e;
            } finally {
                if (dos != null) {
                    dos.close();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        return null;
    }

    private static void writeFormData(DataOutputStream dos, String key, String value) throws IOException {
        if (key != null && value != null) {
            dos.writeBytes(TWO_HYPHENS + BOUNDARY + CRLF);
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + CRLF);
            dos.writeBytes("Content-Type: text/plain" + CRLF);
            dos.writeBytes(CRLF);
            dos.writeBytes(value);
            dos.writeBytes(CRLF);
        }
    }

    private static void writeImageData(DataOutputStream dos, Uri uripath, String mName) throws IOException {
        if (uripath != null && mName != null) {
            BufferedInputStream input = null;
            try {

                byte[] buffer;

                // Conteúdo da imagem.
                input = new BufferedInputStream(new FileInputStream(uripath.getPath()));

                dos.writeBytes(TWO_HYPHENS + BOUNDARY + CRLF);
                dos.writeBytes("Content-Disposition: form-data; " +
                        "name=\"" + StringsJson.IMAGEM.getTexto() + "\"; filename=\"" + mName + "\"" +
                        CRLF);

                // Arquivos terminados em "4" são enviados em Base64.
                if (mName.endsWith("4")) {
                    dos.writeBytes(CRLF);

                    int bufferSize = BUFFER_SIZE;

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    Base64OutputStream out = new Base64OutputStream(baos, Base64.DEFAULT);

                    buffer = new byte[bufferSize];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }

                    // Fecha antes da leitura para gravar o final da codificação.
                    out.close();

                    dos.writeBytes(baos.toString());
                    dos.writeBytes(CRLF);
                } else {
                    dos.writeBytes("Content-Type: image/jpeg" + CRLF);

                    int bufferSize = BUFFER_SIZE;
                    buffer = new byte[bufferSize];

                    int bytesRead;

                    dos.writeBytes(CRLF);
                    while ((bytesRead = input.read(buffer)) != -1) {
                        dos.write(buffer, 0, bytesRead);
                    }

                    dos.writeBytes(CRLF);
                }
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        }
    }

    public static BigInteger getSerial() {
        return SERIAL;
    }

}
