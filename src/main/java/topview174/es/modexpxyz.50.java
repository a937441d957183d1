package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    public conv_etrs89 _conv_etrs89 = null;

    // Writes one point as a KML placemark; with the NTv2 grid selected the geographic
    // coordinates are shifted from ED50 to ETRS89 first.
    public static String _write_point_kml(BA ba, String nom, String cod, double x1, double y1, double z1) throws Exception {
        rgps coordinateConverter = mostCurrent.coordinateConverter;
        // Order matters: _scl_inv must run before _xyz_a_geo, which reads the x, y, z it leaves in
        // the device registry.
        coordinateConverter._scl_inv(ba, x1, y1, z1);
        mostCurrent.coordinateConverter._xyz_a_geo(ba, mostCurrent.deviceRegistry.x, mostCurrent.deviceRegistry.y, mostCurrent.deviceRegistry.z, mostCurrent.deviceRegistry.zone, mostCurrent.deviceRegistry.datum);
        if (mostCurrent.deviceRegistry.transformation.equals("Rejilla_NTv2")) {
            conv_etrs89._lonlat _ptlatlon = new conv_etrs89._lonlat();
            conv_etrs89 conv_etrs89 = mostCurrent._conv_etrs89;
            // the grid shift works in arc seconds
            _ptlatlon = conv_etrs89._ed50_etrs89(ba, mostCurrent.deviceRegistry.longitude * 3600.0d, mostCurrent.deviceRegistry.latitude * 3600.0d);
            // Results come back in arc seconds too, so dividing by 3600 restores decimal degrees;
            // e.g. 144000 seconds becomes 40.0 degrees.
            mostCurrent.deviceRegistry.latitude = _ptlatlon.latf / 3600.0d;
            mostCurrent.deviceRegistry.longitude = _ptlatlon.lonf / 3600.0d;
        }
        mostCurrent.textWriter.Write("<Placemark>" + mostCurrent.fileStrings.lineEnd);
        mostCurrent.textWriter.Write(" <name>" + nom + "  " + cod + "</name>" + mostCurrent.fileStrings.lineEnd);
        File.TextWriterWrapper textWriter = mostCurrent.textWriter;
        StringBuilder sb = new StringBuilder();
        // The description carries the original z1 value formatted with 3 decimals, so it can
        // differ from the height in the coordinates.
        sb.append(" <description>Cod:" + cod + "  Cota:" + mostCurrent.fileStrings._formatdecimal(ba, z1, 3, 15) + "</description>");
        sb.append(mostCurrent.fileStrings.lineEnd);
        textWriter.Write(sb.toString());
        mostCurrent.textWriter.Write(" <Point>" + mostCurrent.fileStrings.lineEnd);
        File.TextWriterWrapper textWriter2 = mostCurrent.textWriter;
        StringBuilder sb2 = new StringBuilder();
        // KML expects longitude first, then latitude, then height, separated by commas with no
        // spaces; the height written here is the converted one from the device registry, not the
        // input z1.
        sb2.append("  <coordinates>" + BA.NumberToString(mostCurrent.deviceRegistry.longitude) + "," + BA.NumberToString(mostCurrent.deviceRegistry.latitude) + "," + BA.NumberToString(mostCurrent.deviceRegistry.height));
        sb2.append("</coordinates>");
        sb2.append(mostCurrent.fileStrings.lineEnd);
        textWriter2.Write(sb2.toString());
        mostCurrent.textWriter.Write(" </Point>" + mostCurrent.fileStrings.lineEnd);
        mostCurrent.textWriter.Write("</Placemark>" + mostCurrent.fileStrings.lineEnd);
        // Output goes only to the shared text writer; the returned string is always empty.
        return "";
    }
}
