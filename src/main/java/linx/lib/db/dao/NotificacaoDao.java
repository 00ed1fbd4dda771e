/*
 * Keeps user notifications in the local Notificacao table: the message text, the owning user code
 * and a read flag stored as 1 or 0. Inserts, updates and deletes turn the model into ContentValues
 * or an _id where clause. Readers pass each cursor row to buildFromCursor and close the cursor
 * before returning. find reads only an _id first and then loads the row through get(long), while
 * getAllByCodigoUsuario walks its cursor backwards. updateAllAsRead sets the read flag on all of
 * one user's rows in a single statement.
 */
package linx.lib.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.Notificacao;

/**
 * Data Access Object utilizado para manipular a entidade <code>Notificacao</code> no banco de
 * dados local.
 * <p/>
 *
 * @see linx.lib.db.dao.Dao
 */
public class NotificacaoDao implements Dao<Notificacao> {

    private SQLiteDatabase db;

    public NotificacaoDao(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public long insert(Notificacao notificacao) {
        ContentValues values = new ContentValues();
        values.put("notificacao", notificacao.getNotificacao());
        values.put("codigo_usuario", notificacao.getCodigoUsuario());
        values.put("lida", notificacao.isLida() ? 1 : 0);

        return db.insert(
                "Notificacao",
                null,
                values
        );
    }

    @Override
    public void update(Notificacao notificacao) {
        ContentValues values = new ContentValues();

        values.put("notificacao", notificacao.getNotificacao());
        values.put("codigo_usuario", notificacao.getCodigoUsuario());
        values.put("lida", notificacao.isLida() ? 1 : 0);

        // Matches on _id, so an object whose id was never loaded from the database changes no row.
        db.update("Notificacao", values, "_id = ?",
                new String[]{
                        String.valueOf(notificacao.getId())
                }
        );
    }

    @Override
    public void delete(Notificacao value) {
        // Ids of zero or below are skipped, so deleting a notification that was built in memory
        // and never loaded does nothing.
        if (value.getId() > 0)
            db.delete("Notificacao", "_id = ?",
                    new String[]{
                            String.valueOf(value.getId())
                    }
            );
    }

    @Override
    public Notificacao get(long valueID) {
        Cursor notificacao = db.query(
                "Notificacao",
                new String[]{
                        "_id",
                        "notificacao",
                        "codigo_usuario",
                        "lida"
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

        Notificacao result = null;

        // An id with no matching row leaves result null.
        if(notificacao.moveToFirst())
            result = buildFromCursor(notificacao);

        if (!notificacao.isClosed())
            notificacao.close();

        return result;
    }

    @Override
    public List<Notificacao> getAll() {
        List<Notificacao> list = new ArrayList<>();

        Cursor notificacao = db.query(
                "Notificacao",
                new String[]{
                        "_id",
                        "notificacao",
                        "codigo_usuario",
                        "lida"
                },
                null,
                null,
                null,
                null,
                null,
                null
        );

        if (notificacao.moveToFirst()) {
            do {
                Notificacao item = buildFromCursor(notificacao);

                if (item != null)
                    list.add(item);
            } while (notificacao.moveToNext());
        }

        if (!notificacao.isClosed())
            notificacao.close();

        return list;
    }

    /**
     * Runs two queries: the first reads the _id of one row for the user, and the second loads that
     * row through get(long). With no match, id stays 0 and get(0) is called, which returns null
     * unless some row has _id 0.
     */
    public Notificacao find(String codigoUsuario) {
        final StringBuilder query = new StringBuilder()
                .append("SELECT ").append("_id")
                .append(" FROM ").append("Notificacao")
                .append(" WHERE ").append("codigo_usuario").append(" = ?")
                .append(" LIMIT 1");

        Cursor c = db.rawQuery(query.toString(), new String[]{codigoUsuario});
        long id = 0;

        if (c.moveToFirst()) {
            id = c.getLong(c.getColumnIndex("_id"));
        }

        if (!c.isClosed()) {
            c.close();
        }

        return get(id);
    }

    public List<Notificacao> getAllByCodigoUsuario(String codigoUsuario) {
        final StringBuilder query = new StringBuilder()
                .append("SELECT ").append("*")
                .append(" FROM ").append("Notificacao")
                .append(" WHERE ").append("codigo_usuario").append(" = ?");

        Cursor c = db.rawQuery(query.toString(), new String[]{codigoUsuario});

        List<Notificacao> result = null;

        // When the user has no rows, the method returns null rather than an empty list, so callers
        // must check for null.
        if (c.getCount() > 0) {
            result = new ArrayList<>();

            // Walks from the last row back to the first, so the list is the reverse of the cursor
            // order: cursor rows A, B, C give C, B, A. moveToPrevious on the first row moves
            // before the first row and ends the loop.
            c.moveToLast();

            while (!c.isBeforeFirst()) {
                Notificacao item = buildFromCursor(c);
                result.add(item);

                c.moveToPrevious();
            }
        }

        if (!c.isClosed())
            c.close();

        return result;
    }

    /**
     * Marks every notification of this user as read and leaves other users' rows alone; nothing
     * changes when the code matches no row.
     */
    public void updateAllAsRead(String codigoUsuario) {
        ContentValues values = new ContentValues();
        values.put("lida", 1);

        db.update("Notificacao", values, "codigo_usuario = ?",
                new String[]{
                        codigoUsuario
                }
        );
    }

    private Notificacao buildFromCursor(Cursor cursor) {
        Notificacao result = null;

        if (cursor != null) {
            result = new Notificacao();
            result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
            result.setNotificacao(cursor.getString(cursor.getColumnIndex("notificacao")));
            result.setCodigoUsuario(cursor.getString(cursor.getColumnIndex("codigo_usuario")));
            // Any non-zero integer in lida reads as true, which matches the 1 or 0 that insert and
            // update write.
            result.setLida(cursor.getInt(cursor.getColumnIndex("lida")) != 0);
        }

        return result;
    }
}
