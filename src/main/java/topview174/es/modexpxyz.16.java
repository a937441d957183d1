package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String _lastresult = "";
/**
 * Entries go in DXF pairs, a group code line and then its value, so adding or removing one without
 * its partner shifts every later pair. Codes 10/20 take _ecota/_ncota, 30 is fixed at 0.0, and 40
 * is the height from _altpunto.
 */
public static String _dxf_cota(BA _ba) throws Exception{
 // Writes one ATTRIB entity on layer VER_COTAS with _lastresult as its value
_addentry(_ba,"  0");_addentry(_ba,"ATTRIB");_addentry(_ba,"  8");_addentry(_ba,"VER_COTAS");_addentry(_ba," 10");_addentry(_ba,mostCurrent._fs.formatField(_ba,_ecota,(int) (3),(int) (-12)));_addentry(_ba," 20");_addentry(_ba,mostCurrent._fs.formatField(_ba,_ncota,(int) (3),(int) (-12)));_addentry(_ba," 30");_addentry(_ba,"0.0");_addentry(_ba," 40");_addentry(_ba,mostCurrent._fs.formatField(_ba,_altpunto,(int) (2),(int) (4)));_addentry(_ba,"  1");_addentry(_ba,_lastresult);_addentry(_ba,"  7");_addentry(_ba,"S6");_addentry(_ba,"  2");_addentry(_ba,"VER_COTAS");_addentry(_ba," 70");_addentry(_ba,"0");
return "";
}
}
