package app.dao;

import app.database.MaintenanceStatement;
import app.database.MessageInsertAdapter;

import tw.com.prinevia.bikonnect2.database.BikonnectRoomDatabase_Impl;

public final class DaoHolder {
    public final BikonnectRoomDatabase_Impl database;
    public final MessageInsertAdapter adapter;

    public DaoHolder(BikonnectRoomDatabase_Impl database) {
        this.database = database;
        // The adapter gets this holder before construction finishes. database is already assigned,
        // but adapter is not.
        this.adapter = new MessageInsertAdapter(this, database);
        new MaintenanceStatement(database, 10);
    }
}
