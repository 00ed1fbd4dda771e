package linx.lib.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/** 
 * @description Classe para criação da tabela de Avaliacao de SemiNovo
 */

public class AvaliacaoSemiNovoTable {
	
	public static final String TABLE_NAME = "AvaliacaoSemiNovo";
	
	/**
	 * BaseColumns supplies _ID as "_id", the column name Android cursor adapters require.
	 */
	public static class AvaliacaoSemiNovoColumns implements BaseColumns {
		public static final String CODIGO_AVALIACAO_SEMINOVO = "cod_avaliacao_seminovo";
		public static final String DADOS = "dados";
	}
	
    /**
     * Executa instruções para criar a tabela de Avaliacao de SemiNovo
     * 
     * @param database Objeto de acesso ao banco de dados.
     */
    public static void onCreate(SQLiteDatabase database) {
    	
    	// The code column is UNIQUE, so a second insert with an existing code fails unless a
    	// conflict strategy is given. Both columns reject null.
    	database.execSQL("CREATE TABLE " + TABLE_NAME + " (" + BaseColumns._ID
				+ " INTEGER PRIMARY KEY, " + AvaliacaoSemiNovoColumns.CODIGO_AVALIACAO_SEMINOVO
				+ " TEXT NOT NULL UNIQUE, " + AvaliacaoSemiNovoColumns.DADOS + " TEXT NOT NULL "
				+ ");");
    	
    }

    /**
     * Remove a tabela de Avaliacao de SemiNovo e a recria.
     * 
     * @param database Objeto de acesso ao banco de dados.
     * @param oldVersion Versão atual do banco de dados.
     * @param newVersion Nova versão do banco de dados.
     */
    public static void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    	
		// Version numbers are ignored, and every stored evaluation is lost.
		database.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(database);
    }
}
