package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class modimpxyz {
    private static modimpxyz mostCurrent = new modimpxyz();

    /**
     * Reads name, Y, X, Z and an optional code per line into database.bases, and always returns ""
     * even after an error.
     */
    public static String _frmtxt1_yx(BA ba, clsdialog gpsSokkiaDialog) throws Exception {
        List pointList = new List();

        try {
            
            while (textReader.Ready()) {
                currentLine = textReader.ReadLine();
                if (currentLine == null) {
                    // A null line becomes empty, so the length check below skips it.
                    currentLine = "";
                }
                
                // Lines of 10 characters or fewer are ignored.
                if (currentLine.length() > 10) {
                    currentLine = currentLine.trim();
                    String separator = ",";
                    
                    // Tab-separated when the delimiter is present, else comma, else runs of spaces
                    if (mostCurrent.fileStrings.indexOf(ba, currentLine, mostCurrent.fileStrings.delimiter) > 0) {
                        separator = BA.ObjectToString(Common.Chr(9));
                    } else if (mostCurrent.fileStrings.indexOf(ba, currentLine, ",") <= 0) {
                        // Each pass halves runs of spaces, so two passes turn 4 spaces into 1 but
                        // 8 spaces into 2.
                        currentLine = currentLine.replace("  ", " ");
                        currentLine = currentLine.replace("  ", " ");
                        separator = " ";
                    }
                    
                    // Fewer than four fields makes Get throw, which ends the whole import in the
                    // catch below.
                    pointList = mostCurrent.fileStrings.split(ba, currentLine, separator);
                    db._regcoord point = new db._regcoord();
                    point.Nm = BA.ObjectToString(pointList.Get(0));
                    point.Y = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(pointList.Get(1)));
                    point.X = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(pointList.Get(2)));
                    point.Z = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(pointList.Get(3)));
                    
                    if (pointList.getSize() > 4) {
                        // The code runs from the first occurrence of field 4 to the end of the
                        // line, so any separators inside it are kept.
                        int commentStartIndex = mostCurrent.fileStrings.indexOf(ba, currentLine, BA.ObjectToString(pointList.Get(4)));
                        point.Cod = mostCurrent.fileStrings.substring(ba, currentLine, commentStartIndex, currentLine.length() - commentStartIndex);
                    } else if (pointList.getSize() == 5) {
                        point.Cod = BA.ObjectToString(pointList.Get(4));
                    } else {
                        point.Cod = "";
                    }
                    
                    point.Capa = "";
                    point.Base = "Base?";
                    
                    point.Inst = 0d;
                    point.Azimut_Lat = 0d;
                    point.Cenital_Lon = 0d;
                    point.DistG_Alt = 0d;
                    point.Jalon = 0d;
                    
                    // With duplicate names the first point read is kept.
                    if (!mostCurrent.database.bases.ContainsKey(point.Nm)) {
                        mostCurrent.database.bases.Put(point.Nm, point);
                    }
                    
                    // Status updates when the base count is a multiple of 50. The count includes
                    // bases added before this import.
                    if ((double)mostCurrent.database.bases.getSize() / 50.0 == mostCurrent.fileStrings.round(ba, (double)mostCurrent.database.bases.getSize() / 50.0)) {
                        gpsSokkiaDialog.setStatus("Importando " + point.Nm + "/" + BA.NumberToString(mostCurrent.database.bases.getSize()));
                    }
                }
            }
            
            return "";
            
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Points read before the failure remain in bases.
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage() + "\nPuntos Importados: " + BA.NumberToString(mostCurrent.database.bases.getSize())), 
                      BA.ObjectToCharSequence("Error Importando"), ba);
            return "";
        }
    }
}
