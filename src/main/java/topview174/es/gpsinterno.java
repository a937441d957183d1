/*
 * Turns NMEA sentences from the internal GPS into position, fix, precision and satellite data,
 * kept in static fields and in ini. parseNmeaSentence picks a parser by the sentence's tag. The
 * GGA parser stores the position as offsets from ini's base point, and the RRE, ACCURACY, GST and
 * GSV parsers fill the error and satellite values. _updateposition, called with a dialog,
 * processes one queued sentence per call, copies a new position into ini and converts it to XYZ
 * for the active datum, and sets the dialog status. ini.prexisoReceiver is shared state: GGA sets
 * it to 0 or -50, and _updateposition copies only while it is 0, then moves it to 1 or -54.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.DateTime;


public class gpsinterno
{

    /**
     * Single instance through which the static methods reach module references held in instance
     * fields, such as _stringutils and _sv_gpsinterno.
     */
    private static gpsinterno                    mostCurrent        = new gpsinterno();
    /**
     * Offsets of the last valid GGA position from ini's base point, latitude and longitude in
     * degrees, set by parseGgaSentence and copied into ini by _updateposition.
     */
    public static double                         deltaLat      = 0D;
    public static double                         deltaLon      = 0D;
    public static double                         deltaAlt      = 0D;
    public static double                         doubleValueD          = 0D;
    public static double                         altitude    = 0D;
    /**
     * Receives GGA field 8 (HDOP in standard GGA) unless it parses to exactly 1, and is copied
     * into ini._speed.
     */
    public static double                         deltaSpeed    = 0D;
    public static double                         doubleValueG   = 0D;
    /**
     * Compared with rutinas._nowseconds in _updateposition: within 30 seconds the queue is
     * processed, and beyond 5 seconds the status reads no position.
     */
    public static int                            gpsStatus  = 0;
    /**
     * Fix mode mapped from the GGA quality field and copied into ini.fixType.
     */
    public static int                            fixMode = 0;
    public static String                         pendingLine0      = "";
    public static String                         stringValueJ = "";
    public static String                         stringValueC = "";
    public static String                         stringValueD = "";
    public static String                         stringValueE     = "";
    public static String                         stringValueF      = "";
    public static String                         stringValueG      = "";
    public static String                         stringValueH       = "";
    public static String                         stringValueB    = "";
    public static String                         pendingLine9 = "";
    public static double                         doubleValueF= 0D;
    public Common                                __c             = null;
    public rtns                                  convertRoutines    = null;

    public main                                  mainModule    = null;
    public rce                                   licenseChecker  = null;
    /* other modules */
    public formtaquimetrico                      taquimetricoForm    = null;
    public rutinas                               routines             = null;
    public gpstersus                             gpsTersus           = null;
    public camara                                camara               = null;
    public conv_etrs89                           _conv_etrs89         = null;
    public db                                    database                 = null;
    public errormessages                         errorMessages        = null;

    /* forms */
    public form_temp                             _form_temp            = null;
    public formalzado                            formAlzado               = null;
    public formbases                             formBases              = null;
    public formbisecinv                          formBisecInv            = null;
    public formcfggps                            formCfgGps              = null;
    public formcoord                             formCoord                = null;
    public formdestacado                         formDestacado            = null;
    public formperaltes                          formPeraltes              = null;
    public formperfiles                          formPerfiles             = null;
    public formplanta                            formPlanta               = null;
    public formpoligonales                       formPoligonales      = null;
    public formptosscl                           formPtosScl            = null;
    public formrepcajeo                          formRepcajeo          = null;
    public formrepsecctipo                       formRepsecctipo        = null;
    public formreptunel                          formReptunel             = null;
    public formsatelites                         formSatelites          = null;
    public formscl                               formScl                = null;
    public formtomalong                          formTomalong            = null;
    public formtomatransv                        formTomatransv          = null;
    public foto                                  foto                 = null;

    /* GPS receiver modules */
    public gpsaltus                              gpsAltusModule      = null;
    public gpsashtech                            gpsAshtech           = null;
    public gpschc                                gpsConfig    		  = null;
    public gpsdevecent                           gpsDevecent           = null;
    public gpsemulador                           gpsEmulador           = null;
    public gpsfoif                               gpsParser      	  = null;
    public gpsgeomax                             gpsGeomax            = null;
    public gpsgeosum                             gpsGeosum            = null;
    public gpsgintec                             gpsGintec              = null;
    public gpshitarget                           gpsHitarget            = null;
    public gpsjavad                              gpsJavad             = null;
    public gpsleica                              gpsLeica                = null;
    public gpsnmea                               nmeaReceiver       = null;
    public gpsnorth                              northReceiver        = null;


    public gpsprexiso _gpsprexiso = null;
    public gpssatlab _gpssatlab = null;
    public gpssherpa _gpssherpa = null;
    public gpssinognss _gpssinognss = null;
    public gpssokkia _gpssokkia = null;
    public gpssouth _gpssouth = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsstonex _gpsstonex = null;
    public gpsthales _gpsthales = null;
    public gpstopcon _gpstopcon = null;
    public gpstrimble _gpstrimble = null;
    public gpsublox _gpsublox = null;
    public gpsunicore _gpsunicore = null;
    public ini _ini = null;
    public mailparser _mailparser = null;
    public moddatum _moddatum = null;
    public modestac _modestac = null;
    public modexplon _modexplon = null;
    public modexpper _modexpper = null;
    public modexpxyz _modexpxyz = null;
    public modimpejes _modimpejes = null;
    public modimpperlt _modimpperlt = null;
    public modimpter _modimpter = null;
    public modimptri _modimptri = null;
    public modimpxyz _modimpxyz = null;
    public modnivelar _modnivelar = null;
    public modtransscl _modtransscl = null;
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public myclasegps _myclasegps = null;
    public photologger _photologger = null;
    public rgeo _rgeo = null;
    public rgps _rgps = null;
    public rsql _rsql = null;
    public s _s = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _utils = null;

