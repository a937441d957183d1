package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class modimpperlt {
private static modimpperlt mostCurrent = new modimpperlt();

/**
 * Asks for a source format and file, then a target name, and runs the matching importer; always
 * returns "".
 */
public static String _importperaltes(BA _ba, clsdialog _moddlg) throws Exception {
 List _perlist = new List();
 _moddlg._settitle("Elije Programa");
 _moddlg._additem("", "ISPOL (*.prl)", 400);
 _moddlg._additem("", "CLIP (*.prl)", 400);
 _moddlg._additem("", "TCP-IP (*.per)", 400);
 _moddlg._additem("", "SDR-VARIN (*.txt)", 2);
 _moddlg._additem("", "CARTOMAP (*.txt)", 400);
 _moddlg._additem("", "INROAD (*.txt)", 400);
 _moddlg._additem("", "ACS MDW (*.txt)", 2);
 _moddlg._additem("", "PROTOPO (*.txt)", 400);
 int _action = _moddlg._gpssokkiadialog();
 if (_action == 0) {
 return "";
 }
 // ISPOL and CLIP read .prl files, TCP-IP .per files, all others .txt
 String _fileext = _action != 1 && _action != 2 ? _action == 3 ? ".per" : ".txt" : ".prl";
 String _filename = rutinas._choosefile(_ba, ini._basefolder, _fileext, _moddlg);
 if (_filename.length() == 0) {
 return "";
 }
 String _dir = rutinas._extraer_ruta_fichero(_ba, _filename);
 String _name = rutinas._extraer_nombre_fichero(_ba, _filename, true);
 // The source stays open across the naming dialog and is closed both on cancel and after
 // importing.
 _ifile.Initialize2(File.OpenInput(_dir, _name).getObject(), "UTF8");
 _moddlg._showmessage("Abriendo.." + _filename);
 String _perfile = "";
 int _answer = 0;
 // Repeats until a target name is accepted; leaves through the breaks or by returning on cancel.
 while (_answer != 99) {
 _perlist = new List();
 // The last "/" segment is the file name.
 _perlist = s._split(_ba, _filename, "/");
 String _extension = BA.ObjectToString(_perlist.Get(_perlist.getSize() - 1));
 // drop the four-character extension to propose a name
 _extension = s._subu(_ba, _extension, s._lonx(_ba, _extension) - 4);
 _moddlg._settitle("Fichero de Peraltes");
 _moddlg._prompttext(_extension, "Nomb. en TopView:", 8);
 if (_moddlg._gpssokkiadialog() == 0 && !_extension.equals("")) {
 _ifile.Close();
 return "";
 }
 _extension = _moddlg._retorna_datos[1];
 // The target is always a .prl in the base folder, whatever the source format.
 _perfile = ini._basefolder + "/" + _extension + ".prl";
 if (Common.Not(s._fileexists(_ba, _perfile))) {
 db._createsuperelevationfile(_ba, _perfile);
 break;
 }
 _moddlg._settitle("Atenci\u00f3n...");
 _moddlg._additem("", "El Fichero existe", 102);
 _moddlg._additem("", "\u00bfReemplazar Fichero?", 102);
 _moddlg._addbuttons("Si", 13, "No", 27, "", 0);
 _answer = _moddlg._gpssokkiadialog();
 // Any answer other than 1 ("Si") goes back to the name prompt so the user can pick another name.
 if (_answer != 1) {
 continue;
 }
 // Deleting first makes the replaced file start out empty before the importer fills it.
 s._deletefile(_ba, _perfile);
 db._createsuperelevationfile(_ba, _perfile);
 break;
 }
 if (_action == 1) {
 _importispol(_ba, _moddlg);
 } else if (_action == 2) {
 _importclip(_ba, _moddlg);
 } else if (_action == 3) {
 _importtcp(_ba, _moddlg);
 } else if (_action == 5) {
 _importcartomap(_ba, _moddlg);
 } else if (_action == 6) {
 _importinroad(_ba, _moddlg);
 } else if (_action == 8) {
 _importprotopo(_ba, _moddlg);
 }
 _moddlg._setstatus("");
 _ifile.Close();
 // When nothing was read, the newly created target file is deleted.
 if (db._superelevations.getSize() == 0) {
 Common.Msgbox(BA.ObjectToCharSequence("No se han encontrado datos"), BA.ObjectToCharSequence("Atenci\u00f3n..."), _ba);
 _moddlg._showmessage("Borrando Ficheros...");
 s._deletefile(_ba, _perfile);
 } else {
 Common.Msgbox(BA.ObjectToCharSequence("Importaci\u00f3n Finalizada...\n\nReg. Importados: " + s._subusub(_ba, db._superelevations.getSize(), 0, 15)), BA.ObjectToCharSequence(""), _ba);
 }
 db._savesuperelevations(_ba, _perfile);
 _moddlg._showmessage("Saliendo de Importar Peraltes.");
 return "";
}
}
