package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {

    private static gpsnmea mostCurrent = new gpsnmea();

    // Parses a GSV (satellites in view) sentence and updates the satellite tables held in ini.
    public static String parseGsvSentence(BA ba, String sentence) throws Exception {
        List parts;
        String c;
        // Zero means no clear has happened yet, so the first sentence starts the 5-unit window
        // instead of forcing an immediate clear.
        if (lastTimestamp == 0.0) {
            lastTimestamp = rutinas.currentTimestamp(ba);
        }
        try {
            // Drops the checksum part and pads empty fields with a space, so a missing value still
            // takes its place in the split and later fails IsNumber instead of shifting the
            // fields.
            c = s.leftOf(ba, sentence, s.indexOf(ba, sentence, "*") - 1).replace(",,", ", ,");
            parts = s.split(ba, c, ",");
            s.parseInt(ba, parts.Get(1));
            // first GPS sentence of a batch: clear the satellite list when the last clear is more than 5 old
            if (s.parseInt(ba, parts.Get(2)) == 1) {
                if (s.indexOf(ba, sentence, "GPGSV") > 0) {
                    // Abs means a clock that jumps backwards by more than 5 also triggers a clear.
                    if (Common.Abs(rutinas.currentTimestamp(ba) - lastTimestamp) > 5.0) {
                        rutinas._limpiar_sat(ba);
                        lastTimestamp = rutinas.currentTimestamp(ba);
                    }
                }
            }
            // each satellite takes four fields: PRN, elevation, azimuth, SNR
            for (int i = 3; i <= parts.getSize() - 4; i += 4) {
                String prefix;
                if (s.indexOf(ba, sentence, "GPGSV") > 0) {
                    prefix = "G";
                } else if (s.indexOf(ba, sentence, "GLGSV") > 0) {
                    prefix = "R";
                } else if (s.indexOf(ba, sentence, "GBGSV") > 0 || s.indexOf(ba, sentence, "BDGSV") > 0) {
                    prefix = "B";
                } else if (s.indexOf(ba, sentence, "GAGSV") > 0) {
                    prefix = "E";
                } else if (s.indexOf(ba, sentence, "GSGSV") > 0) {
                    prefix = "S";
                } else if (s.indexOf(ba, sentence, "GQGSV") > 0) {
                    prefix = "Q";
                } else {
                    prefix = "";
                }
                // The constellation prefix keeps equal PRNs apart, so GPS 12 becomes "G12" and
                // GLONASS 12 becomes "R12".
                String id = prefix + BA.ObjectToString(parts.Get(i + 1));
                if (rutinas._pos_matriz(ba, id, ini.satelliteKeys) != -1) {
                    if (ini.count != 0) {
                        // satellite already listed: store the second signal's SNR
                        if (rutinas._pos_matriz(ba, prefix + BA.ObjectToString(parts.Get(i + 1)), ini.satelliteKeys) >= 0) {
                            int PR = rutinas._pos_matriz(ba, id, ini.satelliteKeys);
                            if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 4)))) {
                                // Only the first nonzero SNR for the second signal is kept; later
                                // repeats of the same satellite do not overwrite it.
                                if (ini.flags1[PR] == 0) {
                                    ini.flags1[PR] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 4)));
                                }
                                if (ini.flags2[PR] != 0 && ini.flags1[PR] != 0) {
                                    ini.signalNames[PR] = "L1+L2";
                                } else if (ini.flags2[PR] != 0 && ini.flags1[PR] == 0) {
                                    ini.signalNames[PR] = "L1       ";
                                } else if (ini.flags2[PR] == 0 && ini.flags1[PR] != 0) {
                                    ini.signalNames[PR] = "       L2";
                                } else {
                                    ini.signalNames[PR] = "";
                                }
                            }
                        }
                        continue;
                    }
                }
                // count is the next free slot, so the four tables stay aligned by index for each
                // satellite.
                ini.satelliteKeys[ini.count] = id;
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 2)))) {
                    ini.values1[ini.count] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 2)));
                }
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 3)))) {
                    ini.values2[ini.count] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 3)));
                }
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 4)))) {
                    ini.flags2[ini.count] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 4)));
                }
                if (ini.flags2[ini.count] != 0) {
                    ini.signalNames[ini.count] = "L1       ";
                } else {
                    ini.signalNames[ini.count] = "";
                }
                ini.count++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Any parse error ends this sentence early; satellites stored before the error are
            // kept.
            Common.LogImpl("3185860181", Common.LastException(ba).getMessage(), 0);
        }
        // Runs even after an error, so it marks the last GSV received, not the last one parsed.
        lastGsvTime = rutinas.currentTimestamp(ba);
        return "";
    }
}