/**
 * Always throws, because the module has no object instance to hand out.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");}

    /**
     * Reloads the SCL and datum settings through rgps before starting the sv_gpsinterno service;
     * it always returns true.
     */
    public static boolean  _startservice(BA _ba,clsdialog _dialog) throws Exception{
// refresh the shared configuration before the service starts
rgps._recargar_scl_datum(_ba);
// Uses the process-level BA when the given one has one, so the service is started from the process
// context.
BA _nba = _ba.processBA != null ? _ba.processBA : _ba;
anywheresoftware.b4a.keywords.Common.StartService(_nba,sv_gpsinterno.getObject());
anywheresoftware.b4a.keywords.Common.DoEvents();
return true;
}

/**
 * Stops the sv_gpsinterno service, then yields twice so pending events are handled before
 * returning.
 */
public static String  _stopservice(BA _ba,clsdialog _dialog) throws Exception{
BA _nba = _ba.processBA != null ? _ba.processBA : _ba;
anywheresoftware.b4a.keywords.Common.StopService(_nba,sv_gpsinterno.getObject());
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}

    /**
     * This block is reset as a whole by _process_globals.
     */
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _altitude = 0.0;
    public static double _speed = 0.0;
    public static double _bearing = 0.0;
    public static double _hdop = 0.0;
    public static double _accuracy = 0.0;
    public static int _fixquality = 0;
    public static int _satellitecount = 0;
    public static String _fixtime = "";
    public static String _utctime = "";
    public static String _fixdate = "";
    public static String _latitudetext = "";
    public static String _longitudetext = "";
    public static String _altitudetext = "";
    public static String _speedtext = "";
    public static String _bearingtext = "";
    public static String _datumtext = "";
    public static String _lastsentence = "";
    /**
     * Last value read by _parseaccuracy; a failed parse leaves the previous value.
     */
    public static double _lastaccuracy = 0.0;
    public s _stringutils = null;
    /**
     * Shared helper used by the GST, GSV, RRE and ACCURACY parsers for splitting and number
     * conversion.
     */
    public static s parseutils = null;

    // Dispatches an NMEA sentence to the parser that matches its type.
    public static String parseNmeaSentence(BA ba, String sentence) throws Exception {
        // The lookups count from 1, so "> 0" means the tag is anywhere in the sentence.
        if (mostCurrent._stringutils._indexof(ba, sentence, "$GPGGA") > 0) {
            // GGA is tested first, so a sentence holding several tags goes to the first match in
            // the order GGA, RRE, ACCURACY, GST, GSV.
            parseGgaSentence(ba, sentence);
        } else {
            if (mostCurrent._stringutils._indexof(ba, sentence, "$GPRRE") > 0) {
                // $GPRRE goes to _readrre, which fills _accuracy, not to _parserre.
                _readrre(ba, sentence);
            } else {
                if (mostCurrent._stringutils._indexof(ba, sentence, "ACCURACY") > 0) {
                    _parseaccuracy(ba, sentence);
                } else {
                    // The GPGST and GNGST branches both fall through to _parsegst. Any other
                    // sentence is either parsed as GSV or ignored.
                    if (mostCurrent._stringutils._indexof(ba, sentence, "$GPGST") <= 0) {
                        if (mostCurrent._stringutils._indexof(ba, sentence, "$GNGST") <= 0) {
                            if (mostCurrent._stringutils._indexof(ba, sentence, "$GPGSV") > 0) {
                                _parsegsv(ba, sentence);
                                return "";
                            }
                            mostCurrent._stringutils._indexof(ba, sentence, "-54");
                            // A sentence that matches no tag leaves all state untouched.
                            return "";
                        }
                    }
                    _parsegst(ba, sentence);
                }
            }
        }
        return "";
    }

    /**
     * Entry point used by _updateposition for each queued sentence.
     */
    public static String _processsentence(BA ba, String sentence) throws Exception {
        return parseNmeaSentence(ba, sentence);
    }

    // ACCURACY sentence: the value after the tag is the accuracy in metres
    public static String _parseaccuracy(BA ba, String sentence) throws Exception {
        try {
            // Turning the asterisk into a comma splits off the checksum, so "ACCURACY,1.25*hh"
            // gives field 1 as 1.25.
            List fields = parseutils._split(ba, sentence.replace("*", ","), ",");
            _lastaccuracy = parseutils._todouble(ba, BA.ObjectToString(fields.Get(1)));
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3172032026", "Error en ACCURACY:" + Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    public static String _clearlastsentence(BA ba) throws Exception {
        // Clears the raw input held by the service module.
        mostCurrent._sv_gpsinterno._nmea_in = "";
        return "";
    }

    public static String _stopgps(BA ba)
            throws Exception {
        // Stops the GPS object owned by the service module.
        mostCurrent._sv_gpsinterno._gps1.Stop();
        return "";
    }

    /**
     * Resets only the fields declared with it, not the deltas, pending lines or the fields
     * declared after it.
     */
    public static String _process_globals() throws Exception {
        _latitude = 0.0;
        _longitude = 0.0;
        _altitude = 0.0;
        _speed = 0.0;
        _bearing = 0.0;
        _hdop = 0.0;
        _accuracy = 0.0;
        _fixquality = 0;
        _satellitecount = 0;
        _fixtime = "";
        _utctime = "";
        _fixdate = "";
        _latitudetext = "";
        _longitudetext = "";
        _altitudetext = "";
        _speedtext = "";
        _bearingtext = "";
        _datumtext = "";
        _lastsentence = "";
        _lastaccuracy = 0.0;
        return "";
    }

	public static double _lat = 0.0;
	public static double _lon = 0.0;
	public static double _rreerror = 0.0;
	/**
	 * 1.35 times the accuracy read by _readrre, copied into ini by _updateposition.
	 */
	public static double _rreerrorscaled = 0.0;
	/**
	 * Satellite count from GGA field 7; below 4, the GGA parser marks the position lost.
	 */
	public static int _satellites = 0;
	public static String _timetext = "";
	/**
	 * Queue slots taken in order by _updateposition and emptied once processed.
	 */
	public static String _pendingline1 = "";
	public static String _pendingline2 = "";
	public static String _pendingline3 = "";
	public static String _pendingline4 = "";
	public static String _pendingline5 = "";
	public static String _pendingline6 = "";
	public static String _pendingline7 = "";
	/**
	 * Reprocessed on every call once all pending slots are empty, because nothing here clears
	 * them.
	 */
	public static String _persistentline2 = "";
	public static String _persistentline1 = "";

	/**
	 * One pass of the position loop: process at most one queued sentence, copy a new position into
	 * ini, then refresh the fix fields and the dialog status.
	 */
	public static String _updateposition(BA ba, clsdialog dialog) throws Exception {
		try {
			Common.DoEvents();
			// Worked example: with gpsStatus 100, a clock of 125 gives 25, within 30, so the queue
			// is served; at 131 the queue is skipped.
			if (!(Common.Abs(gpsStatus - rutinas._nowseconds(ba)) > 30.0)) {
				rutinas._pause(ba, 150L);
				// Only the first non-empty slot is handled, so a full queue of seven lines needs
				// seven calls.
				if (!_pendingline1.equals("")) {
					_processsentence(ba, _pendingline1);
					_pendingline1 = "";
				} else if (!_pendingline2.equals("")) {
					_processsentence(ba, _pendingline2);
					_pendingline2 = "";
				} else {
					// The remaining slots are handled one per call; the last two are not cleared
					if (!_pendingline3.equals("")) {
						_processsentence(ba, _pendingline3);
						_pendingline3 = "";
					} else if (!_pendingline4.equals("")) {
						_processsentence(ba, _pendingline4);
						_pendingline4 = "";
					} else if (!_pendingline5.equals("")) {
						_processsentence(ba, _pendingline5);
						_pendingline5 = "";
					} else if (!_pendingline6.equals("")) {
						_processsentence(ba, _pendingline6);
						_pendingline6 = "";
					} else if (!_pendingline7.equals("")) {
						_processsentence(ba, _pendingline7);
						_pendingline7 = "";
					} else if (!_persistentline1.equals("")) {
						_processsentence(ba, _persistentline1);
					} else if (!_persistentline2.equals("")) {
						_processsentence(ba, _persistentline2);
					}
				}
			}
			// The labelled block lets a break skip the 0-to-1 step below.
			updateIni: {
				if (ini.prexisoReceiver == 0) {
					// Both coordinates must differ from the values already in ini; if only the
					// latitude changed, nothing is copied and the state moves to 1.
					if (ini.latitude != deltaLat) {
						if (ini.longitude != deltaLon) {
							ini.latitude = deltaLat;
							ini.longitude = deltaLon;
							ini.altitude = deltaAlt;
							// ini._rreerror receives _accuracy, the value _readrre reads from
							// $GPRRE.
							ini._rreerror = _accuracy;
							ini._rreerrorscaled = _rreerrorscaled;
							ini.fixType = fixMode;
							ini.satelliteCount = _satellites;
							ini._timetext = _timetext;
							ini._speed = deltaSpeed;
							ini._bearing = _bearing;
							// The datum name picks the conversion: WGS84 in degrees, the NTv2 grid
							// through ETRS89, and any other name in radians.
							if (ini.datumName.equals("WGS84")) {
								rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
							} else if (ini.datumName.equals("Rejilla_NTv2")) {
								rgps._etrs89_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
							} else {
								// Degrees to radians
								double latRad = ini.latitude * Common.cPI / 180.0;
								// For example, 40 degrees becomes about 0.698 radians.
								double lonRad = ini.longitude * Common.cPI / 180.0;
								rgps._geo_rad_a_xyz(ba, latRad, lonRad, ini.altitude, 1, true);
							}
							// The geoid is considered only for a non-zero position while the geoid
							// mode is 0 and the geoid is active.
							if (ini.latitude != 0.0) {
								if (ini.longitude != 0.0) {
									if (ini._geoidemode == 0) {
										if (ini._geoide_act) {
											// Reload the geoid only when it is not loaded yet or marked as changed
											if (rgeo.model.vertexCount > 2) {
												if (!rgeo._geoidedirty) {
													break updateIni;
												}
											}
											// Loads the geoid named in rgeo, without the final
											// flag set; reached when the model has at most 2
											// vertices or is marked dirty.
											rgeo._loadgeoide(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
										}
									}
								}
							}
							// Leaving here skips the state change below, so prexisoReceiver stays 0 after
							// a successful copy.
							break updateIni;
						}
					}
				}
				// Reached only when no new position was copied; prexisoReceiver moves from 0 to 1.
				if (ini.prexisoReceiver == 0) {
					ini.prexisoReceiver = 1;
				}
			}
			// The status section runs on every call, even when the queue was skipped.
			double now = rutinas._nowseconds(ba);
			// Worked example: with gpsStatus 100 and a clock of 107, the gap is 7, above 5, so the
			// fix fields are zeroed and the dialog shows no position.
			if (Common.Abs(now - gpsStatus) > 5.0) {
				ini._fixstatus = 0;
				ini.fixType = 0;
				dialog._setstatus("Sin Posici\u00f3n...");
			} else if (ini.satelliteCount < 3) {
				ini._fixstatus = 0;
				ini.fixType = 0;
				dialog._setstatus("Sin Posici\u00f3n...");
			} else if (ini.fixType == 2) {
				// The status is cleared only while the current print text holds "Sin ", so a
				// no-position message goes and other text stays.
				if (s._instr(ba, ini._giprint_txt, "Sin ") > 0) {
					dialog._setstatus("");
				}
			} else {
				// Types 0 and 1 reach the shared check below, types 3 and above clear the message
				// in the inner check, and negative types return with the status unchanged.
				if (ini.fixType != 1) {
					if (ini.fixType != 0) {
						if (ini.fixType >= 1) {
							if (s._instr(ba, ini._giprint_txt, "Sin ") > 0) {
								dialog._setstatus("");
								return "";
							}
						}
						return "";
					}
				}
				if (s._instr(ba, ini._giprint_txt, "Sin ") > 0) {
					dialog._setstatus("");
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// A nonzero prexisoReceiver stops later calls from copying positions into ini.
			ini.prexisoReceiver = -54;
		}
		return "";
	}

	/**
	 * Reads the $GPRRE error value into _accuracy and its scaled form.
	 */
	public static String _readrre(BA ba, String line) throws Exception {
		new List().Initialize();
		try {
			String normalized = line.replace("*", ",");
			List parts = s._split(ba, normalized, ",");
			// Worked example: field 1 of 2.0 gives _accuracy 2.0 and _rreerrorscaled 2.7; if the
			// parse fails, both keep their old values.
			_rreerrorscaled = (_accuracy = s._todouble(ba, BA.ObjectToString(parts.Get(1)))) * 1.35;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172228623", "Error en RRE:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

    /** Parses an NMEA GGA sentence and updates the position deltas and the fix state. */
    public static String parseGgaSentence(BA ba, String sentence) throws Exception {
        // A sentence with no asterisk must be at least 75 characters long; a shorter one returns
        // without touching any state, not even _lastgpstime.
        if (s._instr(ba, sentence, "*") <= 0 && sentence.length() < 75) {
            return "";
        }
        // The time stamp is set before the field check, so even a short sentence counts as
        // received.
        ini._lastgpstime = rutinas._nowseconds(ba);
        List fields = s._split(ba, sentence, ",");
        // Fewer than 8 fields marks the position lost and reads nothing.
        if (fields.getSize() < 8) {
            ini.prexisoReceiver = -50;
            return "";
        }
        try {
            // Without a UTC time in the sentence, the local clock is used
            if (fields.Get(1).equals("")) {
                // The local-clock parts are not zero-padded, so 9:05:07 gives "957".
                String hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
                String minute = BA.NumberToString(DateTime.GetMinute(DateTime.getNow()));
                _timetext = hour + minute + BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
            } else {
                _timetext = BA.ObjectToString(fields.Get(1));
            }
            // rgps converts the NMEA degrees-and-minutes value to degrees; the sign comes from the
            // hemisphere, applied further down.
            double latitude = rgps._nmeatodegrees(ba, BA.ObjectToNumber(fields.Get(2)));
            ini._lathemisphere = BA.ObjectToString(fields.Get(3));
            double longitude = rgps._nmeatodegrees(ba, BA.ObjectToNumber(fields.Get(4)));
            ini._lonhemisphere = BA.ObjectToString(fields.Get(5));
            // Quality 0 or 1 gives fixMode 0 and no correction; 2 gives 4, 4 gives 3, 5 gives 2,
            // and any other value, such as 3 or 6, gives 3, each with correction mode 1.
            int quality = (int) s._val(ba, BA.ObjectToString(fields.Get(6)));
            fixMode = quality;
            if (quality != 0 && quality != 1) {
                if (quality == 2) {
                    fixMode = 4;
                    ini._correctionmode = 1;
                } else if (quality == 4) {
                    fixMode = 3;
                    ini._correctionmode = 1;
                } else if (quality == 5) {
                    ini._correctionmode = 1;
                    fixMode = 2;
                } else {
                    ini._correctionmode = 1;
                    fixMode = 3;
                }
            } else {
                ini._correctionmode = 0;
                fixMode = 0;
            }
            _satellites = (int) s._val(ba, BA.ObjectToString(fields.Get(7)));
            if (s._val(ba, BA.ObjectToString(fields.Get(8))) != 1.0) {
                deltaSpeed = s._val(ba, BA.ObjectToString(fields.Get(8)));
            }
            double altitude = s._val(ba, BA.ObjectToString(fields.Get(9)));
            // Field 11, the geoid separation in standard GGA, is added only when it is numeric.
            if (fields.getSize() > 11 && Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                altitude += s._val(ba, BA.ObjectToString(fields.Get(11)));
            }
            double correctedAltitude;
            double altitudeOffset;
            // The antenna height is raised just above the radius first, so the square root never
            // gets a negative value. For example, height 2 and radius 0 subtract 2 from the
            // altitude.
            if (ini.measureMode == 2) {
                if (ini.antennaHeight < ini.antennaRadius) {
                    // The raised height is written back into ini, so it stays for later sentences.
                    ini.antennaHeight = ini.antennaRadius + 0.001;
                }
                double heightSquared = Common.Power(ini.antennaHeight, 2.0);
                correctedAltitude = altitude - Common.Sqrt(heightSquared - Common.Power(ini.antennaRadius, 2.0));
                altitudeOffset = ini.antennaOffset;
            } else {
                // In other modes the height is subtracted as it is; the antenna offset is
                // subtracted in both cases.
                correctedAltitude = altitude - ini.antennaHeight;
                altitudeOffset = ini.antennaOffset;
            }
            double finalAltitude = correctedAltitude - altitudeOffset;
            if (ini._lathemisphere.equals("S")) {
                latitude *= -1.0;
            }
            if (ini._lonhemisphere.equals("W")) {
                longitude *= -1.0;
            }
            // With GPRS corrections running, correction mode follows their age instead of the
            // quality field: active only if the last GPRS data is under 5 seconds old.
            if (rgps._mygprs_trabajando) {
                double now = rutinas._nowseconds(ba);
                if (Common.Abs(now - rgps._lastgprstime) < 5.0) {
                    ini._correctionmode = 1;
                } else {
                    ini._correctionmode = 0;
                }
            }
            // InStr above 1 lets the tag follow the dollar sign. Field 13 is the age of
            // differential data in standard GGA: 2.4 gives correction mode 1, while 3.0 or a
            // negative age gives 0.
            if (s._instr(ba, sentence, "GNGGA") > 1 && fields.getSize() > 13) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) {
                    ini._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                    if (ini._radio_latencia >= 0.0) {
                        if (ini._radio_latencia < 3.0) {
                            ini._correctionmode = 1;
                        } else {
                            ini._correctionmode = 0;
                        }
                    } else {
                        ini._correctionmode = 0;
                    }
                } else {
                    if (rgps._mygprs_trabajando) {
                        double now = rutinas._nowseconds(ba);
                        // With no numeric age, the seconds since the last GPRS data stand in as
                        // the latency.
                        ini._radio_latencia = Common.Abs(now - rgps._lastgprstime);
                        if (ini._radio_latencia < 5.0) {
                            ini._correctionmode = 1;
                        } else {
                            ini._correctionmode = 0;
                        }
                    } else {
                        ini._radio_latencia = 0.0;
                        ini._correctionmode = 0;
                    }
                }
            }
            // A zero in either coordinate counts as no position; the previous deltas are kept.
            if (latitude != 0.0 && longitude != 0.0) {
                deltaLat = latitude - ini._baselat;
                deltaLon = longitude - ini._baselon;
                deltaAlt = finalAltitude - ini._basealt;
                ini.prexisoReceiver = 0;
            } else {
                ini.prexisoReceiver = -50;
            }
            // Fewer than 4 satellites override a good position and report the signal as lost.
            if (_satellites < 4) {
                ini.prexisoReceiver = -50;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Fields set before the failure keep their new values.
            Common.LogImpl("3171966603", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

	// GST sentence: horizontal error from the latitude and longitude deviations, vertical from the altitude deviation
	public static String _parsegst(BA ba, String _sentence) throws Exception {
		new List().Initialize();
		try {
			String _data = _sentence.replace("*", ",");
			List _fields = parseutils._split(ba, _data, ",");
			parseutils._todouble(ba, BA.ObjectToString(_fields.Get(2)));
			double _laterror = parseutils._todouble(ba, BA.ObjectToString(_fields.Get(6)));
			double _lonerror = parseutils._todouble(ba, BA.ObjectToString(_fields.Get(7)));
			double _alterror = parseutils._todouble(ba, BA.ObjectToString(_fields.Get(8)));
			// Worked example: latitude error 0.03 and longitude error 0.04 give a horizontal
			// precision of 0.05.
			ini._precision_h = Common.Sqrt(Common.Power(_lonerror, 2.0) + Common.Power(_laterror, 2.0));
			ini._precision_v = _alterror;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172032025", "Error en GST:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	// GSV sentence: stores id, elevation, azimuth and signal of each satellite, four per message
	public static String _parsegsv(BA ba, String _sentence) throws Exception {
		try {
			// These replacements turn empty fields and a missing SNR before the checksum into "0",
			// so field positions stay fixed; "...,270,*hh" becomes "...,270,0,hh".
			String _data = _sentence.replace(",*", ",0,").replace("*", ",").replace(",,", ",0,");
			List _fields = parseutils._split(ba, _data, ",");
			int _slot = 1;
			parseutils._toint(ba, _fields.Get(1));
			int _msgnumber = parseutils._toint(ba, _fields.Get(2));
			int _pos = 3;
			ini._satellitesinview = parseutils._toint(ba, _fields.Get(3));
			// first slot of this message in the satellite tables
			if (_msgnumber != 1) {
				_slot = 0;
			}
			if (_msgnumber == 2) {
				_slot = 5;
			}
			if (_msgnumber == 3) {
				_slot = 9;
			}
			if (_msgnumber == 4) {
				_slot = 13;
			}
			// Worked example: a full message with four satellites splits into 21 fields, so the
			// bound is 17 and _pos takes 3, 7, 11 and 15, covering four satellites.
			int _last = _fields.getSize() - 4;
			while (_pos <= _last) {
				// The satellite id is always stored; elevation, azimuth and SNR are stored only
				// when numeric, otherwise the slot keeps its old value.
				ini._satprn[_slot] = BA.ObjectToString(_fields.Get(_pos + 1));
				int _elevationpos = _pos + 2;
				if (Common.IsNumber(BA.ObjectToString(_fields.Get(_elevationpos)))) {
					ini._satelevation[_slot] = (int) parseutils._todouble(ba,
							BA.ObjectToString(_fields.Get(_elevationpos)));
				}
				int _azimuthpos = _pos + 3;
				if (Common.IsNumber(BA.ObjectToString(_fields.Get(_azimuthpos)))) {
					ini._satazimuth[_slot] = (int) parseutils._todouble(ba,
							BA.ObjectToString(_fields.Get(_azimuthpos)));
				}
				// After this step, _pos points at the SNR, which is also the field just before the
				// next satellite's id.
				_pos += 4;
				if (Common.IsNumber(BA.ObjectToString(_fields.Get(_pos)))) {
					ini._satsnr[_slot] = (int) parseutils._todouble(ba,
							BA.ObjectToString(_fields.Get(_pos)));
				}
				_slot++;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172163112", "Error en GSV:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	// RRE sentence: the horizontal and vertical errors are the third and second last fields
	public static String _parserre(BA ba, String _sentence) throws Exception {
		new List().Initialize();
		try {
			String _data = _sentence.replace("*", ",");
			List _fields = parseutils._split(ba, _data, ",");
			// The asterisk replacement makes the checksum the last field, so "...,1.2,2.3*hh"
			// gives 1.2 horizontal and 2.3 vertical.
			ini._precision_h = parseutils._todouble(ba,
					BA.ObjectToString(_fields.Get(_fields.getSize() - 3)));
			ini._precision_v = parseutils._todouble(ba,
					BA.ObjectToString(_fields.Get(_fields.getSize() - 2)));
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172097552", "Error en RRE:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	/**
	 * Dialog callbacks do nothing; this one always keeps the dialog open by returning false.
	 */
	public static boolean _dialogshouldclose(BA ba, clsdialog _dialog) throws Exception {
		return false;
	}

	public static String _dialogshown(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogclosed(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogcancelled(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogconfirmed(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogupdated(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogitemselected(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogresized(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogdismissed(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}
}
