/*
 * Maps Simulation models to and from rows of the SIMULATION table for the AbstractDao base, which
 * runs the queries and writes. toContentValues turns a model into column values for a write, and
 * readSimulation rebuilds a model from a cursor row whose columns come from getProjection. Rows
 * are sorted by the simulation column, and the database is reached through one AllowanceOpenHelper
 * that each DAO instance makes on first use. Column names are repeated as literals across the
 * projection, the write keys and the read lookups, so all three must change together with the
 * schema.
 */
package com.syroto.allowance.light.gen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.barozzi.core.dao.AbstractDao;
import com.barozzi.core.view.model.Model;
import com.syroto.allowance.light.gen.view.model.Simulation;

/**
 * Data Access Object per la gestione della persistenza di {@link com.syroto.allowance.light.gen.view.model.Simulation}.
 */

public class SimulationDao extends AbstractDao {
    /**
     * Order handed to the base class through getSortOrder; in this class only the constructor sets
     * it.
     */
    private String sortOrder = null;
	/**
	 * Made on the first getDatabaseHelper call and kept for this DAO's lifetime.
	 */
	private AllowanceOpenHelper helper;
    private String defaultSortOrder = null;



    public SimulationDao(Context context) {
        // Table name passed to the base class; SQLite matches table names without regard to case,
        // so the lowercase simulation prefix in the projection and sort order names this same
        // table.
        super(context, "SIMULATION");
        // Sorts rows by the simulation text column, ascending, so a row whose simulation is NULL
        // comes first in SQLite.
        defaultSortOrder = "simulation.simulation ASC";
        sortOrder = defaultSortOrder;
    }

	@Override
	protected Model readModel(Cursor cursor) {
		// The base class calls this for each cursor row; the work is done by readSimulation.
		return readSimulation(cursor);

	}


