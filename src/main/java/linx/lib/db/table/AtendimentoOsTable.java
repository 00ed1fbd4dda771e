/*
 * Defines the local SQLite schema for service orders and pre service orders. It holds the table
 * name constants, a creation routine and an upgrade routine. Orders link to diagnostics,
 * diagnostics to parts and services, and services to time records, each by an ID column that
 * references its parent. The pre order tables chain diagnostics and services to their order the
 * same way, and TURNOSAGENTES stores shift times per agent and weekday. onUpgrade drops these
 * tables and calls onCreate, so it rebuilds the whole schema from scratch.
 */
package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Stateless holder of static constants and schema routines; all its members are static.
 */
public class AtendimentoOsTable {
	/**
	 * Table names used in the CREATE and DROP statements. The foreign key clauses below write
	 * parent names straight into the SQL, such as ORDENSSERVICO, rather than using these
	 * constants, so renaming a constant does not change them.
	 */
	public static final String TABLE_OS = "ORDENSSERVICO";
	public static final String TABLE_OS_DIAGNOSTICOS = "OSDIAGNOSTICOS";
	public static final String TABLE_OS_SERVICOS = "OSSERVICOS";
	public static final String TABLE_OS_SERVICOS_APONTAMENTOS = "OSSERVICOSAPONTAMENTO";
	public static final String TABLE_OS_PECAS = "OSPECAS";
	public static final String TABLE_PRE_OS = "PREORDEMSERVICO";
	public static final String TABLE_PRE_OS_DIAGNOSTICOS = "PREOSDIAGNOSTICO";
	public static final String TABLE_PRE_OS_SERVICOS = "PREOSSERVICO";
	public static final String TABLE_PRE_OS_PECAS = "PREOSPECAS";
	public static final String TABLE_PRE_OS_ITENS_SERVICOS = "PREOSITENSSERVICO";
	public static final String TABLE_TURNOS_AGENTES = "TURNOSAGENTES";
	
	
	/**
	 * Creates each table with a log line followed by execSQL of a matching statement. The two
	 * strings are written out separately, so a column change has to be made in both. Plain CREATE
	 * TABLE fails if the table exists, so this only works against a schema without these tables.
	 */
	public static void onCreate(SQLiteDatabase database) {
		Log.i("DATABASE", "onCreate " + database.getVersion());

		Log.i("DATABASE",
				"create table "
						+ TABLE_OS
						+ "(ID integer not null ,"
						+ "IDOSCAPA integer not null ,"
						+ "ORDEMSERV integer not null ,"
						+ "CLIENTE text ,"
						+ "CGCCPF text ,"
						+ "TPPESSOA integer ,"
						+ "AGENTE text ,"
						+ "CHASSI text ,"
						+ "DTABERTURA text ,"
						+ "MODELO text ,"
						+ "DESCRMODELO text ,"
						+ "ANOFABRIC integer ,"
						+ "ANOMODELO integer ,"
						+ "ASSINADA text,"
						+ "ENCERRADA text,"
						+ "primary key(ID, IDOSCAPA)"
						+ ")");

		// ORDENSSERVICO uses the composite key of ID plus IDOSCAPA, so ID alone may repeat: rows
		// with (1, 10) and (1, 11) can both be stored, while a second (1, 10) is rejected. Because
		// the key is composite, ID is not a rowid alias and must be supplied on every insert, as
		// the not null clause also requires.
		database.execSQL("create table "
				+ TABLE_OS
				+ "(ID integer not null ,"
				+ "IDOSCAPA integer not null ,"
				+ "ORDEMSERV integer not null ,"
				+ "CLIENTE text ,"
				+ "CGCCPF text ,"
				+ "TPPESSOA integer ,"
				+ "AGENTE text ,"
				+ "CHASSI text ,"
				+ "DTABERTURA text ,"
				+ "MODELO text ,"
				+ "DESCRMODELO text ,"
				+ "ANOFABRIC integer ,"
				+ "ANOMODELO integer ,"
				+ "ASSINADA text,"
				+ "ENCERRADA text,"
	            + "primary key(ID, IDOSCAPA)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_OS_DIAGNOSTICOS
				+ "(ID integer not null ,"
				+ "ID_ORDENSSERVICO integer not null ,"
				+ "NROITEM integer not null ,"
				+ "TIPODIAGNOSTICO INTEGER ,"
				+ "DIAGNOSTICO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_ORDENSSERVICO) REFERENCES ORDENSSERVICO(ID)"
				+ ")");
		
		// Here primary key(ID) on a column typed integer makes ID the rowid alias, so an insert
		// that omits it receives a generated value despite the not null clause. NROITEM is not
		// null, so each diagnostic needs an item number.
		database.execSQL("create table "
				+ TABLE_OS_DIAGNOSTICOS
				+ "(ID integer not null ,"
				+ "ID_ORDENSSERVICO integer not null ,"
				+ "NROITEM integer not null ,"
				+ "TIPODIAGNOSTICO INTEGER ,"
				+ "DIAGNOSTICO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_ORDENSSERVICO) REFERENCES ORDENSSERVICO(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_OS_PECAS
				+ "(ID integer not null ,"
				+ "ID_DIAGNOSTICOS integer not null ,"
				+ "ROMANEIO integer ,"
				+ "PRODUTO text ,"
				+ "DESCRPRODUTO text ,"
				+ "QUANTIDADE integer ,"
				+ "QUANTIDADEAPLICADA integer ,"
				+ "UNITARIO real ,"
				+ "DESCONTOUNIT real ,"
				+ "APLICADO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_DIAGNOSTICOS) REFERENCES OSDIAGNOSTICOS(ID)"
				+ ")");
		
		// OSPECAS hangs off a diagnostic rather than directly off the order. QUANTIDADE and
		// QUANTIDADEAPLICADA are kept separately, and UNITARIO and DESCONTOUNIT are real columns,
		// so these amounts are stored as floating point.
		database.execSQL("create table "
				+ TABLE_OS_PECAS
				+ "(ID integer not null ,"
				+ "ID_DIAGNOSTICOS integer not null ,"
				+ "ROMANEIO integer ,"
				+ "PRODUTO text ,"
				+ "DESCRPRODUTO text ,"
				+ "QUANTIDADE integer ,"
				+ "QUANTIDADEAPLICADA integer ,"
				+ "UNITARIO real ,"
				+ "DESCONTOUNIT real ,"
				+ "APLICADO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_DIAGNOSTICOS) REFERENCES OSDIAGNOSTICOS(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_OS_SERVICOS
				+ "(ID integer not null ,"
				+ "ID_DIAGNOSTICOS integer not null ,"
				+ "IDSERVICO text ,"
				+ "DESCRSERVICO text ,"
				+ "QUANTIDADE integer ,"
				+ "UNITARIO real ,"
				+ "DESCONTOUNIT real ,"
				+ "CONTROLATEMPO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_DIAGNOSTICOS) REFERENCES OSDIAGNOSTICOS(ID)"
				+ ")");
		
		// OSSERVICOS also points to OSDIAGNOSTICOS, so the parts and services of one diagnostic
		// share the same parent ID.
		database.execSQL("create table "
				+ TABLE_OS_SERVICOS
				+ "(ID integer not null ,"
				+ "ID_DIAGNOSTICOS integer not null ,"
				+ "IDSERVICO text ,"
				+ "DESCRSERVICO text ,"
				+ "QUANTIDADE integer ,"
				+ "UNITARIO real ,"
				+ "DESCONTOUNIT real ,"
				+ "CONTROLATEMPO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_DIAGNOSTICOS) REFERENCES OSDIAGNOSTICOS(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_OS_SERVICOS_APONTAMENTOS
				+ "(ID integer not null ,"
				+ "ID_OSSERVICOS integer not null ,"
				+ "IDOSCAPA integer not null ,"
				+ "DATAINICIO text ,"
				+ "DATAFIM text ,"
				+ "ESTADOSERV integer ,"
				+ "PREENCHIDOLOCALMENTE text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_OSSERVICOS) REFERENCES OSSERVICOS(ID)"
				+ ")");
		
		// Each time record points to its service through ID_OSSERVICOS and also stores IDOSCAPA,
		// which is not null. That value is therefore available without joining back through the
		// service and the diagnostic.
		database.execSQL("create table "
				+ TABLE_OS_SERVICOS_APONTAMENTOS
				+ "(ID integer not null ,"
				+ "ID_OSSERVICOS integer not null ,"
				+ "IDOSCAPA integer not null ,"
				+ "DATAINICIO text ,"
				+ "DATAFIM text ,"
				+ "ESTADOSERV integer ,"
				+ "PREENCHIDOLOCALMENTE text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_OSSERVICOS) REFERENCES OSSERVICOS(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_TURNOS_AGENTES
				+ "(AGENTE text not null ,"
				+ "DIASEMANA integer not null ,"
				+ "HORAINICIO text not null ,"
				+ "HORAFIM text not null ,"
				+ "HORAINICIOINTERVALO text ,"
				+ "HORAFIMINTERVALO text ,"
				+ "DATAINTERVALODIFERENCIADO text ,"
				+ "primary key(AGENTE, DIASEMANA, HORAINICIO, HORAFIM)"
				+ ")");
		
		// The four-column key lets one agent hold several shifts on the same weekday when the
		// start or end time differs, so DIASEMANA 2 from 08:00 to 12:00 and from 13:00 to 18:00
		// are two distinct rows. Times are text, so sorting or comparing them depends on every row
		// using one format.
		database.execSQL("create table "
				+ TABLE_TURNOS_AGENTES
				+ "(AGENTE text not null ,"
				+ "DIASEMANA integer not null ,"
				+ "HORAINICIO text not null ,"
				+ "HORAFIM text not null ,"
				+ "HORAINICIOINTERVALO text ,"
				+ "HORAFIMINTERVALO text ,"
				+ "DATAINTERVALODIFERENCIADO text ,"
				+ "primary key(AGENTE, DIASEMANA, HORAINICIO, HORAFIM)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_PRE_OS
				+ "(ID integer not null ,"
				+ "FILIAL integer not null ,"
				+ "CLIENTE integer not null ,"
				+ "CGCCPF text ,"
				+ "TPPESSOA integer ,"
				+ "CHASSI integer not null ,"
				+ "AGENTE text not null ,"
				+ "DTABERTURA text not null ,"
				+ "MODELO text ,"
				+ "DESCRMODELO text ,"
				+ "ANOFABRIC integer ,"
				+ "ANOMODELO integer ,"
				+ "COMBUSTIVEL text ,"
				+ "CORINTERNA text ,"
				+ "COREXTERNA text ,"
				+ "HORIMETRO text ,"
				+ "ASSINADA text ,"
				+ "ENCERRADA text ,"
				+ "primary key(ID)"
				+ ")");
		
		// Apart from ID, which is generated when omitted, the not null columns here are FILIAL,
		// CLIENTE, CHASSI, AGENTE and DTABERTURA, so an insert missing any of them fails.
		database.execSQL("create table "
				+ TABLE_PRE_OS
				+ "(ID integer not null ,"
				+ "FILIAL integer not null ,"
				+ "CLIENTE integer not null ,"
				+ "CGCCPF text ,"
				+ "TPPESSOA integer ,"
				+ "CHASSI integer not null ,"
				+ "AGENTE text not null ,"
				+ "DTABERTURA text not null ,"
				+ "MODELO text ,"
				+ "DESCRMODELO text ,"
				+ "ANOFABRIC integer ,"
				+ "ANOMODELO integer ,"
				+ "COMBUSTIVEL text ,"
				+ "CORINTERNA text ,"
				+ "COREXTERNA text ,"
				+ "HORIMETRO text ,"
				+ "ASSINADA text ,"
				+ "ENCERRADA text ,"
				+ "primary key(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_PRE_OS_DIAGNOSTICOS
				+ "(ID integer not null ,"
				+ "ID_PREORDEMSERVICO integer not null ,"
				+ "NROITEM text not null ,"
				+ "TIPODIAGNOSTICO text not null ,"
				+ "DIAGNOSTICO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_PREORDEMSERVICO) REFERENCES PREORDEMSERVICO(ID)"
				+ ")");
		
		// NROITEM and TIPODIAGNOSTICO are text and not null in the pre order diagnostic, so both
		// must be given on insert.
		database.execSQL("create table "
				+ TABLE_PRE_OS_DIAGNOSTICOS
				+ "(ID integer not null ,"
				+ "ID_PREORDEMSERVICO integer not null ,"
				+ "NROITEM text not null ,"
				+ "TIPODIAGNOSTICO text not null ,"
				+ "DIAGNOSTICO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_PREORDEMSERVICO) REFERENCES PREORDEMSERVICO(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_PRE_OS_SERVICOS
				+ "(ID integer not null ,"
				+ "ID_PREOSDIAGNOSTICO integer not null ,"
				+ "SERVICO text ,"
				+ "DATAINICIO text ,"
				+ "HORAINICIO text ,"
				+ "DATAFIM text ,"
				+ "HORAFIM text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_PREOSDIAGNOSTICO) REFERENCES PREOSDIAGNOSTICO(ID)"
				+ ")");
		
		// Start and end are split into separate date and hour text columns, so one period, such as
		// a single day from 08:00 to 17:00, takes four values.
		database.execSQL("create table "
				+ TABLE_PRE_OS_SERVICOS
				+ "(ID integer not null ,"
				+ "ID_PREOSDIAGNOSTICO integer not null ,"
				+ "SERVICO text ,"
				+ "DATAINICIO text ,"
				+ "HORAINICIO text ,"
				+ "DATAFIM text ,"
				+ "HORAFIM text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_PREOSDIAGNOSTICO) REFERENCES PREOSDIAGNOSTICO(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_PRE_OS_ITENS_SERVICOS
				+ "(ID integer not null ,"
				+ "ID_PREOSSERVICOS integer not null ,"
				+ "ITEM integer ,"
				+ "DESCRSERVICO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_PREOSSERVICOS) REFERENCES PREOSSERVICOS(ID)"
				+ ")");
		
		database.execSQL("create table "
				+ TABLE_PRE_OS_ITENS_SERVICOS
				+ "(ID integer not null ,"
				+ "ID_PREOSSERVICOS integer not null ,"
				+ "ITEM integer ,"
				+ "DESCRSERVICO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(ID_PREOSSERVICOS) REFERENCES PREOSSERVICOS(ID)"
				+ ")");
		
		Log.i("DATABASE", 
				"create table "
				+ TABLE_PRE_OS_PECAS
				+ "(ID integer not null ,"
				+ "ID_PREOSSERVICOS text not null ,"
				+ "IDOSCAPA text not null ,"
				+ "NROITEM text not null ,"
				+ "ROMANEIO integer ,"
				+ "PRODUTO text ,"
				+ "DESCRPRODUTO text ,"
				+ "QUANTIDADEAPLICADA integer ,"
				+ "UNITARIO real ,"
				+ "DESCONTOUNIT real ,"
				+ "APLICADO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(IDOSCAPA) REFERENCES OSPECAS(ID)"
				+ ")");
		
		database.execSQL("create table "
				+ TABLE_PRE_OS_PECAS
				+ "(ID integer not null ,"
				+ "ID_PREOSSERVICOS text not null ,"
				+ "IDOSCAPA text not null ,"
				+ "NROITEM text not null ,"
				+ "ROMANEIO integer ,"
				+ "PRODUTO text ,"
				+ "DESCRPRODUTO text ,"
				+ "QUANTIDADEAPLICADA integer ,"
				+ "UNITARIO real ,"
				+ "DESCONTOUNIT real ,"
				+ "APLICADO text ,"
				+ "primary key(ID) ,"
				+ "foreign key(IDOSCAPA) REFERENCES OSPECAS(ID)"
				+ ")");
	}

	/**
	 * Both version arguments are ignored: the listed tables are dropped and the schema rebuilt
	 * through onCreate, so stored orders, diagnostics and shifts are lost on any version change.
	 */
	public static void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		// IF EXISTS keeps each drop from failing when a table is absent, so the sequence also
		// completes on a partly created schema.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_OS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_OS_PECAS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_OS_SERVICOS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_OS_DIAGNOSTICOS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_OS_SERVICOS_APONTAMENTOS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_TURNOS_AGENTES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRE_OS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRE_OS_DIAGNOSTICOS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRE_OS_SERVICOS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRE_OS_PECAS);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_TURNOS_AGENTES);
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_PRE_OS_ITENS_SERVICOS);
		// onCreate must come after the drops, since its CREATE TABLE statements have no IF NOT
		// EXISTS guard.
		onCreate(database);
	}

}
