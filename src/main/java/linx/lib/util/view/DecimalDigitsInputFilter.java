package linx.lib.util.view;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * Accepts a number with "." as the decimal mark and at most the given number of decimals: with 2,
 * "12.5" and "12.50" pass and "12.505" is refused.
 */
public class DecimalDigitsInputFilter implements InputFilter {

	private final Pattern pattern;

	public DecimalDigitsInputFilter(int digitsAfterZero) {
		pattern = Pattern.compile("\\d*(\\.\\d{0," + digitsAfterZero + "})?");
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Checks the text as it would be after the edit; returning "" refuses the edit.
		String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
				+ dest.subSequence(dend, dest.length());
		return pattern.matcher(result).matches() ? null : "";
	}
}
