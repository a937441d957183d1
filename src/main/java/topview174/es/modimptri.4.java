package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimptri
{
	private static modimptri mostCurrent = new modimptri();

	public static double _dxf_x = 0;
	public static double _dxf_y = 0;
	public static double _dxf_z = 0;
	public static double _dxf_ext_x = 0;
	public static double _dxf_ext_y = 0;
	public static double _dxf_ext_z = 0;
	
	public static String _dxf_vertex(BA ba, clsdialog _cdialog) throws Exception{
		try { // the three point numbers of a triangle are collected one per call; once all three are set the triangle is stored
		if ((vertexKey).equals("")) {
		// The first three calls each save the number the new node will get, then fall through and
		// add that node below. Only a fourth call, with all three set, stores the triangle.
		vertexKey = mostCurrent._filestrings._formatentry(ba,mostCurrent._database._listanodos.getSize()+(int)(1));
		 }else 
		{
		if ((vertexLabel).equals("")) {
		vertexLabel = mostCurrent._filestrings._formatentry(ba,mostCurrent._database._listanodos.getSize()+(int)(1));
		 }else {
 if ((vertexText).equals("")) {
 vertexText = mostCurrent._filestrings._formatentry(ba,mostCurrent._database._listanodos.getSize()+(int)(1));
 }else {
db._regtri record = new db._regtri();
record.Id = mostCurrent._database._listatriangulos.getSize()+(int)(1);
// The saved entries are read back as doubles and then truncated to int node numbers.
record.Ptri1 = (int)(Double.parseDouble(vertexKey));
record.Ptri2 = (int)(Double.parseDouble(vertexLabel));
record.Ptri3 = (int)(Double.parseDouble(vertexText));
mostCurrent._database._listatriangulos.Add((Object)(record));
 // progress is shown every 10 triangles
if (mostCurrent._database._listatriangulos.getSize()/(double)10 == mostCurrent._filestrings._scaleratio(ba,Double.valueOf(mostCurrent._database._listatriangulos.getSize()/(double)10))) { 
_cdialog._setstatus("Importando Triang.: "+BA.NumberToString(mostCurrent._database._listanodos.getSize()));
 };
// Clearing all three starts the next triangle, and this call adds no node.
vertexKey = "";
vertexLabel = "";
vertexText = "";
return "";
 }};
 }
db._regnodo regnodo = new db._regnodo();
// Nodes are numbered from 1 as the list grows, which matches the number saved above.
regnodo.Nm = mostCurrent._database._listanodos.getSize()+(int)(1);
// Each coordinate is multiplied by its extrusion factor. For example, x 2.5 with a factor of -1
// gives -2.5.
regnodo.X = _dxf_x*_dxf_ext_x;
regnodo.Y = _dxf_y*_dxf_ext_y;
regnodo.Z = _dxf_z*_dxf_ext_z;
if (regnodo.X /*double*/ !=0 && regnodo.Y /*double*/ !=0 && regnodo.X /*double*/ !=0) { 
mostCurrent._database._listanodos.Add((Object)(regnodo));
 // progress is shown every 10 points
if (mostCurrent._database._listanodos.getSize()/(double)10 == mostCurrent._filestrings._scaleratio(ba,Double.valueOf(mostCurrent._database._listanodos.getSize()/(double)10))) { 
_cdialog._setstatus("Importando Pto: "+BA.NumberToString(mostCurrent._database._listanodos.getSize()));
 };
 }else {
return "";
 };
 } 
       catch (Exception e46) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e46);
// Any failure is shown in a message box, and the call still returns an empty string.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en DXF_Vertex"),ba);
 };
return "";
}
}
