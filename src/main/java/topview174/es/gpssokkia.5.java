package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();

    public static String _puerto_actual = "";
    public static double baseEast = 0;
    public static double baseNorth = 0;
    public static double altitude = 0;
    public static double distance = 0;
    public static double bearing = 0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;

    public static int _navpos_tipo = 0;

    /**
     * Parses one receiver position sentence, updates the static position, fix and radio fields,
     * and always returns "". A sentence whose '*' is not between characters 150 and 210, or whose
     * east or north is zero, sets navFlag to 1 and leaves the base coordinates unchanged.
     */
    public static String _bestposa_old(BA ba, String command) throws Exception {
        List parts = new List();
        try {
            _puerto_actual = BA.ObjectToString(mostCurrent.trimbleGps.split(ba,command,",").Get(1));
            if (mostCurrent.trimbleGps.indexOf(ba,command,"*")>=150 && mostCurrent.trimbleGps.indexOf(ba,command,"*")<=210) {
                mostCurrent.registry.portName = mostCurrent.routines.readPort(ba);
                mostCurrent.registry.navFlag = 0;
                String status;
                List fields;
                fields = mostCurrent.trimbleGps.split(ba,BA.ObjectToString(mostCurrent.trimbleGps.split(ba,command,";").Get(1)),",");
                status = BA.ObjectToString(fields.Get(0));
                // indexOf greater than 0 only matches when the text is not at the start of the
                // status field.
                if (mostCurrent.trimbleGps.indexOf(ba,status,"INSUFFI")>0) {
                    mostCurrent.registry.navFlag = 1;
                    mostCurrent.routines.showMessage(ba,"Satelites Insuficientes...");
                    mostCurrent.routines.restartReceiver(ba);
                } else if (mostCurrent.trimbleGps.indexOf(ba,status,"TEST_DIST")<=0) {
                    mostCurrent.trimbleGps.indexOf(ba,status,"SOL_COM");
                }

                String modeName = BA.ObjectToString(fields.Get(1));
                // Order matters: "_INT" is tested before "_FLOAT" and "DIFF", so a mode containing
                // several of these takes the first match.
                if (modeName.equals("SINGLE") || mostCurrent.trimbleGps.indexOf(ba,modeName,"FIXED")>0) {
                    fixQuality = 1;
                } else if (mostCurrent.trimbleGps.indexOf(ba,modeName,"_INT")>0) {
                    fixQuality = 3;
                } else if (mostCurrent.trimbleGps.indexOf(ba,modeName,"_FLOAT")>0) {
                    fixQuality = 2;
                } else if (mostCurrent.trimbleGps.indexOf(ba,modeName,"DIFF")>0) {
                    fixQuality = 4;
                } else {
                    fixQuality = 0;
                }

                double eastCoordinate, northCoordinate, elevationAntenna, height;
                double correctedHeight;
                double heightOffset;
                eastCoordinate = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(2)));
                northCoordinate = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(3)));
                elevationAntenna = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(4)));
                // Field 5 is added to field 4 before any antenna correction is applied.
                height = elevationAntenna+mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(5)));
                if (_navpos_tipo==0) {
                    if (mostCurrent.registry.navMode==2) {
                        // slant measurement: reduce to vertical, keeping the root argument positive
                        if (mostCurrent.registry.pivotX<mostCurrent.registry.pivotY) {
                            // Forcing pivotX just above pivotY keeps the difference of squares
                            // non-negative so Sqrt gets a valid argument; this overwrites the
                            // stored registry value.
                            mostCurrent.registry.pivotX = mostCurrent.registry.pivotY+0.001;
                        }
                        // Subtracts the vertical leg: with pivotX 2.0 and pivotY 1.2 the reduction
                        // is sqrt(4.00-1.44)=1.6.
                        correctedHeight = height-Common.Sqrt(Common.Power(mostCurrent.registry.pivotX,2)-Common.Power(mostCurrent.registry.pivotY,2));
                        heightOffset = mostCurrent.registry.scaleY;
                    } else {
                        correctedHeight = height-mostCurrent.registry.pivotX;
                        heightOffset = mostCurrent.registry.scaleY;
                    }
                } else {
                    if (mostCurrent.registry.altNavMode==2) {
                        // Same slant reduction as the primary branch, using the alternate registry
                        // values when _navpos_tipo is not zero.
                        if (mostCurrent.registry.altPivotX<mostCurrent.registry.altPivotY) {
                            mostCurrent.registry.altPivotX = mostCurrent.registry.altPivotY+0.001;
                        }
                        correctedHeight = height-Common.Sqrt(Common.Power(mostCurrent.registry.altPivotX,2)-Common.Power(mostCurrent.registry.altPivotY,2));
                        heightOffset = mostCurrent.registry.altScaleY;
                    } else {
                        correctedHeight = height-mostCurrent.registry.altPivotX;
                        heightOffset = mostCurrent.registry.altScaleY;
                    }
                }
                double delta = correctedHeight-heightOffset;
                double radialDistance = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(7)));
                double angularError = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(8)));
                // Combines fields 7 and 8 as a root sum of squares, e.g. 3 and 4 give 5.
                distance = Common.Sqrt(Common.Power(radialDistance,2)+Common.Power(angularError,2));
                bearing = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(9)));
                double latency = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(fields.Get(11)));
                mostCurrent.registry._radio_latencia = latency;
                // Latency above 5 or exactly 0 marks the radio link inactive with quality 0; any
                // other value gives quality 100. Negative values fall into the active branch.
                if (latency>5) {
                    mostCurrent.registry._radio_calidad = 0;
                    mostCurrent.registry.radioLinkActive = 0;
                } else if (latency==0) {
                    mostCurrent.registry.radioLinkActive = 0;
                    mostCurrent.registry._radio_calidad = 0;
                } else {
                    mostCurrent.registry._radio_calidad = 100;
                    mostCurrent.registry.radioLinkActive = 1;
                }
                satelliteCount = mostCurrent.trimbleGps.parseInt(ba,fields.Get(14));
                // A zero east or north is treated as no position, so baseEast, baseNorth and
                // altitude keep their previous values.
                if (eastCoordinate==0 || northCoordinate==0) {
                    mostCurrent.registry.navFlag = 1;
                } else {
                    // East is reduced by pivotZ and north by originNorth; altitude takes the
                    // height after the antenna and offset corrections, minus originHeight.
                    baseEast = eastCoordinate-mostCurrent.registry.pivotZ;
                    baseNorth = northCoordinate-mostCurrent.registry.originNorth;
                    altitude = delta-mostCurrent.registry.originHeight;
                    mostCurrent.registry.navFlag = 0;
                }
            } else {
                mostCurrent.registry.navFlag = 1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3200736892",Common.LastException(ba).getMessage(),0);
        }
        return "";
    }

}
