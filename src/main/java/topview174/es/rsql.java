/*
 * Keeps a SQLite points database and an in-memory list of point names in step, and moves a
 * current-record index over that list. Opening with _abredb_sql or _cargar_nombres_sql fills the
 * name list, the layer lists and the count _ntreg_sql. Navigation methods turn an index into a
 * name, query Coordenadas by Nm and copy the row into coordRecord. Add, edit and delete methods
 * change the table first and then the list, the count and the index. View limits and layer
 * settings move between the ini fields and either a Cfg table or a .cx2 text file, and an Info
 * table holds per-point notes. _process_globals has to run first, because it creates the points
 * connection and its many aliases plus the separate _conn_nod connection for the Nodos, Triangulos
 * and Lineas tables.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.BufferedReader;
import android.graphics.Bitmap;
import java.io.BufferedWriter;

/**
 * Holds only static state and static methods; the static fields are the state every method reads
 * and writes, and getObject refuses to hand out an object.
 */
public class rsql {

	/**
	 * The single instance through which the static methods reach the module references declared
	 * below, such as the ini-typed registries, the database module and the rutinas helpers.
	 */
	private static rsql mostCurrent = new rsql();
	
	/**
	 * _process_globals sets this to the same SQL object as the other static connection names, so
	 * when _grabar_cox closes and reopens it, every alias follows.
	 */
	public static SQL sql = null;
	/**
	 * Holds a complete SELECT statement built by _filtrando_db from the active layers, not just a
	 * WHERE condition.
	 */
	public static String _cond_capas_filtradas = "";
	public static String _cond_capas_cad_filtradas = "";
	/**
	 * Number of point names in the in-memory list; the navigation methods clamp indexes against
	 * it, and the add, delete and load methods update it.
	 */
	public static int _ntreg_sql = 0;
	/**
	 * Index of the current point in the name list; the navigation methods set it, and
	 * _borrarreg_sql deletes the name found at it.
	 */
	public static int _actreg_sql = 0;
	public static int _ntreg2_sql = 0;
	public static int _actreg2_sql = 0;
	/**
	 * Node and triangle counts and current indexes for the _conn_nod database, set by
	 * _nod_abredb_sql, _nod_irareg_sql and _tri_irareg_sql.
	 */
	public static int _nod_ntreg_sql = 0;
	public static int _tri_ntreg_sql = 0;
	public static int _nod_actreg_sql = 0;
	public static int _tri_actreg_sql = 0;
	/**
	 * Node names of the Nodos table as text, in cursor order, filled by _nod_abredb_sql and used
	 * by _nod_irareg_sql to turn an index into a name.
	 */
	public static List _nod_misregistros_sql = null;
	/**
	 * Separate connection for the node database; _process_globals creates it apart from the points
	 * connection, so it is not one of that connection's aliases.
	 */
	public static SQL _conn_nod = null;
	public Common __c = null;
	public rtns convertRoutines = null;
	public main mainForm = null;
	public rce licenseChecker = null;
	public formtaquimetrico taquimetricoForm = null;
	public rutinas routines = null;
	public gpstersus gpsTersus = null;
	public camara camera = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db database = null;
	public errormessages errorMessages = null;
	public form_temp _form_temp = null;
	public formalzado formAlzado = null;
	public formbases baseForm = null;
	public formbisecinv formBisecInv = null;
	public formcfggps formCfgGps = null;
	public formcoord coordForm = null;
	public formdestacado highlightForm = null;
	public formperaltes peraltesForm = null;
	public formperfiles profilesForm = null;
	public formplanta plantaForm = null;
	public formpoligonales poligonalesForm = null;
	public formptosscl ptosSclForm = null;
	public formrepcajeo repCajeoForm = null;
	public formrepsecctipo repSecTipoForm = null;
	public formreptunel repTunelForm = null;
	public formsatelites satelitesForm = null;
	public formscl sclForm = null;
	public formtomalong tomaLongForm = null;
	public formtomatransv tomaTransvForm = null;
	public foto photo = null;
	public gpsaltus gpsAltus = null;
	public gpsashtech gpsAshtech = null;
	public gpschc gpsConfig = null;
	public gpsdevecent gpsDevecent = null;
	public gpsemulador gpsEmulador = null;
	public gpsfoif gpsParser = null;
	public gpsgeomax checksum = null;
	public gpsgeosum geosumReceiver = null;
	public gpsgintec gpsGintec = null;
	public gpshitarget hitTarget = null;
	public gpsinterno gpsInterno = null;
	public gpsjavad antennaConfig = null;
	public gpsleica gpsLeica = null;
	public gpsnmea nmeaReceiver = null;
	public gpsnorth northReceiver = null;
	public gpsprexiso gpsPrexiso = null;
	public gpssatlab gpsSatlab = null;
	public gpssherpa gpsSherpa = null;
	public gpssinognss gpsSinognss = null;
	public gpssokkia gpsCommands = null;
	public gpssouth gpsSouth = null;
	public gpsspectraprecision gpsSpectra = null;
	public gpsstonex gpsStonex = null;




	public gpsthales thalesGps = null;
	public gpstopcon topconGps = null;
	public gpstrimble trimbleGps = null;
	public gpsublox ubloxGps = null;
	public gpsunicore unicoreGps = null;

	public ini settings = null;
	public mailparser mailParser = null;

	public moddatum datumModule = null;
	public modestac modestacModule = null;
	public modexplon explonModule = null;
	public modexpper expperModule = null;
	public modexpxyz expxyzModule = null;
	public modimpejes impejesModule = null;
	public modimpperlt impperltModule = null;
	public modimpter impterModule = null;
	public modimptri imptriModule = null;
	public modimpxyz impxyzModule = null;
	public modnivelar nivelarModule = null;
	public modtransscl transsclModule = null;
	public myclaseet claseetModule = null;
	public myclaseetrob claseetRobModule = null;
	public myclasegps clasegpsModule = null;

	public photologger photoLogger = null;
	public rgeo geoHelper = null;
	public rgps rgpsHelper = null;
	public s textUtils = null;
	public ini deviceRegistry = null;
	public ini _deviceregistry = null;
	public ini registry = null;
	public ini _registry = null;
	public ini _ini = null;
	public db dbRef = null;
	public db _database = null;
	public db _db = null;
	public db _registro = null;
	public s fileStrings = null;
	public s _s = null;
	public s _strings = null;
	public rutinas helper = null;
	public rutinas rutinasHelper = null;
	public rutinas rutinasRef = null;
	public rutinas _rutinas = null;
	public utils utils = null;

	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;

	public usbpl2303 usbPl2303 = null;
	public utils utilsModule = null;

	/**
	 * Always throws, because the module is used only through its static members.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}



/**
 * Another name for the points connection, made an alias in _process_globals.
 */
public static SQL sqlConnection;

/**
 * Opens or creates the points database in _db and fills the name list, the three layer lists and
 * _ntreg_sql from it. A .coo path is first mapped to a fresh .cox database; the text lines are
 * inserted into it and the .coo is deleted. An existing .cox is vacuumed, and its layer lists come
 * from the .cx2 file when _recargar is true and the file loads, or otherwise from a scan of every
 * row. The method ends by making sure layer "0" exists and by building the Info table.
 */
public static String  _abredb_sql(BA ba,String _conf,SQL _db,boolean _recargar) throws Exception{
List _lista = null;
String _path = "";
String _ficherobd = "";
String _coxconf = "";
File.TextReaderWrapper _lineReader = null;
String _cadena = "";
String _capa = "";
SQL.CursorWrapper _sqlcursor = null;
int _i1 = 0;
_lista = new List();
_path = "";
_ficherobd = "";
_coxconf = "";
_ntreg_sql = 0;
// All four lists are reset before any branch runs, so nothing from a previously opened database
// survives into this one.
mostCurrent._deviceregistry._misregistros_sql.Initialize();
mostCurrent._deviceregistry._capa_lista_global.Initialize();
mostCurrent._deviceregistry._capa_lista_activa.Initialize();
mostCurrent._deviceregistry._capas_color.Initialize();
// a .coo text file is converted into a .cox database with the same name; an old .cox is removed first
if (s._right(ba,_conf.toLowerCase(),3L).equals("coo")) { 
// The .cox name is the .coo path without its last three characters plus "cox". Any .cox already
// there is deleted, so the existence check below takes the create branch for the conversion.
_coxconf = s._left(ba,_conf,s._len(ba,_conf)-3)+"cox";
_path = rutinas._extraer_ruta_fichero(ba,_coxconf);
_ficherobd = rutinas._extraer_nombre_fichero(ba,_coxconf,true);
if (File.Exists(_path,_ficherobd)) { 
File.Delete(_path,_ficherobd);
 };
 }else {
_path = rutinas._extraer_ruta_fichero(ba,_conf);
_ficherobd = rutinas._extraer_nombre_fichero(ba,_conf,true);
 };
rutinas._showstatus(ba,"Abriendo COX. Espere...");
// A missing file means a new database: Initialize with true creates it and both tables are made
// here. When this is not a conversion the lists stay empty, so the block near the end seeds layer
// "0".
if (anywheresoftware.b4a.keywords.Common.Not(File.Exists(_path,_ficherobd))) { 
_db.Initialize(_path,_ficherobd,anywheresoftware.b4a.keywords.Common.True);
_db.ExecNonQuery("CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT," +
" Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
try {
// Lineas uses IF NOT EXISTS and a failure here is only logged, so the Coordenadas table already
// created is kept either way.
_db.ExecNonQuery("CREATE TABLE IF NOT EXISTS Lineas (Codigo TEXT,Nm1 TEXT, Nm2 TEXT, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE, Capa TEXT)");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("3283967528",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
 }else {
_db.Initialize(_path,_ficherobd,anywheresoftware.b4a.keywords.Common.True);
try {
// Compacts the existing file; a failure is shown in a message box and opening goes on.
_db.ExecNonQuery("vacuum");
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("ERROR"),ba);
 };
// Both outcomes of the test below replace this count: _cargar_conf_cox sets it from its name list,
// and the rescan sets it from the rebuilt list.
_ntreg_sql = _nm_reg(ba,"Coordenadas",_db);
// the layer lists are rebuilt from the stored points unless a saved configuration could be loaded
if (_recargar==anywheresoftware.b4a.keywords.Common.False || _cargar_conf_cox(ba,_conf)==anywheresoftware.b4a.keywords.Common.False) { 
// The name list is reset again so the rescan starts from an empty list.
mostCurrent._deviceregistry._misregistros_sql.Initialize();
_sqlcursor = new SQL.CursorWrapper();
_sqlcursor = (SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(_db.ExecQuery("SELECT * FROM Coordenadas"))));
{
final int step = 1;
final int limit = (int) (_sqlcursor.getRowCount()-1);
_i1 = (int) (0) ;
for (;_i1 <= limit ;_i1 = _i1 + step ) {
_sqlcursor.setPosition(_i1);
_capa = _sqlcursor.GetString("Capa");
// A blank layer is written back to the row as "0" through _modificarcampo_sql, so the table and
// the lists agree. Because "0" is numeric, that method splices it into the UPDATE unquoted.
if ((_capa).equals("")) { 
_modificarcampo_sql(ba,_sqlcursor.GetString("Nm"),"Capa","0",_db);
_capa = "0";
 };
// A layer is registered the first time it is seen: it joins the global and the active list
// together and gets black, which keeps the three lists index-aligned. Example: rows with layers 0,
// Muro, 0 give the global list [0, Muro] and two black entries.
if (mostCurrent._deviceregistry._capa_lista_global.IndexOf(_capa)==-1) { 
mostCurrent._deviceregistry._capa_lista_global.Add((Object)(_capa));
mostCurrent._deviceregistry._capa_lista_activa.Add((Object)(_capa));
mostCurrent._deviceregistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Black));
 };
// Names are listed only while the global and active layer lists have the same size; in this loop
// both grow together, so the test holds for every row whenever they start equal.
if (mostCurrent._deviceregistry._capa_lista_global.getSize()==mostCurrent._deviceregistry._capa_lista_activa.getSize()) { 
mostCurrent._deviceregistry._misregistros_sql.Add((Object)(_sqlcursor.GetString("Nm")));
 };
 }
};
_sqlcursor.Close();
_ntreg_sql = mostCurrent._deviceregistry._misregistros_sql.getSize();
 };
 };
// Conversion step: the source .coo is read line by line and inserted into the .cox just created,
// inside one transaction so that all the inserts commit together.
if (s._right(ba,_conf.toLowerCase(),3L).equals("coo")) { 
_path = rutinas._extraer_ruta_fichero(ba,_conf);
_ficherobd = rutinas._extraer_nombre_fichero(ba,_conf,true);
_lineReader = new File.TextReaderWrapper();
_lineReader.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_path,_ficherobd).getObject());
// The global layer list and the colours are reset to the single layer "0" in black. Layers found
// in the lines are not added to them in this loop, and the active list is left as it is.
mostCurrent._deviceregistry._capa_lista_global.Clear();
mostCurrent._deviceregistry._capas_color.Clear();
mostCurrent._deviceregistry._capa_lista_global.Add((Object)("0"));
mostCurrent._deviceregistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Black));
rutinas._showstatus(ba,"Conv. COO en COX...");
_db.BeginTransaction();
_capa = "";
// every line with content is one point of the .coo file
while (_lineReader.Ready()) {
_cadena = _lineReader.ReadLine();
// Lines of one character or less are skipped. The parts of a line are used by position: 0 is the
// name, 1 to 3 are X, Y and Z, 4 the code, 5 the layer, 6 the base and 7 to 11 the remaining
// numeric columns. A line with fewer than twelve parts makes the Get calls throw.
if (s._len(ba,_cadena)>1) { 
_lista = s._split(ba,_cadena,s._tab);
_capa = BA.ObjectToString(_lista.Get((int) (5)));
// The normalised layer only feeds _capa for coordRecord. The INSERT below stores part 5 exactly as
// read, so " " or "0.000" reach the table unchanged.
if ((_capa).equals(" ") || (_capa).equals("") || (_capa).equals("0.000")) { 
_capa = "0";
 };
// Because the conversion runs on a newly created database, the count and the name list start at
// zero and empty, and they end equal to the number of lines inserted.
_ntreg_sql = (int) (_ntreg_sql+1);
mostCurrent._deviceregistry._misregistros_sql.Add((Object)(BA.ObjectToString(_lista.Get((int) (0)))));
_db.ExecNonQuery2("INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_lista.Get((int) (0)),_lista.Get((int) (1)),_lista.Get((int) (2)),_lista.Get((int) (3)),_lista.Get((int) (4)),_lista.Get((int) (5)),_lista.Get((int) (6)),_lista.Get((int) (7)),_lista.Get((int) (8)),_lista.Get((int) (9)),_lista.Get((int) (10)),_lista.Get((int) (11))}));
 }
};
// the last point read becomes the current record
db._coordrecord.Nm = BA.ObjectToString(_lista.Get((int) (0)));
// _lista still holds the last line with content, so these values describe the last point inserted.
// If no line had content, _lista is still the List created at the start of the method.
db._coordrecord.X = BA.ObjectToNumber(_lista.Get((int) (1)));
db._coordrecord.Y = BA.ObjectToNumber(_lista.Get((int) (2)));
db._coordrecord.Z = BA.ObjectToNumber(_lista.Get((int) (3)));
db._coordrecord.Cod = BA.ObjectToString(_lista.Get((int) (4)));
db._coordrecord.Capa = _capa;
db._coordrecord.Base = BA.ObjectToString(_lista.Get((int) (6)));
db._coordrecord.Inst = BA.ObjectToNumber(_lista.Get((int) (7)));
db._coordrecord.Azimut_Lat = BA.ObjectToNumber(_lista.Get((int) (8)));
db._coordrecord.Cenital_Lon = BA.ObjectToNumber(_lista.Get((int) (9)));
db._coordrecord.DistG_Alt = BA.ObjectToNumber(_lista.Get((int) (10)));
db._coordrecord.Jalon = BA.ObjectToNumber(_lista.Get((int) (11)));
// The transaction is committed before the reader is closed and the .coo is deleted, so the text
// file is removed only after its rows are stored. An exception earlier in the conversion leaves
// the .coo in place.
_db.TransactionSuccessful();
_db.EndTransaction();
_lineReader.Close();
_lineReader = (File.TextReaderWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (java.io.BufferedReader)(anywheresoftware.b4a.keywords.Common.Null)));
anywheresoftware.b4a.keywords.Common.File.Delete(_path,_ficherobd);
rutinas._hidestatus(ba);
rutinas._showmessage(ba,"Fich. COO Borrado...");
 };
