package topview174.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	public static String _atributo = "";

	// Writes a DXF ATTRIB entity (group code / value pairs) holding the current attribute text
	public static String _dxf_codigo(BA ba) throws Exception {
		_appendtext(ba,"  0");
		_appendtext(ba,"ATTRIB");
		_appendtext(ba,"  8");
		_appendtext(ba,"VER_CODIGOS");
		// Group codes 10 and 20 take the insertion point from _xmax and _ymax, and code 30 fixes Z
		// at 0.0, so the attribute always sits flat.
		_appendtext(ba," 10");
		_appendtext(ba,mostCurrent._fileicon._formatcell(ba,_xmax,(int) (3),(int) (-12)));
		_appendtext(ba," 20");
		_appendtext(ba,mostCurrent._fileicon._formatcell(ba,_ymax,(int) (3),(int) (-12)));
		_appendtext(ba," 30");
		_appendtext(ba,"0.0");
		_appendtext(ba," 40");
		_appendtext(ba,mostCurrent._fileicon._formatcell(ba,_txtsize,(int) (2),(int) (4)));
		// Code 1 carries the value and code 2 the tag; DXF readers read each value from the code
		// line just before it, so the pairs must stay in this order.
		_appendtext(ba,"  1");
		_appendtext(ba,_atributo);
		_appendtext(ba,"  7");
		_appendtext(ba,"S6");
		_appendtext(ba,"  2");
		_appendtext(ba,"VER_CODIGOS");
		_appendtext(ba," 70");
		_appendtext(ba,"0");
		return "";
	}

}
