package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    public static String basePath = "";

    public conv_etrs89 _conv_etrs89 = null;

    /**
     * Writes one KML Placemark for a photo, with its position taken from the shared registry after
     * conversion, and always returns an empty string.
     */
    public static String _write_photo(BA ba, String name, String description, double x, double y, double z, String photoPath, String extra) throws Exception {
        long mod;
        String ts;

        // Convert the given coordinates to geographic ones.
        mostCurrent.converter._scl_inv(ba, x, y, z);
        mostCurrent.converter._xyz_a_geo(ba,
            mostCurrent.registry.xCoord, mostCurrent.registry.yCoord,
            mostCurrent.registry.prexisoReceiver, mostCurrent.registry.zone, mostCurrent.registry.geoOption);

        // With the NTv2 grid, shift lon/lat (in seconds) from ED50 to ETRS89.
        if (mostCurrent.registry.gridType.equals("Rejilla_NTv2")) {
            conv_etrs89._lonlat ed50 = new conv_etrs89._lonlat();
            // The grid shift takes and returns seconds of arc, so degrees are multiplied by 3600
            // going in and divided by 3600 coming back, e.g. 2.5 degrees becomes 9000 seconds.
            ed50 = mostCurrent._conv_etrs89._ed50_etrs89(ba,
                mostCurrent.registry.longitude * 3600, mostCurrent.registry.latitude * 3600);
            mostCurrent.registry.latitude = ed50.latf / 3600;
            mostCurrent.registry.longitude = ed50.lonf / 3600;
        }

        // Photo timestamp -- use file LastModified if the photo exists, else now.
        if (mostCurrent.fileStrings.fileExists(ba, basePath + photoPath)) {
            mod = File.LastModified(basePath, photoPath);
        } else {
            mod = DateTime.getNow();
        }
        {
            String year = BA.NumberToString(DateTime.GetYear(mod));
            // Prefixing "00" before padLeft to width 2 turns a month of 3 into "03" while leaving
            // 11 as "11".
            String month = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMonth(mod)), 2);
            String day = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetDayOfMonth(mod)), 2);
            String hour = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetHour(mod)), 2);
            String minute = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMinute(mod)), 2);
            String second = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetSecond(mod)), 2);
            // The fractional second is always written as .123 and the Z suffix marks the time as
            // UTC, whatever zone the timestamp was read in.
            ts = year + "-" + month + "-" + day + "T" + hour + ":" + minute + ":" + second + ".123Z";
        }

        writer.Write("<Placemark>" + mostCurrent.fileStrings.lineEnd);
        writer.Write("  <name><![CDATA[" + name + "  " + description + "]]></name>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <description>" + mostCurrent.fileStrings.lineEnd);
        // Chr(34) is a double quote, so the attributes come out as border="1" and width="320", and
        // the image src is the relative photoPath.
        writer.Write(" <![CDATA[<table border=" + BA.ObjectToString(Common.Chr(34)) + "1" + BA.ObjectToString(Common.Chr(34)) + "><tr><td><img width=" + BA.ObjectToString(Common.Chr(34)) + "320" + BA.ObjectToString(Common.Chr(34)) + " src=" + BA.ObjectToString(Common.Chr(34)) + photoPath + BA.ObjectToString(Common.Chr(34)) + " /></td></tr></table>]]>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" </description>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <TimeStamp><when>" + ts + "</when></TimeStamp>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <styleUrl>#3</styleUrl>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <visibility>1</visibility>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <Point>" + mostCurrent.fileStrings.lineEnd);
        writer.Write("  <altitudeMode>clampToGround</altitudeMode>" + mostCurrent.fileStrings.lineEnd);
        // KML lists coordinates as longitude, latitude, altitude, so the order here must not be
        // swapped.
        writer.Write("  <coordinates>" + BA.NumberToString(mostCurrent.registry.longitude) + "," + BA.NumberToString(mostCurrent.registry.latitude) + "," + BA.NumberToString(mostCurrent.registry.altitude) + "</coordinates>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" </Point>" + mostCurrent.fileStrings.lineEnd);
        writer.Write("</Placemark>" + mostCurrent.fileStrings.lineEnd);

        return "";
    }
}
