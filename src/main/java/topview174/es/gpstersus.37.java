package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {

private static gpstersus mostCurrent = new gpstersus();
    public static double currentHeading = 0;
    public static double heading = 0;

    public static String parseDimensions(BA ba, String rawTextSherpa) throws Exception {

        List sherpa = new List();
        sherpa.Initialize();
        try {
            // Turning "*" into "," lets a trailing checksum marker split as a field, so indexes 6
            // to 8 count over one flat list of comma-separated fields.
            String rawTextWithSeparator = rawTextSherpa.replace("*",",");
            sherpa = mostCurrent.sherpaReceiver.split(ba,rawTextWithSeparator, ",");
            // The parsed value is discarded, but a non-numeric field 2 still throws and skips
            // every update below.
            mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(2)));
            double freq_x = mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(6)));
            double freq_y = mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(7)));
            double institution = mostCurrent.sherpaReceiver.parseDouble(ba, BA.ObjectToString(sherpa.Get(8)));
            
            //Calculates current heading
            currentHeading = Common.Sqrt(Common.Power(freq_y, 2) + Common.Power(freq_x, 2));
            heading = institution;
            
            //values are halved for LUKA
            if(mostCurrent.vehicleType.equals("LUKA"))
            {
				// Both stored values are halved only after being fully set, so LUKA readings
				// always end at half.
				currentHeading /=2;
				heading /=2;
                }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("351707932", Common.LastException(ba).getMessage(), 0);
        }

		return "";
    }

}
