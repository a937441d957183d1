package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Holds the state of an NTRIP correction session in static fields, so every caller shares one
 * session and its timers.
 */
public class rgps {

    private static rgps mostCurrent = new rgps();
    public static boolean _mygprs_trabajando = false;
    public static File.InputStreamWrapper gpsStream = null;
    public static double _ultimo_enviarautorizar = 0.0;
    public static double _ultimo_int_opencomm3 = 0.0;
    // time at which correction data was last received from the caster
    public static double lastSeconds = 0.0;
    // time at which the last GGA report was sent to the caster
    public static double lastSendSeconds = 0.0;
    public static int bytesAvailable = 0;

    // Drives the NTRIP caster session: reads the incoming correction bytes, forwards them to the
    // connected receiver, sends GGA position reports and returns a status line.
    public static String _enviar_cd_ntrip(BA ba, clsdialog dialog) throws Exception {
        // Zero means no data has been timed yet, so the first call starts the silence clocks now
        // instead of measuring from zero, which would look like a very long silence.
        if (lastSeconds == 0.0) {
            rutinas rutinasInstance = mostCurrent.routines;
            lastSeconds = rutinas._getcurrentseconds(ba);
        }
        String result;
        try {
            if (_mygprs_trabajando) {
                ini iniInstance = mostCurrent.pointModule;
                if (ini.deviceType == 3) {
                    main mainVar = mostCurrent.mainModule;
                    if (main.bluetoothSerial.getConnected()) {
                        // Reset before the read so that a failed BytesAvailable leaves zero and
                        // the call falls through to the silence checks instead of reading a stale
                        // count.
                        bytesAvailable = 0;
                        try {
                            bytesAvailable = gpsStream.BytesAvailable();
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            bytesAvailable = 0;
                        }
                        if (bytesAvailable > 0) {
                            double d = lastSeconds;
                            rutinas rutinasInstance2 = mostCurrent.routines;
                            // Bytes are only taken once at least 0.8 s have passed since the last
                            // receipt, so a burst is forwarded as one block. Before that they stay
                            // in the stream and the later checks only report status.
                            if (Common.Abs(d - rutinas._getcurrentseconds(ba)) >= 0.8) {
                                int count = bytesAvailable;
                                byte[] data = new byte[count];
                                int nbytes;
                                try {
                                    // ReadBytes may return fewer than count, but the whole
                                    // count-sized buffer is forwarded below. On a failed read
                                    // nbytes is 0 and the buffer still holds zeros.
                                    nbytes = gpsStream.ReadBytes(data, 0, count);
                                } catch (Exception e2) {
                                    (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                                    nbytes = 0;
                                }
                                String readCount = BA.NumberToString(nbytes);
                                s fileStringsInstance = mostCurrent.fileStrings;
                                double d2 = lastSeconds;
                                rutinas rutinasInstance3 = mostCurrent.routines;
                                // The delay shown is the gap since the previous receipt, taken
                                // before lastSeconds is moved to now.
                                result = "Ntrip On: Recibiendo " + readCount + " bytes " + s.DecodeRetardo(ba, Common.Abs(d2 - rutinas._getcurrentseconds(ba)), 1, 10) + " Seg.";
                                rutinas rutinasInstance4 = mostCurrent.routines;
                                lastSeconds = rutinas._getcurrentseconds(ba);
                                ini iniInstance2 = mostCurrent.pointModule;
                                // For this model and subtype the corrections are not passed to a
                                // receiver driver. When main.busy is false the code may only
                                // reopen the serial link. The bytes are written to main.outStream
                                // only while busy is true.
                                if (ini.deviceModel == 15 && ini.deviceSubtype == 3) {
                                    main mainVar2 = mostCurrent.mainModule;
                                    if (!main.busy) {
                                        double d3 = _ultimo_int_opencomm3;
                                        rutinas rutinasInstance5 = mostCurrent.routines;
                                        // The reopen is throttled to at most once per 20 s and
                                        // needs more than 2 retries. The time is stored before
                                        // Connect3 so a failing connect still waits out the
                                        // throttle.
                                        if (Common.Abs(d3 - rutinas._getcurrentseconds(ba)) > 20.0) {
                                            rutinas rutinasInstance6 = mostCurrent.routines;
                                            if (rutinas.retries > 2) {
                                                rutinas rutinasInstance7 = mostCurrent.routines;
                                                _ultimo_int_opencomm3 = rutinas._getcurrentseconds(ba);
                                                Serial serial2 = main.serial;
                                                BA ba2 = ba.processBA == null ? ba : ba.processBA;
                                                rutinas rutinasInstance8 = mostCurrent.routines;
                                                String str1 = rutinas._bluetooth_rover.MacAddress;
                                                rutinas rutinasInstance9 = mostCurrent.routines;
                                                serial2.Connect3(ba2, str1, rutinas.retries);
                                            }
                                        }
                                    } else {
                                        main mainVar3 = mostCurrent.mainModule;
                                        main.outStream.WriteBytes(data, 0, count);
                                    }
                                } else {
                                    main mainVar4 = mostCurrent.mainModule;
                                    // Corrections reach a receiver only while main.active is true.
                                    // Otherwise the bytes read here are dropped.
                                    if (main.active) {
                                        ini iniInstance3 = mostCurrent.pointModule;
                                        // Each model/subtype pair is routed to its own driver.
                                        // Order matters because a model-only test, such as model 2
                                        // or 14, would catch every subtype if placed earlier.
                                        // Unlisted models fall back to raw bytes on gpsOutStream.
                                        if (ini.deviceModel == 2 && ini.deviceSubtype == 6) {
                                            main mainVar5 = mostCurrent.mainModule;
                                            main.gpsOutStream.WriteBytes(data, 0, count);
                                        } else if (ini.deviceModel == 2) {
                                            main mainVar6 = mostCurrent.mainModule;
                                            main.gpsOutStream.WriteBytes(data, 0, count);
                                        } else if (ini.deviceModel == 3) {
                                            gpstopcon gpstopconVar = mostCurrent.gpsTopcon;
                                            gpstopcon._enviar_cd(ba, data);
                                        } else if (ini.deviceModel == 7) {
                                            gpstopcon gpstopconVar2 = mostCurrent.gpsTopcon;
                                            gpstopcon._enviar_cd(ba, data);
                                        } else if (ini.deviceModel == 11 && ini.deviceSubtype == 2) {
                                            gpsstonex gpsstonexVar = mostCurrent.gpsStonex;
                                            gpsstonex._enviar_cd_s9(ba, data);
                                        } else if (ini.deviceModel == 11 && ini.deviceSubtype == 3) {
                                            gpsprexiso gpsprexisoVar = mostCurrent.gpsPrexiso;
                                            gpsprexiso._enviar_cd(ba, data);
                                        } else if (ini.deviceModel == 14) {
                                            gpsprexiso gpsprexisoVar2 = mostCurrent.gpsPrexiso;
                                            gpsprexiso._enviar_cd(ba, data);
                                        } else if (ini.deviceModel == 16 && ini.deviceSubtype == 2) {
                                            gpsgintec gpsgintecVar = mostCurrent.gpsGintec;
                                            gpsgintec._enviar_cd(ba, data);
                                        } else if (ini.deviceModel == 18 && ini.deviceSubtype == 1) {
                                            gpschc gpschcVar = mostCurrent.gpsConfig;
                                            gpschc._enviar_cd_x91(ba, data);
                                        } else if (ini.deviceModel == 18 && ini.deviceSubtype >= 2) {
                                            gpschc gpschcVar2 = mostCurrent.gpsConfig;
                                            gpschc._enviar_cd_i80(ba, data);
                                        } else if (ini.deviceModel == 22) {
                                            gpsgintec gpsgintecVar2 = mostCurrent.gpsGintec;
                                            gpsgintec._enviar_cd(ba, data);
                                        } else if (ini.deviceModel == 26) {
                                            gpschc gpschcVar3 = mostCurrent.gpsConfig;
                                            gpschc._enviar_cd_x91(ba, data);
                                        } else {
                                            main mainVar7 = mostCurrent.mainModule;
                                            main.gpsOutStream.WriteBytes(data, 0, count);
                                        }
                                    }
                                }
                                rutinas rutinasInstance10 = mostCurrent.routines;
                                // The receipt time is taken again after forwarding, so time spent
                                // writing to the receiver does not count toward the silence
                                // thresholds below.
                                lastSeconds = rutinas._getcurrentseconds(ba);
                                rutinas rutinasInstance11 = mostCurrent.routines;
                                // A GGA report is sent every 10 s or more, and only in a call that
                                // also received data. When sent, its status text replaces the
                                // receiving message.
                                if (Common.Abs(rutinas._getcurrentseconds(ba) - lastSendSeconds) >= 10.0) {
                                    String gga = _generar_gga(ba);
                                    s fileStringsInstance2 = mostCurrent.fileStrings;
                                    // The line ending is appended once, so the socket and the NMEA
                                    // output get the same terminated sentence.
                                    String ggaLine = gga + s.lineEnd;
                                    _inoutxt_socket(ba, ggaLine, 0, 1.0);
                                    rutinas rutinasInstance12 = mostCurrent.routines;
                                    lastSendSeconds = rutinas._getcurrentseconds(ba);
                                    ini iniInstance4 = mostCurrent.pointModule;
                                    if (ini.outputFormat.equals("NMEA")) {
                                        rutinas rutinasInstance13 = mostCurrent.routines;
                                        rutinas._sendnmea(ba, ggaLine);
                                    }
                                    result = "Ntrip On: Enviando GGA!";
                                }
                                ini iniInstance5 = mostCurrent.pointModule;
                                // Phase 1 marks that corrections are flowing. Every silent or
                                // error path below sets it back to 0.
                                ini.phase = 1;
                                return result;
                            }
                        }
                        // This point is reached with no bytes, or with bytes held back by the 0.8
                        // s rule. Thresholds are checked longest first, 10 s then 5 s then 1.5 s,
                        // so each gap reports only its most severe state.
                        double d4 = lastSeconds;
                        rutinas rutinasInstance14 = mostCurrent.routines;
                        if (Common.Abs(d4 - rutinas._getcurrentseconds(ba)) >= 10.0) {
                            result = "Ntrip Off: Cerrando...!";
                            ini iniInstance6 = mostCurrent.pointModule;
                            ini.phase = 0;
                            main mainVar8 = mostCurrent.mainModule;
                            // After 10 s without data the Bluetooth link is closed. A later call
                            // then takes the not-connected branch and reconnects after 20 s.
                            main.bluetoothSerial.Close();
                            return result;
                        }
                        double d5 = lastSeconds;
                        rutinas rutinasInstance15 = mostCurrent.routines;
                        if (Common.Abs(d5 - rutinas._getcurrentseconds(ba)) >= 5.0) {
                            s fileStringsInstance3 = mostCurrent.fileStrings;
                            double d6 = lastSeconds;
                            rutinas rutinasInstance16 = mostCurrent.routines;
                            result = "Ntrip On: ¡sin Datos! " + s.DecodeRetardo(ba, Common.Abs(d6 - rutinas._getcurrentseconds(ba)), 0, 15) + "seg.";
                            ini iniInstance7 = mostCurrent.pointModule;
                            ini.phase = 0;
                            double d7 = _ultimo_enviarautorizar;
                            rutinas rutinasInstance17 = mostCurrent.routines;
                            // Re-authorization is sent at most once per 5 s. Until an
                            // authorization succeeds, every call with 5 to 10 s of silence returns
                            // the no-data message.
                            if (Common.Abs(d7 - rutinas._getcurrentseconds(ba)) >= 5.0) {
                                _ntrip_enviarautorizar(ba, dialog);
                            }
                            return result;
                        }
                        double d8 = lastSeconds;
                        rutinas rutinasInstance18 = mostCurrent.routines;
                        // Under 1.5 s of silence nothing is returned here, and the call ends with
                        // an empty string.
                        if (Common.Abs(d8 - rutinas._getcurrentseconds(ba)) >= 1.5) {
                            String availableCount = BA.NumberToString(bytesAvailable);
                            s fileStringsInstance4 = mostCurrent.fileStrings;
                            double d9 = lastSeconds;
                            rutinas rutinasInstance19 = mostCurrent.routines;
                            return "Ntrip On: Recibiendo " + availableCount + " bytes " + s.DecodeRetardo(ba, Common.Abs(d9 - rutinas._getcurrentseconds(ba)), 1, 10) + " Seg.";
                        }
                    } else {
                        main mainVar10 = mostCurrent.mainModule;
                        if (!main.bluetoothSerial.getConnected()) {
                            double d10 = lastSeconds;
                            rutinas rutinasInstance20 = mostCurrent.routines;
                            // Reconnection waits for 20 s of silence. lastSeconds is not reset
                            // here, so later calls keep passing this test until data arrives
                            // again.
                            if (Common.Abs(d10 - rutinas._getcurrentseconds(ba)) >= 20.0) {
                                result = "Ntrip Off: 1-Reconectando...!";
                                ini iniInstance8 = mostCurrent.pointModule;
                                ini.phase = 0;
                                _ntrip_reconectar(ba, dialog);
                                return result;
                            }
                            double d11 = lastSeconds;
                            rutinas rutinasInstance21 = mostCurrent.routines;
                            if (Common.Abs(d11 - rutinas._getcurrentseconds(ba)) >= 5.0) {
                                s fileStringsInstance5 = mostCurrent.fileStrings;
                                double d12 = lastSeconds;
                                rutinas rutinasInstance22 = mostCurrent.routines;
                                result = "Ntrip Cerrado: 0 bytes " + s.DecodeRetardo(ba, Common.Abs(d12 - rutinas._getcurrentseconds(ba)), 0, 15) + "seg.";
                                ini iniInstance9 = mostCurrent.pointModule;
                                ini.phase = 0;
                                return result;
                            }
                        }
                    }
                }
            }
            // An empty string means nothing new to report: the session is not running, the device
            // type is not 3, or the silence is below every threshold.
            result = "";
        } catch (Exception e3) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
            // Any exception turns into a status line instead of reaching the caller. For model 15,
            // subtype 3, the same throttled serial reopen as above is attempted.
            result = "Ntrip Error: " + Common.LastException(ba).getMessage();
            ini iniInstance10 = mostCurrent.pointModule;
            if (ini.deviceModel == 15) {
                ini iniInstance11 = mostCurrent.pointModule;
                if (ini.deviceSubtype == 3) {
                    main mainVar11 = mostCurrent.mainModule;
                    if (!main.busy) {
                        double d13 = _ultimo_int_opencomm3;
                        rutinas rutinasInstance23 = mostCurrent.routines;
                        if (Common.Abs(d13 - rutinas._getcurrentseconds(ba)) > 20.0) {
                            rutinas rutinasInstance24 = mostCurrent.routines;
                            if (rutinas.retries > 2) {
                                rutinas rutinasInstance25 = mostCurrent.routines;
                                _ultimo_int_opencomm3 = rutinas._getcurrentseconds(ba);
                                main mainVar12 = mostCurrent.mainModule;
                                Serial serial3 = main.serial;
                                BA ba3 = ba.processBA != null ? ba.processBA : ba;
                                rutinas rutinasInstance26 = mostCurrent.routines;
                                String str2 = rutinas._bluetooth_rover.MacAddress;
                                rutinas rutinasInstance27 = mostCurrent.routines;
                                serial3.Connect3(ba3, str2, rutinas.retries);
                                // This message replaces the error text only when a reopen was
                                // actually started.
                                result = "Abriendo Bluetooth_P2";
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

}
