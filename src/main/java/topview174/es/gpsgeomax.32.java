package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
        private static gpsgeomax mostCurrent = new gpsgeomax();
        public static double offsetX = 0.0;
        public static double offsetY = 0.0;
        public static double altitude = 0.0;
        public static double distance = 0.0;
        public static double bearing = 0.0;
        public static int fixQuality = 0;
        public static String utcTime = "";

        /**
         * Parses time, position, fix quality, HDOP and altitude from a comma-separated line
         * and stores them; always returns an empty string.
         */
        public static String getPositionFromRawData(BA ba, String rawData) throws Exception {
                mostCurrent.fileStrings.padFields(ba, rawData, ",,,");
                // This reset happens before parsing, so it applies even when the line fails to
                // parse.
                mostCurrent.deviceRegistry.prexisoReceiver = 0;
                // If a field is missing or fails to parse, the exception is logged and the call
                // ends normally. Values assigned before the failure stay updated, so the stored
                // state can be partly new.
                try {
                        new List();
                        // Fields are read by fixed position: 1 time, 2-3 latitude, 4-5 longitude,
                        // 7 fix quality, 8 HDOP, 9 altitude, 11 optional addition. Field 6 is not
                        // read.
                        List fields = mostCurrent.fileStrings.splitFields(ba, rawData, ",");
                        utcTime = BA.ObjectToString(fields.Get(1));

                        {
                                double latitude = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(2)));
                                latitude = mostCurrent.coordinateConverter.nmeaToDegrees(ba, latitude);
                                mostCurrent.deviceRegistry.hemisphereNS = BA.ObjectToString(fields.Get(3));

                                double longitude = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(4)));
                                longitude = mostCurrent.coordinateConverter.nmeaToDegrees(ba, longitude);
                                mostCurrent.deviceRegistry.hemisphereEW = BA.ObjectToString(fields.Get(5));

                                fixQuality = mostCurrent.fileStrings.parseInt(ba, fields.Get(7));
                                mostCurrent.deviceRegistry.hdop = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(8)));

                                // Guards against division by zero; when distance is 0, scaledHdop
                                // keeps its previous value.
                                if (distance > 0.0) {
                                        mostCurrent.deviceRegistry.scaledHdop =
                                                        mostCurrent.deviceRegistry.hdop * bearing / distance;
                                }

                                double alt = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(9)));
                                // field 11 holds an optional value added to the altitude
                                if (!fields.Get(11).equals("")) {
                                        alt += mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(fields.Get(11)));
                                }
                                // Two corrections are applied to the altitude: altitudeBias here
                                // and altitudeOffset below.
                                alt = alt - mostCurrent.deviceRegistry.altitudeBias;

                                // The sign is applied only after conversion to degrees. Only an
                                // exact "S" or "W" flips it, so any other hemisphere text leaves
                                // the value positive.
                                if (mostCurrent.deviceRegistry.hemisphereNS.equals("S")) latitude *= -1.0;
                                if (mostCurrent.deviceRegistry.hemisphereEW.equals("W")) longitude *= -1.0;
                                // The offsets are signed degree differences from the stored
                                // origin.
                                offsetX = latitude - mostCurrent.deviceRegistry.originX;
                                offsetY = longitude - mostCurrent.deviceRegistry.originY;
                                altitude = alt - mostCurrent.deviceRegistry.altitudeOffset;

                                mostCurrent.deviceRegistry.altitudeCorrection =
                                                mostCurrent.helper.readAltitudeCorrection(ba);
                        }

                } catch (Exception e) {
                        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                        Common.LogImpl("3158531644", Common.LastException(ba).getMessage(), 0);
                }
                return "";
        }

}
