/*
 * Keeps evaluation records in the local SQLite table AvaliacaoSemiNovo, each row holding an
 * evaluation code and a text payload. Writers turn the model into ContentValues or a where clause
 * on the code. Readers query the three columns, pass each cursor row to buildFromCursor and close
 * the cursor before returning. The database handle comes from the caller and is shared by all
 * methods; nothing here opens or closes it. Rows are found two ways: by the database _id in
 * get(long), and by cod_avaliacao_seminovo in update, delete and get(String).
 */
package linx.lib.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.venda.avaliacaoSeminovo.AvaliacaoSeminovoBancoLocal;

public class AvaliacaoSeminovoDao implements Dao<AvaliacaoSeminovoBancoLocal> {

    private SQLiteDatabase db;

    public AvaliacaoSeminovoDao(SQLiteDatabase db) {
        this.db = db;
    }

    /**
     * Removes every row of this table in one statement and leaves other tables alone.
     */
    public void deleteAll() {
        db.execSQL("delete from AvaliacaoSemiNovo");
    }

    @Override
    public long insert(AvaliacaoSeminovoBancoLocal avaliacao) {
        // Only the code and the payload are written; _id is left out so the database assigns it,
        // and db.insert returns that new row id, or -1 if the insert fails. getDados() must not be
        // null, because toString is called on it.
        ContentValues values = new ContentValues();        
        values.put("cod_avaliacao_seminovo", avaliacao.getCodigoAvaliacaoSemiNovo());
        values.put("dados", avaliacao.getDados().toString());

        return db.insert(
                "AvaliacaoSemiNovo",
                null,
                values
        );
    }

    @Override
    public void update(AvaliacaoSeminovoBancoLocal avaliacao) {
        ContentValues values = new ContentValues();        
        values.put("cod_avaliacao_seminovo", avaliacao.getCodigoAvaliacaoSemiNovo());
        values.put("dados", avaliacao.getDados().toString());

        // The match is on the evaluation code, not on _id, so every row with that code is
        // overwritten; the code column is rewritten with the value it already has.
        db.update("AvaliacaoSemiNovo", values, "cod_avaliacao_seminovo = ?",
                new String[]{
                        String.valueOf(avaliacao.getCodigoAvaliacaoSemiNovo())
                }
        );
    }

    @Override
    public void delete(AvaliacaoSeminovoBancoLocal avaliacao) {
        // Deletes by evaluation code, so all rows with that code are removed, whatever their _id.
        db.delete("AvaliacaoSemiNovo", "cod_avaliacao_seminovo = ?",
                new String[]{
                        String.valueOf(avaliacao.getCodigoAvaliacaoSemiNovo())
                }
        );
    }

    @Override
    public AvaliacaoSeminovoBancoLocal get(long valueID) {
        Cursor avaliacao = db.query(
                "AvaliacaoSemiNovo",
                new String[]{
                        "_id",
                        "cod_avaliacao_seminovo",
                        "dados"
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

        AvaliacaoSeminovoBancoLocal result = null;

        // moveToFirst returns false on an empty result, so an id that matches no row leaves result
        // null.
        if(avaliacao.moveToFirst())
            result = buildFromCursor(avaliacao);

        if(!avaliacao.isClosed())
            avaliacao.close();

        return result;
    }

    /**
     * Works like get(long) but matches the evaluation code; because of the limit of 1, only the
     * first matching row comes back when several rows share a code.
     */
    public AvaliacaoSeminovoBancoLocal get(String codigoAvaliacao) {
        Cursor avaliacao = db.query(
                "AvaliacaoSemiNovo",
                new String[]{
                        "_id",
                        "cod_avaliacao_seminovo",
                        "dados"
                },
                "cod_avaliacao_seminovo = ?",
                new String[]{
                        codigoAvaliacao
                },
                null,
                null,
                null,
                "1"
        );

        AvaliacaoSeminovoBancoLocal result = null;

        if(avaliacao.moveToFirst())
            result = buildFromCursor(avaliacao);

        if(!avaliacao.isClosed())
            avaliacao.close();

        return result;
    }

    @Override
    public List<AvaliacaoSeminovoBancoLocal> getAll() {
        List<AvaliacaoSeminovoBancoLocal> list = new ArrayList<>();

        Cursor avaliacao = db.query(
                "AvaliacaoSemiNovo",
                new String[]{
                        "_id",
                        "cod_avaliacao_seminovo",
                        "dados"
                },
                null,
                null,
                null,
                null,
                null,
                null
        );

        // An empty table skips the loop and returns an empty list, not null.
        if(avaliacao.moveToFirst()) {
            do {
                AvaliacaoSeminovoBancoLocal item = buildFromCursor(avaliacao);

                if(item != null)
                    list.add(item);
            } while(avaliacao.moveToNext());
        }

        if(!avaliacao.isClosed())
            avaliacao.close();

        return list;
    }

    /**
     * Column positions are looked up by name, so the projection order in the queries does not
     * matter, but each query must select all three columns.
     */
    private AvaliacaoSeminovoBancoLocal buildFromCursor(Cursor cursor) {
        AvaliacaoSeminovoBancoLocal result = null;

        if(cursor != null) {
            result = new AvaliacaoSeminovoBancoLocal();
            result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            result.setCodigoAvaliacaoSemiNovo(cursor.getString(cursor.getColumnIndex("cod_avaliacao_seminovo")));
            result.setDados(cursor.getString(cursor.getColumnIndex("dados")));
        }

        return  result;
    }
}
