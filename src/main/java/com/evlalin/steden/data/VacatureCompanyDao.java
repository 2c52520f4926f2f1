/*
 * Maps VacatureCompany objects to the VACATURE_COMPANY table through greenDAO's AbstractDao;
 * Vacature.getCompany reaches it through the session to load a company by key. Writing uses
 * bindValues and reading uses readEntity, both in the column order 0 to 4 declared by Properties
 * and createTable. No session is attached to the entities it returns.
 */
package com.evlalin.steden.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** DAO for table "VACATURE_COMPANY". */
public class VacatureCompanyDao extends AbstractDao<VacatureCompany, Long> {

    public static final String TABLENAME = "VACATURE_COMPANY";

    public static class Properties {
        /**
         * Id maps to "_id", the primary key that load looks rows up by and that readKey reads from
         * the cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Identifier = new Property(1, String.class, "identifier", false, "IDENTIFIER");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Profile = new Property(3, String.class, "profile", false, "PROFILE");
        public final static Property Culture = new Property(4, String.class, "culture", false, "CULTURE");
    }

    public VacatureCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All five columns are nullable. "_id" as INTEGER PRIMARY KEY is SQLite's row id, so
        // inserts without an id get one assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"VACATURE_COMPANY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"IDENTIFIER\" TEXT," +
                "\"NAME\" TEXT," +
                "\"PROFILE\" TEXT," +
                "\"CULTURE\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VACATURE_COMPANY\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, VacatureCompany entity) {
        // The statement is reused, so bindings are cleared first and any null field is then
        // written as NULL. Index n+1 holds Properties ordinal n.
        stmt.clearBindings();
        if (entity.id != null) stmt.bindLong(1, entity.id);
        if (entity.identifier != null) stmt.bindString(2, entity.identifier);
        if (entity.name != null) stmt.bindString(3, entity.name);
        if (entity.profile != null) stmt.bindString(4, entity.profile);
        if (entity.culture != null) stmt.bindString(5, entity.culture);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VacatureCompany readEntity(Cursor cursor, int offset) {
        VacatureCompany entity = new VacatureCompany();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VacatureCompany entity, int offset) {
        // Each column is read at offset plus its ordinal, with NULL turning into a null field; for
        // example, with offset 0, PROFILE is column 3.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.identifier = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.profile = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.culture = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    protected Long updateKeyAfterInsert(VacatureCompany entity, long rowId) {
        // Writes the new row id back to the entity so that getKey returns it after the insert.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VacatureCompany entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
