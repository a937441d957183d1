package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {

    private static gpstersus mostCurrent = new gpstersus();
    public static double coordX = 0.0;
    public static double coordY = 0.0;
    public static double altitudeM = 0.0;
    public static double _ultimo_tiltdata = 0.0;
    public static int errorCode = 0;

    public static String parseTiltData(BA ba, String line) throws Exception {
        String nmeatoken = line;
        List tokens = new List();

        if (s.indexOf(ba, line, "tiltdata") > 5) {
            nmeatoken = s.substring(ba, line,
                line.length() - s.indexOf(ba, line, "tiltdata"));
        }
        // Turning the checksum marker into a comma lets one split separate it as its own field.
        nmeatoken = nmeatoken.replace("*", ",");

        tokens = s.split(ba, nmeatoken, ",");
        // Field 2 is the status; only values 1 to 4 read the angles from fields 9 to 11, any other
        // value zeroes them.
        errorCode = (int) BA.ObjectToNumber(tokens.Get(2));
        double lat = s.parseDouble(ba, BA.ObjectToString(tokens.Get(3)));
        double lon = s.parseDouble(ba, BA.ObjectToString(tokens.Get(4)));
        double ellipsoidHeight = s.parseDouble(ba, BA.ObjectToString(tokens.Get(5)));

        if (errorCode > 0 && errorCode < 5) {
        	heading = s.parseDouble(ba, BA.ObjectToString(tokens.Get(9)));
            // Radians to degrees, e.g. 1.0 rad gives about 57.3.
            heading = (heading * 180) / (3.14159265358979323846);
            // turn the heading around by half a circle
            if (heading > 0) heading = heading - 180;
            else heading = heading + 180;
            pitch = s.parseDouble(ba, BA.ObjectToString(tokens.Get(10)));
            pitch = (pitch * 180) / (3.14159265358979323846);
            roll = s.parseDouble(ba, BA.ObjectToString(tokens.Get(11)));
            roll = (roll * 180) / (3.14159265358979323846);
        }
        else {
        	ini.tiltHeading = 0.0;
        	ini.tiltPitch = 0.0;
        	ini.tiltRoll = 0.0;
        	heading = pitch = roll = 0.0;
        }	               
        if (ini.datumName.equals("WGS84") || ini.datumName.equals("ETRS89")) {
            // This branch's call uses the configured datum parameters unchanged; the other branch
            // swaps in WGS84 values around the same call.
            rgps._ecef_a_geodatum(ba, lat, lon, ellipsoidHeight);
        }
        else {  
            // convert with plain WGS84 parameters, then put the configured datum back
            double savedSemiMajorAxis = ini.semiMajorAxis;
            double savedInverseFlattening = ini.inverseFlattening;
            double savedScale = ini.scale;
            double savedShiftX = ini.shiftX;
            double savedShiftY = ini.shiftY;
            double savedShiftZ = ini.shiftZ;
            double savedRotationX = ini.rotationX;
            double savedRotationY = ini.rotationY;
            double savedRotationZ = ini.rotationZ;
            
            // WGS84 ellipsoid: semi-major axis in metres and inverse flattening; scale, shifts and
            // rotations are zeroed so no datum transform is applied.
            ini.semiMajorAxis = 6378137.0;
            ini.inverseFlattening = 298.257223563;
            ini.scale = 0.0;
            ini.shiftX = 0.0;
            ini.shiftY = 0.0;
            ini.shiftZ = 0.0;
            ini.rotationX = 0.0;
            ini.rotationY = 0.0;
            ini.rotationZ = 0.0;
            
            rgps._ecef_a_geodatum(ba, lat, lon, ellipsoidHeight);
            
            ini.semiMajorAxis = savedSemiMajorAxis;
            ini.inverseFlattening = savedInverseFlattening;
            ini.scale = savedScale;
            ini.shiftX = savedShiftX;
            ini.shiftY = savedShiftY;
            ini.shiftZ = savedShiftZ;
            ini.rotationX = savedRotationX;
            ini.rotationY = savedRotationY;
            ini.rotationZ = savedRotationZ;
        }
        // A zero latitude, longitude or height from the conversion skips the update, so coordX,
        // coordY and altitudeM keep their previous values.
        if (ini.geodeticLatitude != 0.0 && ini.geodeticLongitude != 0.0 && ini.geodeticHeight != 0.0) {
            // Result is in degrees relative to the reference point, e.g. 40.5 with reference 40.0
            // gives 0.5.
            coordX = (ini.geodeticLatitude * 180.0) / Math.PI - ini.referenceLatitude;
            coordY = (ini.geodeticLongitude * 180.0) / Math.PI - ini.referenceLongitude;
            altitudeM = ini.geodeticHeight - ini.referenceHeight;
            _ultimo_tiltdata = rutinas.readTilt(ba);
            ini.lastTiltTime = rutinas.readTilt(ba);
            ini.tiltUpdateTime = rutinas.readTilt(ba);
        }
        return "";
    }
    public static String handleDialog(BA ba, clsdialog dialog) throws Exception {
        return "";
    }
}
