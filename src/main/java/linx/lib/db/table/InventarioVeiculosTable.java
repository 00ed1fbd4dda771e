/*
 * Creates one SQLite table of vehicle rows in which only ID is constrained and every other column
 * is nullable text. onUpgrade ignores both version numbers, drops the table with all its rows and
 * recreates it through onCreate.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class InventarioVeiculosTable {
	public static final String TABLE_VEICULOS = "VEICINVENTARIO";

	public static void onCreate(SQLiteDatabase db) {
		Log.i("DATABASE", "onCreate " + db.getVersion());

		String sql = "create table " + TABLE_VEICULOS + "(" + "ID integer primary key not null" + "," + "FILIAL text"
				+ "," + "CHASSI text" + "," + "PLACA text" + "," + "MODELO text" + "," + "COR text" + "," + "ANOFABRIC text"
				+ "," + "ANOMODELO text" + "," + "LOCAL text" + "," + "ESPECIFICACAO text"+  ")";

		Log.i("DATABASE", sql);
		db.execSQL(sql);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		db.execSQL("DROP TABLE IF EXISTS "+ TABLE_VEICULOS);
		onCreate(db);
	}
}
