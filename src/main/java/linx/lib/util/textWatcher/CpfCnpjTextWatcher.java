package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Classe para formatar um EditText para conter um CPF (000.000.000-00) ou, a partir do 12º dígito, um CNPJ (00.000.000/0000-00).
 *
 */
public class CpfCnpjTextWatcher implements TextWatcher {

    private EditText et;

    public CpfCnpjTextWatcher(EditText editText) {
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
        // Remove tudo que não é dígito e mantém no máximo 14 dígitos.
        String numbers = s.toString().replaceAll("\\D", "");
        int tamanho = numbers.length();
        if (tamanho > 14) {
            numbers = numbers.substring(0, 14);
            tamanho = 14;
        }
        String texto;
        if (tamanho > 11) {
            // CNPJ: XX.XXX.XXX/XXXX-XX
            texto = String.format("%s.%s.%s/%s", numbers.substring(0, 2), numbers.substring(2, 5), numbers.substring(5, 8), numbers.substring(8, Math.min(tamanho, 12)));
            if (tamanho > 12) {
                texto += "-" + numbers.substring(12);
            }
        } else if (tamanho > 9) {
            // CPF: XXX.XXX.XXX-XX
            texto = String.format("%s.%s.%s-%s", numbers.substring(0, 3), numbers.substring(3, 6), numbers.substring(6, 9), numbers.substring(9));
        } else if (tamanho > 6) {
            texto = String.format("%s.%s.%s", numbers.substring(0, 3), numbers.substring(3, 6), numbers.substring(6));
        } else if (tamanho > 3) {
            texto = String.format("%s.%s", numbers.substring(0, 3), numbers.substring(3));
        } else {
            texto = numbers;
        }
        et.setText(texto);
        // Coloca o cursor no final do texto.
        et.setSelection(texto.length());
        et.addTextChangedListener(this);
    }
}
