package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class modimpxyz{
    private static modimpxyz mostCurrent = new modimpxyz();

    // Writes one text line per point: name, X, Y, Z and code.
    public static String _grabar_bax(BA ba, String filePath, clsdialog progressDialog) throws Exception {
        File.TextWriterWrapper streamWriter = new File.TextWriterWrapper();
        StringBuilder directoryPath = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, filePath));
        StringBuilder fileName = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, filePath, true));
        // The old file is deleted first, and the output is opened with append false, so each call
        // leaves only the current points in the file.
        if (Common.File.Exists(directoryPath.toString(), fileName.toString())) {
            Common.File.Delete(directoryPath.toString(), fileName.toString());
        }
        streamWriter.Initialize(
                Common.File.OpenOutput(directoryPath.toString(), fileName.toString(), false).getObject());
        progressDialog.setStatus("Grabando Datos...");
        // An empty list still produces an empty file.
        for (int _nreg = 0; _nreg <= mostCurrent.database.bases.getSize() - 1; ++_nreg) {
            new db._regcoord();
            db._regcoord _rc = (db._regcoord) mostCurrent.database.bases.GetValueAt(_nreg);
            // Fields are joined with the shared separator and ended with the shared line end, and
            // no value is quoted, so a separator inside Nm or Cod splits that line into extra
            // fields.
            streamWriter.Write(_rc.Nm + mostCurrent.fileStrings.separator +
                    BA.NumberToString(_rc.X) + mostCurrent.fileStrings.separator +
                    BA.NumberToString(_rc.Y) + mostCurrent.fileStrings.separator +
                    BA.NumberToString(_rc.Z) + mostCurrent.fileStrings.separator +
                    _rc.Cod + mostCurrent.fileStrings.lineEnd);
        }
        // Close runs only when every write succeeds; an exception earlier leaves the writer open.
        streamWriter.Close();
        progressDialog.setStatus("");
        return "";
    }

    public static String _grabar_cox(BA ba, String filePath, clsdialog progressDialog) throws Exception {
        StringBuilder directoryPath = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, filePath));
        StringBuilder fileName = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, filePath, true));
        if (Common.File.Exists(directoryPath.toString(), fileName.toString())) {
            mostCurrent.rutinasHelper.removeExisting(ba);
            progressDialog.showMessage("El Fichero existe. Borrando...");
            Common.File.Delete(directoryPath.toString(), fileName.toString());
        }
        // Because any existing file was deleted above, this opens a new empty database, so the
        // CREATE TABLE below does not hit an existing table.
        mostCurrent.sqlRunner.connection.Initialize(directoryPath.toString(), fileName.toString(), true);
        // Nm is the primary key, so two points with the same name make the INSERT fail on the
        // second one.
        mostCurrent.sqlRunner.connection.ExecNonQuery(
                "CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        progressDialog.setStatus("Grabando Datos. Espere...!");
        for (int _reg = 0; _reg <= mostCurrent.database.bases.getSize() - 1; ++_reg) {
            mostCurrent.database.coordRecord = (db._regcoord) mostCurrent.database.bases.GetValueAt(_reg);
            String _pnm = mostCurrent.database.coordRecord.Nm;
            double _px = mostCurrent.database.coordRecord.X;
            double _py = mostCurrent.database.coordRecord.Y;
            double _pz = mostCurrent.database.coordRecord.Z;
            String _pc = mostCurrent.database.coordRecord.Cod;
            String _pcp = mostCurrent.database.coordRecord.Capa;
            String _pb = mostCurrent.database.coordRecord.Base;
            double _pi = mostCurrent.database.coordRecord.Inst;
            double _pal = mostCurrent.database.coordRecord.Azimut_Lat;
            double _pcl = mostCurrent.database.coordRecord.Cenital_Lon;
            double _pga = mostCurrent.database.coordRecord.DistG_Alt;
            double _pj = mostCurrent.database.coordRecord.Jalon;
            // only points with both X and Y set are stored
            if (_px != 0.0 && _py != 0.0) {
                mostCurrent.sqlRunner.connection.ExecNonQuery2(
                        "INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                        Common.ArrayToList(new Object[] { _pnm, _px, _py, _pz, _pc, _pcp, _pb, _pi, _pal, _pcl, _pga,
                                _pj }));
            }
        }
        // This is the size of the whole list, not the number of inserted rows, so it also counts
        // the points skipped for a zero X or Y.
        mostCurrent.sqlRunner._ntreg_sql = mostCurrent.database.bases.getSize();
        mostCurrent.sqlRunner.connection.Close();
        progressDialog.setStatus("");
        return "";
    }
}
