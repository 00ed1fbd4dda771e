/*
 * Contract through which screens reach app info, the config and login screen classes and the
 * shared database manager.
 */
package com.example.hondamobile.geral;

import linx.lib.db.DatabaseManager;

public interface HondaMobileApp {
    String getAppName();
    String getAppVersion();
    String getAppReleaseDate();
    Class<?> getConfigClass();
    Class<?> getLoginClass();
    DatabaseManager getDatabaseManager();
    boolean createDatabase();
}
