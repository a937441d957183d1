package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
    private static rgeo mostCurrent = new rgeo();
    public static clsmdt _mdt_geoide = null;
    public static double _geoide_orilat = 0.0;
    public static double _geoide_orilon = 0.0;
    public static double _geoide_inclat = 0.0;
    public static double _geoide_inclon = 0.0;
    public static double[][] _matriz_geoide = null;

    // Reads a geoid grid file and builds a terrain model from the grid nodes
    // lying within range of the current position.
    public static String _cargar_geoide(BA ba, String dir, String fichero) throws Exception {
        // The coordinate conversions in the node loop overwrite _coord_x and _coord_y, so the
        // current position is saved here and restored before returning.
        double xGuardada = mostCurrent._ini._coord_x;
        double yGuardada = mostCurrent._ini._coord_y;
        _mdt_geoide._z_base = 0.0;
        File.TextReaderWrapper lector;
        try {
            lector = new File.TextReaderWrapper();
            lector.Initialize(File.OpenInput(dir, fichero).getObject());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(dir + "\n" + fichero + "\n" + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error Abriendo Fichero:"), ba);
            mostCurrent._ini._geoide_act = false;
            return "";
        }
        mostCurrent._rgps._recargar_scl_datum(ba);
        _mdt_geoide._initialize(ba.processBA == null ? ba : ba.processBA);
        _mdt_geoide._ntriangulos = 0;
        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + fichero));
        // Header: origin lat/lon, end lat/lon, row count and column count
        _geoide_orilat = mostCurrent._s._a_numero(ba, lector.ReadLine());
        _geoide_orilon = mostCurrent._s._a_numero(ba, lector.ReadLine());
        double latFin = mostCurrent._s._a_numero(ba, lector.ReadLine());
        double lonFinLeida = mostCurrent._s._a_numero(ba, lector.ReadLine());
        // The header holds the last index rather than the count, so 1 is added. A value of 10
        // gives 11 rows, indices 0 to 10.
        int filas = (int) (mostCurrent._s._a_numero(ba, lector.ReadLine()) + 1.0);
        int columnas = (int) (mostCurrent._s._a_numero(ba, lector.ReadLine()) + 1.0);
        // Longitudes above 180 are brought to the -180..180 range
        double lonOri = _geoide_orilon;
        if (lonOri > 180.0) {
            // A longitude of 350 becomes (360 - 350) * -1 = -10.
            _geoide_orilon = (360.0 - lonOri) * -1.0;
        }
        double lonFin = lonFinLeida > 180.0 ? (360.0 - lonFinLeida) * -1.0 : lonFinLeida;
        int ultimaFila = filas - 1;
        // The step between rows is the latitude span over the last index. For example, origin 36,
        // end 37 and last row 10 give a step of 0.1.
        _geoide_inclat = (latFin - _geoide_orilat) / ultimaFila;
        int ultimaColumna = columnas - 1;
        _geoide_inclon = (lonFin - _geoide_orilon) / ultimaColumna;
        mostCurrent._ini._geoide_act = true;
        int fila = 0;
        int columna = 0;
        try {
            // The header cannot announce more grid nodes than the file can hold, one per line
            if ((long) Math.max(filas, 1) * (long) Math.max(columnas, 1) > File.Size(dir, fichero)) {
                throw new Exception("Dimensiones de rejilla no válidas: " + BA.NumberToString(filas) + " x " + BA.NumberToString(columnas));
            }
            // Each dimension is allocated one beyond the last index that is read.
            _matriz_geoide = new double[filas + 1][];
            for (int k = 0; k < _matriz_geoide.length; k++) {
                _matriz_geoide[k] = new double[columnas + 1];
            }
            for (fila = 0; fila <= ultimaFila; fila++) {
                for (columna = 0; columna <= ultimaColumna; columna++) {
                    _matriz_geoide[fila][columna] = mostCurrent._s._a_numero(ba, lector.ReadLine());
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // fila and columna are declared outside the try, so the message shows the node at
            // which reading stopped.
            Common.Msgbox(BA.ObjectToCharSequence("Fila: " + BA.NumberToString(fila) + " Columna:" + BA.NumberToString(columna)
                    + "\n" + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error Leyendo Filas y Columnas"), ba);
            mostCurrent._ini._geoide_act = false;
            // The reader is closed on this failure path as well as on success.
            lector.Close();
            return "";
        }
        lector.Close();
        // Without a reference position, fall back to the other stored position or to a fixed default
        if (mostCurrent._ini._lat_centro == 0.0) {
            if (mostCurrent._ini._lat_gps == 0.0 && mostCurrent._ini._lon_gps == 0.0) {
                mostCurrent._ini._lat_centro = 36.636375;
                mostCurrent._ini._lon_centro = -6.24618333333333;
            } else {
                mostCurrent._ini._lat_centro = mostCurrent._ini._lat_gps;
                mostCurrent._ini._lon_centro = mostCurrent._ini._lon_gps;
            }
        }
        mostCurrent._ini._lat_ref = mostCurrent._ini._lat_centro;
        mostCurrent._ini._lon_ref = mostCurrent._ini._lon_centro;
        int nVertices = 0;
        for (int i = 0; i <= ultimaFila; i++) {
            double lat = _geoide_orilat + _geoide_inclat * i;
            for (int j = 0; j <= ultimaColumna; j++) {
                double lon = _geoide_orilon + _geoide_inclon * j;
                // Each branch converts the node to plane coordinates in _coord_x and _coord_y,
                // which the distance test below then reads.
                if (mostCurrent._ini._sistema_ref.equals("WGS84")) {
                    mostCurrent._rgps._geo_a_xyz(ba, lat, lon, 0.0, 1, true);
                } else if (mostCurrent._ini._sistema_ref.equals("Rejilla_NTv2")) {
                    mostCurrent._rgps._geo_a_xyz_ntv2(ba, lat, lon, 0.0, 1);
                } else {
                    // This branch takes radians, so degrees are converted here.
                    mostCurrent._rgps._geo_rad_a_xyz(ba, lat * 3.141592653589793 / 180.0, lon * 3.141592653589793 / 180.0, 0.0, 1, true);
                }
                double dx2 = Common.Power(mostCurrent._ini._coord_x - xGuardada, 2.0);
                // Only non-zero nodes within range of the saved position become vertices (1-based)
                if (Common.Sqrt(dx2 + Common.Power(mostCurrent._ini._coord_y - yGuardada, 2.0)) < _radio_geoide
                        && _matriz_geoide[i][j] != 0.0
                        && nVertices + 1 < _mdt_geoide._vertices.length) {
                    nVertices++;
                    _mdt_geoide._vertices[nVertices].Nm = nVertices;
                    clsmdt._dvertex verticeX = _mdt_geoide._vertices[nVertices];
                    verticeX.x = mostCurrent._ini._coord_x;
                    clsmdt._dvertex verticeY = _mdt_geoide._vertices[nVertices];
                    verticeY.y = mostCurrent._ini._coord_y;
                    _mdt_geoide._vertices[nVertices].z = _matriz_geoide[i][j];
                }
            }
        }
        // Total and active vertex counts are kept equal after a fresh load.
        _mdt_geoide._nvertices_total = nVertices;
        _mdt_geoide._nvertices = nVertices;
        // At least three vertices are needed to form a triangle. With fewer, the model has no
        // triangles.
        if (_mdt_geoide._nvertices >= 3) {
            clsmdt mdt = _mdt_geoide;
            mdt._ntriangulos = mdt._triangular(mdt._nvertices);
        } else {
            _mdt_geoide._ntriangulos = 0;
        }
        // The position saved on entry is put back here.
        mostCurrent._ini._coord_x = xGuardada;
        mostCurrent._ini._coord_y = yGuardada;
        return "";
    }
}
