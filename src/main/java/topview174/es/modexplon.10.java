package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexplon {
private static modexplon mostCurrent = new modexplon();
public static String  _writeprofiles(BA _ba,clsdialog _dialog) throws Exception{
// _profileindex is a shared field rather than a local, so the scan always restarts at the first
// profile and leaves the index one past the last profile afterwards.
_profileindex = 0;
// The profile count is read again on every pass
for (;_profileindex < mostCurrent._database._perfiles.getSize();_profileindex++) {
// Each profile becomes the database's current profile, so after the loop it holds the last one
// written, or stays unchanged when the list is empty.
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._perfiles.Get(_profileindex));
// One fixed-width line per profile: index, X, Y, Z, then Pk, axis distance and code separated by spaces
_text = mostCurrent._fileStrings._gettext(_ba,_profileindex,(int) (0),(int) (-6));
_text = _text+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.X,(int) (3),(int) (-22));
_text = _text+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Y,(int) (3),(int) (-22));
_text = _text+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-12));
_text = _text+" "+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (10));
_text = _text+" "+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),(int) (10));
_text = _text+" "+mostCurrent._database._currentprofile.Cod;
// Every line ends with the file separator, including the last one.
_writer.Write(_text+mostCurrent._fileStrings._separator);
_dialog.log("Escribiendo Pk "+mostCurrent._database._currentprofile.Pk);
}
return "";
}
}
