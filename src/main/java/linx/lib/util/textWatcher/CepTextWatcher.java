package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Classe para formatar um EditText para conter um CEP: 00000-000.
 *
 */
public class CepTextWatcher implements TextWatcher {

    private EditText et;

    public CepTextWatcher(EditText editText) {
        et = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Detaches this watcher so the setText call below does not trigger this method again.
        et.removeTextChangedListener(this);
        // Remove tudo que não é dígito e mantém no máximo 8 dígitos.
        String numbers = s.toString().replaceAll("\\D", "");
        if (numbers.length() > 8) {
            numbers = numbers.substring(0, 8);
        }
        String texto;
        if (numbers.length() > 5) {
            // Formata neste padrão: XXXXX-XXX
            texto = String.format("%s-%s", numbers.substring(0, 5), numbers.substring(5));
        } else {
            texto = numbers;
        }
        et.setText(texto);
        // Coloca o cursor no final do texto.
        et.setSelection(texto.length());
        et.addTextChangedListener(this);
    }
}
