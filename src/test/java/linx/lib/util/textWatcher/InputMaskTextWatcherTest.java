package linx.lib.util.textWatcher;

import static org.junit.Assert.assertEquals;

import android.text.TextWatcher;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The input masks of the client, search and plate fields, as a user types into them. */
@RunWith(RobolectricTestRunner.class)
public class InputMaskTextWatcherTest {

    interface Mask { TextWatcher on(EditText et); }

    /** Types the keys one by one at the end of a fresh field that carries the mask. */
    private static EditText type(Mask mask, String keys) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.addTextChangedListener(mask.on(et));
        for (char c : keys.toCharArray()) {
            et.getText().append(c);
        }
        return et;
    }

    @Test
    public void cpfThenCnpjAsDigitsAreTyped() {
        EditText cpf = type(CpfCnpjTextWatcher::new, "12345678901");
        assertEquals("123.456.789-01", cpf.getText().toString());
        // The screens send the digits alone.
        assertEquals("12345678901", cpf.getText().toString().replaceAll("\\D", ""));

        EditText cnpj = type(CpfCnpjTextWatcher::new, "123456780001955");
        assertEquals("12.345.678/0001-95", cnpj.getText().toString());
    }

    @Test
    public void landlineAndMobilePhones() {
        assertEquals("(11) 3456-7890", type(PhoneTextWatcher::new, "1134567890").getText().toString());
        EditText celular = type(PhoneTextWatcher::new, "11987654321");
        assertEquals("(11) 98765-4321", celular.getText().toString());
        assertEquals("11987654321", celular.getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void plateGetsUpperCaseAndHyphen() {
        EditText placa = type(PlacaTextWatcher::new, "abc12345");
        assertEquals("ABC-1234", placa.getText().toString());
        // The plate searches accept 8 characters and send the plate without the hyphen.
        assertEquals("ABC1234", placa.getText().toString().replace("-", ""));
    }

    @Test
    public void cep() {
        EditText cep = type(CepTextWatcher::new, "012340109");
        assertEquals("01234-010", cep.getText().toString());
        assertEquals("01234010", cep.getText().toString().replaceAll("-", ""));
    }
}
