package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet
{
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Sends "O" to the instrument, waits 100 ms, reads one reply and parses it by its format
     * marker; returns "" in every case, results go only to registry and on failure a message box
     * is shown instead of throwing.
     */
    public static String readLeicaData(BA ba) throws Exception
    {
        response = "";

        String la = "";
        String lc = "";
        String sd = "";

        try {
            mostCurrent.routines._showstatus(ba,"Leica T-2000 - Leyendo...");
            mostCurrent.routines._transfer(ba,"O"+mostCurrent.fileStrings._lineend,0);
            mostCurrent.routines._pause(ba,(long) (100));
            response = mostCurrent.routines._transfer(ba,"",1);
            // A match counts only when the marker appears after position 0; a reply starting with
            // ".102" falls through and leaves registry unchanged.
            if (mostCurrent.fileStrings._indexof(ba,response,".102")>0) { 
                // Fixed-width fields: 8 characters each starting at 8, 24 and 40; a shorter reply
                // leads to the catch block.
                la = mostCurrent.fileStrings._substring(ba,response,(int) (8),(int) (8));
                lc = mostCurrent.fileStrings._substring(ba,response,(int) (24),(int) (8));
                sd = mostCurrent.fileStrings._substring(ba,response,(int) (40),(int) (8));
                // Raw integers carry five implied decimals, e.g. "01234567" gives 12.34567; height
                // carries three, so "00012345" gives 12.345.
                mostCurrent.registry.latitude = (double) (mostCurrent.fileStrings._todouble(ba,la)/(double)100000);
                mostCurrent.registry.longitude = (double) (mostCurrent.fileStrings._todouble(ba,lc)/(double)100000);
                mostCurrent.registry.height = (double) (mostCurrent.fileStrings._todouble(ba,sd)/(double)1000);
                mostCurrent.registry.status = (int) (0);
            }else if(mostCurrent.fileStrings._indexof(ba,response,".103")>0) { 
                la = mostCurrent.fileStrings._substring(ba,response,(int) (8),(int) (8));
                lc = mostCurrent.fileStrings._substring(ba,response,(int) (24),(int) (8));
                sd = mostCurrent.fileStrings._substring(ba,response,(int) (40),(int) (8));
                mostCurrent.registry.latitude = (double) (mostCurrent.fileStrings._todouble(ba,la)/(double)100000);
                // Division by 0.9 converts the value to the same unit the ".102" branch yields,
                // e.g. 90.0 becomes 100.0.
                mostCurrent.registry.latitude = (double) (mostCurrent.registry.latitude/(double)0.9);
                mostCurrent.registry.longitude = (double) (mostCurrent.fileStrings._todouble(ba,lc)/(double)100000);
                mostCurrent.registry.longitude = (double) (mostCurrent.registry.longitude/(double)0.9);
                mostCurrent.registry.height = (double) (mostCurrent.fileStrings._todouble(ba,sd)/(double)1000);
                mostCurrent.registry.status = (int) (1);
            }else if(mostCurrent.fileStrings._indexof(ba,response,".104")>0) { 
                // degrees, minutes and seconds
                double laDegrees = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (8),(int) (3)));
                double laMinutes = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (11),(int) (2)));
                double laSeconds = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (13),(int) (2)));
                // Kept only so the error message can show the parsed parts.
                la = BA.NumberToString(laDegrees)+" "+BA.NumberToString(laMinutes)+" "+BA.NumberToString(laSeconds);
                mostCurrent.registry.latitude = (double) ((laDegrees+laMinutes/(double)60+laSeconds/(double)3600)/(double)0.9);
                double lcDegrees = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (24),(int) (3)));
                double lcMinutes = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (27),(int) (2)));
                double lcSeconds = Double.parseDouble(mostCurrent.fileStrings._substring(ba,response,(int) (29),(int) (2)));
                lc = BA.NumberToString(lcDegrees)+" "+BA.NumberToString(lcMinutes)+" "+BA.NumberToString(lcSeconds);
                mostCurrent.registry.longitude = (double) ((lcDegrees+lcMinutes/(double)60+lcSeconds/(double)3600)/(double)0.9);
                sd = mostCurrent.fileStrings._substring(ba,response,(int) (40),(int) (8));
                mostCurrent.registry.height = (double) (mostCurrent.fileStrings._todouble(ba,sd)/(double)1000);
                mostCurrent.registry.status = (int) (1);
            };
            // Waits before sending "?", which runs after every branch, including when no marker
            // matched.
            mostCurrent.routines._pause(ba,(long) (100));
            mostCurrent.routines._transfer(ba,"?"+mostCurrent.fileStrings._lineend,0);
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Shows the raw reply and any fields already sliced, so a partly parsed reply is
            // visible.
            anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings._lineend+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings._lineend+Common.LastException(ba).getMessage()+mostCurrent.fileStrings._lineend+response+mostCurrent.fileStrings._lineend+"La:   "+la+mostCurrent.fileStrings._lineend+"Lc:   "+lc+mostCurrent.fileStrings._lineend+"Sd:   "+sd),BA.ObjectToCharSequence(""),ba);
        };
        // Runs after both success and failure because the catch does not rethrow.
        mostCurrent.routines._clearstatus(ba,"");
        return "";
    }
}
