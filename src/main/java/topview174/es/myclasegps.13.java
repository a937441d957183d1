package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps
{
	private static myclasegps mostCurrent = new myclasegps();

    public static double gpsValueA = 0.0, gpsValueB = 0.0, heading = 0.0, magneticOffset = 0.0;
    public static String outputText = "";

    /**
     * Decodes a byte stream coming from the IMU sensor.
     *
     * Frames start with 0x55 and span 11 bytes. Only frames of type 0x53
     * (three angles) are evaluated; frames whose type matches one of the
     * codes "50" to "52" or "54" to "58" are skipped as a whole.
     */
    public static String _imu_decodedata(BA ba, byte[] data) throws Exception {
        int lastIndex = data.length - 1;

        for (int i = 0; i <= lastIndex; i++) {
            // Start of a frame
            if (data[i] == 0x55 && i < data.length - 10) {
                if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "50")) {
                    // The guard on i at the frame start already keeps i + 10 inside the array, so
                    // this branch always skips the frame.
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "51")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "52")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                // --- 0x53: angles ---
                else if (data[i + 1] == 0x53) {
                    // Signed high byte, unsigned low byte
                    double roll = (data[i + 3] * 256) + (data[i + 2] & 0xFF);
                    // Each angle is a 16-bit little-endian signed value: the high byte keeps its
                    // sign and the low byte is masked to 0..255, so bytes 0x00,0x80 give -32768.
                    double pitch = (data[i + 5] * 256) + (data[i + 4] & 0xFF);
                    double yaw = (data[i + 7] * 256) + (data[i + 6] & 0xFF);

                    // Scales the raw range -32768..32767 onto -180..+180 degrees; raw 16384 gives
                    // 90.0.
                    roll = (roll / 32768.0) * 180;
                    pitch = (pitch / 32768.0) * 180;
                    yaw = (yaw / 32768.0) * 180;

                    outputText = "\\53\\ ";
                    outputText += "\n Ax:" + mostCurrent.textUtils.formatNumber(ba, roll, 1, 15);
                    outputText += "\n Ay:" + mostCurrent.textUtils.formatNumber(ba, pitch, 1, 15);
                    outputText += "\n Az:" + mostCurrent.textUtils.formatNumber(ba, yaw, 1, 15);

                    gpsValueB = roll;
                    gpsValueA = -1.0 * pitch;
                    // Yaw is turned into a 0..360 heading in the opposite direction: yaw -30 gives
                    // 30, yaw 30 gives 330.
                    if(yaw < 0.0)
						heading = -1.0 * yaw;
					else
						heading = 360.0 - yaw;

					magneticOffset = rutinas.loadDeclination(ba);
					// Apply the configured offsets
					gpsValueA += ini.offsetA;
					gpsValueB += ini.offsetB;
					heading += ini.offsetHeading;
                    // After a full frame the index jumps past its remaining ten bytes; the loop's
                    // own increment then lands on the next frame start.
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "54")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "55")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "56")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "57")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
                else if (data[i + 1] == mostCurrent.textUtils.tagCode(ba, "58")) {
                    if (i + 10 >= data.length) continue;

                    i += 10;
                }
            }
        }
        // Results are returned only through the static fields, never through this value.
        return "";
    }
}
