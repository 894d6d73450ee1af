/*
 * Creates and opens the allowance.db SQLite database. On first creation it makes the SIMULATION
 * table with only an id key, then adds the 22 data columns one ALTER TABLE at a time. On each
 * writable open it turns foreign key checks on. The upgrade and downgrade callbacks do nothing, so
 * a change of version leaves the schema as it is.
 */
package com.syroto.allowance.light.gen.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Specializzazione di {@link SQLiteOpenHelper} per il supporto del database applicazioni.
 */
public class AllowanceOpenHelper extends SQLiteOpenHelper {
	/**
	 * Schema version passed to SQLiteOpenHelper; nothing in this class changes it.
	 */
	private static int version = 1;

	public AllowanceOpenHelper(Context context) {
		// The file name here must match the one MainDrawerActivity checks and reports.
		super(context, "allowance.db", null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// id INTEGER PRIMARY KEY makes id the rowid, so a row inserted without an id gets one from
		// SQLite.
		String ddl = "CREATE TABLE " + "SIMULATION" + "(" + "id INTEGER PRIMARY KEY" + ")";
		// Creazione della tabella SIMULATION e relative colonne
		db.execSQL(ddl);
		// Names and types here must match the keys SimulationDao writes and the names it reads;
		// dates and flags are INTEGER, amounts REAL, notes and texts TEXT.
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "simulation_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "simulation" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "last12_amount_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "last12_amount" + " " + "REAL");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "last3_amount_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "last3_amount" + " " + "REAL");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "start_date_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "start_date" + " " + "INTEGER");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "break_date_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "break_date" + " " + "INTEGER");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "notice_date_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "notice_date" + " " + "INTEGER");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "less_than11_employees_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "less_than11_employees" + " " + "INTEGER");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "synthesis_note" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "synthesis" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "synthesis_level1" + " " + "INTEGER");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "income" + " " + "REAL");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "allowance" + " " + "REAL");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "min_synthesis" + " " + "TEXT");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "result_rotation" + " " + "INTEGER");
		db.execSQL("ALTER TABLE " + "SIMULATION" + " ADD COLUMN " + "result" + " " + "TEXT");
	}

	/**
	 * Overriding the default, which throws when the stored version is higher, lets the file open
	 * unchanged after a version goes down.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		// Foreign key enforcement is turned on only for writable connections.
		if (!db.isReadOnly()) {
			// Abilita il supporto per le constraint di chiave esterna
			db.setForeignKeyConstraintsEnabled(true);
		}
	}

	/**
	 * Raising version calls this with no steps, so an existing file keeps the columns it already
	 * has.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