    @Override
    protected ContentValues toContentValues(Model model) {
        // A model that is not a Simulation yields these values with no entries at all.
        ContentValues values = new ContentValues();
            if (model instanceof Simulation) {
            Simulation target = (Simulation) model;
            // The id goes in only when known; when it is left out on an insert, the INTEGER
            // PRIMARY KEY column gives the row a new id.
            if (target.getIdentity() != null && target.getIdentity().getId() != null) {
            values.put(getIdColumnName(), target.getIdentity().getId());
            }

            // A null field is written as an explicit NULL instead of being left out, so an update
            // clears the stored value rather than keeping the old one; every column below follows
            // this pattern.
            if (target.getSimulationNote() != null) {
                values.put("simulation_note", target.getSimulationNote());
            } else {
                values.putNull("simulation_note");
            }

            if (target.getSimulation() != null) {
                values.put("simulation", target.getSimulation());
            } else {
                values.putNull("simulation");
            }

            if (target.getLast12AmountNote() != null) {
                values.put("last12_amount_note", target.getLast12AmountNote());
            } else {
                values.putNull("last12_amount_note");
            }

            // Amounts go to the REAL columns; readSimulation reads them back with getDouble.
            if (target.getLast12Amount() != null) {
                values.put("last12_amount", target.getLast12Amount());
            } else {
                values.putNull("last12_amount");
            }

            if (target.getLast3AmountNote() != null) {
                values.put("last3_amount_note", target.getLast3AmountNote());
            } else {
                values.putNull("last3_amount_note");
            }

            if (target.getLast3Amount() != null) {
                values.put("last3_amount", target.getLast3Amount());
            } else {
                values.putNull("last3_amount");
            }

            if (target.getStartDateNote() != null) {
                values.put("start_date_note", target.getStartDateNote());
            } else {
                values.putNull("start_date_note");
            }

            // Dates go to the INTEGER columns; readSimulation reads them back with getLong.
            if (target.getStartDate() != null) {
                values.put("start_date", target.getStartDate());
            } else {
                values.putNull("start_date");
            }

            if (target.getBreakDateNote() != null) {
                values.put("break_date_note", target.getBreakDateNote());
            } else {
                values.putNull("break_date_note");
            }

            if (target.getBreakDate() != null) {
                values.put("break_date", target.getBreakDate());
            } else {
                values.putNull("break_date");
            }

            if (target.getNoticeDateNote() != null) {
                values.put("notice_date_note", target.getNoticeDateNote());
            } else {
                values.putNull("notice_date_note");
            }

            if (target.getNoticeDate() != null) {
                values.put("notice_date", target.getNoticeDate());
            } else {
                values.putNull("notice_date");
            }

            if (target.getLessThan11EmployeesNote() != null) {
                values.put("less_than11_employees_note", target.getLessThan11EmployeesNote());
            } else {
                values.putNull("less_than11_employees_note");
            }

            // Flags go to INTEGER columns; readSimulation turns any stored nonzero value into
            // TRUE.
            if (target.getLessThan11Employees() != null) {
                values.put("less_than11_employees", target.getLessThan11Employees());
            } else {
                values.putNull("less_than11_employees");
            }

            if (target.getSynthesisNote() != null) {
                values.put("synthesis_note", target.getSynthesisNote());
            } else {
                values.putNull("synthesis_note");
            }

            if (target.getSynthesis() != null) {
                values.put("synthesis", target.getSynthesis());
            } else {
                values.putNull("synthesis");
            }

            if (target.getSynthesisLevel1() != null) {
                values.put("synthesis_level1", target.getSynthesisLevel1());
            } else {
                values.putNull("synthesis_level1");
            }

            if (target.getIncome() != null) {
                values.put("income", target.getIncome());
            } else {
                values.putNull("income");
            }

            if (target.getAllowance() != null) {
                values.put("allowance", target.getAllowance());
            } else {
                values.putNull("allowance");
            }

            if (target.getMinSynthesis() != null) {
                values.put("min_synthesis", target.getMinSynthesis());
            } else {
                values.putNull("min_synthesis");
            }

            // result_rotation is written only together with result: result "x" with rotation 90
            // stores both, while a null result stores NULL in both columns whatever the rotation
            // is.
            if (target.getResult() != null) {
                values.put("result", target.getResult());
                values.put("result_rotation", target.getResultRotation());
            } else {
                values.putNull("result");
                values.putNull("result_rotation");
            }
        }
        // Every Simulation key is present, either with a value or as NULL, apart from id when it
        // is unknown.
        return values;
    }

