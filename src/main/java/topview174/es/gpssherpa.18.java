package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Keeps the last horizontal and vertical values read from a line in static fields, so each parsed
 * line overwrites what the previous one stored.
 */
public class gpssherpa {
private static gpssherpa mostCurrent = new gpssherpa();
public static double savedhdop = 0.0;
public static double savedvdop = 0.0;

public static String  computeDistance(anywheresoftware.b4a.BA ba,String strline) throws Exception{
		List l = new List();
		l.Initialize();
         // Lines with fewer than five asterisks are skipped, which leaves both saved values
         // unchanged.
         if (mostCurrent.fileStrings.countOf(ba,strline, "*") < 5) return "";
        try{
            String tempString = strline;
            tempString = tempString.replace("*", ","); // dividir por ,
            List partsList = mostCurrent.fileStrings.split(ba,tempString, ",");
            currentIndex = (int) mostCurrent.rutinasHelper.lookupIndex(ba);
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(2)));
            double x = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(6)));
            double y = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(7)));
            double z = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(partsList.Get(8)));
            // horizontal value from fields 6 and 7, vertical value from field 8
            savedhdop = Common.Sqrt(Common.Power(y, 2.0) + Common.Power(x, 2.0));
            savedvdop = z;
        }catch (Exception E)  {
           (ba.processBA == null ? ba : ba.processBA).setLastException(E);
          Common.LogImpl("3196411421", Common.LastException(ba).getMessage(), 0);
        }
        return "";
   
} 
}
