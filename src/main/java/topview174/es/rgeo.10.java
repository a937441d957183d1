package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo {

    private static rgeo mostCurrent = new rgeo();

    // static variable: model (the triangulated terrain)
    public static clsmdt _mdt = null;

    // static variable: grid geometry (table coordinates)
    public static double _geoide_orilat = 0.0;
    public static double _geoide_orilon = 0.0;
    public static double _geoide_inclat = 0.0;
    public static double _geoide_inclon = 0.0;

    // static variable: geoid data grid
    public static double[][] _matriz_geoide = null;

    /**
     * Load geoid data from a text file and build the terrain model around the
     * current position.
     *
     * Reads the header line to set grid geometry (origin lat, origin lon,
     * increments lat/lon), calls _leer_matriz_fich_dat to load the values and
     * turns the 5x5 neighbourhood of grid points into model vertices.
     */
    public static String loadGeoid(final BA ba, String DirName, String geoFichero) throws Exception {
        List items = new List();

        // save current coordinates so we can restore them after the conversions
        double saveLat = ini._coord_x;
        double saveLon = ini._coord_y;

        _mdt._cota_referencia = 0.0;

        // open the geoid file
        File.TextReaderWrapper Br = new File.TextReaderWrapper();
        try {
            Br.Initialize(File.OpenInput(DirName, geoFichero).getObject());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(DirName + "\n" + geoFichero + "\n" + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error Abriendo Fichero:"), ba);
            ini._geoide_act = false;
            // Failure also returns an empty string, so callers can only tell the two apart through
            // ini._geoide_act, which is false here and true once the header has been read.
            return "";
        }

        // reload the datum parameters
        rgps._recargar_scl_datum(ba);

        // initialise terrain model
        _mdt._initialize(ba.processBA == null ? ba : ba.processBA);
        _mdt._num_triangulos = 0;

        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + geoFichero));

        // --- read geoid file header line ---
        String NextLine = trimLine(ba, Br.ReadLine());

        // determine delimiter: tab or space
        String geoDelim = "";

        // The check is "> 0", so a tab as the very first character does not count, and the line is
        // then split on spaces.
        if (s.indexOf(ba, NextLine, BA.ObjectToString(Common.Chr(9))) > 0) {
            geoDelim = BA.ObjectToString(Common.Chr(9));
        } else {
            geoDelim = " ";
        }

        // The header must hold at least four fields: origin latitude, origin longitude, latitude
        // step and longitude step.
        items = _campos = s.split(ba, NextLine, geoDelim);

        _geoide_orilat = s.parseNumber(ba, BA.ObjectToString(items.Get(0)));
        _geoide_orilon = s.parseNumber(ba, BA.ObjectToString(_campos.Get(1)));
        _geoide_inclat = s.parseNumber(ba, BA.ObjectToString(_campos.Get(2)));
        _geoide_inclon = s.parseNumber(ba, BA.ObjectToString(_campos.Get(3)));

        // convert 0-360 longitude to -180..180 range
        if (_geoide_orilon > 180.0) {
            // For example, an origin longitude of 350 becomes -10.
            _geoide_orilon = -1 * (360 - _geoide_orilon);
        }

        // close geoid file
        Br.Close();
        // The reader is closed before _leer_matriz_fich_dat opens the same file again for the data
        // values.
        Br = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(),
                (BufferedReader) Common.Null);

        ini._geoide_act = true;

        // --- load geoid data matrix ---
        _leer_matriz_fich_dat(ba, DirName, geoFichero);

        // 5x5 local working grids: geoid values, latitudes and longitudes
        double[][] altura = new double[5][5];
        double[][] xx_ntf_coordy = new double[5][5];
        double[][] xx_ntf_coordx = new double[5][5];

        // without a stored position use the GPS one, or a fixed default
        if (ini._lat_centro == 0.0) {
            if (ini._lat_gps == 0.0 && ini._lon_gps == 0.0) {
                // This fixed position is used only when there is no centre and the GPS latitude
                // and longitude are both exactly zero.
                ini._lat_centro = 36.636375;
                ini._lon_centro = -6.24618333333333;
            } else {
                ini._lat_centro = ini._lat_gps;
                ini._lon_centro = ini._lon_gps;
            }
        }

        ini._lat_calculo = ini._lat_centro;
        ini._lon_calculo = ini._lon_centro;

        // calculate grid indices of the position so it lands at the centre of the 5x5 window
        int gridRowIdx = 0;
        // The offset from the origin is rounded to a whole grid step, and Abs keeps the index
        // positive whichever side of the origin the position lies. For example, origin 44.0,
        // position 36.6 and step 0.1 give index 74.
        if (!s.formatDecimal(ba, (_geoide_orilat - ini._lat_calculo) / _geoide_inclat, 0, 15)
                .equals(BA.NumberToString(0))) {
            gridRowIdx = Common.Abs((int) Double.parseDouble(s.formatDecimal(ba,
                    Double.valueOf((_geoide_orilat - ini._lat_calculo) / _geoide_inclat), 0, 15)));
        }
        int gridColIdx = Common.Abs((int) Double.parseDouble(
                s.formatDecimal(ba, Double.valueOf((ini._lon_calculo - _geoide_orilon) / _geoide_inclon), 0, 15)));

        // fill local 5x5 grids from geoid matrix and compute the coordinates of each point
        int i = 0;
        // Rows and columns run from -2 to +2 around the centre index.
        while (i <= 4) {
            // copy values from geoid matrix; points outside the matrix are left at zero
            try {
                // An index outside the matrix throws here. The exception is only recorded as the
                // last exception, and the cell keeps its zero.
                altura[i][0] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx - 2];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][1] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx - 1];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][2] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][3] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx + 1];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][4] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx + 2];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }

            // set latitude based on sign of geoid origin latitude
            if (_geoide_orilat > 0.0) {
                xx_ntf_coordy[i][0] = _geoide_orilat - _geoide_inclat * (gridRowIdx - 2);
                xx_ntf_coordy[i][1] = _geoide_orilat - _geoide_inclat * (gridRowIdx - 1);
                xx_ntf_coordy[i][2] = _geoide_orilat - _geoide_inclat * gridRowIdx;
                xx_ntf_coordy[i][3] = _geoide_orilat - _geoide_inclat * (gridRowIdx + 1);
                xx_ntf_coordy[i][4] = _geoide_orilat - _geoide_inclat * (gridRowIdx + 2);
            } else {
                xx_ntf_coordy[i][0] = _geoide_orilat + _geoide_inclat * (gridRowIdx - 2);
                xx_ntf_coordy[i][1] = _geoide_orilat + _geoide_inclat * (gridRowIdx - 1);
                xx_ntf_coordy[i][2] = _geoide_orilat + _geoide_inclat * gridRowIdx;
                xx_ntf_coordy[i][3] = _geoide_orilat + _geoide_inclat * (gridRowIdx + 1);
                xx_ntf_coordy[i][4] = _geoide_orilat + _geoide_inclat * (gridRowIdx + 2);
            }

            // set longitude for each column
            xx_ntf_coordx[0][i] = _geoide_orilon + _geoide_inclon * (gridColIdx - 2);
            xx_ntf_coordx[1][i] = _geoide_orilon + _geoide_inclon * (gridColIdx - 1);
            xx_ntf_coordx[2][i] = _geoide_orilon + _geoide_inclon * gridColIdx;
            xx_ntf_coordx[3][i] = _geoide_orilon + _geoide_inclon * (gridColIdx + 1);
            xx_ntf_coordx[4][i] = _geoide_orilon + _geoide_inclon * (gridColIdx + 2);

            i += 1;
        }

        // convert each grid point and keep those near the saved position as model vertices
        int lastRow = i - 1;
        int contador = 0; // vertex number in model

        for (int row = 0; row <= lastRow; row++) {
            for (int j = 0; j <= 4; j++) {
                // select coordinate conversion based on datum
                if (ini._datum.equals("WGS84")) {
                    // The last conversion argument selects the "1" variant in each rgps routine,
                    // and the results land in ini._coord_x and ini._coord_y.
                    rgps._geo_a_xyz(ba, xx_ntf_coordy[row][j], xx_ntf_coordx[row][j], 0.0, 1, true);
                } else if (ini._datum.equals("Rejilla_NTv2")) {
                    rgps._geo_a_ntv2(ba, xx_ntf_coordy[row][j], xx_ntf_coordx[row][j], 0.0, 1);
                } else {
                    rgps._geo_rad_a_xyz(ba, xx_ntf_coordy[row][j] * 3.141592653589793 / 180.0,
                            xx_ntf_coordx[row][j] * 3.141592653589793 / 180.0, 0.0, 1, true);
                }

                // compute distance from the saved position to this grid point
                double distance = Common.Sqrt(Common.Power(ini._coord_x - saveLat, 2.0)
                        + Common.Power(ini._coord_y - saveLon, 2.0));

                // Vertices are numbered from 1, so slot 0 of _vertices is never written. A zero
                // height counts as no data, which is how points outside the geoid matrix, left at
                // zero above, are kept out of the model.
                if (distance < _radio_busqueda && altura[j][row] != 0.0) {
                    contador += 1;
                    _mdt._vertices[contador].Nm = contador;
                    _mdt._vertices[contador].x = ini._coord_x;
                    _mdt._vertices[contador].y = ini._coord_y;
                    _mdt._vertices[contador].z = altura[j][row];
                }
            }
        }

        // triangulate the terrain model
        _mdt._num_puntos = contador;
        _mdt._num_vertices = contador;
        // Triangulation needs at least three vertices; with fewer, the model has no triangles.
        if (_mdt._num_vertices >= 3) {
            _mdt._num_triangulos = _mdt._triangular(_mdt._num_vertices);
        } else {
            _mdt._num_triangulos = 0;
        }

        // restore saved coordinates
        ini._coord_x = saveLat;
        ini._coord_y = saveLon;

        return "";
    }

}
