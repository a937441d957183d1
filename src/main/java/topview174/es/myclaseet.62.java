package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();

public static String readSensorData(BA ba) throws Exception {
    String latitude = "";
    String longitude = "";
    String depth = "";
    // _lastresponse is cleared first so the error message below only shows replies from this call.
    _lastresponse = "";
    List localizaFORvalues = new List();
    String localizaFORcommand = "";
    String localizaFORresult = "";
    String localizaFORvalue = "";
    int localizaFORloop = 0;
    int fail = 0;
    try {
        localizaFORcommand = "%R1Q,6021:"+mostCurrent.fileStrings._terminator;
        mostCurrent.helper._newline = BA.ObjectToString(Common.Chr((int)(10)));
        if ((mostCurrent.deviceRegistry._mode).equals("Tunel") == false) {
        mostCurrent.helper._showstatus(ba,"Stonex R80. - Leyendo...");}
        localizaFORresult = mostCurrent.helper._sendcommand(ba,localizaFORcommand,(int) (1),Common.False,(int) (2),"");
        // A reply without ":" or with too few fields throws here, and the catch below turns that
        // into the error message.
        localizaFORvalue = BA.ObjectToString(mostCurrent.fileStrings._split(ba,localizaFORresult,":").Get((int)(1)));
        localizaFORloop = (int) (BA.ObjectToNumber(mostCurrent.fileStrings._split(ba,localizaFORvalue,",").Get((int)(1))));
        // The second comma field of the 6021 reply picks the path: 1 takes a single reading, any
        // other value goes to the repeat loop.
        if (localizaFORloop==1) {
            mostCurrent.helper._querydevice(ba,"%R1Q,2008,2008:8,1"+mostCurrent.fileStrings._terminator,(int) (1));
            localizaFORresult = mostCurrent.helper._querydevice(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings._formatnumber(ba,mostCurrent.deviceRegistry._waittime*1000)+","+"1"+mostCurrent.fileStrings._terminator,(int) (1));
            if (mostCurrent.fileStrings._indexof(ba,localizaFORresult,":")>0) {
                localizaFORvalue = BA.ObjectToString(mostCurrent.fileStrings._split(ba,localizaFORresult,":").Get((int)(1)));
                localizaFORvalues = mostCurrent.fileStrings._split(ba,localizaFORvalue,",");
                // Field 0 of the reply values is skipped; fields 1, 2 and 3 are read as angle,
                // bearing and distance.
                latitude = BA.ObjectToString(localizaFORvalues.Get((int)(1)));
                longitude = BA.ObjectToString(localizaFORvalues.Get((int)(2)));
                depth = BA.ObjectToString(localizaFORvalues.Get((int)(3)));
                // radians to gon
                mostCurrent.deviceRegistry._bearing = mostCurrent.fileStrings._parsenumber(ba,longitude)*200/Common.Pi;
                mostCurrent.deviceRegistry._angle = mostCurrent.fileStrings._parsenumber(ba,latitude)*200/Common.Pi;
                mostCurrent.deviceRegistry._distance = mostCurrent.fileStrings._parsenumber(ba,depth);
                // second face: mirror the bearing and turn the angle half a circle
                if (mostCurrent.deviceRegistry._bearing>200) {
                    // Example: bearing 250 becomes 150, and angle 120 becomes 320 after the wrap
                    // below.
                    mostCurrent.deviceRegistry._bearing = 400-mostCurrent.deviceRegistry._bearing;
                    mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle-200;
                    if (mostCurrent.deviceRegistry._angle<0) {
                        mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle+400;
                    }
                    // Abs only happens on this second-face branch; a negative distance read on the
                    // first face keeps its sign.
                    mostCurrent.deviceRegistry._distance = Common.Abs(mostCurrent.deviceRegistry._distance);
                }
                // A zero distance leaves step unchanged, but the single-reading path still returns
                // normally.
                if (mostCurrent.deviceRegistry._distance!=0) {
                    mostCurrent.deviceRegistry._step = 0;
                }
                // The offset is in millimetres, so 25 adds 0.025 before any unit change.
                mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance+mostCurrent.deviceRegistry._distanceoffset/(double)1000;
                // metres to feet
                if (mostCurrent.deviceRegistry._units==1) {
                // Example: 10 m times 3.280833333 gives about 32.81 ft; the offset is added before
                // this, so it is converted too.
                mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance*3.280833333;}
                return "";
            }
            else {
                mostCurrent.helper._querydevice(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings._terminator,(int) (1));
                // No ":" in the reply: step is set to -50 and bearing, angle and distance are left
                // as they were.
                mostCurrent.deviceRegistry._step = -50;
                return "";
            }
        }
        else {
            // Only a mode with "Rep" at index 1 turns reading on here; the step, distance and 2008
            // setting below apply to every mode on this path.
            if (mostCurrent.fileStrings._indexof(ba,mostCurrent.deviceRegistry._mode,"Rep")==1) {
                _setreading(ba,Common.True);
            }
            // Distance and step are reset before the loop so a failed run does not leave an old
            // reading standing.
            mostCurrent.deviceRegistry._distance = 0;
            mostCurrent.deviceRegistry._step = -50;
            if ((mostCurrent.deviceRegistry._mode).equals("Rep_Malla")) {
            mostCurrent.helper._sendcommand(ba,"%R1Q,2008,2008:10,1"+mostCurrent.fileStrings._terminator,(int) (1),Common.False,(int) (2),"");}
            else {
            mostCurrent.helper._sendcommand(ba,"%R1Q,2008,2008:1,1"+mostCurrent.fileStrings._terminator,(int) (1),Common.False,(int) (2),"");}
            // repeats until a reading is accepted (counter set to 99)
            localizaFORloop = (int) (0);
            // The loop ends only when a nonzero distance is read, or through the return on
            // repeated zero readings; replies without "%R1P,0,2108:0" are not counted and repeat
            // without limit.
            while (localizaFORloop != 99) {
                localizaFORresult = mostCurrent.helper._querydevice(ba,"%R1Q,2108,2108:"+mostCurrent.fileStrings._formatnumber(ba,mostCurrent.deviceRegistry._waittime*1000)+","+"1"+mostCurrent.fileStrings._terminator,(int) (1));
                _lastresponse = localizaFORresult;
                if (localizaFORresult.equals("-54")) {
                    if ((mostCurrent.deviceRegistry._mode).equals("Rep_Malla")) {
                    // In the while loop, a "-54" reply makes it re-send the same setting as before
                    // the loop and query once more; that second query's reply is what gets parsed
                    // below.
                    mostCurrent.helper._querydevice(ba,"%R1Q,2008,2008:10,1"+mostCurrent.fileStrings._terminator,(int) (1));}
                    else {
                    mostCurrent.helper._querydevice(ba,"%R1Q,2008,2008:1,1"+mostCurrent.fileStrings._terminator,(int) (1));}
                    localizaFORresult = mostCurrent.helper._querydevice(ba,"%R1Q,2108:"+mostCurrent.fileStrings._formatnumber(ba,mostCurrent.deviceRegistry._waittime*1000)+","+"1"+mostCurrent.fileStrings._terminator,(int) (1));
                    _lastresponse = localizaFORresult;
                }
                if (mostCurrent.fileStrings._indexof(ba,localizaFORresult,"%R1P,0,2108:0")>0) {
                    localizaFORvalue = BA.ObjectToString(mostCurrent.fileStrings._split(ba,localizaFORresult,":").Get((int)(1)));
                    localizaFORvalues = mostCurrent.fileStrings._split(ba,localizaFORvalue,",");
                    latitude = BA.ObjectToString(localizaFORvalues.Get((int)(1)));
                    longitude = BA.ObjectToString(localizaFORvalues.Get((int)(2)));
                    depth = BA.ObjectToString(localizaFORvalues.Get((int)(3)));
                    // radians to gon
                    mostCurrent.deviceRegistry._bearing = mostCurrent.fileStrings._parsenumber(ba,longitude)*200/Common.Pi;
                    mostCurrent.deviceRegistry._angle = mostCurrent.fileStrings._parsenumber(ba,latitude)*200/Common.Pi;
                    mostCurrent.deviceRegistry._distance = mostCurrent.fileStrings._parsenumber(ba,depth);
                    // second face: mirror the bearing and turn the angle half a circle
                    if (mostCurrent.deviceRegistry._bearing>200) {
                        mostCurrent.deviceRegistry._bearing = 400-mostCurrent.deviceRegistry._bearing;
                        mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle-200;
                        if (mostCurrent.deviceRegistry._angle<0) {
                            mostCurrent.deviceRegistry._angle = mostCurrent.deviceRegistry._angle+400;
                        }
                        mostCurrent.deviceRegistry._distance = Common.Abs(mostCurrent.deviceRegistry._distance);
                    }
                    if (mostCurrent.deviceRegistry._distance!=0) {
                        mostCurrent.deviceRegistry._step = 0;
                        localizaFORloop = (int) (99);
                    }
                    else {
                        // Distance is always zero on this branch, so only fail decides: three
                        // zero-distance replies are counted, the fourth sends the 2008:3 setting
                        // and returns without setting step to 0.
                        if (mostCurrent.deviceRegistry._distance!=0 || fail>2) {
                            mostCurrent.helper._querydevice(ba,"%R1Q,2008:3,1"+mostCurrent.fileStrings._terminator,(int) (1));
                            return "";
                        }
                        else {
                            fail = (int) (fail+1);
                        }
                    }
                    mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance+mostCurrent.deviceRegistry._distanceoffset/(double)1000;
                    // metres to feet
                    if (mostCurrent.deviceRegistry._units==1) {
                    mostCurrent.deviceRegistry._distance = mostCurrent.deviceRegistry._distance*3.280833333;}
                }
            }
            // bearing was already mirrored to at most 200 when it came in above 200, so this holds
            // only if no reading was accepted in this call.
            if (mostCurrent.deviceRegistry._bearing>200) {
                mostCurrent.helper._sendcommand(ba,"%R1Q,9028:1,1,0"+mostCurrent.fileStrings._terminator,(int) (1),Common.True,(int) (10),"Girando...!");
            }
            return "";
        }
    }
    catch (Exception e) {
        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
    }
    // Reached only after an exception; every normal path returns earlier.
    String _msg = "Error de Lectura"+mostCurrent.fileStrings._terminator;
    _msg = _msg+"Enviar a: soporte@app.example"+mostCurrent.fileStrings._terminator;
    _msg = _msg+Common.LastException(ba).getMessage()+mostCurrent.fileStrings._terminator;
    // The last reply is shown in pieces of up to 50 characters, at most 150 in all; the 1-based
    // start indexes 51 and 101 are as fileStrings._substring takes them.
    _msg = _msg+mostCurrent.fileStrings._left(ba,_lastresponse,(long) (50));
    if (mostCurrent.fileStrings._length(ba,_lastresponse)>50) {
        _msg = _msg+mostCurrent.fileStrings._substring(ba,_lastresponse,(int) (51),(int) (50))+mostCurrent.fileStrings._terminator;
    }
    if (mostCurrent.fileStrings._length(ba,_lastresponse)>100) {
        _msg = _msg+mostCurrent.fileStrings._substring(ba,_lastresponse,(int) (101),(int) (50))+mostCurrent.fileStrings._terminator;
    }
    // The raw text fields are shown as they were received, so a failed parse can be compared with
    // the reply.
    _msg = _msg+"La:  "+latitude+mostCurrent.fileStrings._terminator;
    _msg = _msg+"Lc:  "+longitude+mostCurrent.fileStrings._terminator;
    _msg = _msg+"Sd:  "+depth+mostCurrent.fileStrings._terminator;
    Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence("Error:"),ba);
    return "";
}
}
