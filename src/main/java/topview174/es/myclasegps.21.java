package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclasegps {
private static myclasegps mostCurrent = new myclasegps();
public static double gpsValueA = 0.0;
public static double gpsValueB = 0.0;
public static double heading = 0.0;
public static double tiltAngle = 0.0;
public static double gpsDistance = 0.0;
public static double lastReading = 0.0;
public static int gpsCount = 0;
public static String _info_sensor = "";
public conv_etrs89 _conv_etrs89 = null;

/**
 * Polls the inclinometer and corrects the stored position for pole tilt. It runs only when
 * imuEnabled is set, sensorMode is at least 3 and prexisoReceiver is 0. It always returns an empty
 * string. Any exception is recorded on the BA and can close the port below.
 */
public static String _usar_imu(BA ba, clsdialog dialog) throws Exception {
try {
if (mostCurrent.registry.imuEnabled && mostCurrent.registry.sensorMode >= 3 && mostCurrent.registry.prexisoReceiver == 0) {
new List();
int mode = mostCurrent.registry.sensorMode;
boolean eq = false;
if (mode == 3 || mostCurrent.registry.sensorMode == 4) {
if (!mostCurrent.mainPage.connected) {
// retry the Bluetooth connection only after more than 20 units since the last attempt
if (Common.Abs(mostCurrent.routines.readAngle(ba) - lastReading) > 20.0) {
dialog.show_d("Conectando con " + mostCurrent.routines._bluetooth_ecosonda.Name);
lastReading = mostCurrent.routines.readAngle(ba);
String macAddress = mostCurrent.routines._bluetooth_ecosonda.MacAddress;
mostCurrent.routines._abrirp_dinamic(ba, macAddress, mostCurrent.routines._bluetooth_ecosonda.Name);
dialog.show_d("");
if (!mostCurrent.mainPage.connected) {
// Counts failed connection attempts. The disconnected branch below gives up after more than 10.
gpsCount++;
} else {
// send the configuration frames to the IMU
dialog.show_d("\u00a1Configurando IMU!.");
String hexValue = "\\FF\\AA\\69\\88\\B5";
String decValue = mostCurrent.routines._conv_txthex_a_dec(ba, "\\FF\\AA\\69\\88\\B5");
List vectorHex = mostCurrent.fileStrings.splitText(ba, decValue, "\\");
byte[] arrayAuxByte = mostCurrent.routines._buildFrame(ba, vectorHex);
mostCurrent.mainPage.outStream.WriteBytes(arrayAuxByte, 0, arrayAuxByte.length);
// Waits 100 between frames before writing the next one.
mostCurrent.routines.pause(ba, 100L);
// Rates 1 to 4 each pick a frame. Any other value leaves hexValue at its first assignment, so the
// opening frame is sent again.
if (mostCurrent.registry.imuRate == 1) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 1 Hz");
hexValue = "\\FF\\AA\\03\\03\\00";
} else if (mostCurrent.registry.imuRate == 2) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 2 Hz");
hexValue = "\\FF\\AA\\03\\04\\00";
} else if (mostCurrent.registry.imuRate == 3) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 5 Hz");
hexValue = "\\FF\\AA\\03\\05\\00";
} else if (mostCurrent.registry.imuRate == 4) {
mostCurrent.routines._logstatus(ba, "Configurando IMU a 10 Hz");
hexValue = "\\FF\\AA\\03\\06\\00";
}
decValue = mostCurrent.routines._conv_txthex_a_dec(ba, hexValue);
vectorHex = mostCurrent.fileStrings.splitText(ba, decValue, "\\");
arrayAuxByte = mostCurrent.routines._buildFrame(ba, vectorHex);
mostCurrent.mainPage.outStream.WriteBytes(arrayAuxByte, 0, arrayAuxByte.length);
mostCurrent.routines.pause(ba, 100L);
dialog.show_d("\u00a1Configurando IMU!.");
decValue = mostCurrent.routines._conv_txthex_a_dec(ba, "\\FF\\AA\\00\\00\\00");
vectorHex = mostCurrent.fileStrings.splitText(ba, decValue, "\\");
arrayAuxByte = mostCurrent.routines._buildFrame(ba, vectorHex);
mostCurrent.mainPage.outStream.WriteBytes(arrayAuxByte, 0, arrayAuxByte.length);
dialog.show_d("\u00a1Configurando IMU!.");
// Stamping the read time here makes the freshness test pass at once. It also sets the baseline for
// the 20-unit timeout in the catch block.
gpsDistance = mostCurrent.routines.readAngle(ba);
mostCurrent.registry.lastImuTime = mostCurrent.routines.readAngle(ba);
dialog.show_d("");
// A successful connection clears the failure count.
gpsCount = 0;
}
}
}
}
if (mostCurrent.mainPage.connected && mostCurrent.registry.sensorMode <= 4) {
byte[] dataSensor = new byte[999];
int noOfByteToRead = mostCurrent.mainPage.inStream.BytesAvailable();
// The read count is capped so ReadBytes stays inside the 999-byte buffer.
if (noOfByteToRead > 999) {
noOfByteToRead = 998;
}
// Bytes are read only once at least 44 are buffered. Smaller batches stay in the stream for a
// later call.
if (noOfByteToRead >= 44) {
mostCurrent.mainPage.inStream.ReadBytes(dataSensor, 0, noOfByteToRead);
_imu_decodedata(ba, dataSensor);
gpsDistance = mostCurrent.routines.readAngle(ba);
mostCurrent.registry.lastImuTime = mostCurrent.routines.readAngle(ba);
}
} else if (!mostCurrent.mainPage.connected) {
// After more than 10 failures the user is warned and sensorMode is set to 0. That stops this
// method's main block on later calls until the mode is set again.
if (mostCurrent.registry.sensorMode <= 4 && gpsCount > 10) {
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con Bluetooth del Sensor de Inclinaci\u00f3n!"), BA.ObjectToCharSequence("Atenci\u00f3n...!"), ba);
mostCurrent.registry.sensorMode = 0;
gpsCount = 0;
}
}
// the IMU data counts as current only if it was read less than 1 unit ago
double lastSample = gpsDistance;
// The deltas are applied only when the last read is within 1 readAngle unit of now. gpsDistance is
// refreshed after configuration and after each decoded read, so stale angles are ignored.
if (Common.Abs(lastSample - mostCurrent.routines.readAngle(ba)) < 1.0) {
eq = true;
}
double poleLength;
// With sensorType 3 the lever arm is pole plus antenna height. Any other type uses slantDistance.
if (mostCurrent.registry.sensorType == 3) {
poleLength = mostCurrent.registry.poleHeight + mostCurrent.registry.antennaHeight;
} else {
poleLength = mostCurrent.registry.slantDistance;
}
if (eq) {
int sensorMode = mostCurrent.registry.sensorMode;
double deltaXY = 0.0;
double deltaX;
double deltaY;
if (sensorMode >= 3) {
// The total tilt combines both axis angles. For example, 3 and 4 degrees give 5 degrees.
tiltAngle = Common.Sqrt(Common.Power(gpsValueA, 2.0) + Common.Power(gpsValueB, 2.0));
// The horizontal offset per axis is sin(angle) times the pole length. For example, 30 degrees on a
// 2 m pole gives 1.0.
deltaX = Common.Sin(gpsValueA * 3.141592653589793 / 180.0) * poleLength;
deltaY = Common.Sin(gpsValueB * 3.141592653589793 / 180.0) * poleLength;
deltaXY = Common.Sqrt(Common.Power(Common.Abs(deltaX), 2.0) + Common.Power(Common.Abs(deltaY), 2.0));
mostCurrent.registry.deltaX = deltaX;
mostCurrent.registry.deltaY = deltaY;
mostCurrent.registry.deltaXY = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
} else {
deltaX = 0.0;
deltaY = 0.0;
}
if (mostCurrent.registry.sensorMode != 1 && mostCurrent.registry.sensorMode != 2) {
if (mostCurrent.registry.sensorMode == 3) {
// deltaZ is cos(tilt) times L minus L, so it is zero or negative. For example, a 60 degree tilt on
// L = 2 gives -1.0.
double deltaZ = Common.Cos(tiltAngle * 3.141592653589793 / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15) + " Delta_Z:" + mostCurrent.fileStrings.formatValue(ba, deltaZ, 2, 15);
} else if (mostCurrent.registry.sensorMode == 4) {
double deltaZ = Common.Cos(tiltAngle * 3.141592653589793 / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
// The axis offsets are rotated by heading in degrees before they are added to the position.
double dxIY = deltaX * Common.Sin(heading * 3.141592653589793 / 180.0);
double dxIX = deltaX * Common.Cos(heading * 3.141592653589793 / 180.0);
double dyIY = deltaY * Common.Sin(heading * 3.141592653589793 / 180.0);
double dyIX = deltaY * Common.Cos(heading * 3.141592653589793 / 180.0);
// These lines add to the stored position rather than set it. Each call that passes the freshness
// test shifts posX, posY and posZ again.
mostCurrent.registry.posX += dxIX - dxIY;
mostCurrent.registry.posY += dyIX - dyIY;
// Subtracting the non-positive deltaZ raises posZ by the height lost to tilt.
mostCurrent.registry.posZ -= deltaZ;
if (mostCurrent.registry.sensorType == 3) {
// For sensorType 3 the corrected XYZ is converted back to geographic coordinates with the current
// ellipsoid and zone.
mostCurrent._converter._scl_inv(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent._converter._xyz_a_geo(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ, mostCurrent.registry.ellipsoidIndex, mostCurrent.registry.zoneIndex);
if (mostCurrent.registry.projection.equals("Rejilla_NTv2")) {
new conv_etrs89._lonlat();
// The grid conversion works in arc-seconds. Degrees are multiplied by 3600 going in and divided by
// 3600 coming out.
conv_etrs89._lonlat loc = mostCurrent._conv_etrs89._ed50_etrs89(ba, mostCurrent.registry.longitude * 3600.0, mostCurrent.registry.latitude * 3600.0);
mostCurrent.registry.latitude = loc.latf / 3600.0;
mostCurrent.registry.longitude = loc.lonf / 3600.0;
}
if (mostCurrent.registry._geoide_act) {
// In mode 4 the geoid offset is added to height. Mode 6 adds it to orthoHeight instead.
mostCurrent.registry.height = mostCurrent.registry.height + mostCurrent.geoHelper.geoidGrid.offset;
}
} else {
// For other sensor types, the zenith angle and distance are recomputed from the corrected
// position.
mostCurrent.registry.repResult = mostCurrent.routines._repl_cenital(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent.registry.cenital = mostCurrent.registry._rep_cenital;
mostCurrent.registry.distanciaG = mostCurrent.registry._rep_distanciag;
}
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15);
_info_sensor = _info_sensor + " Dx_iX:" + mostCurrent.fileStrings.formatValue(ba, dxIY, 2, 15) + " Dx_iY:" + mostCurrent.fileStrings.formatValue(ba, dxIX, 2, 15) + " Dy_iX:" + mostCurrent.fileStrings.formatValue(ba, dyIY, 2, 15) + " Dy_iY:" + mostCurrent.fileStrings.formatValue(ba, dyIX, 2, 15);
} else if (mostCurrent.registry.sensorMode == 5) {
double deltaZ = Common.Cos(tiltAngle * 3.141592653589793 / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15) + " Delta_XY:" + mostCurrent.fileStrings.formatValue(ba, deltaXY, 2, 15) + " Delta_Z:" + mostCurrent.fileStrings.formatValue(ba, deltaZ, 2, 15);
} else if (mostCurrent.registry.sensorMode == 6) {
double deltaZ = Common.Cos(tiltAngle * 3.141592653589793 / 180.0) * poleLength - poleLength;
mostCurrent.registry.deltaZ = deltaZ;
double dxIY = deltaX * Common.Sin(heading * 3.141592653589793 / 180.0);
double dxIX = deltaX * Common.Cos(heading * 3.141592653589793 / 180.0);
double dyIY = deltaY * Common.Sin(heading * 3.141592653589793 / 180.0);
double dyIX = deltaY * Common.Cos(heading * 3.141592653589793 / 180.0);
mostCurrent.registry.posX += dxIX - dxIY;
mostCurrent.registry.posY += dyIX - dyIY;
mostCurrent.registry.posZ -= deltaZ;
if (mostCurrent.registry.sensorType == 3) {
mostCurrent._converter._scl_inv(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent._converter._xyz_a_geo(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ, mostCurrent.registry.ellipsoidIndex, mostCurrent.registry.zoneIndex);
if (mostCurrent.registry.projection.equals("Rejilla_NTv2")) {
new conv_etrs89._lonlat();
conv_etrs89._lonlat loc = mostCurrent._conv_etrs89._ed50_etrs89(ba, mostCurrent.registry.longitude * 3600.0, mostCurrent.registry.latitude * 3600.0);
mostCurrent.registry.latitude = loc.latf / 3600.0;
mostCurrent.registry.longitude = loc.lonf / 3600.0;
}
if (mostCurrent.registry._geoide_act) {
mostCurrent.registry.orthoHeight = mostCurrent.registry.orthoHeight + mostCurrent.geoHelper.geoidGrid.offset;
}
} else {
mostCurrent.registry.repResult = mostCurrent.routines._repl_cenital(ba, mostCurrent.registry.posX, mostCurrent.registry.posY, mostCurrent.registry.posZ);
mostCurrent.registry.cenital = mostCurrent.registry._rep_cenital;
mostCurrent.registry.distanciaG = mostCurrent.registry._rep_distanciag;
}
_info_sensor = "AngX:" + mostCurrent.fileStrings.formatValue(ba, gpsValueA, 1, 15) + " AngY:" + mostCurrent.fileStrings.formatValue(ba, gpsValueB, 1, 15) + " AngZ:" + mostCurrent.fileStrings.formatValue(ba, heading, 1, 15);
_info_sensor = _info_sensor + " Delta_X:" + mostCurrent.fileStrings.formatValue(ba, deltaX, 2, 15) + " Delta_Y:" + mostCurrent.fileStrings.formatValue(ba, deltaY, 2, 15);
_info_sensor = _info_sensor + " Dx_iX:" + mostCurrent.fileStrings.formatValue(ba, dxIY, 2, 15) + " Dx_iY:" + mostCurrent.fileStrings.formatValue(ba, dxIX, 2, 15) + " Dy_iX:" + mostCurrent.fileStrings.formatValue(ba, dyIY, 2, 15) + " Dy_iY:" + mostCurrent.fileStrings.formatValue(ba, dyIX, 2, 15);
}
}
}
if (!mostCurrent._converter._mygprs_trabajando) {
mostCurrent.registry.nextForm.equals("FormSatelites");
}
}
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
if (mostCurrent.mainPage.connected) {
double now = mostCurrent.routines.readAngle(ba);
// After an exception, the port is closed only if more than 20 readAngle units have passed since
// the last IMU data.
if (Common.Abs(now - mostCurrent.registry.lastImuTime) > 20.0) {
dialog.show_d("Cerrando Puerto Inclin\u00f3metro..!");
mostCurrent.routines._cierrap_dinamic(ba);
dialog.show_d("");
}
}
}
return "";
}
}
