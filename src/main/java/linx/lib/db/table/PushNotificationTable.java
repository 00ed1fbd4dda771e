/*
 * Defines a two-field SQLite table whose columns are named by PushNotificationColumns and keyed by
 * the BaseColumns _ID. onUpgrade drops the table with its rows and recreates it, whatever the
 * version numbers.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class PushNotificationTable {

	public static final String TABLE_NAME = "PushNotification";

	public static class PushNotificationColumns implements BaseColumns {
		public static final String CODIGO_USUARIO = "codigo_usuario";
		public static final String NOTIFICADA = "notificada";
	}

	public static void onCreate(SQLiteDatabase db) {
		// CODIGO_USUARIO and NOTIFICADA are NOT NULL, so an insert lacking either one fails.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
				+ PushNotificationColumns._ID + " INTEGER PRIMARY KEY, "
				+ PushNotificationColumns.CODIGO_USUARIO + " TEXT NOT NULL, "
				+ PushNotificationColumns.NOTIFICADA + " INTEGER NOT NULL"
				+ ");");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
