package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
    private static rsql mostCurrent = new rsql();
    public static SQL database;

    static {
        database = null;
    }

    public static String _info_anade_reg(BA ba, String s1, String date, String desc, String fichero, SQL db) throws Exception {
        try {
            // Values are positional and must follow the column order Npto, Fecha, Desc, Fichero.
            db.ExecNonQuery2("INSERT INTO Info VALUES(?,?,?,?)", Common.ArrayToList(new Object[]{s1, date, desc, fichero}));
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Anade_Reg"), ba);
            return "";
        }
    }

    public static String _info_borrar_reg(BA ba, String s1, SQL db) throws Exception {
        try {
            db.ExecNonQuery2("DELETE FROM Info WHERE Npto=?", Common.ArrayToList(new Object[]{s1}));
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Borrar_Reg"), ba);
            return "";
        }
    }

    public static String _info_borrar_tabla(BA ba, SQL db) throws Exception {
        try {
            // The drop is skipped without error when the table does not exist.
            db.ExecNonQuery("DROP TABLE IF EXISTS Info");
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Borrar_Tabla"), ba);
            return "";
        }
    }

    public static boolean _info_existe_npto(BA ba, String s1, SQL db) throws Exception {
        // This wrapper is created and dropped; the query result below is wrapped in a fresh
        // instance.
        new SQL.CursorWrapper();
        try {
            // Any matching row counts; the cursor is not closed here.
            return (((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    db.ExecQuery2("SELECT * FROM Info WHERE Npto=?", new String[]{s1}))).getRowCount() > 0);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Existe_Npto"), ba);
            return false;
        }
    }

    public static String _info_extraer_datos(BA ba, String s1, SQL db) throws Exception {
        SQL.CursorWrapper wrapper = new SQL.CursorWrapper();
        try {
            // reads from the shared database, not from the passed connection
            SQL.CursorWrapper wrapper2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                    database.ExecQuery2("SELECT * FROM Info WHERE Npto=?", new String[]{s1}));
            // With no rows, limit is -1 and the loop is skipped, so the result is just two
            // delimiters joined to empty strings.
            int limit = wrapper2.getRowCount() - 1;
            String s2 = "";
            String s3 = "";
            String s4 = "";
            // With more than one matching row, each pass overwrites the fields, so the last row
            // read wins.
            for (int i = 0; i <= limit; i++) {
                wrapper2.setPosition(i);
                s2 = wrapper2.GetString2(1);
                s3 = wrapper2.GetString2(2);
                s4 = wrapper2.GetString2(3);
            }
            wrapper2.Close();
            // Fields come back as Fecha, Desc, Fichero joined by the shared delimiter; column 0
            // (Npto) is left out.
            return s2 + mostCurrent.fileStrings.delimiter + s3 + mostCurrent.fileStrings.delimiter + s4;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("NFO_Extraer_Datos"), ba);
            return "";
        }
    }

    public static boolean _info_generar_tabla(BA ba, SQL db) throws Exception {
        List list = new List();
        double d;
        String s1 = "";
        String s2 = "";
        int i = 0;
        try {
            db.ExecNonQuery("CREATE TABLE IF NOT EXISTS Info (Npto TEXT PRIMARY KEY, Fecha TEXT, Desc TEXT, Fichero TEXT)");
            // The count comes back as text, so it is parsed before being narrowed to int.
            d = Double.parseDouble(db.ExecQuerySingleResult("SELECT Count(*) FROM Info"));
            i = (int) d;
            // The import only runs on an empty table, so an existing table is never refilled or
            // merged with the file.
            if (i == 0) {
                // an empty table is filled from the .inf file named after the base folder
                list = mostCurrent.fileStrings.split(ba, mostCurrent.registry.basePath, "/");
                // The second-to-last path segment names the file, so a basePath of "/a/b/" gives
                // "b.inf".
                s1 = BA.ObjectToString(list.Get(list.getSize() - 2)) + ".inf";
                if (mostCurrent.fileStrings.fileExists(ba, mostCurrent.registry.basePath + "/" + s1)) {
                    File.TextReaderWrapper reader = new File.TextReaderWrapper();
                    reader.Initialize(Common.File.OpenInput(mostCurrent.registry.basePath, s1).getObject());
                    for (; reader.Ready(); ) {
                        s2 = reader.ReadLine();
                        if (Common.Not(s2 == null) && s2.length() > 0) {
                            list = mostCurrent.fileStrings.split(ba, s2, mostCurrent.fileStrings.delimiter);
                            // A line is imported only when its first field equals fileMarker with
                            // basePath removed; fields 1 to 4 become Npto, Fecha, Desc and
                            // Fichero.
                            if (list.Get(0).equals(mostCurrent.registry.fileMarker.replace(mostCurrent.registry.basePath, ""))) {
                                // Each insert catches its own failure and shows a box, so a
                                // duplicate Npto does not stop the rest of the file.
                                _info_anade_reg(ba, BA.ObjectToString(list.Get(1)), BA.ObjectToString(list.Get(2)),
                                        BA.ObjectToString(list.Get(3)), BA.ObjectToString(list.Get(4)), db);
                            }
                        }
                    }
                    reader.Close();
                }
                // Returns true whenever the table was empty at start, even if no .inf file existed
                // or no line matched.
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence("Error: " + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Generar_Tabla"), ba);
            return false;
        }
    }

    public static String _info_modificar_reg(BA ba, String s1, String s2, String s3, String s4, SQL db) throws Exception {
        try {
            // The three updates commit together, so a failure in any of them leaves the row
            // unchanged.
            db.BeginTransaction();
            db.ExecNonQuery2("UPDATE Info SET Desc=? WHERE Npto=?", Common.ArrayToList(new Object[]{s3, s1}));
            db.ExecNonQuery2("UPDATE Info SET Fecha=? WHERE Npto=?", Common.ArrayToList(new Object[]{s2, s1}));
            db.ExecNonQuery2("UPDATE Info SET Fichero=? WHERE Npto=?", Common.ArrayToList(new Object[]{s4, s1}));
            // Without this mark, EndTransaction rolls back all three updates.
            db.TransactionSuccessful();
            // On an exception EndTransaction is never reached, so the transaction stays open.
            db.EndTransaction();
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Modificar_Reg"), ba);
            return "";
        }
    }

    public static int _info_numreg(BA ba, SQL db) throws Exception {
        try {
            // An empty table gives 0; a failed query also gives 0, so the two cannot be told
            // apart.
            return (int) Double.parseDouble(db.ExecQuerySingleResult("SELECT Count(*) FROM Info"));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_NumReg"), ba);
            return 0;
        }
    }
}
