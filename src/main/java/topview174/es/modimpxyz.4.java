package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpxyz {

private static modimpxyz mostCurrent = new modimpxyz();

/**
 * Reads XYZ point records line by line and stores each complete point in database.bases under its
 * name. Errors stop the import and report how many points were stored; the return value is always
 * empty.
 */
public static String importPoints(BA ba, clsdialog formdialog) throws Exception{
// Modulo de Importacion de Puntos en Formato XYZ
 String ppt,ppc;
 double x,y,z;
 db._regcoord coord;
 clsdialog dialog;
 try{
  ppt="";
  ppc="";
  x=0;
  y=0;
  z=0;
  dialog=formdialog;
  while (reader.Ready()){

   line=reader.ReadLine();
   if(line==null)
       line="";
   if(line.length()>10){
    // Tags must appear after the first character, since indexOf must return more than zero; lines
    // of ten characters or fewer are skipped.
    if(mostCurrent.fileStrings.indexOf(ba, line, "PPT=")>0){
     ppt=mostCurrent.fileStrings.trimToLength(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4) , 10L);
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "PPC=")>0){
     ppc=mostCurrent.fileStrings.trimToLength(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4), 20L);
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "RTX=")>0){
     x=mostCurrent.fileStrings.parseNumber(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4));
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "RTY=")>0){
     y=mostCurrent.fileStrings.parseNumber(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4));
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "RTZ=")>0){
     z=mostCurrent.fileStrings.parseNumber(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4));
    }

    // A point is saved only once X, Y and Z are all non-zero and a name is set, so a coordinate of
    // exactly zero never completes a point.
    if(x!=0 && y!=0 && z!=0 && !(ppt.equals(""))){
     if(mostCurrent.fileStrings.length(ba, ppc)==0)
         ppc=" ";
     coord = new db._regcoord();
     coord.Nm =ppt;
     coord.X = x;
     coord.Y = y;
     coord.Z = z;
     coord.Cod = ppc;
     coord.Capa = "";
     coord.Base = "Base?";
     coord.Inst = 0;
     coord.Azimut_Lat = 0;
     coord.Cenital_Lon = 0;
     coord.DistG_Alt = 0;
     coord.Jalon = 0;
     // An existing name keeps its first point; later duplicates are dropped.
     if(!(mostCurrent.database.bases.ContainsKey(coord.Nm)))
      mostCurrent.database.bases.Put(coord.Nm, coord);
     // progreso de la importacion
     if(((double)(mostCurrent.database.bases.getSize()))/50.0==mostCurrent.fileStrings.toDouble(ba, Double.valueOf( ((double)(mostCurrent.database.bases.getSize())) /50.0)))
         dialog.showMessage("Importando "+coord.Nm+"/"+BA.NumberToString(mostCurrent.database.bases.getSize()));
     // Fields reset so the next point starts empty.
     ppc="";
     ppt="";
     x=0;
     y=0;
     z=0;
    }
   }
  }
 } catch (Exception ex) {
     (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
     Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent.database.bases.getSize())),
     BA.ObjectToCharSequence("Error Importando"), ba);
 }
 return "";}
}
