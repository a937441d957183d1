package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modtransscl {

    private static modtransscl mostCurrent = new modtransscl();
    public static String pointCode = "";
    public static double pointX = 0.0;
    public static double pointY = 0.0;
    public static double pointZ = 0.0;

    /**
     * Always returns an empty string; the outcome is reported through dialogs and recordSaved.
     */
    public static String _trans1_coo(BA ba, clsdialog clsDialog) throws Exception {
        status = 0;
        if (rsql._ntreg_sql == 0) {
            clsDialog.showMessage("No hay datos");
            return "";
        }
        clsDialog.setTitle("Editar a Transformar");
        clsDialog.inputText("", "Nombre del Pto. ", 25);
        if (clsDialog.gpsSokkiaDialog() == 0) {
            return "";
        }
        String ptoSelect = clsDialog.results[1];
        status = 0;
        // The name is looked up in the loaded list first, so the SQL search below only runs for a
        // name already known.
        indexReg = ini._misregistros_sql.IndexOf(ptoSelect);
        if (indexReg == -1) {
            clsDialog.showDialog("Punto no encontrado", "");
            return "";
        }
        rsql._buscarregnm_sql(ba, ptoSelect, rsql.sqlTable);
        if (s.containsText(ba, db.coordRecord.Base, "*GPS,") == 0) {
            clsDialog.showDialog("El Punto no fue tomado con GPS", "");
            return "";
        }
        String pointName = db.coordRecord.Nm;
        pointX = db.coordRecord.X;
        pointY = db.coordRecord.Y;
        pointZ = db.coordRecord.Z;
        pointCode = db.coordRecord.Cod;
        ini.latitude = db.coordRecord.Azimut_Lat;
        ini.longitude = db.coordRecord.Cenital_Lon;
        ini.altitude = db.coordRecord.DistG_Alt;
        // Valid geographic coordinates are transformed with the configured method
        if (db.coordRecord.Azimut_Lat > -90.0 && db.coordRecord.Azimut_Lat < 90.0
                && db.coordRecord.Cenital_Lon > -180.0 && db.coordRecord.Cenital_Lon < 180.0) {
            // The geoid is only loaded when enabled and geoidLevel is at most 2; higher levels
            // skip the reload.
            if (ini._geoide_act && rgeo.geoidState.geoidLevel <= 2) {
                rgeo.loadGeoid(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
            }
            if (ini.datum.equals("WGS84")) {
                rgps._geo_a_xyz(ba, db.coordRecord.Azimut_Lat, db.coordRecord.Cenital_Lon, db.coordRecord.DistG_Alt, 1, true);
            } else if (ini.datum.equals("Rejilla_NTv2")) {
                rgps.pointModule(ba, db.coordRecord.Azimut_Lat, db.coordRecord.Cenital_Lon, db.coordRecord.DistG_Alt, 1);
            } else {
                // This path takes radians, so degrees are scaled by PI/180; for example, 45°
                // becomes about 0.7854.
                rgps.geoToProjected(ba, (db.coordRecord.Azimut_Lat * Math.PI) / 180.0d, (db.coordRecord.Cenital_Lon * Math.PI) / 180.0d, db.coordRecord.DistG_Alt, 1, true);
            }
        } else {
            rgps.convertPoint(ba, db.coordRecord.Azimut_Lat, db.coordRecord.Cenital_Lon, db.coordRecord.DistG_Alt);
        }
        clsDialog.setTitle("Modificando Punto  " + db.coordRecord.Nm);
        clsDialog.addField("X del Pto.: ", s.formatNumber(ba, db.coordRecord.X, 3, 11), 0);
        clsDialog.addField("Y del Pto.: ", s.formatNumber(ba, db.coordRecord.Y, 3, 11), 0);
        clsDialog.addField("Z del Pto.: ", s.formatNumber(ba, db.coordRecord.Z, 3, 11), 0);
        clsDialog.addField("X Transf.:  ", s.formatNumber(ba, ini.xCache, 3, 11), 100);
        clsDialog.addField("Y Transf.:  ", s.formatNumber(ba, ini.yCache, 3, 11), 100);
        clsDialog.addField("Z Transf.:  ", s.formatNumber(ba, ini.prexisoReceiver, 3, 11), 100);
        clsDialog.inputText(pointCode, "C\u00f3digo", 0);
        int result = clsDialog.gpsSokkiaDialog();
        // A blank code is replaced with a single space before the dialog result is checked. On a
        // confirmed edit it is then overwritten from results[7].
        if (s.isBlankText(ba, pointCode) == 0) {
            pointCode = " ";
        }
        // Cancelling leaves the stored record untouched, although pointX/Y/Z, pointCode and the
        // ini latitude/longitude/altitude have already been changed.
        if (result == 0) {
            clsDialog.showMessage("Cambios Desechados");
            return "";
        }
        pointCode = clsDialog.results[7];
        db.coordRecord.Nm = pointName;
        db.coordRecord.X = ini.xCache;
        db.coordRecord.Y = ini.yCache;
        db.coordRecord.Z = ini.prexisoReceiver;
        db.coordRecord.Cod = pointCode;
        // Base is assumed to hold at least six comma-separated fields, starting with the "*GPS,"
        // tag checked earlier; fewer fields make the Get calls below fail.
        List elementos = s.splitText(ba, db.coordRecord.Base, ",");
        ini.gpsLat = BA.ObjectToString(elementos.Get(1));
        // Base is rebuilt from fields 1 to 5 behind a fresh "*GPS," tag, so any extra fields are
        // dropped unless the branch below restores them.
        StringBuilder sb = new StringBuilder("*GPS,");
        sb.append(BA.ObjectToString(elementos.Get(1))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(2))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(3))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(4))).append(",");
        sb.append(BA.ObjectToString(elementos.Get(5)));
        db.coordRecord.Base = sb.toString();
        // With more than six fields, fields 6 and 7 are kept and the current ini.yText and
        // ini.datum are appended, so the record notes the datum used for this transformation.
        if (elementos.getSize() > 6) {
            db._regcoord coordRecord3 = db.coordRecord;
            StringBuilder sb2 = new StringBuilder(db.coordRecord.Base);
            sb2.append(",").append(BA.ObjectToString(elementos.Get(6)));
            sb2.append(",").append(BA.ObjectToString(elementos.Get(7)));
            sb2.append(",").append(ini.yText);
            sb2.append(",").append(ini.datum);
            coordRecord3.Base = sb2.toString();
        }
        // Every field is read back from coordRecord so the SQL update writes the transformed X, Y,
        // Z, the new code and the rebuilt Base, and carries the other fields through unchanged.
        String str2 = db.coordRecord.Nm;
        double d = db.coordRecord.X;
        double d2 = db.coordRecord.Y;
        double d3 = db.coordRecord.Z;
        String str3 = db.coordRecord.Cod;
        String str4 = db.coordRecord.Capa;
        String str5 = db.coordRecord.Base;
        double d4 = db.coordRecord.Inst;
        double d5 = db.coordRecord.Azimut_Lat;
        double d6 = db.coordRecord.Cenital_Lon;
        double d7 = db.coordRecord.DistG_Alt;
        double d8 = db.coordRecord.Jalon;
        rsql._modificarreg_sql(ba, str2, d, d2, d3, str3, str4, str5, d4, d5, d6, d7, d8, rsql.sqlTable);
        recordSaved = true;
        clsDialog.showMessage("Punto " + db.coordRecord.Nm + " Actualizado");
        return "";
    }
}
