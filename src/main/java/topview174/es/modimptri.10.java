package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modimptri {
    private static modimptri mostCurrent = new modimptri();
	public static String  _importtriangulation(final BA ba, final clsdialog _dlg) throws Exception{
		db database = mostCurrent.database;
		s fileStrings = mostCurrent.fileStrings;
		double num;
		String dato;
		List  RegistroTemp = new List();
		String  LineTemp = "";
		int i,cantNodos,deltaNodos,cantTriangulos;
		
		// header line: node count, lines to skip, triangle count
		LineTemp = fileReader.ReadLine();
		RegistroTemp = fileStrings.split(ba,LineTemp.trim(), " ");
		cantNodos = (int) (fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(0))));
		deltaNodos = (int) (fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(1))));
		cantTriangulos = (int) (fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(2))));

		for (i = 0; i <= cantNodos-1; i++) {
			LineTemp = fileReader.ReadLine();
			RegistroTemp = fileStrings.split(ba,LineTemp.trim()," ");

			// Node lines with fewer than seven fields are skipped, but they still count toward
			// cantNodos, so Nm keeps the line index and can leave gaps.
			if(RegistroTemp.getSize() >= 7) {
				final db._regnodo regnodotemp = new db._regnodo();
				regnodotemp.Nm = i;
				regnodotemp.X = fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(4)));
				regnodotemp.Y = fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(5)));
				regnodotemp.Z = fileStrings.toDouble(ba,BA.ObjectToString(RegistroTemp.Get(6)));
				database.nodeList.Add(regnodotemp);
				// i/10.0 equals its own integer part only when i is a multiple of ten, e.g. i=20
				// gives 2.0, i=23 gives 2.3, so this avoids a modulo on the loop counter.
				num = i/10.0 ;
				// the status is refreshed on every tenth node only
				if(num==fileStrings.toInt(ba,num)) {
					dato = "Importando Nodos "+BA.NumberToString(regnodotemp.Nm);
					_dlg.setStatus(dato);
				}
			}
		}
		totalNodos=database.nodeList.getSize();
		_dlg.showMessage("Nodos leidos: "+fileStrings.subString(ba,totalNodos,0,5));
		_dlg.setStatus("Buscando...");

		// These lines are read and discarded only to move the reader past the deltaNodos lines
		// before the triangle block.
		for (i = 0; i <= deltaNodos-1; i++) {
			LineTemp = fileReader.ReadLine();
		}
		_dlg.setStatus("");
		for (i = 0; i <= cantTriangulos-1; i++) {
			LineTemp = fileReader.ReadLine();
			RegistroTemp = fileStrings.split(ba,LineTemp.trim()," ");

			if(RegistroTemp.getSize()>=3)	{
				ptri1 = BA.NumberToString(fileStrings.toInt(ba,RegistroTemp.Get(0)));
				ptri2 = BA.NumberToString(fileStrings.toInt(ba,RegistroTemp.Get(1)));
				ptri3 = BA.NumberToString(fileStrings.toInt(ba,RegistroTemp.Get(2)));
				num = i/30.0;
				// the status is refreshed on every thirtieth triangle only
				if(num==fileStrings.toInt(ba,num))	{
					dato = "Leyendo: "+ptri1+" "+ptri2+" "+ptri3;
					_dlg.setStatus(dato);
				}
				final db._regtri regtritem = new db._regtri();
				// Ids start at 1 and follow only the triangles actually added, so a short line
				// skipped above does not leave a gap.
				regtritem.Id = database.triangleList.getSize()+1;
				// The vertex indices go through a string and back to int here.
				regtritem.Ptri1 = (int) (Double.parseDouble(ptri1));
				regtritem.Ptri2 = (int) (Double.parseDouble(ptri2));
				regtritem.Ptri3 = (int) (Double.parseDouble(ptri3));
				database.triangleList.Add(regtritem);
			}
		}
		totalTriangulos = database.triangleList.getSize();
		_dlg.showMessage("Triangulos leidos: "+fileStrings.subString(ba,totalTriangulos,0,5));
		return "";
	}
}