// Makes sure layer "0" is in all three lists, for example for a new database with no .coo. The
// colour used here is green, not the black used elsewhere.
if (mostCurrent._deviceregistry._capa_lista_global.getSize()==0) { 
mostCurrent._deviceregistry._capa_lista_global.Add((Object)("0"));
mostCurrent._deviceregistry._capa_lista_activa.Add((Object)("0"));
mostCurrent._deviceregistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Green));
 };
// Creates the Info table and, when it is empty, fills it from the .inf file; the boolean result is
// not used here.
_info_generar_tabla(ba,_db);
return "";
}



    //Configurar Base de Datos Sqlite

    public static String _anadirreg_sql(final BA ba, String _vnm, double _vx, double _vy, double _vz, String _vcod, String _vcapa, String _vbase, double _valtinst, double _vazim, double _vanacli, double _vdist, double _valtan, SQL _sqlc) throws Exception {
        // Inserts one point into Coordenadas and then mirrors it in coordRecord, the name list,
        // the count, the current index and the layer lists. The stored Inst and Jalon come from
        // deviceRegistry, not from the row data passed in.
        double _vinst;
        double _vjalon;
        // Instrumento y jalón según el tipo de captura (3 = GPS)
        if (mostCurrent.deviceRegistry.tipoCaptura==3) {
            _vinst = mostCurrent.deviceRegistry.instGps;
            _vjalon = mostCurrent.deviceRegistry.jalonGps;
        }
        else {
            _vinst = mostCurrent.deviceRegistry.instManual;
            _vjalon = mostCurrent.deviceRegistry.jalonManual;
        };
        try {
            if (_sqlc.IsInitialized()==false) {
                _sqlc.Initialize(rutinas._extraer_ruta_fichero(ba,mostCurrent.deviceRegistry.rutaBaseDatos),rutinas._extraer_nombre_fichero(ba,mostCurrent.deviceRegistry.rutaBaseDatos,true),true);
            }
            // The insert runs first. Nm is the primary key of the table this module creates, so a
            // repeated name throws here and jumps to the catch before any in-memory state changes;
            // the list, the count and coordRecord stay as they were.
            _sqlc.ExecNonQuery2("INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_vnm),(Object)(_vx),(Object)(_vy),(Object)(_vz),(Object)(_vcod),(Object)(_vcapa),(Object)(_vbase),(Object)(_vinst),(Object)(_vazim),(Object)(_vanacli),(Object)(_vdist),(Object)(_vjalon)}));
            mostCurrent.database.coordRecord.Nm = _vnm;
            mostCurrent.database.coordRecord.X = _vx;
            mostCurrent.database.coordRecord.Y = _vy;
            mostCurrent.database.coordRecord.Z = _vz;
            mostCurrent.database.coordRecord.Cod = _vcod;
            mostCurrent.database.coordRecord.Capa = _vcapa;
            mostCurrent.database.coordRecord.Base = _vbase;
            mostCurrent.database.coordRecord.Inst = _vinst;
            mostCurrent.database.coordRecord.Azimut_Lat = _vazim;
            mostCurrent.database.coordRecord.Cenital_Lon = _vanacli;
            mostCurrent.database.coordRecord.DistG_Alt = _vdist;
            mostCurrent.database.coordRecord.Jalon = _vjalon;
            //'Agregar a mis registros de variable
            mostCurrent.deviceRegistry._misregistros_sql.Add((Object)(_vnm));   //'Añadir el registro a la lista
            // Count and index come from the list itself. Example: with four names already listed,
            // the new point is the fifth, _ntreg_sql becomes 5 and _actreg_sql becomes 4, so the
            // new point is the current record.
            _ntreg_sql = mostCurrent.deviceRegistry._misregistros_sql.getSize();            //'Guardar Nº de Registros
            _actreg_sql = _ntreg_sql-1;
            //'Agregar capa a la lista de capas y color de capa:
            if (mostCurrent.deviceRegistry._capa_lista_global.IndexOf(_vcapa)==-1) {
                mostCurrent.deviceRegistry._capa_lista_global.Add((Object)(_vcapa));   //'Añadir a lista global
                mostCurrent.deviceRegistry._capa_lista_activa.Add((Object)(_vcapa));   //'Añadir a lista de capas activas
                mostCurrent.deviceRegistry._capas_color.Add((Object)(anywheresoftware.b4a.keywords.Common.Colors.Black));
            };
            //'No avisar durante la toma cinemática ni el replanteo de eje
            if (mostCurrent.deviceRegistry.modoActual.equals("TomaCinematica")==false && mostCurrent.deviceRegistry.modoActual.equals("Replantear_Eje")==false) 
               {mostCurrent.rutinasRef._mostrarAviso(ba,"Punto "+_vnm+" Grabado...");};
        }
        catch (Exception e36) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e36);
            //'Indicar que el registro no se ha podido Grabar
            final String _vxfpp = Common.LastException(ba).getMessage();
            // The message shows the error text, the rejected name and every listed name joined by
            // commas.
            Common.Msgbox(BA.ObjectToCharSequence("Error: Punto no Grabado!"+"\n"+_vxfpp+"\n"+"Nm: "+_vnm+"\n"+mostCurrent.textUtils.joinList(ba,mostCurrent.deviceRegistry._misregistros_sql,",")),BA.ObjectToCharSequence("ERROR en A\u00f1adirReg_SQL"),ba);
        };
        return "";
    }


	
	public static SQL sqlConn=null;
	
	
	/**
	 * Steps the current index back by one and loads that point into coordRecord. At the first
	 * point the index stays 0 and the first point is reloaded. If the name has no row, the method
	 * returns with the index already moved and coordRecord unchanged.
	 */
	public static String  _anteriorreg_sql(final BA ba,SQL sql) throws Exception 
	{
	    
	    SQL.CursorWrapper rsc = new SQL.CursorWrapper();
	    
	    // A closed connection is opened from deviceRegistry.dbFilePath with the create flag set to
	    // true.
	    if (sql.IsInitialized() == false) {
            sql.Initialize(rsql.mostCurrent.helper._extraer_ruta_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath), rsql.mostCurrent.helper._extraer_nombre_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath, true), true);
        }
	    
	    _actreg_sql--;
	    if  (_actreg_sql<0)  _actreg_sql = 0;
	       
	    String mnm =  BA.ObjectToString(rsql.mostCurrent.deviceRegistry._misregistros_sql.Get(_actreg_sql));	    
	    rsc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                new SQL.CursorWrapper(), sql.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {mnm})); 
	    
	    if (rsc.getRowCount() == 0) return "";
        
 	   int k1 = rsc.getRowCount()-1; 	   
 	   int k2= 0;
 	   // Each matching row overwrites coordRecord; in tables created by this module Nm is the
 	   // primary key, so there is at most one row.
 	   for (int i =k2; i<=k1; i++)
       {
 	        rsc.setPosition(i);
 	        
 	         mostCurrent.database.coordRecord.Nm= rsc.GetString("Nm");
             mostCurrent.database.coordRecord.X = rsc.GetDouble("X");
             mostCurrent.database.coordRecord.Y = rsc.GetDouble("Y");
             mostCurrent.database.coordRecord.Z = rsc.GetDouble("Z");
             
             mostCurrent.database.coordRecord.Cod= rsc.GetString("Cod");
             mostCurrent.database.coordRecord.Capa= rsc.GetString("Capa");
             mostCurrent.database.coordRecord.Base= rsc.GetString("Base");
         
             mostCurrent.database.coordRecord.Inst = rsc.GetDouble("Inst");
             
             mostCurrent.database.coordRecord.Azimut_Lat=rsc.GetDouble("Az_Lat");
             mostCurrent.database.coordRecord.Cenital_Lon=rsc.GetDouble("Cen_Lon");
             mostCurrent.database.coordRecord.DistG_Alt=rsc.GetDouble("DG_Alt");
             mostCurrent.database.coordRecord.Jalon=rsc.GetDouble("Jalon");             
       }
 	   rsc.Close();
	    
	return "";
	}
	/**
	 * Drops the Lineas table through sqlConn, an alias of the points connection. Failures are only
	 * logged, and the dialog status is cleared in both cases.
	 */
	public static String  _borrar_tabla_lineas(final BA ba,topview174.es.clsdialog dlg) throws Exception 
	{
	    try 
		{
		dlg.setStatus("Borrando Tabla Lineas...");	      		    	
		sqlConn.ExecNonQuery("DROP TABLE IF EXISTS Lineas");     		
		}
		catch (Exception e)
	    {  	     
	    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
	    Common.LogImpl("3285474826",BA.ObjectToString(Common.LastException(ba)),0);
	    }	
   dlg.setStatus("");
	return "";
	}
	/**
	 * Deletes the point whose name sits at _actreg_sql, first from the table and then from the
	 * in-memory list, and then makes the same index current again.
	 */
	public static String _borrarreg_sql(final BA ba, int index,SQL sql) throws Exception
	{
	    if (sql.IsInitialized() == false) {
	        sql.Initialize(rsql.mostCurrent.helper._extraer_ruta_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath), rsql.mostCurrent.helper._extraer_nombre_fichero(ba, rsql.mostCurrent.deviceRegistry.dbFilePath, true), true);
	    }

	    // Nombre del registro actual
	    String nombreRegistro = BA.ObjectToString(rsql.mostCurrent.deviceRegistry._misregistros_sql.Get(_actreg_sql));

	    // Ejecutar el DELETE
	    sql.ExecNonQuery2("DELETE FROM Coordenadas WHERE Nm=?", Common.ArrayToList(new Object[] {nombreRegistro}));

	    // Borrar de la lista en memoria
	    rsql.mostCurrent.deviceRegistry._misregistros_sql.RemoveAt(
	        rsql.mostCurrent.deviceRegistry._misregistros_sql.IndexOf(nombreRegistro));

	    // _irareg_sql clamps the index when the record at that index is reloaded. Example: with
	    // names A, B, C and C current at index 2, C is removed, the count drops to 2, index 2
	    // becomes 1 and B is loaded. When the last point goes, nothing is reloaded and coordRecord
	    // still holds the deleted point.
	    _ntreg_sql--;

	    if (_ntreg_sql>0) _irareg_sql(ba,_actreg_sql,sql);
	    mostCurrent.helper.showStatus(ba, "Punto: " + nombreRegistro + " Borrado...");

	    return "";
	}	
	/**
	 * Deletes a point by name. The table delete runs even for a name that is not in the list, and
	 * the list entry is removed only when it is found.
	 */
	public static String _borrarregnm_sql(final BA ba, String Nomb,SQL sql) throws Exception 
	{
	    if (sql.IsInitialized() == false) {
	        sql.Initialize(
	            rsql.mostCurrent.helper._extraer_ruta_fichero(ba, 
	                rsql.mostCurrent.deviceRegistry.dbFilePath),
	            rsql.mostCurrent.helper._extraer_nombre_fichero(ba, 
	                rsql.mostCurrent.deviceRegistry.dbFilePath, true), 
	            true
	        );
	    }

	    // Borrar de la BD
	    sql.ExecNonQuery2("DELETE FROM Coordenadas WHERE Nm=?", Common.ArrayToList(new Object[] {Nomb}));

	    // Borrar de la lista
	    int index2 = rsql.mostCurrent.deviceRegistry._misregistros_sql.IndexOf(Nomb);
	    if (index2 > -1) {
	        rsql.mostCurrent.deviceRegistry._misregistros_sql.RemoveAt(index2);
	    }

	    // The count drops by one whether or not the name was listed. The current index is then
	    // reloaded through _irareg_sql, which clamps it into the new range.
	    _ntreg_sql--;

	    if (_ntreg_sql>0) _irareg_sql(ba,_actreg_sql,sql);
	    mostCurrent.helper.showStatus(ba, "Punto: " + Nomb + " Borrado...");
	    
		return "";
	}
	






	// Loads the records with the given code into coordRecord; returns the index of the
	// last one's name in _misregistros_sql, or -1 when no record has that code.
	public static int _buscarregcod_sql(anywheresoftware.b4a.BA ba, String _codigo, String _tipo, anywheresoftware.b4a.sql.SQL _subwsql) throws Exception{
		anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
		int _indreg = 0;
		int _i = 0;
		_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		_indreg = 0;
		_i = 0;
		_indreg = (int) (-1);
		// Open the database from the configured path if it is not open yet
		if (!_subwsql.IsInitialized()) { 
		_subwsql.Initialize(mostCurrent.utils._extraer_ruta_fichero(ba,mostCurrent.registry._dbpath),mostCurrent.utils._extraer_nombre_fichero(ba,mostCurrent.registry._dbpath,true),true);
		 };
		// String.valueOf turns a null code into the text "null", so the query then matches only
		// rows whose Cod is that text.
		_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _subwsql.ExecQuery2("SELECT * FROM Coordenadas WHERE Cod=?", new String[] {String.valueOf(_codigo)}));
		if (_cur.getRowCount()==0) { 
		return (int) (-1);};
		{
		final int step56 = 1;
		final int limit56 = (int) (_cur.getRowCount()-1);
		_i = (int) (0) ;
		for (;(step56 > 0 && _i <= limit56) || (step56 < 0 && _i >= limit56) ;_i = ((int)(0 + _i + step56) )) {
		_cur.setPosition(_i);
		mostCurrent.dbRef.coordRecord.Nm = _cur.GetString("Nm");
		mostCurrent.dbRef.coordRecord.X = _cur.GetDouble("X");
		mostCurrent.dbRef.coordRecord.Y = _cur.GetDouble("Y");
		mostCurrent.dbRef.coordRecord.Z = _cur.GetDouble("Z");
		mostCurrent.dbRef.coordRecord.Cod = _cur.GetString("Cod");
		mostCurrent.dbRef.coordRecord.Capa = _cur.GetString("Capa");
		mostCurrent.dbRef.coordRecord.Base = _cur.GetString("Base");
		mostCurrent.dbRef.coordRecord.Inst = _cur.GetDouble("Inst");
		mostCurrent.dbRef.coordRecord.Azimut_Lat = _cur.GetDouble("Az_Lat");
		mostCurrent.dbRef.coordRecord.Cenital_Lon = _cur.GetDouble("Cen_Lon");
		mostCurrent.dbRef.coordRecord.DistG_Alt = _cur.GetDouble("DG_Alt");
		mostCurrent.dbRef.coordRecord.Jalon = _cur.GetDouble("Jalon");
		// When several rows share the code, the last row read decides both coordRecord and the
		// result. If that name is missing from the registry list, the result is -1 even though
		// coordRecord was loaded.
		_indreg = mostCurrent.registry._misregistros_sql.IndexOf(mostCurrent.dbRef.coordRecord.Nm);
		}
};
		_cur.Close();
		return _indreg;
	}
