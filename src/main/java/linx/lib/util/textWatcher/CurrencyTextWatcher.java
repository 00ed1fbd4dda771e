/*
 * Reformats an EditText's text as a Brazilian real amount on every edit. afterTextChanged strips
 * the text to its digits with limparString, reads them as cents and writes the formatted value
 * back.
 */
package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Classe para formatar um EditText para conter um valor em reais.
 *
 */
public class CurrencyTextWatcher implements TextWatcher {
    EditText editText;

    public CurrencyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // setText below fires the watchers again, so this watcher is detached while it
            // rewrites the text and then re-attached.
            editText.removeTextChangedListener(this);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("pt", "BR"));
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("R$ #,##0.00", symbols);
            String formato = df.format(limparString(s.toString()));
            editText.setText(formato);
            // The cursor goes to the end so that typed digits keep arriving on the right and shift
            // into the cents.
            editText.setSelection(formato.length());
            editText.addTextChangedListener(this);
        }
    }

    /**
     * The digits are read as cents: "R$ 12,345" gives 12345, so 123.45. A value ending in a dot
     * and one digit gets a zero first, so "12.5" gives "1250", so 12.5. Empty input gives 0.
     */
    public static Double limparString(String decimal) {
        if (decimal.length() > 2 && decimal.charAt(decimal.length() - 2) == '.') {
            decimal = decimal + "0"; // Adiciona um zero no final caso queira colocar o decimal direto
        }
        decimal = decimal.replaceAll("[R$,. \\s]", "");
        if (!decimal.equals("")) {
            Double d = Double.parseDouble(decimal);
            d = d / 100;
            return d;
        } else {return 0d;}
    }
}
