// Stands in for the com.barozzi.core framework, which is not in this repository: reads and writes
// the models of one SQLite table, values always passed as parameters.
package com.barozzi.core.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;

import com.barozzi.core.view.model.Model;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDao {

    private final Context context;
    private final String table;

    protected AbstractDao(Context context, String table) {
        this.context = context;
        this.table = table;
    }

    protected Context getContext() {
        return context;
    }

    protected abstract Model readModel(Cursor cursor);

    protected abstract ContentValues toContentValues(Model model);

    protected abstract String[] getProjection();

    protected abstract String getIdColumnName();

    protected abstract SQLiteOpenHelper getOpenHelper();

    public String getSortOrder() {
        return null;
    }

    public List<Model> list() {
        return query(null, null);
    }

    public Model find(Long id) {
        List<Model> found = query(getIdColumnName() + " = ?", new String[] { String.valueOf(id) });
        return found.isEmpty() ? null : found.get(0);
    }

    private List<Model> query(String selection, String[] arguments) {
        List<Model> models = new ArrayList<>();
        try (Cursor cursor = getOpenHelper().getReadableDatabase().query(table, getProjection(),
                selection, arguments, null, null, getSortOrder())) {
            while (cursor.moveToNext()) {
                models.add(readModel(cursor));
            }
        }
        return models;
    }

    /**
     * Inserts a model without id and gives it the new row's id; updates the row of a model with
     * one.
     */
    public void save(Model model) {
        ContentValues values = toContentValues(model);
        Long id = model.getIdentity().getId();
        if (id == null) {
            model.setId(getOpenHelper().getWritableDatabase().insertOrThrow(table, null, values));
        } else {
            getOpenHelper().getWritableDatabase().update(table, values, getIdColumnName() + " = ?",
                    new String[] { String.valueOf(id) });
        }
    }

    public int count() {
        return (int) DatabaseUtils.queryNumEntries(getOpenHelper().getReadableDatabase(), table);
    }
}
