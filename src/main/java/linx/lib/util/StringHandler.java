package linx.lib.util;

public class StringHandler {

	/**
	 * True when the text holds something other than blanks; null and "  " give false.
	 */
	public static boolean isNotEmpty(String text) {
		return text != null && !text.trim().isEmpty();
	}
}
