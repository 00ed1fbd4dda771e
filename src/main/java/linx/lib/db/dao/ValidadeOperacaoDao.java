/*
 * Keeps time-limited operation records in the local ValidadeOperacao table: an operation code, a
 * user code, a text payload, a branch code and an expiry stored as epoch milliseconds. Each write
 * runs in its own transaction, which commits only if setTransactionSuccessful is reached, so an
 * exception thrown partway rolls the write back. Readers select all six columns and map rows
 * through buildFromCursor, which turns the expiry back into a Date. getValida adds the current
 * time to its filter and returns a record only while its expiry is still in the future for the
 * given operation, branch and user.
 */
package linx.lib.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import linx.lib.model.general.ValidadeOperacao;

/**
 * Data Access Object para manipular a entidade <code>ValidadeOperacao</code> no banco de dados
 * local.
 * <p/>
 *
 * @see linx.lib.db.dao.Dao
 */
public class ValidadeOperacaoDao implements Dao<ValidadeOperacao> {

    private SQLiteDatabase db;

    public ValidadeOperacaoDao(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public long insert(ValidadeOperacao value) {
        // Set only inside the try; if the insert throws, the exception leaves the method after the
        // finally block ends the transaction.
        long id;
        
        db.beginTransaction();
        
        try {
        	ContentValues values = new ContentValues();        
            values.put("operacao", value.getOperacao());
            values.put("cod_usuario", value.getCodigoUsuario());
            values.put("dados", value.getDados().toString());
            // Stored as milliseconds since the epoch, the same scale getValida compares against;
            // getValidade() and getDados() must not be null.
            values.put("validade", value.getValidade().getTime());
            values.put("codigo_filial", value.getCodigoFilial());
    
            id = db.insert(
                    "ValidadeOperacao",
                    null,
                    values
            );
            
            // Marks the work for commit; endTransaction in the finally block then commits it, or
            // rolls it back if this line was never reached.
            db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }

        return id;
    }

    @Override
    public void update(ValidadeOperacao value) {
        db.beginTransaction();
        
        try {
        	 ContentValues values = new ContentValues();
        	 values.put("operacao", value.getOperacao());
        	 values.put("cod_usuario", value.getCodigoUsuario());
        	 values.put("dados", value.getDados().toString());
        	 values.put("validade", value.getValidade().getTime());
        	 values.put("codigo_filial", value.getCodigoFilial());
        	 
        	 // Rows are matched by operation code, not by _id, so every row with that operacao is
        	 // overwritten, whatever its user or branch.
        	 db.update("ValidadeOperacao", values, "operacao = ?",
                 new String[]{
                         value.getOperacao()
                 }
             );
        	 
        	 db.setTransactionSuccessful();
        } finally {
        	 db.endTransaction();
        }
    }

    @Override
    public void delete(ValidadeOperacao value) {
        db.beginTransaction();
        
        try {
        	// Ids of zero or below skip the delete, but the empty transaction still commits.
        	if (value.getId() > 0)
                db.delete("ValidadeOperacao", "_id = ?",
                        new String[]{
                                String.valueOf(value.getId())
                        }
                );
        	
        	db.setTransactionSuccessful();
        } finally {
        	db.endTransaction();
        }
    }

    @Override
    public ValidadeOperacao get(long valueID) {
        Cursor validadeOperacao = db.query(
                "ValidadeOperacao",
                new String[]{
                        "_id",
                        "operacao",
                        "cod_usuario",
                        "dados",
                        "validade",
                        "codigo_filial"
                },
                "_id = ?",
                new String[]{
                        String.valueOf(valueID)
                },
                null,
                null,
                null,
                "1"
        );

        ValidadeOperacao result = null;

        if(validadeOperacao.moveToFirst())
            result = buildFromCursor(validadeOperacao);

        if (!validadeOperacao.isClosed())
            validadeOperacao.close();

        return result;
    }
    
    /**
     * Looks up by operation code alone, ignoring user, branch and expiry, and returns only the
     * first match.
     */
    public ValidadeOperacao get(String codigoOperacao) {
        Cursor validadeOperacao = db.query(
                "ValidadeOperacao",
                new String[]{
                        "_id",
                        "operacao",
                        "cod_usuario",
                        "dados",
                        "validade",
                        "codigo_filial"
                },
                "operacao = ?",
                new String[]{
                		 codigoOperacao
                },
                null,
                null,
                null,
                "1"
        );

        ValidadeOperacao result = null;

        if(validadeOperacao.moveToFirst())
            result = buildFromCursor(validadeOperacao);

        if (!validadeOperacao.isClosed())
            validadeOperacao.close();

        return result;
    }
    
    @Override
    public List<ValidadeOperacao> getAll() {
        List<ValidadeOperacao> list = new ArrayList<>();

        Cursor validadeOperacao = db.query(
                "ValidadeOperacao",
                new String[]{
                        "_id",
                        "operacao",
                        "cod_usuario",
                        "dados",
                        "validade",
                        "codigo_filial"
                },
                null,
                null,
                null,
                null,
                null,
                null
        );

        if (validadeOperacao.moveToFirst()) {
            do {
                ValidadeOperacao item = buildFromCursor(validadeOperacao);

                if (item != null)
                    list.add(item);
            } while (validadeOperacao.moveToNext());
        }

        if (!validadeOperacao.isClosed())
            validadeOperacao.close();

        return list;
    }

    private ValidadeOperacao buildFromCursor(Cursor cursor) {
        ValidadeOperacao result = null;

        if (cursor != null) {
            result = new ValidadeOperacao();
            result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            result.setOperacao(cursor.getString(cursor.getColumnIndex("operacao")));
            result.setCodigoUsuario(cursor.getString(cursor.getColumnIndex("cod_usuario")));
            result.setDados(cursor.getString(cursor.getColumnIndex("dados")));
            // The stored long becomes a Date again; for example, 1000 becomes one second past the
            // epoch.
            result.setValidade(new Date(cursor.getLong(cursor.getColumnIndex("validade"))));
            result.setCodigoFilial(cursor.getString(cursor.getColumnIndex("codigo_filial")));
        }

        return  result;
    }
    
    /**
     * The current time is read once per call, and a record counts only if its expiry is strictly
     * later: with the time at 5000 ms, validade 5001 passes, while 5000 and 4999 do not.
     */
    public ValidadeOperacao getValida(String operacaoCodigo, String codigoUsuario, String codigoFilial) {
    	Date dataAtual = new Date();
    	
        // The arguments follow the placeholder order (operation, branch, user, time), not the
        // order of the method parameters, so a change to either the clause or the array must keep
        // the two aligned.
        Cursor validadeOperacao = db.query(
                "ValidadeOperacao",
                new String[]{
                        "_id",
                        "operacao",
                        "cod_usuario",
                        "dados",
                        "validade",
                        "codigo_filial"
                },
                "operacao = ? and codigo_filial = ? and cod_usuario = ? and validade > ? ",
                new String[]{
                        operacaoCodigo,
                        codigoFilial,
                        codigoUsuario,
                        String.valueOf(dataAtual.getTime())
                },
                null,
                null,
                null,
                "1"
        );

        ValidadeOperacao result = null;

        if (validadeOperacao.moveToFirst())
            result = buildFromCursor(validadeOperacao);

        if (!validadeOperacao.isClosed())
            validadeOperacao.close();

        return result;
    }
}
