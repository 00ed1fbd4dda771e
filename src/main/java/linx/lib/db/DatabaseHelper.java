/*
 * Builds and migrates the SQLite schema by passing the database to each table class's static
 * onCreate or onUpgrade, in the same fixed order in both methods. SQLiteOpenHelper calls these
 * when the database file is first created, or when its stored version is lower than dbVersion.
 */
package linx.lib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import linx.lib.db.table.AgendaVisitasTable;
import linx.lib.db.table.AtendimentoOsTable;
import linx.lib.db.table.AvaliacaoSemiNovoTable;
import linx.lib.db.table.InspecaoTable;
import linx.lib.db.table.NotificacaoTable;
import linx.lib.db.table.PushNotificationTable;
import linx.lib.db.table.TabelasAuxiliaresTable;
import linx.lib.db.table.ValidadeOperacaoTable;

/**
 * Serve para facilitar as operacoes de abrir, criar e atualizar o banco de dados.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context, String dbName, int dbVersion) {
		// A null cursor factory makes queries use the platform's default cursors.
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Any new table class must be added here and also in onUpgrade, or fresh installs and
		// upgraded installs end up with different schemas.
		NotificacaoTable.onCreate(db);
		ValidadeOperacaoTable.onCreate(db);
		AvaliacaoSemiNovoTable.onCreate(db);
		AgendaVisitasTable.onCreate(db);
		TabelasAuxiliaresTable.onCreate(db);
		AtendimentoOsTable.onCreate(db);
		InspecaoTable.onCreate(db);
		PushNotificationTable.onCreate(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each table gets both versions and decides its own migration steps, because this method
		// does no version checks.
		NotificacaoTable.onUpgrade(db, oldVersion, newVersion);
		ValidadeOperacaoTable.onUpgrade(db, oldVersion, newVersion);
		AvaliacaoSemiNovoTable.onUpgrade(db, oldVersion, newVersion);
		AgendaVisitasTable.onUpgrade(db, oldVersion, newVersion);
		TabelasAuxiliaresTable.onUpgrade(db, oldVersion, newVersion);
		AtendimentoOsTable.onUpgrade(db, oldVersion, newVersion);
		InspecaoTable.onUpgrade(db, oldVersion, newVersion);
		PushNotificationTable.onUpgrade(db, oldVersion, newVersion);
	}

}
