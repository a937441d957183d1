package topview174.es;

import anywheresoftware.b4a.BA;

public class modexplon
{
    private static modexplon mostCurrent = new modexplon();

    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");}

    public static String _writefile(BA ba,topview174.es.clsdialog _mydialog) throws Exception{
_recordindex = (int) (0);
_mydialog.setTitle("Nombre del Cliente");
_mydialog.setField(_line,"Nombre",10);
if (_mydialog.gpsSokkiaDialog()!=0) { 
// Only when the dialog returns nonzero is the entered name taken; otherwise the previous value of
// _line is written as the client line.
_line = _mydialog.values[1];
 };
_writer.Write(_line+s.lineEnd);
// one line per profile: number, X, Y and Z
{
final int step6 = 1;
final int limit6 = (int) (db.profiles.getSize()-1);
_recordindex = (int) (0) ;
// Bound is inclusive (size-1), so every profile is written once; with no profiles the loop body
// never runs and only the client line is written.
for (;_recordindex <= limit6 ;_recordindex = _recordindex + step6 ) {
db.currentProfile = (db._regperfil)(db.profiles.Get(_recordindex));
// Profile numbers start at 1, so record index 0 is written as 1.
_line = s.formatField(ba,_recordindex+1,(int) (0),-8)+s.formatField(ba,db.currentProfile.X,3,-15)+s.formatField(ba,db.currentProfile.Y,3,-15)+s.formatField(ba,db.currentProfile.Z,3,-12);
_writer.Write(_line+s.lineEnd);
_mydialog.showStatus("Escribiendo Pk. "+db.currentProfile.Pk);
 }
};
return "";
}
}