// Loads the records with the given name into coordRecord; returns the row index of the
// last one, or -1 when there is none.
public static int _buscarregnm_sql(anywheresoftware.b4a.BA ba, String _nombre, anywheresoftware.b4a.sql.SQL _wsql) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
int _indreg = 0;
int _i = 0;
_cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_indreg = 0;
_i = 0;
_indreg = (int) (-1);
// Open the database from the configured path if it is not open yet
if (!_wsql.IsInitialized()) { 
_wsql.Initialize(mostCurrent.utils._extraer_ruta_fichero(ba,mostCurrent.registry._dbpath),mostCurrent.utils._extraer_nombre_fichero(ba,mostCurrent.registry._dbpath,true),true);
 };
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _wsql.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {String.valueOf(_nombre)}));
{
final int step4 = 1;
final int limit4 = (int) (_cur.getRowCount()-1);
_i = (int) (0) ;
for (;(step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4) ;_i = ((int)(0 + _i + step4) )) {
_cur.setPosition(_i);
mostCurrent.dbRef.coordRecord.Nm = _cur.GetString("Nm");
mostCurrent.dbRef.coordRecord.X = _cur.GetDouble("X");
mostCurrent.dbRef.coordRecord.Y = _cur.GetDouble("Y");
mostCurrent.dbRef.coordRecord.Z = _cur.GetDouble("Z");
mostCurrent.dbRef.coordRecord.Cod = _cur.GetString("Cod");
mostCurrent.dbRef.coordRecord.Capa = _cur.GetString("Capa");
mostCurrent.dbRef.coordRecord.Base = _cur.GetString("Base");
mostCurrent.dbRef.coordRecord.Inst = _cur.GetDouble("Inst");
mostCurrent.dbRef.coordRecord.Azimut_Lat = _cur.GetDouble("Az_Lat");
mostCurrent.dbRef.coordRecord.Cenital_Lon = _cur.GetDouble("Cen_Lon");
mostCurrent.dbRef.coordRecord.DistG_Alt = _cur.GetDouble("DG_Alt");
mostCurrent.dbRef.coordRecord.Jalon = _cur.GetDouble("Jalon");
// The result is the row's position in the cursor, not in the name list. Nm is the primary key, so
// a match gives 0. No row leaves the result at -1 and coordRecord untouched.
_indreg = _i;
}
};
_cur.Close();
return _indreg;
}




    // Reads the settings stored in the .cx2 file that sits beside the given file into the ini module.
    // Each line holds a field-delimited "key<delimiter>value" pair; the value is taken from index 1.
    public static boolean _cargar_conf_cox(BA ba, String _nf)
        throws Exception
    {
    // Lines are read in a fixed order that matches what _guardar_conf_cox writes: MargenX,
    // MargenY, Xmin, Ymin, Xmax, Ymax, Lx, Ly, Kp, Capa_Lista, Nm_Lista, Color_Lista,
    // Capas_Activas. Keys are not checked, so each value lands in whichever field comes at its
    // position.
    try {
        String _nf2;
        List _pr;
        String _ruta;
        String _fich;
        File.TextReaderWrapper F;
        String As1;
        // The .cx2 name is _nf without its last three characters plus "cx2". A missing file
        // returns false without any message, and _abredb_sql takes that as the cue to rescan the
        // rows.
        _nf2 = mostCurrent._s
            ._left(ba, _nf, mostCurrent._s._len(ba, _nf) - 
             3) + "cx2";
        _pr = new List();
        _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _nf2);
        _fich = mostCurrent._rutinas._extraer_nombre_fichero(ba, _nf2, true);
        if (Common.File.Exists(_ruta, _fich)) {
            F = new File.TextReaderWrapper();
            F.Initialize(Common.File.OpenInput(_ruta, _fich).getObject());
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._margenx = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._margeny = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._xmin = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._ymin = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._xmax = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._ymax = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._lx = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._ly = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._kp = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            // The value after the key is split again on commas, and each part is appended to the
            // global layer list without clearing it first. A layer name containing a comma comes
            // back as two layers.
            _pr = mostCurrent._s
                ._split(ba, BA.ObjectToString(_pr.Get(1)), ",");
            {
                final int step33 = 1;
                final int limit33 = _pr.getSize() - 1;
                for (int _idx = 0; _idx <= limit33 ; _idx = _idx + step33 ) {
                    mostCurrent._ini
                        ._capa_lista_global.Add(_pr.Get(_idx));
                    }
            };
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            _pr = mostCurrent._s
                ._split(ba, BA.ObjectToString(_pr.Get(1)), ",");
            {
                final int step40 = 1;
                final int limit40 = _pr.getSize() - 1;
                for (int _idx = 0; _idx <= limit40 ; _idx = _idx + step40 ) {
                    mostCurrent._ini
                        ._misregistros_sql.Add(_pr.Get(_idx));
                    }
            };
            // The count is taken after the names are appended, so any names already in that list
            // are counted too.
            _ntreg_sql = mostCurrent._ini._misregistros_sql.getSize();
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            // Three numbers are read from each colour, so a triple with fewer parts throws, and
            // extra parts are ignored. For example, "255,0,0;0,0,255" adds red and then blue.
            // Layer colours: "r,g,b" triples separated by ";"
            _pr = mostCurrent._s
                ._split(ba, BA.ObjectToString(_pr.Get(1)), ";");
            {
                final int step46 = 1;
                final int limit46 = _pr.getSize() - 1;
                for (int _idx = 0; _idx <= limit46 ; _idx = _idx + step46 ) {
                    List _laux = new List();
                    _laux = mostCurrent._s
                ._split(ba, BA.ObjectToString(_pr.Get(_idx)), ",");
                    mostCurrent._ini
                        ._capas_color.Add(Common.Colors.RGB((int)(BA.ObjectToNumber(_laux.Get(0))),(int)(BA.ObjectToNumber(_laux.Get(1))),(int)(BA.ObjectToNumber(_laux.Get(2)))));
                }
            };
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            _pr = mostCurrent._s
                ._split(ba, BA.ObjectToString(_pr.Get(1)), ",");
            {
                final int step53 = 1;
                final int limit53 = _pr.getSize() - 1;
                for (int _idx = 0; _idx <= limit53 ; _idx = _idx + step53 ) {
                    mostCurrent._ini
                        ._capa_lista_activa.Add(_pr.Get(_idx));
                    }
            };
            // Reaching this point means all thirteen lines were read. Any exception on the way is
            // caught below: it shows an error and returns false, and the lists may already be
            // partly filled.
            F.Close();
            F = (File.TextReaderWrapper)(AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader)(Common.Null)));
            return true;
        }
        else {
            return false;
        }
    } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mostCurrent._rutinas._mostrar_error(ba, "Error Leyendo *.cx2");
			return false;
       }
    }


	/**
	 * Appends the nine numeric settings and the two comma-joined lists to Cfg in one transaction.
	 * Rows already stored under the same Nm stay, so a key can end up stored more than once.
	 */
	public static String _cfg_actualizar_tabla(BA ba,SQL srv) throws Exception{
try {
		srv.BeginTransaction();
		// Numbers are spliced into the SQL as the text from BA.NumberToString, so Valor holds
		// their text form; _cfg_leer_tabla turns them back into numbers with BA.ObjectToNumber.
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenX','" + BA.NumberToString((rsql.mostCurrent.settings)._margenx) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenY','" + BA.NumberToString((rsql.mostCurrent.settings)._margeny) + "')");
		
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmin','" + BA.NumberToString((rsql.mostCurrent.settings)._xmin) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymin','" + BA.NumberToString((rsql.mostCurrent.settings)._ymin) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmax','" + BA.NumberToString((rsql.mostCurrent.settings)._xmax) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymax','" + BA.NumberToString((rsql.mostCurrent.settings)._ymax) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Lx','" + BA.NumberToString((rsql.mostCurrent.settings)._lx) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ly','" + BA.NumberToString((rsql.mostCurrent.settings)._ly) + "')");
		srv.ExecNonQuery("INSERT INTO Cfg VALUES('Kp','" + BA.NumberToString((rsql.mostCurrent.settings)._kp) + "')");
		
		// list values are bound as parameters so quotes inside names do not break the statement
		srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Capa_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings)._join(ba,(rsql.mostCurrent.settings)._capa_lista_global,",")}));
		srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Nm_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings)._join(ba,(rsql.mostCurrent.settings)._misregistros_sql,",")}));

		srv.TransactionSuccessful();
		srv.EndTransaction();
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence("Error: "+ Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("CFG_Actualizar_Tabla"),ba);
	}
	return "";
}
/**
 * Drops Cfg if it exists; errors are shown in a message box titled with the method name.
 */
