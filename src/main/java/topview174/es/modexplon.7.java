package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {
private static modexplon mostCurrent = new modexplon();

	// Writes the *TIP header, then one line per profile: Pk, Z and code.
	public static String  _writeprofiles(
        BA _ba,
        clsdialog _dialog) throws Exception{
_i = 0;
_record = "*TIP";
_writer.Write(_record+mostCurrent._filestrings._newline);
// Profiles are written in list order. Each pass also sets the database's current profile, so after
// the loop it holds the last profile written, or keeps its old value when the list is empty.
while (_i<mostCurrent._database._profiles.getSize()) {
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._profiles.Get(_i));
// Pk is formatted with 3 decimals and width -10, Z with 3 decimals and width -8, then the code
// follows unformatted after a space.
_record = mostCurrent._filestrings._formatfield(_ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (-10))+" "+mostCurrent._filestrings._formatfield(_ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-8))+" "+mostCurrent._database._currentprofile.Cod;
_writer.Write(_record+mostCurrent._filestrings._newline);
_dialog.showStatus("Escribiendo Pk. "+mostCurrent._database._currentprofile.Pk);
_i++;
 }
;
return "";
}
}
