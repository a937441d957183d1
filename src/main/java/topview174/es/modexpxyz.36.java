package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class modexpxyz {

    private static modexpxyz mostCurrent = new modexpxyz();
    public static  List _codigos_lin = null;

    public static String _kml_g3dpol(BA ba, clsdialog dial) throws Exception {
        String _linea = "";
        List _lineas = new List();
        String _linea_tmp = "";
        List _lineas_tmp = new List();
        SQL.CursorWrapper _c0 = new SQL.CursorWrapper();
        SQL.CursorWrapper _c1 = new SQL.CursorWrapper();
        String _cod_linea = "";
        int _i0 = 0;
        int _i1 = 0;
        int _y = 0;
        double _x_ini = 0;
        double _y_ini = 0;
        double _z_ini = 0;
        String _query = "";
        int _i2 = 0;
        // 1 while a line is open and still takes vertices
        int _abierta = 0;
        // 1 until the first line of the current code has been started
        int _primera = 1;
        // The code list is cleared on every call, so codes from an earlier export do not carry
        // over.
        _codigos_lin.Initialize();
        _query = "SELECT * FROM Coordenadas WHERE Cod LIKE '%-i%'";
        _c0 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                mostCurrent._configsql._session1.ExecQuery(_query));
        // Collect every line code that has a start point ("<code>-i")
        {
            final int step22 = 1;
            final int limit22 = (int) (_c0.getRowCount()-1);
            _i0 = (int) (0) ;
            for (;_i0 <= limit22 ;_i0 = _i0 + step22 ) {
                _c0.setPosition(_i0);
                // Column 4 holds the space-separated codes, so one point can belong to several
                // lines at once.
                _linea = mostCurrent._filestrings._trim(ba,_c0.GetString2((int) (4)));
                _lineas = mostCurrent._filestrings._split(ba,_linea," ");
                {
                    final int step30 = 1;
                    final int limit30 = (int) (_lineas.getSize()-1);
                    _i2 = (int) (0) ;
                    for (;_i2 <= limit30 ;_i2 = _i2 + step30 ) {
                        // A token counts only when "-i" appears after at least one character, so a
                        // bare "-i" never becomes a code.
                        if (mostCurrent._filestrings._indexof(ba,BA.ObjectToString(_lineas.Get(_i2)),"-i")>0) { 
                            _linea_tmp = BA.ObjectToString(_lineas.Get(_i2));
                            // Every "-i" in the token is removed, not just the trailing one.
                            _linea_tmp = _linea_tmp.replace("-i","");
                            // Each code is kept once, however many start points it has.
                            if (_codigos_lin.IndexOf((Object)(_linea_tmp))==-1) { 
                                _codigos_lin.Add((Object)(_linea_tmp));
                            };
                        };
                    }
                };
            }
        };
        _c0.Close();
        try {
            // Once a line is closed it stays shut until the next start point of the current code.
            _abierta = 0;
            {
                final int step46 = 1;
                final int limit46 = (int) (_codigos_lin.getSize()-1);
                _i0 = (int) (0) ;
                for (;_i0 <= limit46 ;_i0 = _i0 + step46 ) {
                    _cod_linea = BA.ObjectToString(_codigos_lin.Get(_i0));
                    _kmlf.Write("<Folder>"+mostCurrent._filestrings._crlf);
                    _kmlf.Write(" <name>"+_cod_linea+"</name>"+mostCurrent._filestrings._crlf);
                    dial.setProgressText("Generando Línea "+_cod_linea);
                    _query = "SELECT * FROM Coordenadas WHERE Cod LIKE ?";
                    _c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            mostCurrent._configsql._session1.ExecQuery2(_query, new String[]{"%"+_cod_linea+"%"}));
                    _primera = 1;
                    {
                        final int step69 = 1;
                        final int limit69 = (int) (_c1.getRowCount()-1);
                        _i1 = (int) (0) ;
                        // Vertices are emitted in the order the cursor returns rows, because the
                        // query has no ORDER BY.
                        for (;_i1 <= limit69 ;_i1 = _i1 + step69 ) {
                            _c1.setPosition(_i1);
                            _lineas_tmp = mostCurrent._filestrings._split(ba,_c1.GetString("Cod")," ");
                            {
                                final int step79 = 1;
                                final int limit79 = (int) (_lineas_tmp.getSize()-1);
                                _y = (int) (0) ;
                                for (;_y <= limit79 ;_y = _y + step79 ) {
                                    // Each token is compared whole, so "A1" does not match a row
                                    // tagged "A10".
                                    if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea+"-i"))) { 
                                        // A new start closes the previous line of this code
                                        if (_primera == 0) { 
                                            _write_1linea_fin(ba);
                                        };
                                        _capa = _c1.GetString("Capa");
                                        _write_1linea_inicio(ba,_capa);
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                        // The start point is kept so that a "-c" point can close
                                        // the ring back onto it.
                                        _x_ini = _c1.GetDouble("X");
                                        _y_ini = _c1.GetDouble("Y");
                                        _z_ini = _c1.GetDouble("Z");
                                        _abierta = 1;
                                        _primera = 0;
                                    }
                                    else if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea+"-f")) && _abierta == 1) { 
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                        _abierta = 0;
                                    }
                                    else if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea+"-c")) && _abierta == 1) { 
                                        // Closed line: repeat the start point at the end
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                        _kml_vertice(ba,_x_ini,_y_ini,_z_ini);
                                        _abierta = 0;
                                    }
                                    else if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea)) && _abierta == 1) { 
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                    };
                                }
                            };
                        }
                    };
                    _c1.Close();
                    // This closes the last line started for this code. After a "-f" or "-c" it
                    // only writes the closing markup.
                    _write_1linea_fin(ba);
                    _kmlf.Write("</Folder>"+mostCurrent._filestrings._crlf);
                }
            };
            // An empty string is returned both on success and after an error. The error itself is
            // only shown in a message box.
            return "";
        } 
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
        };
        return "";
    }
}
