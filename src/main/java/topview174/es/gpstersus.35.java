package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    public static double coordX = 0,coordY = 0,rawHeightM=0,baseDistance=0,distanceLimit=0;
    public static int satelliteCount =0,fixQuality =0;
    public static String utcTime ="";
    public static int _navpos_tipo = 0;

    public static double _ultimo_tiltdata =0;

    public static String parseNmeaSentence(BA ba, String _nmeasentence) throws Exception{
        List _temp_list = new List();
        ini.tiltData = rutinas.getTiltData(ba);
        // If "GGA" is found past index 5, the sentence is cut down with a substring before
        // splitting, so field positions count from the GGA tag.
        if (s.indexOf(ba, _nmeasentence, "GGA")>5){
            _nmeasentence= s.substring(ba, _nmeasentence,_nmeasentence.length()-s.indexOf(ba, _nmeasentence,"GGA"));
        }
        _temp_list = s.split(ba, _nmeasentence,",");
        // With fewer than 8 fields, nothing is parsed, the receiver is marked -50 and the previous
        // coordinates stay unchanged.
        if(_temp_list.getSize()<8){
            ini.prexisoReceiver = -50;
            return "";
        }
        try{
            utcTime            = BA.ObjectToString  ( _temp_list.Get( 1));

            double _original_latitud = BA.ObjectToNumber(_temp_list.Get(2));
            double _modolatitud = rgps.nmeaToDegrees(ba, _original_latitud );

            ini.latHemisphere   = BA.ObjectToString( _temp_list.Get( 3));

            double _original_longitud = BA.ObjectToNumber(_temp_list.Get(4));
            double _modolongitud = rgps.nmeaToDegrees( ba,  _original_longitud );

            ini.lonHemisphere  = BA.ObjectToString  ( _temp_list.Get( 5) );
            // This uses baseDistance from the previous sentence because field 8 is read further
            // down, so 2.0 gives 2.6.
            distanceLimit =baseDistance *1.3;
            fixQuality = (int) s.parseNumber(ba, BA.ObjectToString  ( _temp_list.Get( 6) ));
            // map the GGA fix quality to the app's own quality code
            switch (fixQuality){
                case 0:
                    ini.fixFlag = 0;
                    fixQuality       = 0;
                    break;
                case 1:
                    ini.fixFlag = 0;
                    fixQuality       = 0;
                    break;
                case 2:
                    fixQuality       = 4;
                    ini.fixFlag = 1;
                    break;
                case 4:
                    fixQuality       = 3;
                    ini.fixFlag = 1;
                    break;
                case 5:
                    ini.fixFlag = 1;
                    fixQuality       = 2;
                    break;
                default:
                    ini.fixFlag = 1;
                    fixQuality       = 3;
                    break;
            }
            // For GNGGA only, field 13 overrides the flag from the switch. An age above 0 and
            // below 5 sets it, while a missing or non-numeric value clears it.
            if (s.indexOf(ba, _nmeasentence, "GNGGA")>0){
                if (Common.IsNumber(BA.ObjectToString  (_temp_list.Get(13))) == true){
                    ini._radio_latencia = BA.ObjectToNumber(_temp_list.Get(13));
                    if (ini._radio_latencia<5.0 && ini._radio_latencia >0){
                        ini.fixFlag =1;
                    }else{
                        ini.fixFlag =0;
                    }
                }else{
                    ini._radio_latencia = 0;
                    ini.fixFlag =0;
                }
            }

            satelliteCount = (int) s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 7)) );
            // A field 8 value of exactly 1 is ignored, so baseDistance keeps its earlier value.
            if (s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 8)) )!=1){
                baseDistance = s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 8)) );
            }

            double _original_altitud = s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 9)) );
            // Field 11 is added to the altitude only when it exists and is numeric.
            if (_temp_list.getSize()>11){
                if (Common.IsNumber(BA.ObjectToString(_temp_list.Get (11)))){
                    _original_altitud += s.parseNumber(ba, BA.ObjectToString(_temp_list.Get ( 11)) );
                }
            }
            double _modoaltitud = 0.0;
            if (_navpos_tipo == 0){
                if (ini.navposMode == 2){
                    // The offset is kept larger than the other leg so the square root stays real.
                    // For example, 2.0 and 1.2 give sqrt(4 - 1.44) = 1.6.
                    if (ini.baseOffset < ini.heightOffset){
                        ini.baseOffset = ini.heightOffset +0.001;
                    }
                    _modoaltitud = _original_altitud -  Common.Sqrt( Common.Power(ini.baseOffset, 2) - Common.Power(ini.heightOffset, 2)) ;
                    _modoaltitud -= ini.antennaOffset ;
                }else{
                    _modoaltitud = _original_altitud -  ini.baseOffset ;
                    _modoaltitud -= ini.antennaOffset ;
                }
            }else{
                if (ini.fixMode == 2){
                    if (ini.navposBaseOffset < ini.distanceOffset){
                        ini.navposBaseOffset = ini.distanceOffset +0.001;
                    }
                    _modoaltitud = _original_altitud -  Common.Sqrt( Common.Power(ini.navposBaseOffset, 2) - Common.Power(ini.distanceOffset, 2)) ;
                    _modoaltitud -= ini.tiltOffset ;
                }else{
                    _modoaltitud = _original_altitud -  ini.navposBaseOffset ;
                    _modoaltitud -= ini.tiltOffset ;
                }
            }
            // The signs are applied after the altitude step, and zero stays zero.
            if (ini.latHemisphere.equals("S")){ _modolatitud *= -1.0; }
            if (ini.lonHemisphere.equals("W")){ _modolongitud *= -1.0; }
            // While GPRS is working, this check replaces every earlier flag decision. A tilt
            // change under 5 sets the flag.
            if(rgps._mygprs_trabajando==true){
                double _current_tiltdata = rutinas.getTiltData(ba);
                if (Common.Abs (_current_tiltdata - rgps.lastGprsTiltData ) <5){
                    ini.fixFlag = 1;
                }else{
                    ini.fixFlag = 0;
                }
            }
            // A latitude or longitude of exactly 0 counts as having no position.
            if(_modolatitud != 0 && _modolongitud != 0){
                // The coordinates are updated only when the tilt differs from _ultimo_tiltdata by
                // more than 5, otherwise the old values remain.
                if(Common.Abs (rutinas.getTiltData(ba) - _ultimo_tiltdata) >5){
                    coordX = _modolatitud - ini.baseDistanceOffset;
                    coordY = _modolongitud - ini.lonOffset;
                    rawHeightM = _modoaltitud - ini.altitudeOffset;
                }
                ini.prexisoReceiver =0;
            }else{
                ini.prexisoReceiver = -50;
            }
            // Fewer than 4 satellites marks the receiver -50 even when a position was stored.
            if(satelliteCount <4){
                ini.prexisoReceiver = -50;
            }
        }catch(Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("351576978",Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
