package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {
    private static rgps mostCurrent = new rgps();

    public static String _conv_grados_gga(BA ba, double d, int eastWest) throws Exception {
        double absD = Common.Abs(d);
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        int intPart = FileStrings.wholeDegrees(ba, absD);
        double absD2 = Common.Abs(d);
        double d3 = intPart;
        Double.isNaN(d3);
        // Builds the ddmm.mmmm value from the absolute input, so the sign is always dropped and
        // the caller must supply the hemisphere. With 40.5 and a whole part of 40 this gives 4000
        // + 0.5 * 60 = 4030.
        double d4 = (double) (intPart * 100);
        Double.isNaN(d4);
        d = (absD2 - d3) * 60.0;
        d4 += d;
        // A value of 0 selects the two-digit-degree layout, with a "00" prefix and width 9. Any
        // other value selects the three-digit layout, with a "000" prefix and width 10.
        if (eastWest == 0) {
            FileStrings fileStringsInstance2 = mostCurrent.fileStrings;
            FileStrings fileStringsInstance3 = mostCurrent.fileStrings;
            String str = "00";
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(str);
            stringBuilder2.append(FileStrings.formatDecimal(ba, d4, 4, 15));
            return FileStrings.padNumber(ba, stringBuilder2.toString(), 9L);
        }
        FileStrings fileStringsInstance5 = mostCurrent.fileStrings;
        FileStrings fileStringsInstance6 = mostCurrent.fileStrings;
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("000");
        stringBuilder3.append(FileStrings.formatDecimal(ba, d4, 4, 15));
        return FileStrings.padNumber(ba, stringBuilder3.toString(), 10L);
    }

    public static double nmeaToDecimal(BA ba, String coord) throws Exception {
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        // A result of 0 or below counts as "letter absent". Only when N, S, W and E are all absent
        // does parsing fall through with zero degrees and seconds.
        int north = FileStrings.hemisphereIndex(ba, coord, "N");
        double minutes = 0.0;
        int degrees;
        double seconds;
        parse: {
            if (north <= 0) {
                fileStringsInstance = mostCurrent.fileStrings;
                if (FileStrings.hemisphereIndex(ba, coord, "S") <= 0) {
                    fileStringsInstance = mostCurrent.fileStrings;
                    if (FileStrings.hemisphereIndex(ba, coord, "W") <= 0) {
                        fileStringsInstance = mostCurrent.fileStrings;
                        if (FileStrings.hemisphereIndex(ba, coord, "E") <= 0) {
                            degrees = 0;
                            seconds = 0.0;
                            break parse;
                        }
                    }
                    // Longitude (W/E): three-digit degrees
                    fileStringsInstance = mostCurrent.fileStrings;
                    // The fixed offsets assume the hemisphere letter sits at a fixed leading
                    // position. Other layouts parse the wrong characters.
                    degrees = (int) FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 2, 3));
                    fileStringsInstance = mostCurrent.fileStrings;
                    minutes = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 6, 2));
                    fileStringsInstance = mostCurrent.fileStrings;
                    seconds = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 9, FileStrings.stringLength(ba, coord) - 9));
                    break parse;
                }
            }
            // Latitude (N/S): two-digit degrees
            fileStringsInstance = mostCurrent.fileStrings;
            degrees = (int) FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 2, 2));
            fileStringsInstance = mostCurrent.fileStrings;
            minutes = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 5, 2));
            fileStringsInstance = mostCurrent.fileStrings;
            seconds = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 8, FileStrings.stringLength(ba, coord) - 9));
        }
        double d = degrees;
        double d3 = minutes / 60.0;
        Double.isNaN(d);
        // This is degrees + minutes/60 + seconds/3600, so 40, 30 and 36 give 40.51.
        double d2 = (d + d3) + (seconds / 3600.0);
        fileStringsInstance = mostCurrent.fileStrings;
        // The value is negated only when S or W is found at index 1. A letter elsewhere leaves it
        // positive.
        if (FileStrings.hemisphereIndex(ba, coord, "S") != 1) {
            fileStringsInstance = mostCurrent.fileStrings;
            if (FileStrings.hemisphereIndex(ba, coord, "W") != 1) {
                return d2;
            }
        }
        d2 *= -1.0;
        return d2;
    }

    public static double nmeaToDegrees(BA ba, double coord) throws Exception {
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        // This splits a ddmm.mmmm value into whole degrees and minutes. For 4030.0 with a whole
        // part of 40, it returns (4030 - 4000) / 60 + 40 = 40.5.
        int degrees = FileStrings.wholeDegrees(ba, coord / 100.0);
        double hundreds = (double) (degrees * 100);
        Double.isNaN(hundreds);
        double wholeDegrees = (double) degrees;
        Double.isNaN(wholeDegrees);
        return (coord - hundreds) / 60.0 + wholeDegrees;
    }

}
