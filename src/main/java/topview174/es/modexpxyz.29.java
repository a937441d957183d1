package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
	public static String _generar_bases_lla_kml(BA ba,clsdialog dialog) throws Exception{
		 
		// The KML header has to be written before the Bases folder and closed after it, so these
		// three write steps must stay in this order.
		modexpxyz._write_cabeceza_kml(ba);

		/*********************************/
		/*DATOS BASES*/
		/*********************************/

		writer.Write("<Folder>"+mostCurrent.fileStrings.newline);
		writer.Write(" <name>Bases</name>"+mostCurrent.fileStrings.newline);
		dialog.showStatus("Exportando Codigo: "+"Bases");

		// If bases2 is empty, the loop writes nothing, leaving an empty Bases folder.
		for(int i=0;i<=mostCurrent.database.bases2.getSize()-1;i++)
		{
			// Each base is stored in the shared currentBase field while it is written, so it stays
			// set to the last base once the loop ends.
			mostCurrent.database.currentBase = (db._regbases)mostCurrent.database.bases2.GetValueAt(i);
			modexpxyz._write_point_lla_kml(ba, mostCurrent.database.currentBase.Nm, mostCurrent.database.currentBase.Cod, mostCurrent.database.currentBase.X, mostCurrent.database.currentBase.Y, mostCurrent.database.currentBase.Z);
			
		}
		writer.Write("</Folder>"+mostCurrent.fileStrings.newline);
		dialog.showMessage("Puntos Generados...");
		
		modexpxyz._write_cierre_kml(ba);
		
		dialog.showStatus("");
		
		return "";
	}
	private static modexpxyz mostCurrent =new modexpxyz();
}
