package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

public static String _x_texto = "";

  // Writes one DXF TEXT entity
  public static String _dxf_texto(BA ba) throws Exception{
// Each DXF group code line must be followed directly by its value line; dropping or reordering one
// line shifts every later code into a value slot.
_writeline(ba,"  0");
_writeline(ba,"TEXT");
// Group code 8 sets the layer.
_writeline(ba,"  8");
_writeline(ba,_nom_ver_txt);
_writeline(ba," 10");
_writeline(ba,mostCurrent._formatting._formatnumber(ba,_textx,(int) (3),(int) (-12)));
_writeline(ba," 20");
_writeline(ba,mostCurrent._formatting._formatnumber(ba,_texty,(int) (3),(int) (-12)));
_writeline(ba," 40");
_writeline(ba,mostCurrent._formatting._formatnumber(ba,_textheight,(int) (2),(int) (4)));
_writeline(ba,"  1");
_writeline(ba,_x_texto);
_writeline(ba," 41");
// relative X scale factor of the text
_writeline(ba,"0.75");
// oblique angle
_writeline(ba," 51");
_writeline(ba,"15");
// Group code 7 names the text style, always VER_COTAS here.
_writeline(ba,"  7");
_writeline(ba,"VER_COTAS");
return "";
}
}
