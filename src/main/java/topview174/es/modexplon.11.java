package topview174.es;

import anywheresoftware.b4a.BA;

public class modexplon{

    private static modexplon mostCurrent = new modexplon();

/* Writes the "*TIP" header, then one "Pk , Dist_Eje , Z" line per profile, reporting progress on the dialog. */
public static String _writeprofiles(
			BA ba,final clsdialog parent) throws Exception{
_index = (int) (0);
_line = "*TIP";
_profilewriter.Write(_line+mostCurrent._filestrings.lineEnd);
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._database._profiles.getSize()-1);
// The loop header accepts either step sign, but step4 is fixed at 1, so only the ascending test
// applies; with an empty list limit4 is -1 and no profile lines are written, only the header.
for (_index = (int) (0); (step4 > 0 && _index <= limit4) || (step4 < 0 && _index >= limit4); _index = ((int)(0 + _index + step4)) ) {
// Each pass overwrites the shared current profile, so after the loop it holds the last one.
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._profiles.Get(_index));
// Each field gets 3 decimals and a negative width of -12 or -10.
_line = mostCurrent._filestrings.formatField(ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (-12))+" , "+mostCurrent._filestrings.formatField(ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),(int) (-10))+" , "+mostCurrent._filestrings.formatField(ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-10));
_profilewriter.Write(_line+mostCurrent._filestrings.lineEnd);
parent._status("Escribiendo Pk. "+mostCurrent._database._currentprofile.Pk);
 }
};
return "";
}
}
