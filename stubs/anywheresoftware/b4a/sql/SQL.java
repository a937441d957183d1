// Stand-in for the B4A library class anywheresoftware.b4a.sql.SQL over android.database.sqlite.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    /** Opens (or with createIfNecessary creates) the database file dir/fileName. */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.OPEN_READWRITE : SQLiteDatabase.OPEN_READWRITE));
    }

    public boolean IsInitialized() {
        return getObject() != null && getObject().isOpen();
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    /** The statement with its ? marks bound to the list's values. */
    public void ExecNonQuery2(String statement, List args) {
        getObject().execSQL(statement, args.getObject().toArray());
    }

    public Cursor ExecQuery(String query) {
        return ExecQuery2(query, null);
    }

    public Cursor ExecQuery2(String query, String[] stringArgs) {
        return getObject().rawQuery(query, stringArgs);
    }

    /** The first column of the first row, as text; null when there is no row. */
    public String ExecQuerySingleResult(String query) {
        try (Cursor c = getObject().rawQuery(query, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    public void BeginTransaction() {
        getObject().beginTransaction();
    }

    public void TransactionSuccessful() {
        getObject().setTransactionSuccessful();
    }

    public void EndTransaction() {
        getObject().endTransaction();
    }

    public void Close() {
        if (getObject() != null) getObject().close();
    }

    /** A query's result rows; B4A reads its columns by name or (the "2" forms) by index. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public boolean IsInitialized() {
            return getObject() != null;
        }

        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int row) {
            getObject().moveToPosition(row);
        }

        public String GetString(String column) {
            return getObject().getString(getObject().getColumnIndexOrThrow(column));
        }

        public String GetString2(int index) {
            return getObject().getString(index);
        }

        public double GetDouble(String column) {
            return getObject().getDouble(getObject().getColumnIndexOrThrow(column));
        }

        public double GetDouble2(int index) {
            return getObject().getDouble(index);
        }

        public int GetInt(String column) {
            return getObject().getInt(getObject().getColumnIndexOrThrow(column));
        }

        public int GetInt2(int index) {
            return getObject().getInt(index);
        }

        public void Close() {
            getObject().close();
        }
    }
}