public static String _cfg_borrar_tabla(BA ba,SQL srv) throws Exception{
try {
		srv.ExecNonQuery("DROP TABLE IF EXISTS Cfg");
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("CFG_Borrar_Tabla"),ba);
	}
	return "";
}
/**
 * Creates Cfg if needed and fills it only when it has no rows. Returns true when it filled the
 * table, and false when rows already existed or when any step failed.
 */
public static boolean _cfg_generar_tabla(BA ba,SQL srv) throws Exception{
try {
		srv.ExecNonQuery("CREATE TABLE IF NOT EXISTS Cfg (Nm TEXT,Valor TEXT)");
		
		if ((int) BA.ObjectToNumber(srv.ExecQuerySingleResult("SELECT Count(*) FROM Cfg")) == 0) 	
		{
			srv.BeginTransaction();
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenX','" + BA.NumberToString((rsql.mostCurrent.settings)._margenx) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('MargenY','" + BA.NumberToString((rsql.mostCurrent.settings)._margeny) + "')");
			
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmin','" + BA.NumberToString((rsql.mostCurrent.settings)._xmin) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymin','" + BA.NumberToString((rsql.mostCurrent.settings)._ymin) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Xmax','" + BA.NumberToString((rsql.mostCurrent.settings)._xmax) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ymax','" + BA.NumberToString((rsql.mostCurrent.settings)._ymax) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Lx','" + BA.NumberToString((rsql.mostCurrent.settings)._lx) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Ly','" + BA.NumberToString((rsql.mostCurrent.settings)._ly) + "')");
			srv.ExecNonQuery("INSERT INTO Cfg VALUES('Kp','" + BA.NumberToString((rsql.mostCurrent.settings)._kp) + "')");
			
			srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Capa_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings)._join(ba,(rsql.mostCurrent.settings)._capa_lista_global,",")}));
			srv.ExecNonQuery2("INSERT INTO Cfg VALUES('Nm_Lista',?)", Common.ArrayToList(new Object[]{(rsql.mostCurrent.fileStrings)._join(ba,(rsql.mostCurrent.settings)._misregistros_sql,",")}));
			srv.TransactionSuccessful();
			srv.EndTransaction();
			return true;
		}
		
		else 
		{
			return false;
		}
	} catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("CFG_Generar_Tabla"),ba);
	}
	return false;
}


	public static SQL sessionHandle = null;

/**
 * Reads each Cfg key back into the settings fields through the sessionHandle alias of the points
 * connection. Each key is looked up by name, and only column 1 (Valor) of the first row is used.
 * If reading a key fails, for example because the key is missing, the message box appears: keys
 * read before it are already updated and keys after it keep their old values.
 */
public static String _cfg_leer_tabla(BA ba,SQL _sion) throws Exception{
// Lee la tabla de configuracion de la base de datos y actualiza las variables globales de configuracion
SQL.CursorWrapper _rset = new SQL.CursorWrapper();
try {
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='MargenX'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._margenx = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='MargenY'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._margeny = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Xmin'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._xmin = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Ymin'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._ymin = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Xmax'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._xmax = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Ymax'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._ymax = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Lx'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._lx = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Ly'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._ly = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Kp'"));
_rset.setPosition(0);
(rsql.mostCurrent.settings)._kp = BA.ObjectToNumber(_rset.GetString2(1));
_rset.Close();
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Capa_Lista'"));
_rset.setPosition(0);
String _capas = _rset.GetString2(1);
_rset.Close();
// lista separada por comas
ini._capa_lista_global = s.split(ba, _capas, ",");
_rset = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sessionHandle.ExecQuery("SELECT * FROM Cfg WHERE Nm='Nm_Lista'"));
_rset.setPosition(0);
String _nombres = _rset.GetString2(1);
_rset.Close();
ini._misregistros_sql = s.split(ba, _nombres, ",");
}
catch (Exception e6) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e6);
Common.Msgbox(BA.ObjectToCharSequence(("Error: "+Common.LastException(ba).getMessage())),BA.ObjectToCharSequence("CFG_Leer_Tabla"),ba);
 };
return "";
}




	//Base de datos

	public static String _cierradb_sql(BA ba,String _su,SQL _conn) throws Exception{
		String _ruta = "";
		String _fich_coo = "";
		anywheresoftware.b4a.sql.SQL.CursorWrapper _cur_nod = null;
		anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _writer = null;
		_ruta = rutinas._extraer_ruta_fichero(ba,_su);
		_fich_coo = rutinas._extraer_nombre_fichero(ba,_su,true);
		_fich_coo = mostCurrent.fileStrings.leftOf(ba,_fich_coo,(int)(mostCurrent.fileStrings.lengthOf(ba,_fich_coo)-3))+"coo";
		if (Common.File.Exists(_ruta,_fich_coo)) {
			Common.File.Delete(_ruta,_fich_coo);
		};
		//grabamos fichero coo
		if ((mostCurrent.registry.modoActual.equals("Coord")) && _conn.IsInitialized() && Common.Msgbox2(BA.ObjectToCharSequence("¿Generar Fichero COO?"),BA.ObjectToCharSequence(""),"Si","No","",(Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) {
			_cur_nod = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
			_writer = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
			_writer.Initialize(Common.File.OpenOutput(_ruta,_fich_coo,(boolean)(Common.True)).getObject());
			mostCurrent.routines.showStatus(ba,"Grabando Fich. Coo ....");
			_cur_nod = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),_conn.ExecQuery("SELECT * FROM Coordenadas"));
			{
				final int step17 = 1;
				final int limit17 = (int)(_cur_nod.getRowCount()-1);
				for (int _imed = 0 ;(step17 > 0 && _imed <= limit17) || (step17 < 0 && _imed >= limit17) ;_imed = ((int)(0 + _imed + step17)) ) {
					_cur_nod.setPosition(_imed);
					// Each record is twelve fields in column order 0 to 11, joined by tabs
					// and ended with a newline; columns 0 and 4 to 6 are written as
					// text, the rest as numbers.
					_writer.Write(_cur_nod.GetString2((0))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((1)))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((2)))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((3)))+mostCurrent.fileStrings._tab+_cur_nod.GetString2((4))+mostCurrent.fileStrings._tab+_cur_nod.GetString2((5))+mostCurrent.fileStrings._tab+_cur_nod.GetString2((6))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((7)))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((8)))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((9)))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((10)))+mostCurrent.fileStrings._tab+BA.NumberToString(_cur_nod.GetDouble2((11)))+mostCurrent.fileStrings.newline);
				};
			};
			_cur_nod.Close();
			_writer.Close();
			_writer = (anywheresoftware.b4a.objects.streams.File.TextWriterWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper(),(BufferedWriter)(Common.Null));
		};
		mostCurrent.routines.showStatus(ba,"");
		// Every path that reaches this line closes the connection, whether or not the export ran.
		_conn.Close();
		return "";
	}
	/**
	 * Returns whether Lineas on _conn_nod holds a segment between the two nodes in either
	 * direction, so (3, 7) and (7, 3) both count. The node ids go into the query as quoted
	 * literals, and the count text is parsed as a double before the comparison.
	 */
	public static boolean lineExists(BA ba,int id1,int id2) throws Exception {
		String query = "SELECT Count(*) FROM Lineas WHERE (Nodo1='" + id1 + "' AND Nodo2='" + id2 + "') OR (Nodo1='" + id2 + "' AND Nodo2='" + id1 + "')";
		String result = _conn_nod.ExecQuerySingleResult(query);
		return (int) Double.parseDouble(result) > 0;
	}
	/**
	 * Stores in _cond_capas_filtradas a full SELECT over Coordenadas limited to the active layers;
	 * the return value carries nothing.
	 */
	public static String _filtrando_db(BA ba) throws Exception{
		String _cond = "";
		int _x = 0;
		String _echo = "";
		// Equal list sizes are taken to mean that every layer is active. The query then keeps each
		// row whose Capa differs from that fixed literal instead of listing the layers.
		if (mostCurrent.registry._capa_lista_global.getSize()==mostCurrent.registry._capa_lista_activa.getSize()) {
			_cond_capas_filtradas = "SELECT * FROM Coordenadas WHERE (Capa <> '987654321')";
		}
		else {
			{
				final int step5 = 1;
				final int limit5 = (int)(mostCurrent.registry._capa_lista_activa.getSize()-1);
				_x = 0 ;
				for (;(step5 > 0 && _x <= limit5) || (step5 < 0 && _x >= limit5) ;_x = ((int)(0 + _x + step5)) ) {
					_echo = BA.ObjectToString(mostCurrent.registry._capa_lista_activa.Get(_x));
					// layer names are quoted inside the SQL literal
					if (mostCurrent.fileStrings.lengthOf(ba,_cond)==0) {
						// Example: active layers 0 and O'Neil give SELECT * FROM Coordenadas WHERE
						// (Capa = '0' OR Capa = 'O''Neil'). With an empty active list, _cond stays
						// empty and the statement ends in WHERE ().
						_cond = "Capa = '"+_echo.replace("'","''")+"'";
					}
					else {
						_cond = _cond+" OR Capa = '"+_echo.replace("'","''")+"'";
					};
				}
			};
			_cond_capas_filtradas = "SELECT * FROM Coordenadas WHERE ("+_cond+")";
		};
		return "";
	}



 /**
  * Points-connection alias that _findfield_sql passes to _irareg_sql.
  */
 public static SQL cursor = null;
	
	/**
	 * Returns, rather than stores, a SELECT for the active layers for which s._compareto against
	 * "Pto_Control" gives zero or less, joined with OR. Unlike _filtrando_db, quotes in layer
	 * names are inserted as they are.
	 */
	public static String _filtrando_db_repcer(anywheresoftware.b4a.BA ba) throws Exception{
String _cadena1 = "";
String _cadena2 = "";
int _i = 0;
{
final int limit5 = (int) (ini._capa_lista_activa.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + 1 ) {
_cadena2 = BA.ObjectToString(ini._capa_lista_activa.Get(_i));
if (s._compareto(ba,_cadena2,"Pto_Control")<=0) { 
if (s._length(ba,_cadena1)==0) { 
_cadena1 = "Capa = '"+_cadena2+"'";
}else {
_cadena1 = _cadena1+" OR Capa = '"+_cadena2+"'";
};
};
};
}
return "SELECT * FROM Coordenadas WHERE ("+_cadena1+")";
}
/**
 * Searches the name list for a point whose Nm (_tipo 1) or Cod (_tipo 2) matches _cad, loading one
 * record at a time through _irareg_sql. _despl sets the start and direction: 3 starts at the first
 * record, 2 at the last, anything else at _pos; 0 and 2 move backwards, other values forwards. A
 * match returns its index and leaves that record current. Running off either end reloads _pos and
 * returns -1.
 */
