package topview174.es;
import anywheresoftware.b4a.BA;

public class modimptri {

	private static modimptri mostCurrent = new modimptri();

	public static String _dxf_entidad = "";
	public static String _dxf_capa = "";
	public static double _dxf_x = 0.0;
	public static double _dxf_y = 0.0;
	public static double _dxf_z = 0.0;
	public static double _dxf_ext_x = 0.0;
	public static double _dxf_ext_y = 0.0;
	public static double _dxf_ext_z = 0.0;

	// Reads the ENTITIES section of a DXF file: group codes and values come in pairs of lines.
	public static String _dxf_read(BA _ba, clsdialog _dialog) throws Exception {

		_dxf_text1 = "";
		_dxf_text2 = "";
		_dxf_text3 = "";
		_dxf_entidad = "";
		_dxf_capa = "";
		_dxf_x = 0;
		_dxf_y = 0;
		_dxf_z = 0;
		// Extrusion components start at 1 and are reset to 1 at every new entity.
		_dxf_ext_x = 1;
		_dxf_ext_y = 1;
		_dxf_ext_z = 1;
		_dialog._setstatus("Leyendo. Espere...");
		String _stringline = "";
		// Skip everything up to the ENTITIES section
		while ((strutil._indexof(_ba, _stringline, "ENTITIES") <= 0) && _reader.Ready()) {
			strutil._trim(_ba, _reader.ReadLine());
			_stringline = strutil._trim(_ba, _reader.ReadLine());
		}
		if (!_reader.Ready()) {
			return "";
		}
		while (_reader.Ready()) {
			String _groupcode = _reader.ReadLine();
			if (_groupcode == null) {
				break;
			}
			String _groupvalue = _reader.ReadLine();
			if (_groupvalue == null) {
				break;
			}
			// Group codes are matched as raw, untrimmed, right-aligned three-character lines such
			// as " 10"; codes padded any other way fall through and are ignored.
			switch (BA.switchObjectToInt(_groupcode,"  0"," 10"," 11"," 12"," 13"," 20"," 21"," 22"," 23"," 30"," 31"," 32"," 33","210","220","230","  8")) {
				case 0: {
					// Start of a new entity
					_dxf_entidad = _groupvalue;
					_dxf_capa = "";
					_dxf_x = 0;
					_dxf_y = 0;
					_dxf_z = 0;
					_dxf_ext_x = 1;
					_dxf_ext_y = 1;
					_dxf_ext_z = 1;
					break; }
				case 16: {
					// Layer name
					_dxf_capa = _groupvalue;
					// Only a space after the first character shortens the layer name; the
					// substring indices passed are 1 and the space position minus 1.
					if (strutil._indexof(_ba, _dxf_capa, " ") > 0) {
						_dxf_capa = strutil._substring(_ba, _dxf_capa, (int) (1), strutil._indexof(_ba, _dxf_capa, " ") - 1);
					}
					break; }
				case 1: 
				case 2: 
				case 3: 
				case 4: {
					_dxf_x = strutil._parsenumber(_ba, _groupvalue);
					break; }
				case 5: 
				case 6: 
				case 7: 
				case 8: {
					_dxf_y = strutil._parsenumber(_ba, _groupvalue);
					break; }
				case 9: 
				case 10: 
				case 11: 
				case 12: {
					_dxf_z = strutil._parsenumber(_ba, _groupvalue);
					// The z coordinate completes a vertex of a 3D face
					if ((_dxf_entidad).equals("3DFACE")) {
						_dxf_vertex(_ba, _dialog);
					}
					break; }
				// Codes 210, 220 and 230 are recognised but their values are discarded.
				case 13: 
				case 14: {
					break; }
				case 15: {
					break; }
			}
		}
		_dialog._setstatus("");
		_pointcount = db._pointlist.getSize();
		_trianglecount = db._trianglelist.getSize();
		return "";
	}
}
