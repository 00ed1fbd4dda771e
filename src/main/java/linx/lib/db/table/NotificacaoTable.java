/*
 * Defines a SQLite table whose column names come from NotificacaoColumns, so queries and the
 * CREATE statement share one set of constants.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public final class NotificacaoTable {

	public static final String TABLE_NAME = "Notificacao";

	public static class NotificacaoColumns implements BaseColumns {
		public static final String NOTIFICACAO = "notificacao";
		public static final String CODIGO_USUARIO = "codigo_usuario";
		public static final String LIDA = "lida";
		
	}
	
	public static void onCreate(SQLiteDatabase db) {
		// _ID, inherited from BaseColumns, aliases the rowid as INTEGER PRIMARY KEY; the other
		// three columns are NOT NULL, so each insert must set them.
		db.execSQL("CREATE TABLE " + TABLE_NAME + " ("
				+ NotificacaoColumns._ID + " INTEGER PRIMARY KEY, "
				+ NotificacaoColumns.NOTIFICACAO + " TEXT NOT NULL, "
				+ NotificacaoColumns.CODIGO_USUARIO + " TEXT NOT NULL, "
				+ NotificacaoColumns.LIDA + " INTEGER NOT NULL"
				+ ");");
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}
}