public static long _findfield_sql(anywheresoftware.b4a.BA ba,String _cad,int _pos,int _tipo,int _despl) throws Exception{
int _i = 0;
String _pp = "";
if (_ntreg_sql==0) { 
return (long) (-1);};
_i = _pos;
if (_despl==3) { 
_i = (int) (0);
 }else if(_despl==2) { 
_i = (int) (_ntreg_sql-1);
 };
_pp = _cad;
// Example: with names A, B, C, searching "B" with _tipo 1 and _despl 3 starts at 0, loads A
// without a match, moves to 1, loads B and returns 1, with _actreg_sql now 1. A _tipo other than 1
// or 2 matches nothing and ends at -1.
while (_i<=_ntreg_sql-1) {
_irareg_sql(ba,_i,cursor);
// A '*' marks an incomplete pattern: drop the last character and match by comparison
if (s._charat(ba,_cad,(long) (s._length(ba,_cad))).equals("*")) { 
_pp = s._left(ba,_cad,s._length(ba,_cad)-1);
if (_tipo==1) { 
_pp = _pp.trim();
// For a '*' pattern the first record is returned for which s._compareto against the trimmed prefix
// is above zero. An exact match is not needed.
if (s._compareto(ba,db.coordRecord.Nm,_pp)>0) { 
return (long) (_i);
 };
 }else if(_tipo==2) { 
_pp = _pp.trim();
if (s._compareto(ba,db.coordRecord.Cod,_pp)>0) { 
return (long) (_i);
 };
 };
 }else if(_tipo==1) { 
_pp = _pp.trim();
if (db.coordRecord.Nm.equals(_pp)) { 
return (long) (_i);
 };
 }else if(_tipo==2) { 
_pp = _pp.trim();
if (db.coordRecord.Cod.equals(_pp)) { 
return (long) (_i);
 };
 };
if (_despl==0 || _despl==2) { 
_i = (int) (_i-1);}
else {
_i = (int) (_i+1);};
if (_i>_ntreg_sql-1) { 
_irareg_sql(ba,_pos,cursor);
return (long) (-1);
 };
if (_i<0) { 
_irareg_sql(ba,_pos,cursor);
return (long) (-1);
 };
 }
;
// This line is reached only when the start index is already past the last record, so the loop
// never ran; the record at _pos is reloaded, clamped by _irareg_sql, and 0 is returned.
_irareg_sql(ba,_pos,cursor);
return 0L;
}



    /**
     * Rebuilds the points database from the bases map. It closes the shared connection, deletes
     * and recreates the .cox next to _ruta, and inserts one row per map entry in a single
     * transaction. sql is an alias, so every other name for the points connection now refers to
     * the new file.
     */
    public static String _grabar_cox(BA ba, String _ruta) throws Exception{
        sql.Close();
        String _ncox = _ruta;
        // same path with the last four characters (the extension) replaced by ".cox"
        _ncox = mostCurrent._strings._left(ba, _ncox /*String*/ ,
                (int) (BA.ObjectToNumber(mostCurrent._strings._textlength(ba, _ncox /*String*/ )) - 4)) + ".cox";
        // Example: "/obras/P1.txt" loses four characters and becomes "/obras/P1.cox".
        String _ncox_ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _ncox /*String*/ );
        String _ncox_nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba, _ncox /*String*/ , true);
        if (anywheresoftware.b4a.keywords.Common.File.Exists(_ncox_ruta,_ncox_nombre)) {
            anywheresoftware.b4a.keywords.Common.File.Delete(_ncox_ruta,_ncox_nombre);
        }
        sql.Initialize(_ncox_ruta,_ncox_nombre,true);
        sql.ExecNonQuery("CREATE TABLE Coordenadas (" +
                "Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, Inst DOUBLE, " +
                "Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        sql.BeginTransaction();
        mostCurrent._rutinas.showProgress(ba,"Grabando Datos...");
        for (int _i_bases = 0; _i_bases <= (BA.ObjectToNumber(mostCurrent._database._bases.getSize()-1)); _i_bases++) {
            mostCurrent._database._coordrecord = db._setcoordrecord((db._regcoord)mostCurrent._database._bases.GetValueAt(_i_bases));
            String _consulta = "INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            // Numbers are bound as strings from BA.NumberToString. The DOUBLE columns have REAL
            // affinity in SQLite, so numeric-looking text is stored as a number. A repeated Nm
            // breaks the primary key and throws out of the method.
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
        _ntreg_sql = mostCurrent._database._bases.getSize();
        sql.TransactionSuccessful();
        sql.EndTransaction();
        return "";
    }




    /**
     * Writes the view settings and the layer and name lists to the .cx2 file beside _simbologia,
     * one key-separator-value line each, in the order _cargar_conf_cox reads them back. With no
     * names listed it returns false without writing. Otherwise it returns true, even when writing
     * failed and the failure was shown in a message box.
     */
    public static boolean _guardar_conf_cox(BA ba, String _simbologia) throws Exception {
        if (mostCurrent._ini._misregistros_sql.getSize() <= 0) {
            return false;
        }
        // Same path with the last three characters (the extension) replaced by "cx2"
        String _nombre_fic_conf = mostCurrent._s._left(ba, _simbologia, mostCurrent._s._len(ba, _simbologia) - 3) + "cx2";
        String _dir = mostCurrent._rutinas._extraer_ruta_fichero(ba, _nombre_fic_conf);
        String _nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba, _nombre_fic_conf, true);
        File.TextWriterWrapper _ar = null;
        try {
            _ar = new File.TextWriterWrapper();
            // Append is false, so the .cx2 is rewritten from scratch on each call.
            _ar.Initialize(Common.File.OpenOutput(_dir, _nombre, false).getObject());
            _ar.Write("MargenX" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._margenx) + mostCurrent._s._line_end);
            _ar.Write("MargenY" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._margeny) + mostCurrent._s._line_end);
            _ar.Write("Xmin" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._xmin) + mostCurrent._s._line_end);
            _ar.Write("Ymin" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._ymin) + mostCurrent._s._line_end);
            _ar.Write("Xmax" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._xmax) + mostCurrent._s._line_end);
            _ar.Write("Ymax" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._ymax) + mostCurrent._s._line_end);
            _ar.Write("Lx" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._lx) + mostCurrent._s._line_end);
            _ar.Write("Ly" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._ly) + mostCurrent._s._line_end);
            _ar.Write("Kp" + mostCurrent._s._key_separator + BA.NumberToString(mostCurrent._ini._kp) + mostCurrent._s._line_end);
            String _capa_lista = mostCurrent._s._join(ba, mostCurrent._ini._capa_lista_global, ",");
            _ar.Write("Capa_Lista" + mostCurrent._s._key_separator + _capa_lista + mostCurrent._s._line_end);
            String _nm_lista = mostCurrent._s._join(ba, mostCurrent._ini._misregistros_sql, ",");
            _ar.Write("Nm_Lista" + mostCurrent._s._key_separator + _nm_lista + mostCurrent._s._line_end);
            // Each layer colour as comma-separated components, layers separated by ';'
            int _color = (int) BA.ObjectToNumber(mostCurrent._ini._capas_color.Get(0));
            int[] _componentes = mostCurrent._rutinas._color_components(ba, _color);
            // The first layer's three components are written with no leading ';' and each later
            // layer adds ';' and then its components, which is the shape _cargar_conf_cox splits
            // on. An empty colour list makes Get(0) fail and lands in the catch.
            String _color_varios = mostCurrent._s._join(ba, Common.ArrayToList(new Object[]{_componentes[0],_componentes[1],_componentes[2]}), ",");
            int _limite = mostCurrent._ini._capas_color.getSize() - 1;
            for (int _i = 1; _i <= _limite; _i++) {
                int _color_i = (int) BA.ObjectToNumber(mostCurrent._ini._capas_color.Get(_i));
                int[] _componentes_i = mostCurrent._rutinas._color_components(ba, _color_i);
                _color_varios = _color_varios + ";"
                        + mostCurrent._s._join(ba, Common.ArrayToList(new Object[]{_componentes_i[0],_componentes_i[1],_componentes_i[2]}), ",");
            }
            _ar.Write("Color_Lista" + mostCurrent._s._key_separator + _color_varios + mostCurrent._s._line_end);
            String _capas_activas = mostCurrent._s._join(ba, mostCurrent._ini._capa_lista_activa, ",");
            _ar.Write("Capas_Activas" + mostCurrent._s._key_separator + _capas_activas + mostCurrent._s._line_end);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error en Guardar_Conf_COX"), ba);
        }
        // The writer is closed only if it got initialized, because OpenOutput can fail before
        // Initialize runs.
        if (_ar.IsInitialized()) {
            _ar.Close();
        }
        _ar = (File.TextWriterWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextWriterWrapper(),
                (BufferedWriter) Common.Null);
        // Remove the old "co2" file that sits beside the configuration file, if any
        String _ruta_conf = mostCurrent._ini._ruta_conf;
        // The co2 name comes from _ini._ruta_conf, not from _simbologia, with its last three
        // characters replaced by "co2".
        String _nombre_fic_anot = mostCurrent._s._left(ba, _ruta_conf, mostCurrent._s._len(ba, _ruta_conf) - 3) + "co2";
        if (Common.File.Exists(mostCurrent._rutinas._extraer_ruta_fichero(ba, _nombre_fic_anot),
                mostCurrent._rutinas._extraer_nombre_fichero(ba, _nombre_fic_anot, true))) {
            Common.File.Delete(mostCurrent._rutinas._extraer_ruta_fichero(ba, _nombre_fic_anot),
                    mostCurrent._rutinas._extraer_nombre_fichero(ba, _nombre_fic_anot, true));
        }
        return true;
    }



    /**
     * Inserts one Info row. Npto is the primary key, so adding notes for a point that already has
     * them fails; the failure is shown in a message box rather than thrown.
     */
    public static String _info_anade_reg(BA ba, String s1, String date, String desc, String fichero, SQL db) throws Exception {
        try {
            db.ExecNonQuery2("INSERT INTO Info VALUES(?,?,?,?)", Common.ArrayToList(new Object[]{s1, date, desc, fichero}));
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Anade_Reg"), ba);
            return "";
        }
    }

    /**
     * Deletes the notes of one point; a point with no notes changes nothing.
     */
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
            db.ExecNonQuery("DROP TABLE IF EXISTS Info");
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Borrar_Tabla"), ba);
            return "";
        }
    }

    /**
     * True when Info has at least one row for the point. A failure, such as a missing Info table,
     * shows a message and gives false.
     */
    public static boolean _info_existe_npto(BA ba, String s1, SQL db) throws Exception {
        try {
            return (((SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    db.ExecQuery2("SELECT * FROM Info WHERE Npto=?", new String[]{s1}))).getRowCount() > 0);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Existe_Npto"), ba);
            return false;
        }
    }

    /**
     * Returns Fecha, Desc and Fichero of the point joined by fileStrings.delimiter. With no row
     * all three stay empty and the result is just two delimiters; with several rows the last row
     * read wins.
     */
    public static String _info_extraer_datos(BA ba, String s1, SQL db) throws Exception {
        SQL.CursorWrapper wrapper = new SQL.CursorWrapper();
        try {
            SQL.CursorWrapper wrapper2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(wrapper,
                    db.ExecQuery2("SELECT * FROM Info WHERE Npto=?", new String[]{s1}));
            int limit = wrapper2.getRowCount() - 1;
            String s2 = "";
            String s3 = "";
            String s4 = "";
            for (int i = 0; i <= limit; i++) {
                wrapper2.setPosition(i);
                s2 = wrapper2.GetString2(1);
                s3 = wrapper2.GetString2(2);
                s4 = wrapper2.GetString2(3);
            }
            wrapper2.Close();
            return s2 + mostCurrent.fileStrings.delimiter + s3 + mostCurrent.fileStrings.delimiter + s4;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("NFO_Extraer_Datos"), ba);
            return "";
        }
    }

    /**
     * Creates Info if needed and, only when it is empty, fills it from a .inf file in
     * registry.basePath. Returns true whenever the table was empty, whether or not a .inf file was
     * found, and false when it already had rows or when something failed.
     */
    public static boolean _info_generar_tabla(BA ba, SQL db) throws Exception {
        List list = new List();
        double d;
        String s1 = "";
        String s2 = "";
        int i = 0;
        try {
            db.ExecNonQuery("CREATE TABLE IF NOT EXISTS Info (Npto TEXT PRIMARY KEY, Fecha TEXT, Desc TEXT, Fichero TEXT)");
            d = Double.parseDouble(db.ExecQuerySingleResult("SELECT Count(*) FROM Info"));
            i = (int) d;
            if (i == 0) {
                // an empty table is filled from the .inf file named after the base folder
                list = mostCurrent.fileStrings.split(ba, mostCurrent.registry.basePath, "/");
                s1 = BA.ObjectToString(list.Get(list.getSize() - 2)) + ".inf";
                if (mostCurrent.fileStrings.fileExists(ba, mostCurrent.registry.basePath + "/" + s1)) {
                    File.TextReaderWrapper reader = new File.TextReaderWrapper();
                    reader.Initialize(Common.File.OpenInput(mostCurrent.registry.basePath, s1).getObject());
                    for (; reader.Ready(); ) {
                        s2 = reader.ReadLine();
                        if (Common.Not(s2 == null) && s2.length() > 0) {
                            list = mostCurrent.fileStrings.split(ba, s2, mostCurrent.fileStrings.delimiter);
                            // Only lines whose first field equals fileMarker with basePath cut out
                            // are imported, with fields 1 to 4 becoming Npto, Fecha, Desc and
                            // Fichero. A repeated Npto is reported by _info_anade_reg and reading
                            // goes on.
                            if (list.Get(0).equals(mostCurrent.registry.fileMarker.replace(mostCurrent.registry.basePath, ""))) {
                                _info_anade_reg(ba, BA.ObjectToString(list.Get(1)), BA.ObjectToString(list.Get(2)),
                                        BA.ObjectToString(list.Get(3)), BA.ObjectToString(list.Get(4)), db);
                            }
                        }
                    }
                    reader.Close();
                }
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

    /**
     * Updates the three note columns of one point in one transaction so that they change together.
     * s1 names the point, s2 is the date, s3 the description and s4 the file.
     */
    public static String _info_modificar_reg(BA ba, String s1, String s2, String s3, String s4, SQL db) throws Exception {
        try {
            db.BeginTransaction();
            db.ExecNonQuery2("UPDATE Info SET Desc=? WHERE Npto=?", Common.ArrayToList(new Object[]{s3, s1}));
            db.ExecNonQuery2("UPDATE Info SET Fecha=? WHERE Npto=?", Common.ArrayToList(new Object[]{s2, s1}));
            db.ExecNonQuery2("UPDATE Info SET Fichero=? WHERE Npto=?", Common.ArrayToList(new Object[]{s4, s1}));
            db.TransactionSuccessful();
            db.EndTransaction();
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_Modificar_Reg"), ba);
            return "";
        }
    }

    /**
     * Row count of Info, parsed from the text that ExecQuerySingleResult returns; 0 after a
     * failure.
     */
    public static int _info_numreg(BA ba, SQL db) throws Exception {
        try {
            return (int) Double.parseDouble(db.ExecQuerySingleResult("SELECT Count(*) FROM Info"));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("INFO_NumReg"), ba);
            return 0;
        }
    }




	/**
	 * Makes the record at _intreg current: it clamps the index, looks up that name in the
	 * deviceRegistry list and copies the matching row into coordRecord. Example: with 5 names, a
	 * request of 9 becomes 4 and a request of -2 becomes 0. With _ntreg_sql at 0 the clamp gives
	 * -1 and the list lookup fails.
	 */
	public static boolean _irareg_sql(BA ba, int _intreg, SQL _basedatos)throws Exception{
		SQL.CursorWrapper _cursor = null;
		_cursor = new SQL.CursorWrapper();
		if (_intreg<0) { 
		_intreg = (int) (0);
		 };
		// Clamp the requested record to the last one available
		_actreg_sql = (int) ((double) (_intreg>=_ntreg_sql ? BA.numberCast(double.class, _ntreg_sql-1) : BA.numberCast(double.class, _intreg)));
		if (Common.Not(_basedatos.IsInitialized())) { 
		_basedatos.Initialize(mostCurrent.rutinasHelper._extraer_ruta_fichero(ba,mostCurrent.deviceRegistry.dbPath),mostCurrent.rutinasHelper._extraer_nombre_fichero(ba,mostCurrent.deviceRegistry.dbPath,Common.True),Common.True);
		 };
		String _nombre = BA.ObjectToString(mostCurrent.deviceRegistry._misregistros_sql.Get(_actreg_sql));
		_cursor.setObject((android.database.Cursor)(_basedatos.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {_nombre})));
		// When the name has no row, the index has already moved but coordRecord keeps its previous
		// contents.
		if ((_cursor.getRowCount()==0)) { 
			return BA.ObjectToBoolean(-1);};
		int _filafinal = 0;
		_filafinal = (int) (_cursor.getRowCount()-1);
		// Every row is copied into the shared record, so the last row read is the one kept
		{
		final int step = 1;
		final int limit = _filafinal;
		int _numerofila = (int) (0) ;
		for (;_numerofila <= limit ;_numerofila = _numerofila + step ) {
			_cursor.setPosition(_numerofila);
			mostCurrent.database.coordRecord.Nm = _cursor.GetString("Nm");
			mostCurrent.database.coordRecord.X = _cursor.GetDouble("X");
			mostCurrent.database.coordRecord.Y = _cursor.GetDouble("Y");
			mostCurrent.database.coordRecord.Z = _cursor.GetDouble("Z");
			mostCurrent.database.coordRecord.Cod = _cursor.GetString("Cod");
			mostCurrent.database.coordRecord.Capa = _cursor.GetString("Capa");
			mostCurrent.database.coordRecord.Base = _cursor.GetString("Base");
			mostCurrent.database.coordRecord.Inst = _cursor.GetDouble("Inst");
			mostCurrent.database.coordRecord.Azimut_Lat = _cursor.GetDouble("Az_Lat");
			mostCurrent.database.coordRecord.Cenital_Lon = _cursor.GetDouble("Cen_Lon");
			mostCurrent.database.coordRecord.DistG_Alt = _cursor.GetDouble("DG_Alt");
			mostCurrent.database.coordRecord.Jalon = _cursor.GetDouble("Jalon");
		}
};
		_cursor.Close();
		return Common.True;
	}
	/**
	 * Sets one column of the point named _nombre, with the column name quoted by _identificador. A
	 * failure is shown in a message box rather than thrown.
	 */
	public static String  _modificarcampo_sql(BA ba, String _nombre, String _columna, String _valor, SQL _basedatos)throws Exception{
		if (Common.Not(_basedatos.IsInitialized())) { 
			_basedatos.Initialize(mostCurrent.rutinasHelper._extraer_ruta_fichero(ba,mostCurrent.deviceRegistry.dbPath),mostCurrent.rutinasHelper._extraer_nombre_fichero(ba,mostCurrent.deviceRegistry.dbPath,Common.True),Common.True);
		 };
		try {
		// Numeric values are written unquoted, anything else as text
		if (Common.IsNumber(_valor)) { 
		// Example: column Capa with value 0 gives UPDATE Coordenadas SET "Capa"=0 WHERE Nm=?, and
		// SQLite's TEXT affinity on that column stores it as the text 0.
		_basedatos.ExecNonQuery2("UPDATE Coordenadas SET "+_identificador(_columna)+"="+_valor+" WHERE Nm=?", Common.ArrayToList(new Object[] {_nombre}));
		 }else {
			_basedatos.ExecNonQuery2("UPDATE Coordenadas SET "+_identificador(_columna)+"=? WHERE Nm=?", Common.ArrayToList(new Object[] {_valor, _nombre}));
		};
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
		Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error ModificarCampo_SQL"),ba);
		 };
		return "";
	}
	/**
	 * Double-quotes a column name for SQLite and doubles any embedded quote, so a"b becomes
	 * "a""b". A null name gives "null".
	 */
	private static String _identificador(String _columna) {
		return "\"" + String.valueOf(_columna).replace("\"", "\"\"") + "\"";
	}


	

    /**
     * Overwrites every column except Nm of the point named _nm, using eleven single-column UPDATEs
     * in one transaction, then copies the same values into the in-memory record. Nm appears only
     * in the WHERE clauses, so this cannot rename a point. A name with no row changes nothing in
     * the table but still sets the in-memory record.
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
// Numbers go into the SQL text through BA.NumberToString, while the text columns and the name are
// bound. If any UPDATE throws, the catch skips both the commit and the record copy below.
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
 * Row count of the table named _tabla, which is spliced into the SQL as it is. Any failure, such
 * as a missing table, gives 0.
 */
public static int _nm_reg(BA ba, String _tabla,SQL _db_coor) throws Exception{
try { 
if (true) return (int)(Double.parseDouble(_db_coor.ExecQuerySingleResult("SELECT Count(*) FROM "+_tabla)));
 } 
       catch (Exception e4) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e4);
if (true) return (int)(0);
 };
