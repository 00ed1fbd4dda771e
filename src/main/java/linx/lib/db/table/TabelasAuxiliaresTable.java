/*
 * Creates nineteen SQLite lookup tables in one pass and rebuilds them on upgrade. onCreate issues
 * one CREATE statement per table and logs each before running it; if any statement throws, the
 * tables later in the sequence are not created. onUpgrade drops every table by name and then calls
 * onCreate, so every stored row is lost and the version arguments are never read. No foreign keys
 * link the tables, so the drop order need not match the create order.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class TabelasAuxiliaresTable {
	public static final String TABLE_TIPOAGENDA = "TIPOAGENDA";
	public static final String TABLE_CIDADES = "CIDADES";
	public static final String TABLE_TIPOVEIC = "TIPOVEIC";
	public static final String TABLE_TIPORESVISITA = "TIPORESVISITA";
	public static final String TABLE_TIPOMODVEICULO = "TIPOMODVEICULO";
	public static final String TABLE_TIPOMARVEICULO = "TIPOMARVEICULO";
	public static final String TABLE_TIPOATIVIDADE = "TIPOATIVIDADE";
	public static final String TABLE_VEICCORES = "VEICCORES";
	public static final String TABLE_LOCAIS_VEICULOS = "INVELOCAL";
	public static final String TABLE_TIPOCULTURA = "TIPOCULTURA";
	public static final String TABLE_TIPOESPECIE = "TIPOESPECIE";
	public static final String TABLE_PLANOMANUTENCAO = "PLANOMANUTENCAO";
	public static final String TABLE_PLANOSERVICOS = "PLANOSERVICOS";
	public static final String TABLE_TEXTO_CONTRATO = "INSPECAOTXTCONTRATO";
	public static final String TABLE_USUARIO = "USUARIO";
	public static final String TABLE_ESTADOSERVICO = "ESTADOSERVICO";
	public static final String TABLE_INSTANCIABD = "INSTANCIABD";
	/**
	 * The SQL uses this constant's value, TIPOSOS, not the constant's name.
	 */
	public static final String TABLE_TIPOOS = "TIPOSOS";
	public static final String TABLE_TIPOCOMBUSTIVEL = "TIPOCOMBUSTIVEL";

	public static void onCreate(SQLiteDatabase db) {
		Log.i("DATABASE", "onCreate " + db.getVersion());

		// These key/description tables declare no primary key or uniqueness, so the same CHAVE can
		// be inserted more than once.
		String sql = "create table " + TABLE_TIPOAGENDA + "(CHAVE text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_CIDADES + "(CHAVE text,DESCRICAO text,UF text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TIPOVEIC + "(CHAVE text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TIPOATIVIDADE + "(CHAVE text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TIPORESVISITA	+ "(CHAVE text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// CODIGOMARCA is plain text; nothing ties it to TIPOMARVEICULO at the database level.
		sql = "create table " + TABLE_TIPOMODVEICULO + "(CHAVE text,MODELO text,CODIGOMARCA text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TIPOMARVEICULO + "(CHAVE text,MODELO text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_VEICCORES + "(CHAVE text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_LOCAIS_VEICULOS + "(CHAVE text,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// ID integer primary key not null aliases the rowid, so an insert without ID gets the next
		// key; the remaining columns are nullable.
		sql = "create table " + TABLE_TIPOCULTURA + "(" + "ID integer primary key not null" + "," + "CODCULTURA text" + "," + "DESCRICAO text" + "," + "OBSERVACAO text" + ","
				+ "OPERACAO text" + ")";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TIPOESPECIE + "(" + "ID integer primary key not null" + "," + "CODESPECIE integer" + "," + "DESCRICAO text" + "," + "TIPOESPECIE text"
				+ "," + "OPERACAO text" + ")";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_PLANOMANUTENCAO + "(" + "ID integer primary key not null" + "," + "MODELO text" + "," + "SINTOMA text" + "," + "DESCRSINTOMA text" + ","
				+ "ID_SERVICO text" + "," + "VALORPLANO text" + ")";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// Only ID and ID_SERVICO are constrained here; VALORSERVICO and VALORPECAS are text,
		// whereas the columns of the same names in INSPECAOSERVICOSA are integer.
		sql = "create table " + TABLE_PLANOSERVICOS + "(" + "ID integer primary key not null" + "," + "ID_SERVICO integer not null" + "," + "DESCRPRODSERV text" + "," + "TEMPOSERVICO text"
				+ "," + "VALORSERVICO text" + "," + "VALORPECAS text" + ")";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TEXTO_CONTRATO + "(" + "ID integer primary key not null " + "," + "TEXTO text" + ")";

		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// USUARIO has no key, so the table does not reject duplicate logins; all seven columns are
		// nullable text.
		sql = "create table " + TABLE_USUARIO + "(" + "CODIGO text,LOGIN text,SENHA text,FILIAL text,AGENDAVISITAS text,INSPECAO text," + "ATENDIMENTOOS text" + ")";

		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// ESTADOSERV is an integer primary key and therefore the rowid; DESCRESTADO must be
		// non-null.
		sql = "create table " + TABLE_ESTADOSERVICO + "(" + "ESTADOSERV integer primary key not null,DESCRESTADO text not null,FINAL text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// A text primary key is not a rowid alias, but SQLite still enforces uniqueness, so
		// inserting the same INSTANCIA twice fails.
		sql = "create table " + TABLE_INSTANCIABD + "(" + "INSTANCIA text primary key not null)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		// TPORDEM here and COMBUSTIVEL in the next table are likewise unique, non-null text keys.
		sql = "create table " + TABLE_TIPOOS + "(" + "TPORDEM text primary key not null,DESCRTIPOOS text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);

		sql = "create table " + TABLE_TIPOCOMBUSTIVEL + "(" + "COMBUSTIVEL text primary key not null,DESCRICAO text)";
		Log.i("DATABASE", sql);
		db.execSQL(sql);
	}

	public static void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
		// Each DROP uses IF EXISTS, so an upgrade from a schema that lacks one of these tables
		// still reaches onCreate.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOAGENDA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CIDADES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOVEIC);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPORESVISITA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOMODVEICULO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOMARVEICULO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOATIVIDADE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_VEICCORES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOCAIS_VEICULOS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOCULTURA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOESPECIE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANOMANUTENCAO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANOSERVICOS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEXTO_CONTRATO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USUARIO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ESTADOSERVICO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_INSTANCIABD);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOOS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOCOMBUSTIVEL);

		onCreate(db);
	}
}
