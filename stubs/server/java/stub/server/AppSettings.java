/*
 * Stand-in for the dealer's back-end server, used by the tests and the start command in place of
 * the real server, which can't be had. Not part of the app.
 *
 * Points the app at a running stand-in through the app's own settings: the default
 * SharedPreferences keys that linx.lib.util.PreferenceHelper reads (Set.NET_IP, NET_PORT,
 * NET_HTTPS, NET_ENABLE_FQDN), from which NetworkHelper.url and PreferenceHelper.getBaseUrl build
 * http://127.0.0.1:<port>. (Needs Android classes, e.g. under Robolectric; StandIn itself doesn't.)
 */
package stub.server;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppSettings {

    private AppSettings() {
    }

    /** Writes net_ip=127.0.0.1, net_port=<port>, net_https=false and net_enable_fqdn=false. */
    public static void pointAt(Context context, StandIn standIn) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("net_ip", StandIn.HOST)
                .putString("net_port", String.valueOf(standIn.port()))
                .putBoolean("net_https", false)
                .putBoolean("net_enable_fqdn", false)
                .commit();
    }
}
