package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import java.io.BufferedWriter;

public class rsql {
    private static rsql mostCurrent = new rsql();

    /**
     * Writes the "cx2" settings file derived from _simbologia and returns true; returns false
     * without touching any file when _misregistros_sql is empty.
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
            // OpenOutput with append false truncates any existing "cx2" file, so every save
            // rewrites all keys.
            _ar.Initialize(Common.File.OpenOutput(_dir, _nombre, false).getObject());
            // Each line is key, _key_separator, value, _line_end; readers of this file depend on
            // these key names and their order.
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
            String _color_varios = mostCurrent._s._join(ba, Common.ArrayToList(_componentes), ",");
            // Loop runs from index 1 to size - 1, so a single-colour list adds nothing after the
            // first entry.
            int _limite = mostCurrent._ini._capas_color.getSize() - 1;
            for (int _i = 1; _i <= _limite; _i++) {
                int _color_i = (int) BA.ObjectToNumber(mostCurrent._ini._capas_color.Get(_i));
                int[] _componentes_i = mostCurrent._rutinas._color_components(ba, _color_i);
                _color_varios = _color_varios + ";"
                        + mostCurrent._s._join(ba, Common.ArrayToList(_componentes_i), ",");
            }
            _ar.Write("Color_Lista" + mostCurrent._s._key_separator + _color_varios + mostCurrent._s._line_end);
            String _capas_activas = mostCurrent._s._join(ba, mostCurrent._ini._capa_lista_activa, ",");
            _ar.Write("Capas_Activas" + mostCurrent._s._key_separator + _capas_activas + mostCurrent._s._line_end);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error en Guardar_Conf_COX"), ba);
        }
        // Close runs after the catch so a write error still releases the file, but if the
        // TextWriterWrapper constructor itself threw, _ar would be null here.
        if (_ar.IsInitialized()) {
            _ar.Close();
        }
        _ar = (File.TextWriterWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextWriterWrapper(),
                (BufferedWriter) Common.Null);
        // Remove the old "co2" file that sits beside the configuration file, if any
        String _ruta_conf = mostCurrent._ini._ruta_conf;
        // The "co2" name is built from _ruta_conf, not from _simbologia, so it can lie in a
        // different folder from the file just written.
        String _nombre_fic_anot = mostCurrent._s._left(ba, _ruta_conf, mostCurrent._s._len(ba, _ruta_conf) - 3) + "co2";
        if (Common.File.Exists(mostCurrent._rutinas._extraer_ruta_fichero(ba, _nombre_fic_anot),
                mostCurrent._rutinas._extraer_nombre_fichero(ba, _nombre_fic_anot, true))) {
            Common.File.Delete(mostCurrent._rutinas._extraer_ruta_fichero(ba, _nombre_fic_anot),
                    mostCurrent._rutinas._extraer_nombre_fichero(ba, _nombre_fic_anot, true));
        }
        // Returns true even when writing failed, because the exception is only shown in a message
        // box.
        return true;
    }
}
