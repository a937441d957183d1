package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedWriter;

public class myclasegps {

    private static myclasegps mostCurrent = new myclasegps();

    public static String _savereadings(BA _ba, String _readfile, boolean _writefile, boolean _nosetdefaults, clsdialog _dialog) throws Exception {
        // Single-read mode takes one receiver reading and returns without opening a file or
        // averaging.
        if (ini._singleread == 1) {
            _readgpsreceiver(_ba, _dialog);
            return "";
        }
        File.TextWriterWrapper textWriterWrapper = new File.TextWriterWrapper();
        String _extraer_ruta_fichero = rutinas._extraer_ruta_fichero(_ba, _readfile);
        String _extraer_nombre_fichero = rutinas._extraer_nombre_fichero(_ba, _readfile, true);
        if (_writefile) {
            // Opens the output in append mode, so each call adds a new header and block after
            // earlier content.
            textWriterWrapper.Initialize(File.OpenOutput(_extraer_ruta_fichero, _extraer_nombre_fichero, true).getObject());
            textWriterWrapper.WriteLine("n\u00ba" + s._separator + "Latitud" + s._separator + "Longitud" + s._separator + "Altitud"
                    + s._separator + "Satelites" + s._separator + "Prec.XY" + s._separator + "Prec.Z" + s._separator + "Hdop"
                    + s._separator + "Vdop" + s._separator + "Modo");
        }
        // The current fix is the baseline, so the first epoch is ignored if the receiver has not
        // moved on from it.
        double lastLat = ini._lat;
        double lastLon = ini._lon;
        double lastAlt = ini._alt;
        // Method 3 averages several epochs here; method 4 delegates to myclaseetrob, and any other
        // method leaves the position unchanged.
        if (ini._readmethod == 3) {
            double[] xReadings = new double[201];
            double[] yReadings = new double[201];
            double[] zReadings = new double[201];
            double sumX = 0.0;
            double sumY = 0.0;
            double sumZ = 0.0;
            double sumLat = 0.0;
            double sumLon = 0.0;
            double sumAlt = 0.0;
            double sumPrecXY = 0.0;
            double sumPrecZ = 0.0;
            double sumHdop = 0.0;
            double sumVdop = 0.0;
            double devX = 0.0;
            double devY = 0.0;
            double devZ = 0.0;
            double devXY = 0.0;
            // 99 ends the reading loop
            int state = 0;
            int validCount = 0;
            int epochCount = 0;
            int key = 0;
            while (state != 99) {
                rutinas._clearinput(_ba);
                // Stops after 200 epochs, after numepochs accepted readings, or when Escape (27)
                // was pressed.
                while (epochCount < 200) {
                    if (validCount >= ini._numepochs) {
                        break;
                    }
                    if (ini._lastkey == 27 || key == 27) {
                        break;
                    }
                    _readgpsreceiver(_ba, _dialog);
                    // An epoch counts only when latitude, longitude or altitude changed; an
                    // identical fix is skipped without advancing epochCount, so an unchanging
                    // receiver never makes the inner loop end.
                    if (ini._lat == lastLat) {
                        if (ini._lon == lastLon) {
                            if (ini._alt == lastAlt) {
                                // Same fix as the previous epoch: wait for a new one
                                _dialog.updateStatus("Leyendo Epoca " + s.formatNumber(_ba, validCount, 0, 15) + " de "
                                        + s.formatNumber(_ba, epochCount, 0, 15));
                                continue;
                            }
                        }
                    }
                    lastLat = ini._lat;
                    lastLon = ini._lon;
                    lastAlt = ini._alt;
                    // Unless defaults are suppressed, the mode is forced to 3 before the filter,
                    // so the mode check passes for every fresh fix.
                    if (!_nosetdefaults) {
                        ini._mode = 3;
                    }
                    // Readings are accumulated only with readstatus 0, mode 3, and each of
                    // precision XY, precision Z, HDOP and VDOP strictly below its maximum;
                    // rejected epochs still count toward the 200-epoch limit.
                    if (ini._readstatus == 0) {
                        if (ini._mode == 3) {
                            double precXY = ini._precxy;
                            if (precXY < ini._maxprecxy) {
                                double precZ = ini._precz;
                                if (precZ < ini._maxprecz) {
                                    double hdop = ini._hdop;
                                    if (hdop < ini._maxhdop) {
                                        double vdop = ini._vdop;
                                        if (vdop < ini._maxvdop) {
                                            sumX += ini._x;
                                            sumY += ini._y;
                                            sumZ += ini._z;
                                            sumLat += ini._lat;
                                            sumLon += ini._lon;
                                            sumAlt += ini._alt;
                                            sumPrecXY += ini._precxy;
                                            sumPrecZ += ini._precz;
                                            sumHdop += ini._hdop;
                                            sumVdop += ini._vdop;
                                            validCount++;
                                            // validCount is incremented before storing, so
                                            // readings occupy indices 1..validCount and index 0
                                            // stays unused; 201 slots hold at most 200 accepted
                                            // epochs because the inner loop stops at epochCount
                                            // 200.
                                            xReadings[validCount] = ini._x;
                                            yReadings[validCount] = ini._y;
                                            zReadings[validCount] = ini._z;
                                            if (_writefile) {
                                                textWriterWrapper.WriteLine(BA.NumberToString(validCount) + s._separator
                                                        + BA.NumberToString(ini._lat) + s._separator
                                                        + BA.NumberToString(ini._lon) + s._separator
                                                        + BA.NumberToString(ini._alt) + s._separator
                                                        + BA.NumberToString(ini._satelites) + s._separator
                                                        + BA.NumberToString(ini._precxy) + s._separator
                                                        + BA.NumberToString(ini._precz) + s._separator
                                                        + BA.NumberToString(ini._hdop) + s._separator
                                                        + BA.NumberToString(ini._vdop) + s._separator
                                                        + BA.NumberToString(ini._mode));
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    epochCount++;
                    _dialog.updateStatus("Leyendo Epoca " + s.formatNumber(_ba, validCount, 0, 15) + " de "
                            + s.formatNumber(_ba, epochCount, 0, 15));
                    key = rutinas._readkey(_ba);
                    // Any key other than p or P carries on; p reconnects the receiver before the
                    // next epoch.
                    if (key != Common.Asc(BA.ObjectToChar("p")) && key != Common.Asc(BA.ObjectToChar("P"))) {
                        continue;
                    }
                    _connectreceiver2(_ba, _dialog);
                }
                _dialog.updateStatus("");
                rutinas._pause(_ba);
                rutinas._pause(_ba);
                // Reports success only when the read was not cancelled with Escape and at least
                // one epoch was accepted.
                if (epochCount < 301 && key != 27 && validCount != 0) {
                    rutinas._showresult(_ba, "Lectura OK:");
                } else if (validCount == 0) {
                    Common.Msgbox(BA.ObjectToCharSequence(s._formattext(_ba, "¡La Lectura no ha sido Buena!\nLEER de Nuevo", true)),
                            BA.ObjectToCharSequence("Atención..."), _ba);
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence(s._formattext(_ba, "Lectura Incompleta \n\nResultado ajustado a "
                            + s.formatNumber(_ba, validCount, 0, 15) + " Epocas", true)), BA.ObjectToCharSequence("TopView"), _ba);
                }
                // Averages are written back into ini only when something was accepted, which also
                // prevents division by zero; with none, ini keeps the last raw fix.
                if (validCount > 0) {
                    double count = validCount;
                    ini._x = sumX / count;
                    ini._y = sumY / count;
                    ini._z = sumZ / count;
                    ini._lat = sumLat / count;
                    ini._lon = sumLon / count;
                    ini._alt = sumAlt / count;
                    ini._precxy = sumPrecXY / count;
                    ini._precz = sumPrecZ / count;
                    ini._hdop = sumHdop / count;
                    ini._vdop = sumVdop / count;
                }
                if (validCount > 0) {
                    int index = 0;
                    // Walks indices 1..validCount to match the one-based storage above; starting
                    // at 0 would read the unused slot and skip the last reading.
                    while (index != validCount) {
                        index++;
                        double diffX = ini._x - xReadings[index];
                        double diffY = ini._y - yReadings[index];
                        double diffZ = ini._z - zReadings[index];
                        // Mean absolute deviation from the averaged X, Y and Z, not a standard
                        // deviation. Example: X readings 10, 12 and 14 average to 12, giving devX
                        // (2+0+2)/3 = 1.333.
                        devX += Common.Abs(diffX);
                        devY += Common.Abs(diffY);
                        devZ += Common.Abs(diffZ);
                    }
                    double count = validCount;
                    devX /= count;
                    devY /= count;
                    devZ /= count;
                    // Horizontal spread combines the X and Y deviations. Example: devX 3 and devY
                    // 4 give devXY 5.
                    devXY = Common.Sqrt(Common.Power(devX, 2.0) + Common.Power(devY, 2.0));
                }
                if (validCount > 0) {
                    // The reading is accepted only when both spreads are within the averaged
                    // precisions; a spread equal to the precision still passes.
                    if (!(devXY > ini._precxy)) {
                        if (!(devZ > ini._precz)) {
                            state = 99;
                            continue;
                        }
                    }
                    String message = "Dev.XY: " + s.formatNumber(_ba, devXY, 3, 15) + "\n"
                            + "Dev. Z: " + s.formatNumber(_ba, devZ, 3, 15) + "\n"
                            + "PrecXY: " + s.formatNumber(_ba, ini._precxy, 3, 15) + "\n"
                            + "Prec.Z: " + s.formatNumber(_ba, ini._precz, 3, 15) + "\n"
                            + "Hdop: " + s.formatNumber(_ba, ini._hdop, 1, 15) + "\n"
                            + "Vdop: " + s.formatNumber(_ba, ini._vdop, 1, 15) + "\n";
                    int response = Common.Msgbox2(BA.ObjectToCharSequence(message
                            + s._formattext(_ba, "¡La Lectura no ha sido Buena!", true) + "\n"),
                            BA.ObjectToCharSequence("Lectura Mala!"), "Re-Leer", "", "Aceptar", (Bitmap) Common.Null, _ba);
                    // Re-Leer discards all sums, counts and deviations and repeats the outer loop;
                    // the file gets a separator and a fresh header so the discarded rows stay but
                    // are marked as such.
                    if (response == DialogResponse.POSITIVE) {
                        // Marks the status as not yet read and clears the last reading before
                        // starting over.
                        ini._readstatus = -1;
                        ini._lastreading = 0.0;
                        if (_writefile) {
                            textWriterWrapper.WriteLine("  ");
                            textWriterWrapper.WriteLine("---------------------- Lecturas Anteriores Desechadas ----------------------");
                            textWriterWrapper.WriteLine("  ");
                            textWriterWrapper.WriteLine("n\u00ba" + s._separator + "Latitud" + s._separator + "Longitud" + s._separator
                                    + "Altitud" + s._separator + "Satelites" + s._separator + "Prec.XY" + s._separator + "Prec.Z"
                                    + s._separator + "Hdop" + s._separator + "Vdop" + s._separator + "Modo");
                        }
                        sumX = 0.0;
                        sumY = 0.0;
                        sumZ = 0.0;
                        sumLat = 0.0;
                        sumLon = 0.0;
                        sumAlt = 0.0;
                        sumPrecXY = 0.0;
                        sumPrecZ = 0.0;
                        sumHdop = 0.0;
                        sumVdop = 0.0;
                        devX = 0.0;
                        devY = 0.0;
                        devZ = 0.0;
                        devXY = 0.0;
                        validCount = 0;
                        epochCount = 0;
                        key = 0;
                        continue;
                    }
                } else {
                    Common.Msgbox(BA.ObjectToCharSequence("Lectura Incompleta \n\nResultado ajustado a "
                            + s.formatNumber(_ba, validCount, 0, 15) + " Epocas"), BA.ObjectToCharSequence("Atención...!"), _ba);
                }
                // Reached after Aceptar on a poor reading or when nothing was accepted; in both
                // cases the loop ends with whatever ini holds.
                state = 99;
            }
        } else {
            if (ini._readmethod == 4) {
                myclaseetrob._readposition(_ba, _dialog);
            }
        }
        if (_writefile) {
            textWriterWrapper.WriteLine(" ");
            // Writes the final latitude, longitude and altitude from ini, which are the averages
            // when any epoch was accepted.
            textWriterWrapper.WriteLine("Media:" + s._separator + BA.NumberToString(ini._lat) + s._separator
                    + BA.NumberToString(ini._lon) + s._separator + BA.NumberToString(ini._alt));
            textWriterWrapper.Close();
            // Replaces the writer with a wrapper around null after closing it, so the closed
            // stream is not held.
            textWriterWrapper = (File.TextWriterWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextWriterWrapper(), (BufferedWriter) Common.Null);
        }
        return "";
    }

}
