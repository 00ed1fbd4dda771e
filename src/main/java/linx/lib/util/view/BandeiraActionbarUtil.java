package linx.lib.util.view;

import android.app.ActionBar;

/**
 * Mostra a bandeira da filial na ActionBar.
 */
public final class BandeiraActionbarUtil {

	/**
	 * Shows the brand as the action bar's subtitle. An activity without a platform action bar
	 * (an AppCompat one) passes null and nothing changes.
	 */
	public static void setBandeiraActionbar(ActionBar actionBar, String bandeira) {
		if (actionBar != null) {
			actionBar.setSubtitle(bandeira);
		}
	}
}