    /**
     * Each lookup is by column name, so the cursor must carry every name below, which
     * getProjection provides; a NULL column leaves the matching setter uncalled and the field at
     * the new model's default.
     */
    protected Simulation readSimulation(Cursor cursor)
     {
        Simulation target = new Simulation();

        if (!cursor.isNull(cursor.getColumnIndex("id"))) {
            // getColumnIndex is called again for every read; the index is not cached between
            // columns or rows.
            target.setId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("id"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("simulation_note"))) {
            target.setSimulationNote(cursor.getString(cursor.getColumnIndex("simulation_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("simulation"))) {
            target.setSimulation(cursor.getString(cursor.getColumnIndex("simulation")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("last12_amount_note"))) {
            target.setLast12AmountNote(cursor.getString(cursor.getColumnIndex("last12_amount_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("last12_amount"))) {
            // REAL columns come back as Double through getDouble.
            target.setLast12Amount(Double.valueOf(cursor.getDouble(cursor.getColumnIndex("last12_amount"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("last3_amount_note"))) {
            target.setLast3AmountNote(cursor.getString(cursor.getColumnIndex("last3_amount_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("last3_amount"))) {
            target.setLast3Amount(Double.valueOf(cursor.getDouble(cursor.getColumnIndex("last3_amount"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("start_date_note"))) {
            target.setStartDateNote(cursor.getString(cursor.getColumnIndex("start_date_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("start_date"))) {
            // Date columns come back as Long through getLong.
            target.setStartDate(Long.valueOf(cursor.getLong(cursor.getColumnIndex("start_date"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("break_date_note"))) {
            target.setBreakDateNote(cursor.getString(cursor.getColumnIndex("break_date_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("break_date"))) {
            target.setBreakDate(Long.valueOf(cursor.getLong(cursor.getColumnIndex("break_date"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("notice_date_note"))) {
            target.setNoticeDateNote(cursor.getString(cursor.getColumnIndex("notice_date_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("notice_date"))) {
            target.setNoticeDate(Long.valueOf(cursor.getLong(cursor.getColumnIndex("notice_date"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("less_than11_employees_note"))) {
            target.setLessThan11EmployeesNote(cursor.getString(cursor.getColumnIndex("less_than11_employees_note")));
        }
        // Any nonzero value reads as TRUE and a stored zero as FALSE.
        if (!cursor.isNull(cursor.getColumnIndex("less_than11_employees"))) {
            // getShort narrows the stored integer before the zero test, so the value read is the
            // low 16 bits of what is stored.
            target.setLessThan11Employees(cursor.getShort(cursor.getColumnIndex("less_than11_employees")) != 0 ? Boolean.TRUE : Boolean.FALSE);
        }
        if (!cursor.isNull(cursor.getColumnIndex("synthesis_note"))) {
            target.setSynthesisNote(cursor.getString(cursor.getColumnIndex("synthesis_note")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("synthesis"))) {
            target.setSynthesis(cursor.getString(cursor.getColumnIndex("synthesis")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("synthesis_level1"))) {
            // Same mapping as less_than11_employees: nonzero becomes TRUE and zero becomes FALSE.
            target.setSynthesisLevel1(cursor.getShort(cursor.getColumnIndex("synthesis_level1")) != 0 ? Boolean.TRUE : Boolean.FALSE);
        }
        if (!cursor.isNull(cursor.getColumnIndex("income"))) {
            target.setIncome(Double.valueOf(cursor.getDouble(cursor.getColumnIndex("income"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("allowance"))) {
            target.setAllowance(Double.valueOf(cursor.getDouble(cursor.getColumnIndex("allowance"))));
        }
        if (!cursor.isNull(cursor.getColumnIndex("min_synthesis"))) {
            target.setMinSynthesis(cursor.getString(cursor.getColumnIndex("min_synthesis")));
        }
        if (!cursor.isNull(cursor.getColumnIndex("result"))) {
            target.setResult(cursor.getString(cursor.getColumnIndex("result")));
        }
        // Read on its own, so a stored rotation is kept even when the result column is NULL.
        if (!cursor.isNull(cursor.getColumnIndex("result_rotation"))) {
            target.setResultRotation(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("result_rotation"))));
        }


        return target;
    }

    @Override
    public final String getSortOrder() {
        // Returns the sort order the constructor set.
        return sortOrder;
    }

    @Override
    protected String[] getProjection() {
        // Lists all 23 SIMULATION columns with the table prefix; readSimulation looks each one up
        // by its bare name.
        return new String[] { "simulation.id" ,"simulation.simulation_note" ,"simulation.simulation" ,"simulation.last12_amount_note" ,"simulation.last12_amount" ,"simulation.last3_amount_note" ,"simulation.last3_amount" ,"simulation.start_date_note" ,"simulation.start_date" ,"simulation.break_date_note" ,"simulation.break_date" ,"simulation.notice_date_note" ,"simulation.notice_date" ,"simulation.less_than11_employees_note" ,"simulation.less_than11_employees" ,"simulation.synthesis_note" ,"simulation.synthesis" ,"simulation.synthesis_level1" ,"simulation.income" ,"simulation.allowance" ,"simulation.min_synthesis" ,"simulation.result", "simulation.result_rotation"};
    }

    @Override
    protected String getIdColumnName() {
        // Used as the write key in toContentValues and matches the key column the open helper
        // creates.
        return "id";
    }

    @Override
    protected SQLiteOpenHelper getOpenHelper() {
        // Hands the base class the same helper on every call, so it opens allowance.db through one
        // helper per DAO.
        return getDatabaseHelper();
    }

    protected AllowanceOpenHelper getDatabaseHelper() {
        // Built from getContext() on first use; a new SimulationDao gets its own helper.
        if (helper == null) {
            helper = new AllowanceOpenHelper(getContext());
        }
        return helper;
    }
}
