package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
private static modimpxyz mostCurrent = new modimpxyz();
    // Reads "name x y z [code]" lines (tab, comma or space separated) until the reader runs dry
    // and adds every point whose name is not yet known to the bases map.
    public static String  importPoints(BA ba, clsdialog progressDialog) throws Exception{
		int i;
		String s;
		double step=0;
		List lst=new List();
		db._regcoord crdn;
			try {
				while (true) {
					// lines of 10 characters or less are skipped
					do {
						if (!textReader.Ready()) return "";
						currentLine=textReader.ReadLine();
						if (currentLine==null) currentLine="";
					} while (currentLine.length()<=10);
						currentLine=currentLine.trim();
						i=mostCurrent.fileStrings.indexOf(ba, currentLine, mostCurrent.fileStrings.separator);
						s=",";
						// Tab wins when the file's separator appears past position 0; otherwise
						// comma, and only with no comma past position 0 does it fall back to
						// spaces.
						if (i>0) {
							s=BA.ObjectToString(Common.Chr(9));
						} else if (mostCurrent.fileStrings.indexOf(ba, currentLine, ",")<=0) {
							s=" ";
							// Each pass halves runs of spaces, so two passes reduce up to four
							// spaces to one; longer runs still leave empty fields.
							currentLine=currentLine.replace(s+s,s);
							currentLine=currentLine.replace(s+s,s);
						}
						lst=mostCurrent.fileStrings.split(ba, currentLine, s);
						crdn=new db._regcoord();
						crdn.Nm=BA.ObjectToString(lst.Get((int) (0)));
						crdn.X=mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lst.Get((int) (1))));
						crdn.Y=mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lst.Get((int) (2))));
						crdn.Z=mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lst.Get((int) (3))));
						// With more than five fields the code is the whole rest of the line from
						// the first match of the fifth field, keeping its inner separators.
						if (lst.getSize()>5){
							i=mostCurrent.fileStrings.indexOf(ba, currentLine, BA.ObjectToString(lst.Get((int) (4))));
							crdn.Cod= mostCurrent.fileStrings.substring(ba, currentLine, i,currentLine.length()-i); 
						} else if (lst.getSize()==5){
							crdn.Cod=BA.ObjectToString(lst.Get((int) (4)));
						} else crdn.Cod="";
						crdn.Capa=""; crdn.Base="Base?"; crdn.Inst=0; crdn.Azimut_Lat=0; crdn.Cenital_Lon=0; crdn.DistG_Alt=0; crdn.Jalon=0;
						// A duplicate name keeps the first point; later lines with the same name
						// are dropped silently.
						if (!mostCurrent.dbModule.bases.ContainsKey(crdn.Nm)) mostCurrent.dbModule.bases.Put(crdn.Nm, crdn);
						step=mostCurrent.dbModule.bases.getSize()/50.0;
						// Progress is shown only when the count over 50 equals its stepped value,
						// e.g. 100 points gives 2.0.
						if (step==mostCurrent.fileStrings.progressStep(ba, (Object)((double)mostCurrent.dbModule.bases.getSize()/50.0)))
							progressDialog.showProgress("Importando "+crdn.Nm+"/"+BA.NumberToString(mostCurrent.dbModule.bases.getSize()));
				    }
			} catch (Exception e) { 
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				// Any failure, such as a line with fewer than four fields, ends the import; points
				// already added stay in the map.
				Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent.dbModule.bases.getSize())), BA.ObjectToCharSequence("Error Importando"), ba);
			}
				return ""; }
}
