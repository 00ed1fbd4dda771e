/*
 * Exercises AdequacoesWSJava's process-wide switch between two wire formats. With setWsJava(true),
 * request keys become camelCase, response keys go back to the capitalized form, and .dll service
 * URLs move under /LDMService. When the DMS preference is Apollo, setaAdequacoesAndroid is
 * expected to leave all three conversions as the identity.
 */
package linx.lib.util.net;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import linx.lib.model.configuracao.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The key and path conversions between the Delphi (.dll) and the Java web services. */
@RunWith(RobolectricTestRunner.class)
public class AdequacoesWSJavaTest {

    /**
     * The mode is shared static state, so it is reset after every test; otherwise the Apollo test
     * could leave the next test in the Delphi form.
     */
    @After
    public void restore() {
        AdequacoesWSJava.setWsJava(true);
    }

    @Test
    public void javaServicesGetCamelCaseKeysAndLdmServicePaths() throws Exception {
        AdequacoesWSJava.setWsJava(true);

        // Example: CPFCNPJ becomes cpfCnpj and DDDTelefone becomes dddTelefone, so a leading run
        // of capitals is lowered as a whole; keys inside the nested Filial object are converted
        // too, and values are left as they are.
        assertEquals("{\"codigoCheckin\":12,\"cpfCnpj\":\"123\",\"dddTelefone\":\"11\",\"filial\":{\"codigoFilial\":\"1.2\"}}",
                AdequacoesWSJava.converteReq("{\"CodigoCheckin\":12,\"CPFCNPJ\":\"123\",\"DDDTelefone\":\"11\",\"Filial\":{\"CodigoFilial\":\"1.2\"}}"));

        // The reverse direction maps camelCase keys back, nested ones included, while a key
        // already capitalized, such as Nome, passes through unchanged.
        assertEquals("{\"Resposta\":{\"Erro\":0},\"CPFCNPJ\":\"123\",\"DDDCelular\":\"11\",\"Nome\":\"x\"}",
                new String(AdequacoesWSJava.converteResp(
                        "{\"resposta\":{\"erro\":0},\"cpfCnpj\":\"123\",\"dddCelular\":\"11\",\"Nome\":\"x\"}".getBytes())));

        // /Services/CheckinOficina.dll/ becomes /LDMService/CheckinOficina/, and the host, port
        // and operation name are kept.
        assertEquals("http://10.0.0.1:80/LDMService/CheckinOficina/carregarCheckin",
                AdequacoesWSJava.converteUrl("http://10.0.0.1:80/Services/CheckinOficina.dll/carregarCheckin"));
    }

    @Test
    public void theApolloSettingKeepsTheDelphiFormUnchanged() throws Exception {
        // Setting the DMS preference to Apollo before setaAdequacoesAndroid runs is what must
        // switch the conversions off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Set.DEV_DMS.key(), Set.DMS_APOLLO.key()).commit();
        AdequacoesWSJava.setaAdequacoesAndroid(RuntimeEnvironment.getApplication());

        String json = "{\"CodigoCheckin\":12,\"CPFCNPJ\":\"123\"}";
        assertEquals(json, AdequacoesWSJava.converteReq(json));
        assertEquals(json, new String(AdequacoesWSJava.converteResp(json.getBytes())));
        assertEquals("http://10.0.0.1:80/Services/CheckinOficina.dll/carregarCheckin",
                AdequacoesWSJava.converteUrl("http://10.0.0.1:80/Services/CheckinOficina.dll/carregarCheckin"));
    }
}
