/*
 * Defines the local SQLite schema for the visit agenda. It holds the table name constants, a
 * routine that builds each table with a raw CREATE TABLE statement, and an upgrade routine that
 * drops the tables and builds them again. AGENDAS is created first. Most other tables point back
 * to it, either by CGCCPF and TPPESSOA or by its ID, and RESPOSTASPREPARACAO also points to
 * CAMPOSPREPARACAO. Both routines are static and work only through the open database handle the
 * caller passes in.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Holds no state; every member is static, so the class is used only through its constants and its
 * two schema routines.
 */
public class AgendaVisitasTable {

	/********************* INÍCIO AGENDA DE VISITAS *******************************/

	public static final String TABLE_AGENDAS = "AGENDAS";
	public static final String TABLE_VISITAS = "VISITAS";
	public static final String TABLE_COMPRAS = "COMPRAS";
	public static final String TABLE_NEGOCIACOES = "NEGOCIACOES";
	public static final String TABLE_FROTAS = "FROTAS";
	public static final String TABLE_RECLAMACOES = "RECLAMACOES";
	public static final String TABLE_ATIVIDADES = "ATIVIDADES";
	public static final String TABLE_CULTURA = "CULTURA";
	public static final String TABLE_PECUARIA = "PECUARIA";
	public static final String TABLE_CAMPOSPREPARACAO = "CAMPOSPREPARACAO";
	public static final String TABLE_RESPOSTASPREPARACAO = "RESPOSTASPREPARACAO";
	public static final String TABLE_TIPOCULTURA = "TIPOCULTURA";
	public static final String TABLE_TIPOESPECIE = "TIPOESPECIE";
	public static final String TABLE_USUARIO = "USUARIO";
	public static final String TABLE_PROPRIEDADE = "PROPRIEDADE";