return 0;
}



	/**
	 * Three vertices of a triangle, each with x, y and z, filled by the node triangle lookups.
	 * Those lookups create it without calling Initialize, so a vertex that is not found keeps
	 * Java's default 0.0 and IsInitialized stays false.
	 */
	public static class _triang_xyz
	{
		public boolean IsInitialized;
		public double x1;
		public double x2;
		public double x3;
		public double y1;
		public double y2;
		public double y3;
		public double z1;
		public double z2;
		public double z3;
		
		public void Initialize()
		{
			IsInitialized = true;
			x1 = 0;
			y1 = 0;
			z1 = 0;
			x2 = 0;
			y2 = 0;
			z2 = 0;
			x3 = 0;
			y3 = 0;
			z3 = 0;
		}
		@Override
		public String toString()
		{
			return BA.TypeToString(this, false);
		}
	}


	/**
	 * Opens or creates the node database at _f on _conn_nod and resets the node state. A new file
	 * gets the Nodos, Triangulos and Lineas tables, and _nodo and _tri get starting values that
	 * are not written to any table. For an existing file, every node name goes into
	 * _nod_misregistros_sql, _nodo is left holding the last row, and both counts come from
	 * COUNT(*). _listnodos and _listtri are only cleared here.
	 */
	public static String  _nod_abredb_sql(BA ba, String _f) throws Exception{
		SQL.CursorWrapper _c = null;
		int _p = 0;
		_c = new SQL.CursorWrapper();
		if (mostCurrent._database._listnodos.getSize() != 0) {
			mostCurrent._database._listnodos.Clear();
		}
		if (mostCurrent._database._listtri.getSize() != 0) {
			mostCurrent._database._listtri.Clear();
		}
		_nod_misregistros_sql.Initialize();
		_nod_ntreg_sql = (int) (0);
		_tri_ntreg_sql = (int) (0);
		String _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba,_f);
		String _file = mostCurrent._rutinas._extraer_nombre_fichero(ba,_f,anywheresoftware.b4a.keywords.Common.True);
		if (Common.Not(mostCurrent._s._existe_fichero(ba,_f))) { 
			// New database: create the tables and set the default node and triangle
			_conn_nod.Initialize(_ruta,_file,anywheresoftware.b4a.keywords.Common.True);
			_conn_nod.ExecNonQuery("CREATE TABLE Nodos (Nm INTEGER PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE)");
			_conn_nod.ExecNonQuery("CREATE TABLE Triangulos (Id INTEGER PRIMARY KEY, Ptri1 INTEGER, Ptri2 INTEGER, Ptri3 INTEGER)");
			_conn_nod.ExecNonQuery("CREATE TABLE Lineas (Nodo1 INTEGER, Nodo2 INTEGER, X1 DOUBLE, Y1 DOUBLE, X2 DOUBLE, Y2 DOUBLE)");
			mostCurrent._database._nodo.Nm = (int)(Double.parseDouble("1"));
			mostCurrent._database._nodo.X = mostCurrent._ini._xyz_xvalue;
			mostCurrent._database._nodo.Y = mostCurrent._ini._xyz_yvalue;
			mostCurrent._database._nodo.Z = mostCurrent._ini._xyz_zvalue;
			mostCurrent._database._tri.Id = (int)(Double.parseDouble("0"));
			mostCurrent._database._tri.Ptri1 = (int)(Double.parseDouble("1"));
			mostCurrent._database._tri.Ptri2 = (int)(Double.parseDouble("2"));
			mostCurrent._database._tri.Ptri3 = (int)(Double.parseDouble("3"));
		}
		else {
			// Existing database: load the node records
			_conn_nod.Initialize(_ruta,_file,anywheresoftware.b4a.keywords.Common.True);
			_c = new SQL.CursorWrapper();
			_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery("SELECT * FROM Nodos")));
			{
			final int step6 = 1;
			final int limit6 = (int) (_c.getRowCount()-1);
			_p = step6 > 0 && (int)(0) <= limit6 || step6 < 0 && (int)(0) >= limit6 ? (int)(0) : (int) (0);
			 for (;(step6 > 0 && _p <= limit6) || (step6 < 0 && _p >= limit6) ;_p = ((int)(0 + _p + step6))) {
				_c.setPosition(_p);
				_nod_misregistros_sql.Add((Object)(_c.GetString2(0)));
				mostCurrent._database._nodo.Nm = (int)(Double.parseDouble(_c.GetString2(0)));
				mostCurrent._database._nodo.X = _c.GetDouble2(1);
				mostCurrent._database._nodo.Y = _c.GetDouble2(2);
				mostCurrent._database._nodo.Z = _c.GetDouble2(3);
				}
			};
			_c.Close();
			_nod_ntreg_sql = (int)(Double.parseDouble(_conn_nod.ExecQuerySingleResult("SELECT Count(*) FROM Nodos")));
			_tri_ntreg_sql = (int)(Double.parseDouble(_conn_nod.ExecQuerySingleResult("SELECT Count(*) FROM Triangulos")));
		}
		return "";
	}
	/**
	 * Finds node _nm, copies it into _nodo and returns the position of its name in
	 * _nod_misregistros_sql, or -1 when Nodos has no such row. The lookup uses BA.NumberToString
	 * of the parsed number, so list entries must be in that integer text form, such as "12".
	 */
	public static int  _nod_buscarregnm_sql(BA ba,String _nm) throws Exception{
		SQL.CursorWrapper _c = null;
		String _query = "";
		int _p = 0;
		int _aux = 0;
		_c = new SQL.CursorWrapper();
		_query = "SELECT * FROM Nodos WHERE Nm=?";
		_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery2(_query, new String[]{_nm})));
		_p = 0;
		_aux = (int) (-1);
		{
		final int step5 = 1;
		final int limit5 = (int) (_c.getRowCount()-1);
		_p = step5 > 0 && (int)(0) <= limit5 || step5 < 0 && (int)(0) >= limit5 ? (int)(0) : (int) (0);
		 for (;(step5 > 0 && _p <= limit5) || (step5 < 0 && _p >= limit5) ;_p = ((int)(0 + _p + step5))) {
			_c.setPosition(_p);
			mostCurrent._database._nodo.Nm = (int)(Double.parseDouble(_c.GetString2(0)));
			mostCurrent._database._nodo.X = _c.GetDouble2(1);
			mostCurrent._database._nodo.Y = _c.GetDouble2(2);
			mostCurrent._database._nodo.Z = _c.GetDouble2(3);
			_aux = _nod_misregistros_sql.IndexOf((Object)(BA.NumberToString(mostCurrent._database._nodo.Nm)));
			}
		};
		_c.Close();
		return _aux;
	}
	/**
	 * Reads up to three nodes and puts each into the vertex slot of the id it matches. Because of
	 * the else-if order, a row fills only the first slot whose id it equals: with _nodo1 equal to
	 * _nodo2, slot 2 stays at 0. A missing node also leaves its slot at 0.
	 */
	public static _triang_xyz  _nod_buscartriang_sql(BA ba,int _nodo1,int _nodo2,int _nodo3) throws Exception{
		_triang_xyz _triangulo = null;
		String _query = "";
		SQL.CursorWrapper _c = null;
		int _p = 0;
		_c = new SQL.CursorWrapper();
		_triangulo = new _triang_xyz();
		_query = "SELECT * FROM Nodos WHERE Nm='"+BA.NumberToString(_nodo1)+"' OR Nm='"+BA.NumberToString(_nodo2)+"' OR Nm='"+BA.NumberToString(_nodo3)+"'";
		_c = (SQL.CursorWrapper) (AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery(_query)));
		_p = 0;
		{
		final int step5 = 1;
		final int limit5 = (int) (_c.getRowCount()-1);
		_p = step5 > 0 && (int)(0) <= limit5 || step5 < 0 && (int)(0) >= limit5 ? (int)(0) : (int) (0);
		 for (;(step5 > 0 && _p <= limit5) || (step5 < 0 && _p >= limit5) ;_p = ((int)(0 + _p + step5))) {
			_c.setPosition(_p);
			if (_c.GetString2(0).equals(BA.NumberToString(_nodo1))==anywheresoftware.b4a.keywords.Common.True) { 
				_triangulo.x1 = _c.GetDouble2(1);
				_triangulo.y1 = _c.GetDouble2(2);
				_triangulo.z1 = _c.GetDouble2(3);
			}
			else if(_c.GetString2(0).equals(BA.NumberToString(_nodo2))==anywheresoftware.b4a.keywords.Common.True) { 
				_triangulo.x2 = _c.GetDouble2(1);
				_triangulo.y2 = _c.GetDouble2(2);
				_triangulo.z2 = _c.GetDouble2(3);
			}
			else if(_c.GetString2(0).equals(BA.NumberToString(_nodo3))==anywheresoftware.b4a.keywords.Common.True) { 
				_triangulo.x3 = _c.GetDouble2(1);
				_triangulo.y3 = _c.GetDouble2(2);
				_triangulo.z3 = _c.GetDouble2(3);
			};
			}
		};
		_c.Close();
		return _triangulo;
	}



	/**
	 * Points-connection alias that nextNumPto queries.
	 */
	public static SQL connection = null; //Conexión a la base de datos de coordenadas
	
	/**
	 * Works like _nod_buscartriang_sql, except that only nodes strictly inside the box count; a
	 * node on the edge or outside is left out and its slot stays 0. Example: with a box from 0 to
	 * 10 in X and Y, a node at (10, 5) is skipped.
	 */
	public static _triang_xyz  _nod_buscartriang2_sql(BA _ba,int _v1,
			int _v2,int _v3,double _minx,double _miny,double _maxx,
			double _maxy) throws Exception{
		_triang_xyz _r = new _triang_xyz();
		SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
		
		String _sql = "";
		_sql="SELECT * FROM Nodos WHERE X>"+BA.NumberToString(_minx)+
				" AND X<"+BA.NumberToString(_maxx)+
				" AND Y>"+BA.NumberToString(_miny)+
				" AND Y<"+BA.NumberToString(_maxy)+
				" AND (Nm='"+BA.NumberToString(_v1)+"' OR "+
				"Nm='"+BA.NumberToString(_v2)+"' OR "+
				"Nm='"+BA.NumberToString(_v3)+"')";
		_cursor=(SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_conn_nod.ExecQuery(_sql));
		for (int i = 0; i <= _cursor.getRowCount()-1; i++) {
			_cursor.setPosition(i);
			if (_cursor.GetString2((int) 0).equals(BA.NumberToString(_v1))){
				_r.x1 = _cursor.GetDouble2((int) 1);
				_r.y1 = _cursor.GetDouble2((int) 2);
				_r.z1 = _cursor.GetDouble2((int) 3);
			}
			else if (_cursor.GetString2((int) 0).equals(BA.NumberToString(_v2))){
				_r.x2 = _cursor.GetDouble2((int) 1);
				_r.y2 = _cursor.GetDouble2((int) 2);
				_r.z2 = _cursor.GetDouble2((int) 3);
			}
			else if (_cursor.GetString2((int) 0).equals(BA.NumberToString(_v3))){
				_r.x3 = _cursor.GetDouble2((int) 1);
				_r.y3 = _cursor.GetDouble2((int) 2);
				_r.z3 = _cursor.GetDouble2((int) 3);
			}
		}
		_cursor.Close();
		return _r;
	}
	/**
	 * _conn_nod has to be opened again through _nod_abredb_sql before any further node query,
	 * because the node methods do not reopen it.
	 */
	public static String  _nod_cierradb_sql(BA _ba)  throws Exception{
		rutinas.resetState(_ba,"");
		_conn_nod.Close();
		_nod_ntreg_sql = (int) (0);
		return "";
	}
	/**
	 * Clamps the index and loads that node into db.node. The upper clamp applies only when
	 * _nod_ntreg_sql is above zero, so with no nodes the index is used as given. Example: with 10
	 * nodes, index 15 becomes 9.
	 */
	public static String  _nod_irareg_sql(BA _ba,int _ind)  throws Exception{
		SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
		
		String _sql = "";
		//Si el índice indicado es menor que cero, fijamos el índice a cero por error del usuario
				if (_ind<0) _ind=0;
		//Si el índice indicado es mayor que el número de registros, fijamos el índice al máximo por error del usuario
				if (_ind>=_nod_ntreg_sql && _nod_ntreg_sql>0) _ind=_nod_ntreg_sql-1;
		_nod_actreg_sql = (int) (_ind);
		_sql =
				"SELECT * FROM Nodos WHERE Nm=?";
		_cursor=(SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
				_conn_nod.ExecQuery2(_sql, new String[] {BA.ObjectToString(_nod_misregistros_sql.Get(_ind))}));
		for (int i = 0; i <= _cursor.getRowCount()-1; i++) {
			_cursor.setPosition(i);
			db.node.Nm = (int) Double.parseDouble(_cursor.GetString2((int) 0));
			db.node.X = _cursor.GetDouble2((int) 1);
			db.node.Y = _cursor.GetDouble2((int) 2);
			db.node.Z = _cursor.GetDouble2((int) 3);
		}
		_cursor.Close();
		return "";
	}
	
	/**
	 * Proposes the next numeric point name. It scans Coordenadas from the last row backwards,
	 * takes the first Nm that Common.IsNumber accepts, and adds one. Example: rows 1, 2, A3 in
	 * cursor order give 3. On an error it falls back to _numpto_old, and a result of 0, as with no
	 * numeric names, becomes 1.
	 */
	public static int nextNumPto(BA _ba) throws Exception{
		int nextNumPto=0;
		try {
			SQL.CursorWrapper cursor = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),  
					connection.ExecQuery("SELECT * FROM Coordenadas"));
			for (int i=cursor.getRowCount()-1; i>=0; i--) {
				cursor.setPosition(i);
				String coordTemp=cursor.GetString((String) "Nm");
				if (Common.IsNumber(coordTemp)){
					//Si ha llegado aquí, significa que el punto en cuestión es NUMÉRICO
					nextNumPto=s.toInt(_ba,coordTemp);
					nextNumPto++;
					break;
				}
			}
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()), 
					BA.ObjectToCharSequence("NumPto"), _ba);
			nextNumPto=_numpto_old(_ba);
		}
		//Si no se ha podido calcular un nextNumPto distinto de cero, lo ajustamos a 1 
		if (nextNumPto==0) nextNumPto=1;
		return nextNumPto;
	}
	
	/**
	 * Does the same over the in-memory name list, last entry first. The number is cut to an int,
	 * so a last numeric name of 2.7 gives 3, and a list with no numeric name gives 1.
	 */
	public static int _numpto_old(anywheresoftware.b4a.BA _ba)  throws Exception{
		int _n = 0;
		int _i = 0;
		_i = ini._misregistros_sql.getSize()-1;

		while (_i>=0){
			if (Common.IsNumber(BA.ObjectToString(ini._misregistros_sql.Get(_i)))){
				_n = (int) (BA.ObjectToNumber(ini._misregistros_sql.Get(_i)));
				break;
			}
			_i = _i-1;
		}
		_n = (int) (_n+1);
		return _n;
	}
	
	/**
	 * Loads the first listed point into db.coordRecord and makes index 0 current. When that name
	 * has no row, the method returns early and _actreg_sql is not changed.
	 */
	public static String  _primerreg_sql(BA _ba,SQL _coord)  throws Exception{
		SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
		
		String _num = "";
		//Comprobamos si el Handler ha sido Inicializado
				if (_coord.IsInitialized()==false){
					_coord.Initialize(rutinas._extraer_ruta_fichero(_ba,ini.databaseFile),rutinas._extraer_nombre_fichero(_ba, ini.databaseFile,true),true); //True: se crea si no existe
				}
		_num=BA.ObjectToString(ini._misregistros_sql.Get((int) (0)));
				_cursor=(SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
						_coord.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[] {_num}));
		if (_cursor.getRowCount()==0) //Si no hay registros con ese número, salimos
					return "";
				for (int i = 0; i <= _cursor.getRowCount()-1; i++) {
					_cursor.setPosition(i);
					db.coordRecord.Nm = _cursor.GetString((String) ("Nm"));
					db.coordRecord.X = _cursor.GetDouble((String) ("X"));
					db.coordRecord.Y = _cursor.GetDouble((String) ("Y"));
					db.coordRecord.Z = _cursor.GetDouble((String) ("Z"));
					db.coordRecord.Cod = _cursor.GetString((String) ("Cod"));
					db.coordRecord.Capa = _cursor.GetString((String) ("Capa"));
					db.coordRecord.Base = _cursor.GetString((String) ("Base"));
					db.coordRecord.Inst = _cursor.GetDouble((String) ("Inst"));
					db.coordRecord.Azimut_Lat = _cursor.GetDouble((String) ("Az_Lat"));
					db.coordRecord.Cenital_Lon = _cursor.GetDouble((String) ("Cen_Lon"));
					db.coordRecord.DistG_Alt = _cursor.GetDouble((String) ("DG_Alt"));
					db.coordRecord.Jalon = _cursor.GetDouble((String) ("Jalon"));
				}
		_cursor.Close();
		_actreg_sql = (int) (0);
				return "";
	}



		//Archivo DB
		public static SQL _conn_coord ;
		/**
		 * _process_globals points all these names, and the other static SQL fields above, at one
		 * object, so opening or closing the points connection through any of them affects all of
		 * them.
		 */
		public static SQL _conexion, sqlTable, _sessionhandle, _cursor, _session1, _sql, query, _querytext, recordSelector, _columnsbd, _currentrecord;
