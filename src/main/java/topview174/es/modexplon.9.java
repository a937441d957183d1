package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon{
private static modexplon mostCurrent = new modexplon();
public static String _process_globals() throws Exception{
_writer = new File.TextWriterWrapper();
_header = "";
_footer = "";
_line = "";
_text = "";
_index = 0;
return "";
}
// Writes one line per profile (Pk , Dist_Eje , Z) and reports progress on the dialog
public static String  _writeprofiles(BA ba,topview174.es.clsdialog _v) throws Exception{
_index = (int) (0);
// Loops over every entry in _profiles in list order; if the list is empty, nothing is written and
// no message is shown.
for (;_index<mostCurrent._database._profiles.getSize();_index = _index + 1) {
// Each entry is stored as the database's current profile, so after the loop that field holds the
// last one written.
mostCurrent._database._currentprofile = (topview174.es.db._regperfil)(mostCurrent._database._profiles.Get(_index));
_line = mostCurrent._filestrings._padfield(ba,mostCurrent._database._currentprofile.Pk,(int) (3),-12);
_line = _line+" , "+mostCurrent._filestrings._padfield(ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),-10);
_line = _line+" , "+mostCurrent._filestrings._padfield(ba,mostCurrent._database._currentprofile.Z,(int) (3),-10);
// Each line ends with the _filestrings newline string rather than a fixed line terminator.
_writer.Write(_line+mostCurrent._filestrings._newline);
_v.showMessage("Escribiendo Pk "+mostCurrent._database._currentprofile.Pk);
 }
;
return "";
}
}
