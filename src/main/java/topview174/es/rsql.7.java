package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rsql
{

    private static rsql mostCurrent = new rsql();

    /**
     * Holds the number of entries in the global SQL record list after the last successful load.
     */
    public static int _ntreg_sql;

    // Reads the settings stored in the .cx2 file that sits beside the given file into the ini module.
    // Each line holds a field-delimited "key<delimiter>value" pair; the value is taken from index 1.
    public static boolean _cargar_conf_cox(BA ba, String _nf)
        throws Exception
    {
    try {
        String _nf2;
        List _pr;
        String _ruta;
        String _fich;
        File.TextReaderWrapper F;
        String As1;
        // Swaps the last three characters of the name for "cx2", so "mapa.cxa" becomes "mapa.cx2";
        // a name shorter than three characters does not fit this rule.
        _nf2 = mostCurrent._s
            ._left(ba, _nf, mostCurrent._s._len(ba, _nf) - 
             3) + "cx2";
        _pr = new List();
        _ruta = mostCurrent._rutinas._extraer_ruta_fichero(ba, _nf2);
        _fich = mostCurrent._rutinas._extraer_nombre_fichero(ba, _nf2, true);
        // A missing file is not an error: it returns false without touching the ini settings or
        // showing a message.
        if (Common.File.Exists(_ruta, _fich)) {
            F = new File.TextReaderWrapper();
            F.Initialize(Common.File.OpenInput(_ruta, _fich).getObject());
            // Lines are read by position, not by key, so the file must keep this exact order of
            // twelve lines; the key before the delimiter is ignored.
            As1 = F.ReadLine();
            // Each line needs at least one delimiter, since index 1 is read; a short or missing
            // line throws and ends up in the catch below.
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            // The two vertical screen limits are truncated to int, while the other numeric
            // settings keep their fractional part.
            mostCurrent._ini
                ._pantalla_vert_ini = (int)(BA.ObjectToNumber(_pr.Get(1)));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_vert_fin = (int)(BA.ObjectToNumber(_pr.Get(1)));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_horiz_ini = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_horiz_fin = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_horiz_paso = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_horiz_extra = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_vert_paso = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._pantalla_vert_extra = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            mostCurrent._ini
                ._alto_celda = BA.ObjectToNumber(_pr.Get(1));
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            // The value field is itself a comma list; every item is appended as-is, so a second
            // load adds duplicates rather than replacing entries.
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
            // The count is taken after appending, so it includes any entries already in the list
            // before this call.
            _ntreg_sql = mostCurrent._ini._misregistros_sql.getSize();
            As1 = F.ReadLine();
            _pr = mostCurrent._s
                ._split(ba, As1, mostCurrent._s
                ._fielddelimiter);
            // Three numbers are read from each colour, so a triple with fewer parts throws, and
            // extra parts are ignored. For example, "255,0,0;0,0,255" adds red and then blue.
            new List();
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
            F.Close();
            // Clears the reader wrapper after closing it. On the error path the reader is not
            // closed.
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
}
