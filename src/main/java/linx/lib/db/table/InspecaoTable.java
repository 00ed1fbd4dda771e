/*
 * Builds and rebuilds three SQLite tables: a client table, a header table that points to a client
 * through ID_CLIENTE, and a service-line table that points to a header through ID_ORCAMENTO.
 * onCreate runs the three CREATE statements in that order and logs each one. onUpgrade drops all
 * three and calls onCreate, so an upgrade discards every stored row.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class InspecaoTable {
	public static final String TABLE_CLIENTE_INSPECAO = "INSPECAOCLIENTE";
	public static final String TABLE_ORCAMENTO_INSPECAO = "INSPECAOORCAMENTOS";
	public static final String TABLE_ORCAMENTO_SERVICOS = "INSPECAOSERVICOSA";

	public static void onCreate(SQLiteDatabase db) {
		Log.i("DATABASE", "onCreate " + db.getVersion());

		// ID, declared integer primary key, becomes SQLite's rowid alias, so an insert that omits
		// ID gets the next key; CGCCPF and TPPESSOA reject null.
		String sql = "create table " + TABLE_CLIENTE_INSPECAO + "(" + "ID integer primary key not null " + ","
				+ "CGCCPF text not null " + "," + "TPPESSOA text not null " + "," + "NOME text " + "," + "EMAIL text "
				+ "," + "PROPRIEDADE text" + ")";

		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_ORCAMENTO_INSPECAO + "(" + "ID integer primary key not null " + ","
				+ "ID_CLIENTE integer not null " + "," + "ID_AGENTE integer not null " + "," + "MODELO text not null "
				+ "," + "DATA_INICIO text " + "," + "DATA_FIM text " + "," + "DATA_INICIO_CONTRATO text " + " ,"
				+ "DATA_FIM_CONTRATO text" + ")";

		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_ORCAMENTO_SERVICOS + "(" + "ID integer primary key not null " + ","
				+ "ID_ORCAMENTO integer not null " + "," + "SINTOMA text " + "," + "ID_SERVICO integer " + ","
				+ "VALORSERVICO integer " + "," + "VALORPECAS integer" + ")";

		Log.i("DATABASE", sql);
		db.execSQL(sql);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CLIENTE_INSPECAO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORCAMENTO_INSPECAO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ORCAMENTO_SERVICOS);
		onCreate(db);
	}
}
