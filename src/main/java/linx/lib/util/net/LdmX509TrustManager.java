/*
 * Checks TLS certificate chains by handing every call to an X509TrustManager taken from the
 * platform's default TrustManagerFactory. The delegate is looked up once, in the constructor, and
 * kept in platformTrustManager; the three overrides pass their arguments straight to it, so a
 * rejected chain surfaces as the delegate's CertificateException.
 */
package linx.lib.util.net;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Implementa a classe X509TrustManager delegando a validação dos certificados ao gerenciador padrão da plataforma.
 */
class LdmX509TrustManager implements X509TrustManager {

    private final X509TrustManager platformTrustManager;

    LdmX509TrustManager() {
        X509TrustManager found = null;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            factory.init((KeyStore) null);
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    found = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e) {
            // A missing algorithm or a failing init is rethrown unchecked, so the constructor
            // declares no checked exceptions.
            throw new IllegalStateException(e);
        }
        this.platformTrustManager = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platformTrustManager.getAcceptedIssuers();
    }
}