/**
 * Must run before the other methods: it creates the points and node connections and the node name
 * list, and resets every counter and filter string. Only _conn_coord and _conn_nod are created
 * new; the other names are aliases of _conn_coord.
 */
public static String  _process_globals() throws Exception{
		_conn_coord = new anywheresoftware.b4a.sql.SQL();
		// one connection to the points database under every name the modules use
		sql = sqlConnection = sqlConn = sessionHandle = cursor = connection = _conexion = sqlTable = _sessionhandle = _conn_coord;
		_cursor = _session1 = _sql = query = _querytext = recordSelector = _columnsbd = _currentrecord = _conn_coord;
		_cond_capas_filtradas = "";
		_cond_capas_cad_filtradas = "";
		_ntreg_sql = 0;
		_actreg_sql = 0;
		_ntreg2_sql = 0;
		_actreg2_sql = 0;
		_nod_ntreg_sql = 0;
		_tri_ntreg_sql = 0;
		_nod_actreg_sql = 0;
		_tri_actreg_sql = 0;
		_nod_misregistros_sql = new anywheresoftware.b4a.objects.collections.List();
		_conn_nod = new anywheresoftware.b4a.sql.SQL();
		return "";
	}
/**
 * Rebuilds the registry name list from every row of Coordenadas in cursor order and sets
 * _ntreg_sql to match. It uses _conn_coord without opening it, so that connection must already be
 * open.
 */
