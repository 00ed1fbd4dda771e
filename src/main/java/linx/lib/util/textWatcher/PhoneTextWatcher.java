package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Classe para formatar um EditText para conter um telefone: (00) 0000-0000 ou, com 11 dígitos, (00) 00000-0000.
 *
 */
public class PhoneTextWatcher implements TextWatcher {

    private EditText et;

    public PhoneTextWatcher(EditText editText) {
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
        // Remove tudo que não é dígito e mantém no máximo 11 dígitos.
        String numbers = s.toString().replaceAll("\\D", "");
        int tamanho = numbers.length();
        if (tamanho > 11) {
            numbers = numbers.substring(0, 11);
            tamanho = 11;
        }
        String texto;
        if (tamanho == 11) {
            // Formata neste padrão: (XX) XXXXX-XXXX
            texto = String.format("(%s) %s-%s", numbers.substring(0, 2), numbers.substring(2, 7), numbers.substring(7));
        } else if (tamanho > 6) {
            // Formata neste padrão: (XX) XXXX-XXXX
            texto = String.format("(%s) %s-%s", numbers.substring(0, 2), numbers.substring(2, 6), numbers.substring(6));
        } else if (tamanho > 2) {
            texto = String.format("(%s) %s", numbers.substring(0, 2), numbers.substring(2));
        } else if (tamanho > 0) {
            texto = "(" + numbers;
        } else {
            texto = numbers;
        }
        et.setText(texto);
        // Coloca o cursor no final do texto.
        et.setSelection(texto.length());
        et.addTextChangedListener(this);
    }
}
