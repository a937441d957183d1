package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Writes every stored profile as one comma-separated text line through the shared writer, using a
 * GPS layout or a plain one depending on Base. Always returns an empty string.
 */
public class modexplon {
    public static String writeProfiles(BA ba, clsdialog clsdialog1) throws Exception {
        profileIndex = 0;

        while (profileIndex < mostCurrent.database.profiles.getSize()) {
            mostCurrent.database.currentProfile = (db._regperfil) mostCurrent.database.profiles.Get(profileIndex);
            // GPS points keep the receiver data as comma separated fields in Base
            if (mostCurrent.fileStrings.indexOf(ba, mostCurrent.database.currentProfile.Base, "*GPS") > 0) {
                new List();
                List gpsData = mostCurrent.fileStrings.split(ba, mostCurrent.database.currentProfile.Base, ",");
                // Fields 2 to 5 are read without a size check, so a GPS Base with fewer than six
                // fields fails here.
                String front = BA.ObjectToString(gpsData.Get((int) (2)));
                String quality = BA.ObjectToString(gpsData.Get((int) (3)));
                String sats = BA.ObjectToString(gpsData.Get((int) (4)));
                String pdop = BA.ObjectToString(gpsData.Get((int) (5)));

                // A quality code outside 0 to 4 is written unchanged. The labels are padded so the
                // column keeps a similar width.
                if (quality.equals("0")) {
                    quality = "Sin Soluc.";
                } else if (quality.equals("1")) {
                    quality = "Navegación ";
                } else if (quality.equals("2")) {
                    quality = "Flotante   ";
                } else if (quality.equals("3")) {
                    quality = "Precisión  ";
                } else if (quality.equals("4")) {
                    quality = "Diferencial";
                }

                line = mostCurrent.database.currentProfile.Pk + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.X, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Y, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Z, 3, 12) + "," + BA.NumberToString(mostCurrent.database.currentProfile.Dist_Eje) + "," + mostCurrent.database.currentProfile.Cod + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Azimut_Lat, 10, 20) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Cenital_Lon, 10, 20) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.DistG_Alt, 3, 20);
                line = line + ",*GPS: ," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Inst, 3, 5);
                line = line + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Jalon, 3, 7);
                line = line + "," + front + "," + quality + "," + sats + "," + pdop;

                // Fields 6 to 9 are added only when all four exist. A Base with seven to nine
                // fields writes none of them.
                if (gpsData.getSize() >= 10) {
                    line = line + " , " + BA.ObjectToString(gpsData.Get(6));
                    line = line + " , " + BA.ObjectToString(gpsData.Get(7));
                    line = line + " , " + BA.ObjectToString(gpsData.Get(8));
                    line = line + " , " + BA.ObjectToString(gpsData.Get(9));
                }
            } else {
                // The plain layout puts Cod before Base and Inst/Jalon before the angles, and it
                // leaves out Dist_Eje, so its column order differs from the GPS layout.
                line = mostCurrent.database.currentProfile.Pk + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.X, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Y, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Z, 3, 12) + "," + mostCurrent.database.currentProfile.Cod + "," + mostCurrent.database.currentProfile.Base + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Inst, 3, 5) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Jalon, 3, 7) + "," + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentProfile.Azimut_Lat, true) + "," + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentProfile.Cenital_Lon, true) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.DistG_Alt, 3, 10);
            }

            writer.Write(line + mostCurrent.fileStrings.lineEnd);
            clsdialog1.showStatus("Escribiendo Pk " + mostCurrent.database.currentProfile.Pk);
            // profileIndex is a shared field, and it is reset to 0 on each call.
            profileIndex = profileIndex + 1;
        }

        return "";
    }

    private static modexplon mostCurrent = new modexplon();
}
