/*
 * Keeps push notification records in the local PushNotification table: an id, the owning user code
 * and a notified flag stored as 1 or 0. Unlike the other writers, insert puts the caller's id into
 * _id, so that same id later finds the row in update, delete and get. Readers map each row through
 * buildFromCursor and close the cursor before returning.
 */
package linx.lib.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import linx.lib.model.general.PushNotification;

public class PushNotificationDAO implements Dao<PushNotification> {

	private SQLiteDatabase db;

	public PushNotificationDAO(SQLiteDatabase db) {
		this.db = db;
	}

	@Override
	public long insert(PushNotification value) {
		ContentValues values = new ContentValues();
		// The key comes from the model, not from the database; db.insert returns -1 if the row is
		// rejected, for example when the table refuses a repeated _id.
		values.put("_id", value.getId());
		values.put("codigo_usuario", value.getCodigoUsuario());
		values.put("notificada", value.isNotificada() ? 1 : 0);

		return db.insert(
				"PushNotification",
				null,
				values
		);
	}

	@Override
	public void update(PushNotification value) {
		ContentValues values = new ContentValues();
		values.put("codigo_usuario", value.getCodigoUsuario());
		values.put("notificada", value.isNotificada() ? 1 : 0);

		db.update("PushNotification", values, "_id = ?",
			new String[] {
					String.valueOf(value.getId())
			}
		);
	}

	@Override
	public void delete(PushNotification value) {
		// Ids of zero or below are skipped and nothing is deleted.
		if(value.getId() > 0)
			db.delete("PushNotification", "_id = ?",
				new String[] {
						String.valueOf(value.getId())
				}
			);
	}

	@Override
	public PushNotification get(long valueID) {
		Cursor push = db.query(
				"PushNotification",
				new String[] {
						"_id",
						"codigo_usuario",
						"notificada"
				},
				"_id = ?",
				new String[] {
						String.valueOf(valueID)
				},
				null,
				null,
				null,
				"1"
		);

		PushNotification result = null;

		if(push.moveToFirst())
			result = buildFromCursor(push);

		if(!push.isClosed())
			push.close();

		return result;
	}

	@Override
	public List<PushNotification> getAll() {
		List<PushNotification> list = new ArrayList<>();

		Cursor push = db.query(
				"PushNotification",
				new String[] {
						"_id",
						"codigo_usuario",
						"notificada"
				},
				null,
				null,
				null,
				null,
				null,
				null
		);

		// An empty table skips the loop and returns an empty list.
		if(push.moveToFirst()) {
			do {
				PushNotification item = buildFromCursor(push);

				if(item != null)
					list.add(item);
			} while(push.moveToNext());
		}

		if(!push.isClosed())
			push.close();

		return list;
	}

	// Constroi um objeto da classe a partir das informacoes
	// de um cursor recebido
	private PushNotification buildFromCursor(Cursor cursor) {
		PushNotification result = null;

		if(cursor != null) {
			result = new PushNotification();
			result.setId(cursor.getLong(cursor.getColumnIndex("_id")));
			result.setCodigoUsuario(cursor.getString(cursor.getColumnIndex("codigo_usuario")));
			// A non-zero integer reads as true, which matches the 1 or 0 written by insert and
			// update.
			result.setNotificada(cursor.getInt(cursor.getColumnIndex("notificada")) != 0);
		}

		return  result;
	}
}
