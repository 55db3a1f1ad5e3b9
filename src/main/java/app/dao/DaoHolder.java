/*
 * Reads and writes equipment type rows through a Room database. query binds the code into a
 * one-parameter SELECT and maps the first matching row. insert hands the given types to the
 * MessageInsertAdapter built in the constructor, inside one transaction.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.database.MaintenanceStatement;
import app.model.EquipmentKind;
import tw.com.prinevia.bikonnect2.data.EquipmentType;
import app.database.MessageInsertAdapter;

import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl;

public final class DaoHolder {
    public final BikonnectRoomDatabase_Impl database;
    public final MessageInsertAdapter adapter;

    public DaoHolder(BikonnectRoomDatabase_Impl database) {
        this.database = database;
        // The adapter receives this holder as well as the database.
        this.adapter = new MessageInsertAdapter(this, database);
        new MaintenanceStatement(database, 10);
    }

    /** The stored equipment type with this code, or null; an unknown type value reads as HMI. */
    public EquipmentType query(String code) {
        RoomSQLiteQuery q = RoomSQLiteQuery.acquire("SELECT * FROM equipment_type WHERE code = ?", 1);
        q.bindString(1, code);
        // Only the first row is read, so if several rows share a code, whichever the query yields
        // first wins. The cursor closes through try-with-resources before the finally block
        // returns the pooled query.
        try (Cursor c = DBUtil.query(database, q, false, null)) {
            if (!c.moveToFirst()) return null;
            EquipmentKind kind = EquipmentKind.Companion.fromValue(c.getInt(c.getColumnIndexOrThrow("type")));
            return new EquipmentType(kind == null ? EquipmentKind.HMI : kind, c.getString(c.getColumnIndexOrThrow("code")));
        } finally {
            q.release();
        }
    }

    public void insert(EquipmentType... types) {
        // Because the whole array goes through runInTransaction, either every type is written or,
        // if the adapter throws, none are.
        database.runInTransaction(() -> adapter.insert(types));
    }
}
