package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Classe para formatar um EditText para conter uma data.
 *
 */
public class DateTextWatcher implements TextWatcher {

    private EditText et;

    public DateTextWatcher(EditText editText) {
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
        // Detaches this watcher so the setText calls below do not trigger this method again.
        et.removeTextChangedListener(this);
        // Remove tudo que não é dígito
        String numbers = s.toString().replaceAll("\\D", "");
        int tamanho = numbers.length();
        // Only the first 8 digits are kept, which is enough for XX/XX/XXXX.
        if (tamanho > 8){
            numbers = numbers.substring(0, 8);
            tamanho = 8;
        }
        // Example: "123456" becomes "12/34/56" and the cursor goes to 6 + 2 = 8, the end of the
        // text.
        if (tamanho >= 5 && tamanho <= 8){
            // Formata neste padrão: XX/XX/XXXX no caso de 5 até 8 caracteres.
            et.setText(String.format("%s/%s/%s", numbers.substring(0, 2), numbers.substring(2, 4), numbers.substring(4, tamanho)));
            // Coloca o cursor no final do texto.
            et.setSelection(tamanho + 2);
        } else if (tamanho >= 3 && tamanho <= 4 ){
            // Formata neste padrão: XX/XX
            et.setText(String.format("%s/%s", numbers.substring(0, 2), numbers.substring(2, tamanho)));
            // Coloca o cursor no final do texto.
            et.setSelection(tamanho + 1);
        } else {
            // Mantém apenas os dígitos
            et.setText(numbers);
            // With 0 to 2 digits, no separator is inserted yet.
            et.setSelection(tamanho);
        }
        et.addTextChangedListener(this);
    }
}
