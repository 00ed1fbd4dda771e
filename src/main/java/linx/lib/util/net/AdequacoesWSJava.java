package linx.lib.util.net;

import android.content.Context;
import android.util.Log;

import java.io.UnsupportedEncodingException;

import linx.lib.model.configuracao.Set;
import linx.lib.util.PreferenceHelper;

/**
 * WebServices Java são case-sensitive e têm algumas outras diferenças.
 *
 * Nesta classe estão implementadas algumas adequações para contornar os problemas devido
 * a estas diferenças
 */
public class AdequacoesWSJava {

    // Por padrão ajusta os webservices para Java.
    // Os valores podem ser ajustados durante a execução para apontar para outro webservice.
    private static boolean wsJava = true;


    //
    // Adequações no nome das URLs
    //
    public static String converteUrl(String url) {
        // A plain string replace over the whole URL, e.g. "Services.dll" becomes "LDMService".
        if (isWsJava()) {
            url = url.replace(".dll", "");
            url = url.replace("Services", "LDMService");
        }
        Log.i("DEBUG", url);
        return url;
    }

    //
    // Adequações no JSON enviado na requisição
    //
    public static String converteReq(String json) throws UnsupportedEncodingException {
        Log.i("DEBUG", "REQ_DELPHI:" + json);
        if (!isWsJava()) {
            return json;
        }

        byte[] dados = json.getBytes("UTF-8");

        for (int p = 0; p < dados.length; p++) {
            // A key is a quoted name right before ':', with no space after it, followed by a value
            // start: quote, '{', '[', digit, or t/f/n. Values that start with '-' or a space are
            // not matched.
            if (dados[p] == ':' && p > 0 && dados[p - 1] == '"' && p < dados.length - 1 && "\"{[0123456789tfn".indexOf(dados[p + 1]) != -1) {
                int m = p - 2;

                // retrocede até encontrar a aspas anterior
                while (m >= 0 && dados[m] != '"') { m--; }
                // m now points at the key's first byte.
                m++;

                if (m > 0) {
                    String inicio = new String(dados, m, Math.min(7, dados.length - m));
                    // Example: "CPFCNPJ" becomes "cpfCnpj", because index 3 stays upper case.
                    if (inicio.equals("CPFCNPJ")) {
                        // mantém o 'C' de CNPJ em maiúsculo (cpfCnpj)
                        for (int c = 0; c < 7; c++) {
                            if (c != 3) {
                                dados[m + c] = toLower(dados[m + c]);
                            }
                        }
                    } else if(inicio.startsWith("DDD")) {
                        for (int c = 0; c < 3; c++) {
                            dados[m + c] = toLower(dados[m + c]);
                        }
                    } else {
                        // Lowers the whole leading run of capitals: "CodigoCheckin" becomes
                        // "codigoCheckin" and "URLFoto" becomes "urlfoto".
                        while (isUpper(dados[m])) {
                            dados[m] = toLower(dados[m]);
                            m++;
                        }
                    }
                }
            }
        }

        // One char per UTF-8 byte: HttpRequest.doPost sends it with writeBytes, which puts these
        // exact bytes on the wire.
        String resposta = new String(dados, "ISO-8859-1");
        Log.i("DEBUG", "REQ_JAVA:" + resposta);
        return resposta;
    }

    //
    // Adequações no JSON recebido como resposta
    //
    public static byte[] converteResp(byte[] dados) {
        Log.i("DEBUG", "RESP_JAVA:" + new String(dados));
        if (!isWsJava()) {
            return dados;
        }

        // Works on a copy, so the caller's array is left unchanged.
        byte[] saida = dados.clone();
        for (int p = 0; p < saida.length; p++) {
            if (saida[p] == ':' && p > 0 && saida[p - 1] == '"' && p < saida.length - 1 && "\"{[0123456789tfn".indexOf(saida[p + 1]) != -1) {
                int m = p - 2;

                // retrocede até encontrar a aspas anterior
                while (m >= 0 && saida[m] != '"') { m--; }
                m++;

                // Only keys that start lower case are touched: "cpfCnpj" becomes "CPFCNPJ" and
                // "dddTelefone" becomes "DDDTelefone". Other keys get only the first letter
                // raised, so "urlfoto" comes back as "Urlfoto", not "URLFoto".
                if (m > 0 && isLower(saida[m])) {
                    String inicio = new String(saida, m, Math.min(7, saida.length - m)).toLowerCase();
                    if (inicio.equals("cpfcnpj")) {
                        for (int c = 0; c < 7; c++) {
                            if (isLower(saida[m + c])) {
                                saida[m + c] = toUpper(saida[m + c]);
                            }
                        }
                    } else if(inicio.startsWith("ddd")) {
                        for (int c = 0; c < 3; c++) {
                            saida[m + c] = toUpper(saida[m + c]);
                        }
                    } else {
                        saida[m] = toUpper(saida[m]);
                    }
                }
            }
        }
        Log.i("DEBUG", "RESP_DELPHI:" + new String(saida));
        return saida;
    }


    // Define o tipo de Web Service conforme o DMS configurado.
    // Retorna false se o DMS não for reconhecido.
    public static boolean setaAdequacoesAndroid(Context context) {
        // Any other DMS returns false and leaves the current flag as it is.
        if (PreferenceHelper.getDevDms(context).equals(Set.DMS_APOLLO.key())) {
            setWsJava(false);
            return true;
        } else if (PreferenceHelper.getDevDms(context).equals(Set.DMS_SISDIA.key())) {
            setWsJava(true);
            return true;
        }
        return false;
    }

    // Indica se utiliza Web Service DELPHI (false) ou JAVA (true).
    // Se não configurado, então, utiliza adequações válidas para WebService java
    public static boolean isWsJava() {
        return wsJava;
    }

    // Método utilizado para definir qual o tipo de Web Service está em uso
    public static void setWsJava(boolean wsJava) {
        AdequacoesWSJava.wsJava = wsJava;
    }

    // Métodos auxiliares
    private static boolean isLower(byte c) {
        return c >= 'a' && c <= 'z';
    }
    private static boolean isUpper(byte c) {
        return c >= 'A' && c <= 'Z';
    }
    /**
     * Only correct for ASCII letters of the opposite case. Any other byte comes out shifted.
     */
    private static byte toLower(byte c) {
        return (byte) (c - 'A' + 'a');
    }
    private static byte toUpper(byte c) {
        return (byte) (c - 'a' + 'A');
    }
}
