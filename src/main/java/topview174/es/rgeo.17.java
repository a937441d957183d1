package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo {
    private static rgeo mostCurrent = new rgeo();
    public static clsmdt model = null;
    public static double _geoide_orilat, _geoide_orilon, _geoide_inclat, _geoide_inclon;
    public static String _geoide_nm = "";

    /**
     * Loads a 9x9 window of the geoid grid around the reference position into the model's vertices
     * and triangulates it. It always returns an empty string. A missing file also clears
     * ini._geoide_act.
     */
    public static String readGeoid(BA ba, String nmfic) throws Exception {
        BA processBA = ba.processBA == null ? ba : ba.processBA;
        List list;
        int b;
        int c;
        int d;
        File.TextReaderWrapper tr;
        String prchar;
        double[][] coord;
        double[][] extrac;
        int i;
        int i1;
        double[][] geocoord;
        int j;
        double u;
        double w;
        int k;

        list = new List();
        // The coordinate conversions below write their result into ini._coord_x and ini._coord_y.
        // The current values are saved here so distances can be measured from them and restored at
        // the end.
        u = ini._coord_x;
        w = ini._coord_y;
        rgeo.model.count = 0;
        if (!File.Exists(File.getDirAssets(), nmfic)) {
            Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado..." + "\n" + File.getDirAssets() + "\n" + nmfic), BA.ObjectToCharSequence(""), ba);
            ini._geoide_act = false;
            return "";
        }
        rgps._recargar_scl_datum(ba);
        rgeo.model._initialize(processBA);
        rgeo.model.triangleCount = 0;
        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + nmfic));
        tr = new File.TextReaderWrapper();
        tr.Initialize(File.OpenInput(File.getDirAssets(), nmfic).getObject());
        // Only the first line is read here. The grid rows themselves are read later by
        // _ext_linea_fich.
        prchar = tr.ReadLine();
        // The header line holds origin and increment of the grid
        lineFields = s.splitLine(ba, prchar, s.separator);
        _geoide_orilat = s.toDouble(ba, BA.ObjectToString(lineFields.Get(0)));
        _geoide_orilon = s.toDouble(ba, BA.ObjectToString(lineFields.Get(1)));
        _geoide_inclat = s.toDouble(ba, BA.ObjectToString(lineFields.Get(2)));
        _geoide_inclon = s.toDouble(ba, BA.ObjectToString(lineFields.Get(3)));
        tr.Close();
        // The closed reader is replaced by a wrapper around null so it cannot be reused.
        tr = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader) Common.Null);
        ini._geoide_act = true;
        coord = new double[9][];
        for (i = 0; i < 9; i++) {
            coord[i] = new double[9];
        }
        extrac = new double[9][];
        for (i = 0; i < 9; i++) {
            extrac[i] = new double[9];
        }
        geocoord = new double[9][];
        for (i = 0; i < 9; i++) {
            geocoord[i] = new double[9];
        }
        // Without a reference position, take the last known one or, lacking that, a fixed default
        if (ini._ref_lat == 0) {
            if (ini._pos_lat == 0 && ini._pos_lon == 0) {
                ini._ref_lat = 36.636375;
                ini._ref_lon = -6.24618333333333;
            } else {
                ini._ref_lat = ini._pos_lat;
                ini._ref_lon = ini._pos_lon;
            }
        }
        ini._geoide_lat = ini._ref_lat;
        ini._geoide_lon = ini._ref_lon;
        // The row offset is the latitude distance from the origin in grid steps. If it formats as
        // 0, i stays 0 and the list stays empty, so no vertices are produced.
        if (!s.formatNumber(ba, (_geoide_orilat - ini._geoide_lat) / _geoide_inclat, 0, 15).equals(BA.NumberToString(0))) {
            i = Common.Abs((int) Double.parseDouble(s.formatNumber(ba, Double.valueOf((_geoide_orilat - ini._geoide_lat) / _geoide_inclat), 0, 15)));
            Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide. Espere..."));
            // Reads 9 rows starting 3 before the computed row, giving the window of rows around
            // the position.
            list = _ext_linea_fich(ba, rutinas._extraer_nombre_fichero(ba, _geoide_nm, true), i - 3, 9);
        } else {
            i = 0;
        }
        // Column index of the position. For example, origin longitude -10, step 0.5 and longitude
        // -6 give (-6 - -10) / 0.5 = 8.
        i1 = Common.Abs((int) Double.parseDouble(s.formatNumber(ba, Double.valueOf((ini._geoide_lon - _geoide_orilon) / _geoide_inclon), 0, 15)));
        for (k = 0; k <= list.getSize() - 1; k++) {
            lineFields = s.splitLine(ba, BA.ObjectToString(list.Get(k)), s.separator);
            // Stops when the centre column is outside the row. Neighbour columns outside the row
            // throw, are caught, and leave 0 in coord. Zero entries are skipped as vertices later.
            if (i1 >= lineFields.getSize() || i1 < 0) {
                break;
            }
            try {
                coord[k][0] = BA.ObjectToNumber(lineFields.Get(i1 - 4));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][1] = BA.ObjectToNumber(lineFields.Get(i1 - 3));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][2] = BA.ObjectToNumber(lineFields.Get(i1 - 2));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][3] = BA.ObjectToNumber(lineFields.Get(i1 - 1));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][4] = BA.ObjectToNumber(lineFields.Get(i1));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][5] = BA.ObjectToNumber(lineFields.Get(i1 + 1));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][6] = BA.ObjectToNumber(lineFields.Get(i1 + 2));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][7] = BA.ObjectToNumber(lineFields.Get(i1 + 3));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][8] = BA.ObjectToNumber(lineFields.Get(i1 + 4));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            // The sign of the origin latitude decides whether latitude decreases or increases from
            // row to row.
            if (_geoide_orilat > 0) {
                extrac[k][0] = _geoide_orilat - _geoide_inclat * (i - 4);
                extrac[k][1] = _geoide_orilat - _geoide_inclat * (i - 3);
                extrac[k][2] = _geoide_orilat - _geoide_inclat * (i - 2);
                extrac[k][3] = _geoide_orilat - _geoide_inclat * (i - 1);
                extrac[k][4] = _geoide_orilat - _geoide_inclat * (i);
                extrac[k][5] = _geoide_orilat - _geoide_inclat * (i + 1);
                extrac[k][6] = _geoide_orilat - _geoide_inclat * (i + 2);
                extrac[k][7] = _geoide_orilat - _geoide_inclat * (i + 3);
                extrac[k][8] = _geoide_orilat - _geoide_inclat * (i + 4);
            } else {
                extrac[k][0] = _geoide_orilat + _geoide_inclat * (i - 4);
                extrac[k][1] = _geoide_orilat + _geoide_inclat * (i - 3);
                extrac[k][2] = _geoide_orilat + _geoide_inclat * (i - 2);
                extrac[k][3] = _geoide_orilat + _geoide_inclat * (i - 1);
                extrac[k][4] = _geoide_orilat + _geoide_inclat * (i);
                extrac[k][5] = _geoide_orilat + _geoide_inclat * (i + 1);
                extrac[k][6] = _geoide_orilat + _geoide_inclat * (i + 2);
                extrac[k][7] = _geoide_orilat + _geoide_inclat * (i + 3);
                extrac[k][8] = _geoide_orilat + _geoide_inclat * (i + 4);
            }
            // Longitudes depend only on the column offset. They are written with the offset as the
            // first index and the row as the second.
            geocoord[0][k] = _geoide_orilon + _geoide_inclon * (i1 - 4);
            geocoord[1][k] = _geoide_orilon + _geoide_inclon * (i1 - 3);
            geocoord[2][k] = _geoide_orilon + _geoide_inclon * (i1 - 2);
            geocoord[3][k] = _geoide_orilon + _geoide_inclon * (i1 - 1);
            geocoord[4][k] = _geoide_orilon + _geoide_inclon * (i1);
            geocoord[5][k] = _geoide_orilon + _geoide_inclon * (i1 + 1);
            geocoord[6][k] = _geoide_orilon + _geoide_inclon * (i1 + 2);
            geocoord[7][k] = _geoide_orilon + _geoide_inclon * (i1 + 3);
            geocoord[8][k] = _geoide_orilon + _geoide_inclon * (i1 + 4);
        }
        b = 0;
        // Both loops are bounded by the number of rows read. This is at most 9, matching the array
        // sizes.
        for (j = 0; j <= list.getSize() - 1; j++) {
            d = list.getSize() - 1;
            for (c = 0; c <= d; c++) {
                // The conversion is chosen by datum. Each one leaves the projected point in
                // ini._coord_x and ini._coord_y. The last branch converts degrees to radians
                // first.
                if (ini._datum.equals("WGS84")) {
                    rgps._geo_a_xyz(ba, extrac[j][c], geocoord[j][c], 0, 1, true);
                } else {
                    if (ini._datum.equals("Rejilla_NTv2")) {
                        rgps._geo_ntv2_a_xyz(ba, extrac[j][c], geocoord[j][c], 0, 1);
                    } else {
                        rgps._geo_rad_a_xyz(ba, ((extrac[j][c] * Common.PI) / 180), ((geocoord[j][c] * Common.PI) / 180), 0, 1, true);
                    }
                }
                // Keep only grid points near the current position that carry a value
                if (Common.Sqrt(Common.Power(ini._coord_x - u, 2) + Common.Power(ini._coord_y - w, 2)) < maxDistance) {
                    if (coord[c][j] != 0) {
                        // b is incremented before use, so vertices are stored from index 1 and b
                        // ends equal to the vertex count.
                        b++;
                        rgeo.model.vertices[b].Nm = b;
                        rgeo.model.vertices[b].x = ini._coord_x;
                        rgeo.model.vertices[b].y = ini._coord_y;
                        rgeo.model.vertices[b].z = coord[c][j];
                    }
                }
            }
        }
        rgeo.model.vertexTotal = b;
        rgeo.model.vertexCount = b;
        // Triangulation needs at least three points. With fewer, the model is left with no
        // triangles.
        if (rgeo.model.vertexCount >= 3) {
            rgeo.model.triangleCount = rgeo.model.triangulate(rgeo.model.vertexCount);
        } else {
            rgeo.model.triangleCount = 0;
        }
        // Restores the position saved at entry, undoing the changes made by the conversions.
        ini._coord_x = u;
        ini._coord_y = w;
        return "";
    }

}