public static String  _cargar_nombres_sql(BA ba) throws Exception{
SQL.CursorWrapper _strmain = null;
int _i = 0;
_ntreg_sql = (int) (0);
mostCurrent._registry._misregistros_sql.Initialize();
//Se cargan los nombres de todos los puntos de la tabla Coordenadas
_strmain = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_coord.ExecQuery("SELECT * FROM Coordenadas"));
{
final int step4 = 1;
final int limit4 = (int) (_strmain.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_strmain.setPosition(_i);
mostCurrent._registry._misregistros_sql.Add((Object)(_strmain.GetString("Nm")));
 }
};
_strmain.Close();
_ntreg_sql = (int) (mostCurrent._registry._misregistros_sql.getSize());
return "";
}
/**
 * Advances the current index by one without passing the last name and loads that point into
 * _registro.coordRecord. Example: with 3 names at index 2, the index stays 2 and the third point
 * is reloaded. With an empty list the index becomes -1 and the lookup fails.
 */
public static String  _siguientereg_sql(BA ba,anywheresoftware.b4a.sql.SQL _conn) throws Exception{
SQL.CursorWrapper _strmain = null;
String _referencia = "";
//Se abre la base de datos si aún no está abierta
if (!_conn.IsInitialized()) { 
_conn.Initialize(mostCurrent._rutinas._extraer_ruta_fichero(ba,mostCurrent._registry._ruta_bd),mostCurrent._rutinas._extraer_nombre_fichero(ba,mostCurrent._registry._ruta_bd,true),true);
 };
_actreg_sql = (int) (_actreg_sql+1);
//No se pasa del último registro
if (_actreg_sql>mostCurrent._registry._misregistros_sql.getSize()-1) { 
_actreg_sql = (int) (mostCurrent._registry._misregistros_sql.getSize()-1);
 };
_referencia = BA.ObjectToString(mostCurrent._registry._misregistros_sql.Get(_actreg_sql));
_strmain = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn.ExecQuery2("SELECT * FROM Coordenadas WHERE Nm=?", new String[]{_referencia}));
if (_strmain.getRowCount()==0) { 
if (true) return "";
 };
{
final int step10 = 1;
final int limit10 = (int) (_strmain.getRowCount()-1);
for (int _i = (int) (0) ; (step10 > 0 && _i <= limit10) || (step10 < 0 && _i >= limit10); _i = ((int)(0 + _i + step10)) ) {
_strmain.setPosition(_i);
mostCurrent._registro.coordRecord.Nm = _strmain.GetString("Nm");
mostCurrent._registro.coordRecord.X = _strmain.GetDouble("X");
mostCurrent._registro.coordRecord.Y = _strmain.GetDouble("Y");
mostCurrent._registro.coordRecord.Z = _strmain.GetDouble("Z");
mostCurrent._registro.coordRecord.Cod = _strmain.GetString("Cod");
mostCurrent._registro.coordRecord.Capa = _strmain.GetString("Capa");
mostCurrent._registro.coordRecord.Base = _strmain.GetString("Base");
mostCurrent._registro.coordRecord.Inst = _strmain.GetDouble("Inst");
mostCurrent._registro.coordRecord.Azimut_Lat = _strmain.GetDouble("Az_Lat");
mostCurrent._registro.coordRecord.Cenital_Lon = _strmain.GetDouble("Cen_Lon");
mostCurrent._registro.coordRecord.DistG_Alt = _strmain.GetDouble("DG_Alt");
mostCurrent._registro.coordRecord.Jalon = _strmain.GetDouble("Jalon");
 }
};
_strmain.Close();
return "";
}
/**
 * Clamps the triangle index and loads the Triangulos row with that Id into _registro._tri. The
 * upper limit is _tri_ntreg_sql itself, so with 10 triangles a request of 15 becomes 10. With no
 * matching Id, _tri keeps its previous values while _tri_actreg_sql still moves.
 */
public static String  _tri_irareg_sql(BA ba,int _i) throws Exception{
SQL.CursorWrapper _strmain = null;
String _query = "";
int _j = 0;
//Se limita el índice al rango de registros
if (_i<0) { 
_i = (int) (0);};
if (_i>_tri_ntreg_sql) { 
if (_tri_ntreg_sql>0) { 
_i = _tri_ntreg_sql;};};
_tri_actreg_sql = _i;
_query = "SELECT * FROM Triangulos WHERE Id='"+BA.NumberToString(_i)+"'";
_strmain = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _conn_nod.ExecQuery(_query));
{
final int step13 = 1;
final int limit13 = (int) (_strmain.getRowCount()-1);
for (_j = (int) (0) ; (step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13); _j = ((int)(0 + _j + step13)) ) {
_strmain.setPosition(_j);
mostCurrent._registro._tri.Id = (int)(Double.parseDouble(_strmain.GetString2(0)));
mostCurrent._registro._tri.Ptri1 = (int)(Double.parseDouble(_strmain.GetString2(1)));
mostCurrent._registro._tri.Ptri2 = (int)(Double.parseDouble(_strmain.GetString2(2)));
mostCurrent._registro._tri.Ptri3 = (int)(Double.parseDouble(_strmain.GetString2(3)));
 }
};
_strmain.Close();
return "";
}



	// Opens the database if needed and loads the rows of the last registered point into the shared coordinate record.
	// Returns "-1" when that point has no rows.
	public static String _ultimoreg_sql(BA ba, SQL _sql) throws Exception {
		SQL.CursorWrapper p = new SQL.CursorWrapper();
		if ((_sql.IsInitialized()) == (false)) {
			_sql.Initialize(mostCurrent.utils._extraer_ruta_fichero(ba, mostCurrent.registry.dbFilePath),
					mostCurrent.utils._extraer_nombre_fichero(ba, mostCurrent.registry.dbFilePath, true), true);
		}
		p = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _sql.ExecQuery2(
				"SELECT * FROM Coordenadas WHERE Nm=?",
				new String[] { BA.ObjectToString(mostCurrent.registry._misregistros_sql
						.Get((int) (mostCurrent.registry._misregistros_sql.getSize() - 1))) }));
		if ((p.getRowCount()) == (0)) {
			return BA.NumberToString(-1);
		} else {
			int row = 0;
			int lastRow = (int) (p.getRowCount() - 1);
			for (; row <= lastRow; row += 1) {
				p.setPosition(row);
				mostCurrent.database.coordRecord.Nm = p.GetString("Nm");
				mostCurrent.database.coordRecord.X = p.GetDouble("X");
				mostCurrent.database.coordRecord.Y = p.GetDouble("Y");
				mostCurrent.database.coordRecord.Z = p.GetDouble("Z");
				mostCurrent.database.coordRecord.Cod = p.GetString("Cod");
				mostCurrent.database.coordRecord.Capa = p.GetString("Capa");
				mostCurrent.database.coordRecord.Base = p.GetString("Base");
				mostCurrent.database.coordRecord.Inst = p.GetDouble("Inst");
				mostCurrent.database.coordRecord.Azimut_Lat = p.GetDouble("Az_Lat");
				mostCurrent.database.coordRecord.Cenital_Lon = p.GetDouble("Cen_Lon");
				mostCurrent.database.coordRecord.DistG_Alt = p.GetDouble("DG_Alt");
				mostCurrent.database.coordRecord.Jalon = p.GetDouble("Jalon");
			}
		}
		p.Close();
		// The index is set from the count, while the name queried above came from the list size;
		// they point at the same point when _ntreg_sql equals the list size, as the add and load
		// methods leave it. The "-1" return skips this line and leaves the index as it was.
		_actreg_sql = (int) (_ntreg_sql - 1);
		return "";
	}


}
