package topview174.es;

import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Import state lives in static fields shared by the helper routines, so only one import can run at
 * a time.
 */
public class modimptri {
    private static modimptri mostCurrent = new modimptri();
    public static String fileExtension = "";
    public static String nodExtension = "";
    public static String tableName = "";
    public static SQL _conn_tri = null;

    // Asks for the source program and file, imports the DTM and stores it as a TopView .mdt file
    public static String _importar_mdt(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Elije Programa");
        dialog._additem("", "ISPOL (*.ttp)", 400);
        dialog._additem("", "CLIP", 2);
        dialog._additem("", "TCP-IP (*.tri  *.nod)", 400);
        dialog._additem("", "SDR-VARIN", 2);
        dialog._additem("", "CARTOMAP", 2);
        dialog._additem("", "INROAD (*.xml)", 400);
        dialog._additem("", "ACS MDW", 2);
        dialog._additem("", "DXF 3DCARA", 400);
        dialog._additem("", "LandXML", 400);
        int result = dialog._show();
        if (result == 0) {
            return "";
        }
        // The first choice is shown as result 1, so format is one more than the result: ISPOL
        // gives 2, TCP-IP gives 4, INROAD 7, DXF 9 and LandXML 10. A result of 0 means the dialog
        // was cancelled.
        int format = result + 1;
        if (format == 4) {
            // TCP-IP needs a nodes file besides the triangles file
            nodExtension = ".nod";
            dialog._settitle("Fichero de NODOS");
            dialog._additem("", "Buscar Fichero *.nod", 402);
            if (dialog._show() == 0) {
                return "";
            }
            // From here on nodExtension holds the full path of the chosen nodes file, not ".nod".
            // It is read again after the triangles are imported.
            String nodPath = nodExtension = rutinas._seleccionar_fichero(ba, ini._dirdatos, nodExtension, dialog);
            if (s._len(ba, nodPath) == 0) {
                return "";
            }
        }
        // Formats with no branch here keep whatever fileExtension held from the previous run.
        if (format == 2) {
            fileExtension = ".ttp";
        } else if (format == 4) {
            fileExtension = ".tri";
        } else if (format == 7) {
            fileExtension = ".xml";
        } else if (format == 9) {
            fileExtension = ".dxf";
        } else if (format == 10) {
            Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible a\u00fan en esta plataforma, use TopView para Pc"),
                    BA.ObjectToCharSequence(""), ba);
            return "";
        }
        dialog._settitle("Ficheros de M.D.T.");
        if (format == 4) {
            dialog._additem("", "Buscar Fichero *.tri", 402);
        } else {
            dialog._additem("", "Buscar Fichero de MDT", 402);
        }
        if (dialog._show() == 0) {
            return "";
        }
        // From here on fileExtension holds the full path of the chosen MDT file, and the
        // directory, name and status text below are taken from it.
        String mdtSource = fileExtension = rutinas._seleccionar_fichero(ba, ini._dirdatos, fileExtension, dialog);
        if (s._len(ba, mdtSource) == 0) {
            return "";
        }
        String sourceDir = rutinas._extraer_ruta_fichero(ba, fileExtension);
        String sourceName = rutinas._extraer_nombre_fichero(ba, fileExtension, true);
        // The reader is opened before the name loop, so it stays open while the user retries a
        // name that already exists.
        _textreader.Initialize2(File.OpenInput(sourceDir, sourceName).getObject(), "UTF8");
        dialog._showstatus("Abriendo.." + fileExtension);
        while (true) {
            new List();
            List parts = s._split(ba, fileExtension, "/");
            String fileName = BA.ObjectToString(parts.Get(parts.getSize() - 1));
            tableName = fileName;
            // Default name: the file name without its extension
            tableName = s._left(ba, fileName, s._len(ba, fileName) - 4);
            dialog._settitle("MDT");
            dialog._addinput(tableName, "Nombre en TopView:", 8);
            if (dialog._show() == 0) {
                return "";
            }
            // An empty name ends the loop, and the method returns "" without importing anything.
            if (s._len(ba, dialog._values[1]) == 0) {
                break;
            }
            tableName = dialog._values[1];
            // tableName now holds the full .mdt path, and the save, delete and line-generation
            // steps all use it.
            String mdtPath = tableName = ini._dirdatos + "/" + tableName + ".mdt";
            // An existing .mdt is never overwritten. The loop shows a warning and asks for another
            // name.
            if (Common.Not(s._fileexists(ba, mdtPath))) {
                new db._regnodo();
                new db._regtri();
                if (format == 2) {
                    _importar_ttp(ba, dialog);
                } else if (format == 4) {
                    _importar_tri(ba, dialog);
                } else if (format == 7) {
                    _importar_xml(ba, dialog);
                } else if (format == 9) {
                    _importar_dxf(ba, dialog);
                }
                if (format != 10) {
                    _textreader.Close();
                }
                // The TCP-IP nodes are read only after the triangles file is closed, because both
                // files use the same reader. The node count is then taken from the nodes collected
                // in db.
                if (format == 4) {
                    String nodDir = rutinas._extraer_ruta_fichero(ba, nodExtension);
                    String nodName = rutinas._extraer_nombre_fichero(ba, nodExtension, true);
                    _textreader.Initialize2(File.OpenInput(nodDir, nodName).getObject(), "UTF8");
                    dialog._showstatus("Abriendo.." + nodExtension);
                    _importar_nod(ba, dialog);
                    _textreader.Close();
                    _numnodos = db._nodos.getSize();
                }
                // If both counts are 0, the files created for this name are removed instead of
                // showing the summary.
                if (_numtriangulos == 0 && _numnodos == 0) {
                    Common.Msgbox(BA.ObjectToCharSequence("No se han encontrado datos"), BA.ObjectToCharSequence(""),
                            ba);
                    s._deletefiles(ba, tableName);
                    dialog._showstatus("Borrando Ficheros...");
                } else {
                    dialog._settitle("Importaci\u00f3n Finalizada");
                    dialog._additem("", tableName, 100);
                    dialog._additem("Nodos Imp.: ", s._formatnumber(ba, _numnodos, 0, 15), 102);
                    dialog._additem("Triangulos Imp.: ", s._formatnumber(ba, _numtriangulos, 0, 15), 102);
                    dialog._show();
                }
                _fguardarmdt_sql(ba, tableName, _conn_tri, dialog);
                // Only DXF imports offer duplicate-point removal. It reopens the saved .mdt
                // database and closes it again afterwards.
                if (format == 9) {
                    int answer = Common.Msgbox2(BA.ObjectToCharSequence("\u00bfEliminar Puntos Duplicados?"),
                            BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) Common.Null, ba);
                    if (answer == DialogResponse.POSITIVE) {
                        String mdtDir = rutinas._extraer_ruta_fichero(ba, tableName);
                        String mdtName = rutinas._extraer_nombre_fichero(ba, tableName, true);
                        _conn_tri.Initialize(mdtDir, mdtName, false);
                        _dxf_eliminar_ptos(ba, _conn_tri, dialog);
                        _conn_tri.Close();
                    }
                }
                // This question comes after the save, so declining it still leaves a usable .mdt
                // file.
                int answer = Common.Msgbox2(BA.ObjectToCharSequence("\u00bfGenerar Lineas?\n\n\u00a1Si el MDT contiene muchos puntos este proceso puede tardar mucho y el fichero ser demasiado grande!"),
                        BA.ObjectToCharSequence(""), "Si", "", "No", (Bitmap) Common.Null, ba);
                if (answer == DialogResponse.POSITIVE) {
                    _generar_lineas(ba, tableName, _conn_tri, dialog);
                }
                dialog._showstatus("Saliendo de Importar MDT.");
                return "";
            }
            Common.Msgbox(BA.ObjectToCharSequence("El Fichero existe..."), BA.ObjectToCharSequence("Atenci\u00f3n..."),
                    ba);
        }
        return "";
    }
}
