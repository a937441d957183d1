package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox {
	
	private static gpsublox mostCurrent = new gpsublox();
	
    public static double latitude = 0;

    public static double longitude = 0;

    public static double altitude = 0;

    public static double horizontalAccuracy = 0;

    public static double heading = 0;

    public static double hdop = 0;

    public static double course = 0;

    public static int satelliteCount = 0;

    public static int satelliteCount2 = 0;

    public static String datum = "";

    public static double pendingOffset = 0;
	
	/**
	 * Parses one comma-separated receiver sentence, updating the static fields and the shared
	 * receiver state; it always returns "", and a failure is only recorded on the BA.
	 */
	public static String parseNmeaSentence(final BA processBA,final String sentence) throws Exception{
        List t1 = new List();
        // Fewer than five asterisks means the sentence is dropped unparsed, so every field keeps
        // its previous value.
        if (mostCurrent.fileStringsHelper.countChar(processBA,sentence, "*") < 5) //si una cadena no esta completa la descartamos
            return "";
        try {
            // Asterisks become commas so that the fields they separate get their own indexes in
            // the split list.
            String sent = sentence.replace("*", ","); //reemplazamos los caracteres asteriscos *
            t1 = mostCurrent.fileStringsHelper.split(processBA,sent, ","); //separo la sentencia en comas
            datum = BA.ObjectToString(t1.Get(2));
            double a;
            double b;
            a = BA.ObjectToNumber(t1.Get(3));
            b = mostCurrent.rgpsHelper.nmeaToDegrees(processBA,a); //obtenemos la latitud en el formato adecuado
            ini dr = mostCurrent.southReceiver;
            dr.latHemisphere = BA.ObjectToString(t1.Get(4)); //obtenemos el hemisferio de la latitud para ajustar el sentido
            double c;
            //ejecuto el metodo que convierte grados,minutos,segundos en grados enteros
            c = BA.ObjectToNumber(t1.Get(5));
            double d;
            d = mostCurrent.rgpsHelper.nmeaToDegrees(processBA,c); //obtenemos la longitud en el formato adecuado
            ini dr2 = mostCurrent.southReceiver;
            dr2.lonHemisphere = BA.ObjectToString(t1.Get(6)); //obtenemos el hemisferio de la longitud para ajustar el sentido
            // Both hemisphere letters are read before either sign is applied; only "S" and "W"
            // negate, and any other letter leaves the value positive.
            if (dr2.latHemisphere.equals("S")) //si sur o norte
            {
                b = b * -1.0;
            }
            if (dr2.lonHemisphere.equals("W")) //si oeste o este
            {
                d = d * -1.0;
            }
            double e = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(7)));//obtenemos la altitud
            horizontalAccuracy = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(9)));//obtenemos la precision horizontal
            heading = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(10))); //obtenemos el valor para averiguar la precision
            // Either value over its limit doubles the accuracy and multiplies the heading by 2.5,
            // before the quality code below is chosen from them.
            if (horizontalAccuracy > 0.0141 || heading > 0.011)
            {
                horizontalAccuracy = horizontalAccuracy * 2;
                heading = heading * 2.5;
            }
            // Quality code: 0 for NF/DR, 1 for 2D or poor D3, 2 for D3 under 0.6, 3 for D3 under
            // 0.03 and 0.05, and 4 for G3, RK and any unknown code.
            int ia = 0;
            if ((t1.Get(8).equals("NF")) || (t1.Get(8).equals("DR"))) // descartamos valores erroneos
                ia = 0;
            else if (t1.Get(8).equals("G2")) // si 2d planos
                ia = 1;
            else if (t1.Get(8).equals("G3")) // si 3d
                ia = 4;
            else if (t1.Get(8).equals("D2")) // calculo de altura
                ia = 1;
            else if (t1.Get(8).equals("D3")) //calculo de altura
            {
                if ((horizontalAccuracy < 0.03) && (heading < 0.05)) //DGPS mas preciso y RTK
                    ia = 3;
                else if ((horizontalAccuracy < 0.6) && (heading < 0.6)) //DGPS bueno
                    ia = 2;
                else
                    ia = 1;
            }
            else if (t1.Get(8).equals("RK")) // si RTK entero
            {
                ia = 4;
            }
            else
            {
                ia = 4;
            }
            ini dr3 = mostCurrent.southReceiver;
            // A non-numeric latency field keeps the previous _radio_latencia, which still feeds
            // the heading penalty below.
            if (Common.IsNumber(BA.ObjectToString(t1.Get(14))))
            {
                dr3._radio_latencia = BA.ObjectToNumber(t1.Get(14));
                if (dr3._radio_latencia < 5.0 && dr3._radio_latencia>0)
                {
                    dr3.latencyState = 1; //radio ok
                }
                else
                {
                    dr3.latencyState = 0; //radio ko
                }
            }
            else
            {
                dr3.latencyState = 0; //radio ko por defecto
            }
            // Worked number: a latency of 10 with heading 0.01 raises the heading by 0.02, to
            // 0.03.
            if (dr3._radio_latencia>5 && heading<0.02)
            {
                heading = heading + (dr3._radio_latencia/500);
            }
            hdop = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(15))); // obtenemos el valor de HDOP
            course = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(16))); //obtenemos el valor del curso
	    double numberOfSatelliteCount = mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(17))); //obtenemos el numero de satelite
            // The count is the sum of two fields, e.g. 7 and 5 give 12, truncated to int.
            satelliteCount = (int) (numberOfSatelliteCount + mostCurrent.fileStringsHelper.parseDouble(processBA,BA.ObjectToString(t1.Get(18))));
            // A zero latitude or longitude flags the receiver with -50 and leaves the position
            // unchanged.
            if (b != 0 && d != 0)
            {
                // The position offsets relative to the reference point are refreshed only while
                // pendingOffset is more than 5 seconds away from the current time.
                if (Common.Abs(pendingOffset - mostCurrent.rutinasHelper.currentSeconds(processBA)) > 5) //si la diferencia con la ultima marca de tiempo supera 5 seg
                {
                    ini dr4 = mostCurrent.southReceiver;
                    latitude = b - dr4.referenceLatitude; // obtengo el offset en latitud
                    dr4 = mostCurrent.southReceiver;
                    longitude = d - dr4.referenceLongitude; //obtenemos el offset en longitud
                    dr4 = mostCurrent.southReceiver;
                    altitude = e - dr4.referenceAltitude; //obtenemos el offset en altitud
                    satelliteCount2 = ia;
                    dr4 = mostCurrent.southReceiver;
                    // Only in this simulation mode are the panel increments added on top of the
                    // offsets.
                    if (dr4.simulationMode.equals("SimularMovMgg"))
                    {
                        latitude = latitude + mostCurrent.scalePanel._incemu_lat;
                        longitude = longitude + mostCurrent.scalePanel._incemu_lon;
                        altitude = altitude + mostCurrent.scalePanel._incemu_alt;
                    }
                }

            }
            else
            {
                ini dr4 = mostCurrent.southReceiver;
                dr4.prexisoReceiver = -50;
            }
            // Returning here skips the timestamp update and the reset of the -50 flag, so the
            // receiver stays marked.
            if (satelliteCount < 4)
            {
                ini dr4 = mostCurrent.southReceiver;
                dr4.prexisoReceiver = -50;
                return ""; //un antena con menos de 4 satelites no es fiable en DGPS
            }
            // Quality codes other than 3 get a tenfold penalty on values that would otherwise look
            // better than 0.1.
            if (satelliteCount2 != 3 && horizontalAccuracy < 0.1 && heading < 0.1)
            {
                horizontalAccuracy = horizontalAccuracy * 10; //si la calidad no es 3 se penaliza la precision
                heading = heading * 10;
                if (Common.Abs(mostCurrent.rutinasHelper.currentSeconds(processBA)-lastCheckTime)>300)
                {
                    lastCheckTime = mostCurrent.rutinasHelper.currentSeconds(processBA);
                }
            }
            ini dr5 = mostCurrent.southReceiver;
            dr5.lastTimestamp = mostCurrent.rutinasHelper.currentSeconds(processBA); //se almacena la ultima hora de actualizacion de posicon de la antea
            // lastCheckTime is overwritten here on every accepted sentence, whatever the branch
            // above set.
            lastCheckTime = mostCurrent.rutinasHelper.currentSeconds(processBA);
            ini dr6 = mostCurrent.southReceiver;
            dr6.prexisoReceiver = 0;
        } catch (Exception ex) {
                 (processBA.processBA != null ? processBA.processBA : processBA).setLastException(ex);
        }
        return "";
    }

	
}
