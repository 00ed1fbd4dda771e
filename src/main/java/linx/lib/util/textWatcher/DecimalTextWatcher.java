package linx.lib.util.textWatcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Classe para formatar um EditText para conter um valor decimal.
 *
 */
public class DecimalTextWatcher implements TextWatcher {
    EditText editText;

    public DecimalTextWatcher(EditText editText) {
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
            editText.removeTextChangedListener(this);
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(new Locale("pt", "BR"));
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
            DecimalFormat df = new DecimalFormat("#,##0.00", symbols);
            String formato = df.format(limparString(s.toString()));
            editText.setText(formato);
            editText.setSelection(formato.length());
            editText.addTextChangedListener(this);
        }
    }

    public static Double limparString(String decimal) {
        // A single digit after a trailing dot is padded, so "12.5" becomes "12.50" and gives 12.50
        // rather than 1.25.
        if (decimal.length() > 2 && decimal.charAt(decimal.length() - 2) == '.') {
            decimal = decimal + "0"; // Adiciona um zero no final caso queira colocar o decimal direto
        }
        // Input with no separator is a whole number, so "00" is appended and the division by 100
        // gives it back. For example, "12" becomes "1200", which gives 12.00.
        if (decimal.indexOf(".") == -1 && decimal.indexOf(",") == -1) {
            decimal = decimal + "00";
        }
        // Garantir máximo de duas casas decimais apenas para cálculo
        if (decimal.indexOf(".") > -1) {
            // When a comma comes after the last dot, the comma is taken as the decimal part. One
            // digit typed after the two decimals is kept and shifts the value, as it does without
            // a dot: "1.234,567" gives 12345.67 and "0,005" gives 0.05.
            if (decimal.indexOf(",") > -1 && (decimal.lastIndexOf(",") > decimal.lastIndexOf("."))) {
                if (decimal.substring(decimal.lastIndexOf(",") + 1, decimal.length()).length() > 3)
                    decimal = decimal.substring(0, decimal.lastIndexOf(",") + 4);
            } else {
                // Otherwise the last dot marks the decimals: "12.345" is cut to "12.34" and gives
                // 12.34.
                if (decimal.substring(decimal.lastIndexOf(".") + 1, decimal.length()).length() > 2)
                    decimal = decimal.substring(0, decimal.lastIndexOf(".") + 3);
            }
        }
        decimal = decimal.replaceAll("[R$,. \\s]", "");
        if (!decimal.equals("")) {
            Double d = Double.parseDouble(decimal);
            // The last two digits are always the decimals after the separators are stripped.
            d = d / 100;
            return d;
        } else {
            return 0d;
        }
    }
}
