package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class rsql {
    private static rsql mostCurrent = new rsql();
    public static SQL sql = null;
    public static int _ntreg_sql = 0;

    /**
     * Writes every record in the bases map to a new .cox SQLite file, leaving sql open on that
     * file, and always returns an empty string.
     */
    public static String _grabar_cox(BA ba, String _ruta) throws Exception{
        sql.Close();
        String _ncox = _ruta;
        // same path with the last four characters (the extension) replaced by ".cox"
        _ncox = mostCurrent._strings._truncate(ba, _ncox /*String*/ ,
                (int) (BA.ObjectToNumber(mostCurrent._strings._textlength(ba, _ncox /*String*/ )) - 4)) + ".cox";
        String _ncox_ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _ncox /*String*/ );
        String _ncox_nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba, _ncox /*String*/ , true);
        // An existing .cox is deleted first, so CREATE TABLE starts on an empty file instead of
        // failing because the table already exists.
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_ncox_ruta,_ncox_nombre)) {
            anywheresoftware.b4a.keywords.Common.File.Delete(_ncox_ruta,_ncox_nombre);
        }
        sql.Initialize(_ncox_ruta,_ncox_nombre,true);
        // Nm is the primary key, so two records with the same Nm make the insert throw.
        sql.ExecNonQuery("CREATE TABLE Coordenadas (" +
                "Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, Inst DOUBLE, " +
                "Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        sql.BeginTransaction();
        mostCurrent._rutinas.showProgress(ba,"Grabando Datos...");
        // Goes from 0 to size-1; an empty map creates the table with no rows.
        for (int _i_bases = 0; _i_bases <= (BA.ObjectToNumber(mostCurrent._database._bases.getSize()-1)); _i_bases++) {
            mostCurrent._database._coordrecord = (db._regcoord)mostCurrent._database._bases.GetValueAt(_i_bases);
            String _consulta = "INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            // The values must follow the column order of the CREATE TABLE above; numbers are sent
            // as text and stored under the DOUBLE columns.
            sql.ExecNonQuery2(_consulta, anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {
                    mostCurrent._database._coordrecord.Nm,
                    BA.NumberToString(mostCurrent._database._coordrecord.X),
                    BA.NumberToString(mostCurrent._database._coordrecord.Y),
                    BA.NumberToString(mostCurrent._database._coordrecord.Z),
                    mostCurrent._database._coordrecord.Cod,
                    mostCurrent._database._coordrecord.Capa,
                    mostCurrent._database._coordrecord.Base,
                    BA.NumberToString(mostCurrent._database._coordrecord.Inst),
                    BA.NumberToString(mostCurrent._database._coordrecord.Azimut_Lat),
                    BA.NumberToString(mostCurrent._database._coordrecord.Cenital_Lon),
                    BA.NumberToString(mostCurrent._database._coordrecord.DistG_Alt),
                    BA.NumberToString(mostCurrent._database._coordrecord.Jalon)}));
        }
        // Stores the number of rows written.
        _ntreg_sql = mostCurrent._database._bases.getSize();
        sql.EndTransaction();
        return "";
    }

}
