package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class rsql {

    //Configurar Base de Datos Sqlite
    private static rsql mostCurrent = new rsql();
    public static int _ntreg_sql=0;
    public static int _actreg_sql=0;

    /**
     * The layer, base and point values are stored as given; _valtinst and _valtan are not written.
     */
    public static String _anadirreg_sql(final BA ba, String _vnm, double _vx, double _vy, double _vz, String _vcod, String _vcapa, String _vbase, double _valtinst, double _vazim, double _vanacli, double _vdist, double _valtan, SQL _sqlc) throws Exception {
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
                // The connection opens lazily on first use, from the folder and file name split
                // out of the database path.
                _sqlc.Initialize(rutinas._extraer_ruta_fichero(ba,mostCurrent.deviceRegistry.rutaBaseDatos),rutinas._extraer_nombre_fichero(ba,mostCurrent.deviceRegistry.rutaBaseDatos,true),true);
            }
            // Values are bound by position, so the array order must match the Coordenadas column
            // order; instrument and pole come from the capture type, not from the caller.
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
            mostCurrent.deviceRegistry._misregistros_sql.Add((Object)(mostCurrent.sessionHandle.formatEntry(ba,_vnm)));   //'Añadir el registro a la lista
            // The count follows the in-memory list, which only grows after a successful insert, so
            // a failed insert leaves both counters unchanged.
            _ntreg_sql = mostCurrent.deviceRegistry._misregistros_sql.getSize();            //'Guardar Nº de Registros
            // The newest record becomes the active one: with 5 records stored, _actreg_sql is 4
            // (zero-based).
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
            // On failure no exception reaches the caller and the return value is still empty, so
            // callers cannot tell a saved point from a failed one.
            Common.Msgbox(BA.ObjectToCharSequence("Error: Punto no Grabado!"+"\n"+_vxfpp+"\n"+"Nm: "+_vnm+"\n"+mostCurrent.sessionHandle.joinList(ba,mostCurrent.deviceRegistry._misregistros_sql,",")),BA.ObjectToCharSequence("ERROR en A\u00f1adirReg_SQL"),ba);
        };
        return "";
    }
}
