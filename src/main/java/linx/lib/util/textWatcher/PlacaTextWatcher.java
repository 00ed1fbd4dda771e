package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Classe para formatar um EditText para conter uma placa de veículo: AAA-0000.
 *
 */
public class PlacaTextWatcher implements TextWatcher {

    private EditText et;

    public PlacaTextWatcher(EditText editText) {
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
        // Mantém apenas letras e dígitos, em maiúsculas, no máximo 7 caracteres.
        String caracteres = s.toString().replaceAll("[^A-Za-z0-9]", "").toUpperCase();
        if (caracteres.length() > 7) {
            caracteres = caracteres.substring(0, 7);
        }
        String texto;
        if (caracteres.length() > 3) {
            // Formata neste padrão: AAA-XXXX
            texto = String.format("%s-%s", caracteres.substring(0, 3), caracteres.substring(3));
        } else {
            texto = caracteres;
        }
        et.setText(texto);
        // Coloca o cursor no final do texto.
        et.setSelection(texto.length());
        et.addTextChangedListener(this);
    }
}
