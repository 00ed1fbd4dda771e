package linx.lib.util.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Implementa a classe HostnameVerifier delegando a verificação do host ao verificador padrão da plataforma.
 */
class LdmHostnameVerifier implements HostnameVerifier {

    /**
     * Captured once when the class loads, so later changes to the platform default are not seen
     * here.
     */
    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String s, SSLSession sslSession) {
        return PLATFORM_VERIFIER.verify(s, sslSession);
    }
}