	/**
	 * Creates the tables in a fixed order, with AGENDAS and CAMPOSPREPARACAO before the tables
	 * that reference them. Each table is a log line followed by execSQL of a matching statement. A
	 * plain CREATE TABLE throws when the table already exists, so this only succeeds on a schema
	 * without these tables, such as after onUpgrade has dropped them.
	 */
	public static void onCreate(SQLiteDatabase database) {
		Log.i("DATABASE", "onCreate " + database.getVersion());

		// The logged statement is a separate copy of the one executed next, not the same string;
		// when a column changes, both copies must be edited or the log will show a schema that
		// differs from the real one.
		Log.i("DATABASE",
				"create table "	+ TABLE_AGENDAS
				+ "(ID integer primary key not null," + "IDAGENDA text,"
				+ "CGCCPF text," + "TPPESSOA text," + "AGENTE text,"
				+ "NOME text," + "INSCESTADUAL text," + "DTPREVISTA date,"
				+ "HRPREVISTA text," + "INTCOMPRA text," + "FONE text,"
				+ "STATUS text," + "CORSTATUS text," + "CORBORDASTATUS text,"
				+ "OBJETIVO text," + "RESULTADO text," + "TIPO text,"
				+ "DESCRICAO text," + "LOGRADOURO text," + "BAIRRO text,"
				+ "CIDADE text," + "CEP text," + "UF text," + "COMPLEMENTO text,"
				+ "NROENDE text," + "OPERACAO text" + ")");

		// ID is declared integer primary key, which SQLite treats as the rowid: an insert that
		// leaves ID out gets a generated value, normally one more than the current largest, so
		// with IDs 1 to 7 present the next row gets 8. IDAGENDA is a separate text column, so it
		// and the local ID are independent values.
		database.execSQL("create table " + TABLE_AGENDAS
				+ "(ID integer primary key not null," + "IDAGENDA text,"
				+ "CGCCPF text," + "TPPESSOA text," + "AGENTE text,"
				+ "NOME text," + "INSCESTADUAL text," + "DTPREVISTA date,"
				+ "HRPREVISTA text," + "INTCOMPRA text," + "FONE text,"
				+ "STATUS text," + "CORSTATUS text," + "CORBORDASTATUS text,"
				+ "OBJETIVO text," + "RESULTADO text," + "TIPO text,"
				+ "DESCRICAO text," + "LOGRADOURO text," + "BAIRRO text,"
				+ "CIDADE text," + "CEP text," + "UF text," + "COMPLEMENTO text,"
				+ "NROENDE text," + "OPERACAO text" + ")");

		Log.i("DATABASE",
				"create table " + TABLE_VISITAS
						+ "(ID integer primary key not null,"
						+ "ID_AGENDA integer," + "CGCCPF text,"
						+ "DTEFETIVA text," + "TEMPERATURA text,"
						+ "DESCRESUL text," + "OBSRESUL text,"
						+ "OPERACAO text,"
						+ "FOREIGN KEY(CGCCPF) REFERENCES "
						+ "agendas(CGCCPF)," + "FOREIGN KEY(ID_AGENDA) REFERENCES " + "agendas(ID)" + ")");

		// VISITAS links to its agenda in two ways, by the local integer ID through ID_AGENDA and
		// by the CGCCPF column. Like every foreign key in this schema, these are only checked when
		// foreign key enforcement is switched on for the connection, since SQLite leaves it off by
		// default.
		database.execSQL("create table " + TABLE_VISITAS
				+ "(ID integer primary key not null," + "ID_AGENDA integer,"
				+ "CGCCPF text," + "DTEFETIVA text," + "TEMPERATURA text,"
				+ "DESCRESUL text," + "OBSRESUL text," + "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF) REFERENCES " + "agendas"
				+ "(CGCCPF)," + "FOREIGN KEY(ID_AGENDA) REFERENCES "
				+ "agendas" + "(ID)" + ")");
		
		Log.i("DATABASE",
				"create table " + TABLE_COMPRAS
						+ "(ID integer primary key not null," + "CGCCPF text,"
						+ "TPPESSOA text," + "TIPO text," + "MARCA text,"
						+ "MODELO text," + "OPERACAO text,"
						+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
						+ "agendas" + "(CGCCPF, TPPESSOA))");

		// COMPRAS and the tables after it up to PECUARIA reference AGENDAS through the composite
		// pair CGCCPF and TPPESSOA, so a child row matches a parent only on both values together.
		database.execSQL("create table " + TABLE_COMPRAS
				+ "(ID integer primary key not null," + "CGCCPF text,"
				+ "TPPESSOA text," + "TIPO text," + "MARCA text,"
				+ "MODELO text," + "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES " + "agendas"
				+ "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE",
				"create table " + TABLE_NEGOCIACOES
						+ "(ID integer primary key not null,"
						+ "CGCCPF text,"
						+ "ID_AGENDA text,"
						+ "TPPESSOA text,"
						+ "DTINCLUSAO text," + "QTDE integer,"
						+ "MODELO text," + "VALOR text,"
						+ "DTPREVISTA text," + "OBSERVACAO text,"
						+ "OPERACAO text,"
						+ "FORMAPGTO text,"
						+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
						+ "agendas" + "(CGCCPF, TPPESSOA))");

		// Here ID_AGENDA is text and has no foreign key of its own. VALOR is also text, so code
		// reading it must parse the value before any arithmetic, while QTDE is a true integer.
		database.execSQL("create table " + TABLE_NEGOCIACOES
				+ "(ID integer primary key not null,"
				+ "CGCCPF text,"
				+ "ID_AGENDA text,"
				+ "TPPESSOA text,"
				+ "DTINCLUSAO text," + "QTDE integer," + "MODELO text,"
				+ "VALOR text," + "DTPREVISTA text," + "OBSERVACAO text,"
				+ "OPERACAO text,"
				+ "FORMAPGTO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
				+ "agendas" + "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE", "create table " + TABLE_FROTAS
				+ "(ID integer primary key not null," + "IDFROTA integer,"
				+ "CGCCPF text," + "TPPESSOA text," + "TIPO text,"
				+ "MARCA text," + "MODELO text," + "ANOMODELO text,"
				+ "ANOFABRIC text," + "HORIMETRO integer," + "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES " + "agendas"
				+ "(CGCCPF, TPPESSOA))");

		// FROTAS keeps IDFROTA apart from the generated ID, so the two numbers are not required to
		// match; HORIMETRO is the only integer measurement column.
		database.execSQL("create table " + TABLE_FROTAS
				+ "(ID integer primary key not null," + "IDFROTA integer,"
				+ "CGCCPF text," + "TPPESSOA text," + "TIPO text,"
				+ "MARCA text," + "MODELO text," + "ANOMODELO text,"
				+ "ANOFABRIC text," + "HORIMETRO integer,"
				+ "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES " + "agendas"
				+ "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE",
				"create table " + TABLE_RECLAMACOES
						+ "(ID integer primary key not null,"
						+ "CGCCPF text," + "TPPESSOA integer,"
						+ "ID_RECLAMACAO integer," + "DATA text,"
						+ "OBSERVACAO text," + "OPERACAO text,"
						+ "NROENDERE text,"
						+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
						+ "agendas" + "(CGCCPF, TPPESSOA))");

		// ID_RECLAMACAO is a plain integer with no unique or key constraint, so nothing in the
		// schema stops two rows from holding the same value.
		database.execSQL("create table " + TABLE_RECLAMACOES
				+ "(ID integer primary key not null,"
				+ "CGCCPF text," + "TPPESSOA integer,"
				+ "ID_RECLAMACAO integer," + "DATA text," + "OBSERVACAO text,"
				+ "OPERACAO text," + "NROENDERE text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
				+ "agendas" + "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE",
				"create table " + TABLE_ATIVIDADES
						+ "(ID integer primary key not null,"
						+ "CGCCPF text," + "TPPESSOA integer,"
						+ "PERCENTUAL text," + "DESCRICAO text,"
						+ "OPERACAO text,"
						+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
						+ "agendas" + "(CGCCPF, TPPESSOA))");

		database.execSQL("create table " + TABLE_ATIVIDADES
				+ "(ID integer primary key not null,"
				+ "CGCCPF text," + "TPPESSOA integer,"
				+ "PERCENTUAL text," + "DESCRICAO text," + "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
				+ "agendas" + "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE",
				"create table " + TABLE_CULTURA
						+ "(ID integer primary key not null,"
						+ "CGCCPF text," + "TPPESSOA integer,"
						+ "SEQUENCIA integer," + "SEQPROPRIEDADE integer,"
						+ "TIPO text,"
						+ "AREA integer," + "OPERACAO text,"
						+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
						+ "agendas" + "(CGCCPF, TPPESSOA))");

		// SEQUENCIA and SEQPROPRIEDADE are plain integers without constraints; no foreign key ties
		// SEQPROPRIEDADE to the SEQUENCIA column of PROPRIEDADE, so any such link has to be kept
		// by the code that writes the rows.
		database.execSQL("create table " + TABLE_CULTURA
				+ "(ID integer primary key not null,"
				+ "CGCCPF text," + "TPPESSOA integer,"
				+ "SEQUENCIA integer,"
				+ "SEQPROPRIEDADE integer,"
				+ "TIPO text,"
				+ "AREA integer," + "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
				+ "agendas" + "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE",
				"create table " + TABLE_PECUARIA
						+ "(ID integer primary key not null,"
						+ "CGCCPF text," + "TPPESSOA integer,"
						+ "TIPO_ESPECIE integer,"
						+ "QUANTIDADE integer," + "OPERACAO text,"
						+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
						+ "agendas" + "(CGCCPF, TPPESSOA))");

		// TIPO_ESPECIE is an integer with no foreign key, so the schema does not check it against
		// any other table.
		database.execSQL("create table " + TABLE_PECUARIA
				+ "(ID integer primary key not null,"
				+ "CGCCPF text," + "TPPESSOA integer,"
				+ "TIPO_ESPECIE integer,"
				+ "QUANTIDADE integer," + "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF, TPPESSOA) REFERENCES "
				+ "agendas" + "(CGCCPF, TPPESSOA))");

		Log.i("DATABASE",
				"create table " + TABLE_CAMPOSPREPARACAO
						+ "(ID integer primary key not null,"
						+ "TIPO text," + "VALOR_CAMPO text,"
						+ "OPERACAO text" + ")");

		// CAMPOSPREPARACAO has no foreign keys, so it can be filled on its own; each row is one
		// field, with TIPO and VALOR_CAMPO kept as free text.
		database.execSQL("create table " + TABLE_CAMPOSPREPARACAO
				+ "(ID integer primary key not null,"
				+ "TIPO text,"
				+ "VALOR_CAMPO text,"
				+ "OPERACAO text" + ")");
		
		Log.i("DATABASE",
				"create table " + TABLE_RESPOSTASPREPARACAO
						+ "(ID integer primary key not null,"
						+ "ID_CAMPOPREPARACAO integer not null,"
						+ "ID_AGENDA integer,"
						+ "RESPOSTA text,"
						+ "OPERACAO text,"
						+ "FOREIGN KEY(ID_CAMPOPREPARACAO) REFERENCES " + "campospreparacao"
						+ "(ID),"
						+ "FOREIGN KEY(ID_AGENDA) REFERENCES " + "agendas"
						+ "(ID)"
						+ ")");

		// Each answer must name a field, because ID_CAMPOPREPARACAO is not null, while ID_AGENDA
		// may be null; an answer with ID_CAMPOPREPARACAO 3 and no agenda is accepted by the
		// schema.
		database.execSQL("create table " + TABLE_RESPOSTASPREPARACAO
				+ "(ID integer primary key not null,"
				+ "ID_CAMPOPREPARACAO integer not null,"
				+ "ID_AGENDA integer,"
				+ "RESPOSTA text,"
				+ "OPERACAO text,"
				+ "FOREIGN KEY(ID_CAMPOPREPARACAO) REFERENCES " + "campospreparacao"
				+ "(ID),"
				+ "FOREIGN KEY(ID_AGENDA) REFERENCES " + "agendas"
				+ "(ID)"
				+ ")");
		
		Log.i("DATABASE",
				"create table " + TABLE_PROPRIEDADE
						+ "(ID integer primary key not null,"
						+ "CGCCPF text,"
						+ "TPPESSOA integer,"
						+ "SEQUENCIA integer,"
						+ "NOME text,"
						+ "AREAPROPRIA text,"
						+ "AREAARRENDADA text,"
						+ "OPERACAO text,"
						+ "FOREIGN KEY(CGCCPF) REFERENCES " + "agendas"
						+ "(CGCCPF),"
						+ "FOREIGN KEY(TPPESSOA) REFERENCES " + "agendas"
						+ "(TPPESSOA)"
						+ ")");

		// PROPRIEDADE declares two single-column foreign keys to AGENDAS, one on CGCCPF and one on
		// TPPESSOA, instead of the composite pair used by the earlier child tables.
		database.execSQL("create table " + TABLE_PROPRIEDADE
				+ "(ID integer primary key not null,"
				+ "CGCCPF text,"
				+ "TPPESSOA integer,"
				+ "SEQUENCIA integer,"
				+ "NOME text,"
				+ "AREAPROPRIA text,"
				+ "AREAARRENDADA text,"
				+ "OPERACAO text,"
				+ "FOREIGN KEY(CGCCPF) REFERENCES " + "agendas"
				+ "(CGCCPF),"
				+ "FOREIGN KEY(TPPESSOA) REFERENCES " + "agendas"
				+ "(TPPESSOA)"
				+ ")");
		
		
	}

	/**
	 * Ignores both version numbers: any upgrade drops every table listed below and then rebuilds
	 * the schema through onCreate, so all rows stored in these tables are discarded.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// IF EXISTS makes each drop a no-op when the table is absent, so the sequence completes
		// even on a database where some of these tables were never created.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_AGENDAS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_VISITAS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_COMPRAS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NEGOCIACOES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_FROTAS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_RECLAMACOES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_ATIVIDADES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_CULTURA);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PECUARIA);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_CAMPOSPREPARACAO);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_RESPOSTASPREPARACAO);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOCULTURA);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_TIPOESPECIE);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PROPRIEDADE);
		
		// Rebuilding only after every drop has run matters, because onCreate issues plain CREATE
		// TABLE statements, which would fail on any table still present.
		onCreate(database);
	}

	/********************* FIM AGENDA DE VISITAS *******************************/
}
