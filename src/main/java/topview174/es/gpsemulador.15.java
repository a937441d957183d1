package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpsemulador {
    private static gpsemulador mostCurrent = new gpsemulador();

    // Fills the satellite table from a fixed $PASHR,SAT sentence: after the count, each
    // satellite takes five fields (id, azimuth, elevation, SNR, status).
    public static String loadSatellites(BA ba) throws Exception {
        List parts = new List();
        // Replacing the checksum '*' with ',' makes the checksum its own field after the last
        // status, so the final status reads as "U" rather than "U*6E".
        String nmea = "$PASHR,SAT,04,   03,103,56,50.5,U,  23,225,61,52.4,U,   16,045,02,51.4,U,  40,160,46,53.6,U*6E".replace("*", ",");
        parts = mostCurrent.fileStrings.split(ba, nmea, ",");
        // Index 2 is the count because index 0 is "$PASHR" and index 1 is "SAT"; the loop trusts
        // this count, so it must not exceed the five-field groups present.
        mostCurrent.registry.satelliteCount = (int) BA.ObjectToNumber(parts.Get(2));
        for (int sat = 1; sat <= mostCurrent.registry.satelliteCount; sat += 1) {
            // Satellite slots start at 1, so element 0 of each array stays unused; satellite 2
            // gives idx 5 and reads fields 8 to 12.
            int idx = 5 * (sat - 1);
            mostCurrent.registry.ids[sat] = BA.ObjectToString(parts.Get(3 + idx));
            mostCurrent.registry.azimuths[sat] = (int) BA.ObjectToNumber(parts.Get(4 + idx));
            mostCurrent.registry.elevations[sat] = (int) BA.ObjectToNumber(parts.Get(5 + idx));
            mostCurrent.registry.snrs[sat] = (int) BA.ObjectToNumber(parts.Get(6 + idx));
            mostCurrent.registry.statuses[sat] = BA.ObjectToString(parts.Get(7 + idx));
        }
        return "";
    }
}
