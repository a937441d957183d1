package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

// Routines that update a stored coordinate record and count the rows of a table.
public class rsql {
	
	private static rsql mostCurrent = new rsql();

    /**
     * Overwrites every stored field of the Coordenadas rows whose Nm matches, inside one
     * transaction. Errors are shown in a message box rather than thrown, and the result is always
     * an empty string.
     */
    public static String _modificarreg_sql(BA ba, String _nm,double _x,double _y,double _z,String _cod,String _capa,String _base,double _inst,double _az_lat,double _cen_lon,double _dg_alt,double _jalon,SQL _db_coor) throws Exception{
String _barra = "";
String _root = "";
// Open the database at the path configured in ini when it is not open yet
if (_db_coor.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_barra = mostCurrent._rutinas._extraer_ruta_fichero(ba,mostCurrent._ini._fichero_db);
_root = mostCurrent._rutinas._extraer_nombre_fichero(ba,mostCurrent._ini._fichero_db,anywheresoftware.b4a.keywords.Common.True);
_db_coor.Initialize(_barra,_root,anywheresoftware.b4a.keywords.Common.True);
 };
try { 
_db_coor.BeginTransaction();
// Numbers are written into the SQL text as literals and text values go in as bound parameters. A
// name with no matching row changes nothing and raises no error.
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET X="+BA.NumberToString(_x)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Y="+BA.NumberToString(_y)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Z="+BA.NumberToString(_z)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Cod=? WHERE Nm=?",Common.ArrayToList(new Object[] {_cod,_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Capa=? WHERE Nm=?",Common.ArrayToList(new Object[] {_capa,_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Base=? WHERE Nm=?",Common.ArrayToList(new Object[] {_base,_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Inst="+BA.NumberToString(_inst)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Az_Lat="+BA.NumberToString(_az_lat)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Cen_Lon="+BA.NumberToString(_cen_lon)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET DG_Alt="+BA.NumberToString(_dg_alt)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
_db_coor.ExecNonQuery2("UPDATE Coordenadas SET Jalon="+BA.NumberToString(_jalon)+" WHERE Nm=?",Common.ArrayToList(new Object[] {_nm}));
// If any update throws, this call is skipped, so the transaction ends without success and none of
// the eleven updates are kept.
_db_coor.TransactionSuccessful();
_db_coor.EndTransaction();
// Keep the in-memory record in step with the saved row
mostCurrent._db._coordrecord.Nm = _nm;
mostCurrent._db._coordrecord.X = _x;
mostCurrent._db._coordrecord.Y = _y;
mostCurrent._db._coordrecord.Z = _z;
mostCurrent._db._coordrecord.Cod = _cod;
mostCurrent._db._coordrecord.Capa = _capa;
mostCurrent._db._coordrecord.Base = _base;
mostCurrent._db._coordrecord.Inst = _inst;
mostCurrent._db._coordrecord.Azimut_Lat = _az_lat;
mostCurrent._db._coordrecord.Cenital_Lon = _cen_lon;
mostCurrent._db._coordrecord.DistG_Alt = _dg_alt;
mostCurrent._db._coordrecord.Jalon = _jalon;
 } 
       catch (Exception e44) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e44);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en: ModificarReg_SQL"),ba);
 };
return "";
}
/**
 * Returns the row count of the named table, or 0 when the query throws. The table name is joined
 * into the SQL text, so it must be a plain identifier. The count also comes back 0 for an empty
 * table.
 */
public static int _nm_reg(BA ba, String _tabla,SQL _db_coor) throws Exception{
try { 
// The count arrives as a string. Parsing it through double before the int cast still handles
// values like "12".
if (true) return (int)(Double.parseDouble(_db_coor.ExecQuerySingleResult("SELECT Count(*) FROM "+_tabla)));
 } 
       catch (Exception e4) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e4);
if (true) return (int)(0);
 };
return 0;
}
}
