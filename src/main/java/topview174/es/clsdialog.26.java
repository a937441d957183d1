package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public LabelWrapper _lbl_inclt = null;
    public LabelWrapper _label_v = null;
    public LabelWrapper _label_h = null;
    public LabelWrapper _lbl_incll = null;
    public String _drawindicator() throws Exception {
        String _fvv2 = "";
        String _txt = "";
        int _x1 = 0;
        int _y1 = 0;
        int _rr = 0;
        int _diameter = 0;
        int _xx = 0;
        int _yy = 0;
        CanvasWrapper _cv = null;
        List _lista = null;
        double _v = 0;
        double _h = 0;
        double _l = 0;
        double _t = 0;
        
        _lista = new List();
        _cv = new CanvasWrapper();
        try {
            // Angles that are not read stay 0
            if (ini._instrumentbrand==2) { 
                if (ini._instrumentmodel==2) { 
                    _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                    // The reply is only used when it echoes the command
                    if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                        _lista = s._split(ba,_fvv2,",");
                        // Fields 4 to 7 of the comma-separated reply are V, H, L and T, already in
                        // display units, so no conversion is applied.
                        _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                        _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                        _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                        _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                    };
                }else if(ini._instrumentmodel==3 && ini._modelversion>=6) { 
                    _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                    if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                        _lista = s._split(ba,_fvv2,",");
                        _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                        _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                        _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                        _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                    };
                }else if((ini._instrumentmodel!=4) && (ini._instrumentmodel!=12)) { 
                    if (ini._instrumentmodel==5) { 
                        // Model 5 sends no command and only reads the raw text; one reading gives
                        // a single axis.
                        _txt = rutinas._inoutxt_raw(ba,"",(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        // A reply containing 'X' after its first character is taken as L,
                        // otherwise as T; the other angles stay 0.
                        if (s._indexof(ba,_txt,"X")>0) { 
                            _l = myclaseet._conv_incl(ba,_txt);
                            _t = 0;
                            _v = 0;
                        }else {
                            _t = myclaseet._conv_incl(ba,_txt);
                            _v = 0;
                            _l = 0;
                        };
                        _h = 0;
                    }else if(ini._instrumentmodel==13) { 
                        _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        // Only the text after the first ':' is parsed; if there is no ':' the
                        // search returns -1 and the whole reply is kept.
                        _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                        _lista = s._split(ba,_txt,",");
                        // Radians to gon
                        _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/3.141592653589793;
                        _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/3.141592653589793;
                        _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/3.141592653589793;
                        _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/3.141592653589793;
                    };
                }else {
                    // Same query as model 13 but with 5 instead of 1 as the fifth argument; the
                    // parsing and field order are the same.
                    _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"");
                    _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                    _lista = s._split(ba,_txt,",");
                    _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/3.141592653589793;
                    _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/3.141592653589793;
                    _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/3.141592653589793;
                    _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/3.141592653589793;
                };
            }else {
                if (ini._instrumentbrand==4) { 
                    if (ini._instrumentmodel==5) { 
                        _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                            _lista = s._split(ba,_fvv2,",");
                            _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                            _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                            _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                            _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                        };
                    }else if(ini._instrumentmodel==1) { 
                        _fvv2 = rutinas._inoutxt_acknak(ba,"Ee"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        if ((s._left(ba,_fvv2,(long) (2)).equals("Ee"))) { 
                            _lista = s._split(ba,_fvv2,",");
                            _v = BA.ObjectToNumber(_lista.Get((int) (4)));
                            _h = BA.ObjectToNumber(_lista.Get((int) (5)));
                            _l = BA.ObjectToNumber(_lista.Get((int) (6)));
                            _t = BA.ObjectToNumber(_lista.Get((int) (7)));
                        };
                    }else if(ini._instrumentmodel==3 || ini._instrumentmodel==7) { 
                        _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (5),"");
                        _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                        _lista = s._split(ba,_txt,",");
                        _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/3.141592653589793;
                        _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/3.141592653589793;
                        _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/3.141592653589793;
                        _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/3.141592653589793;
                    }
                    else if(ini._instrumentmodel>=9) { 
                        _txt = rutinas._inoutxt_raw(ba,"%R1Q,2003:1"+s._lineend,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (1),"");
                        _txt = s._mid(ba,_txt,s._indexof(ba,_txt,":")+1,(int) (5000));
                        _lista = s._split(ba,_txt,",");
                        _h = s._val(ba,BA.ObjectToString(_lista.Get((int) (1))))*200/3.141592653589793;
                        _v = s._val(ba,BA.ObjectToString(_lista.Get((int) (2))))*200/3.141592653589793;
                        _l = s._val(ba,BA.ObjectToString(_lista.Get((int) (6))))*200/3.141592653589793;
                        _t = s._val(ba,BA.ObjectToString(_lista.Get((int) (5))))*200/3.141592653589793;
                    };
                };
            };
            // All four labels are updated even when nothing was read, so zeros are shown in that
            // case.
            _label_h.setText(BA.ObjectToCharSequence("H: "+s._formatnum(ba,(Object)(_h),(int) (4),(int) (15))));
            _label_v.setText(BA.ObjectToCharSequence("V: "+s._formatnum(ba,(Object)(_v),(int) (4),(int) (15))));
            _lbl_incll.setText(BA.ObjectToCharSequence("L: "+s._formatnum(ba,(Object)(_l),(int) (4),(int) (15))));
            _lbl_inclt.setText(BA.ObjectToCharSequence("T: "+s._formatnum(ba,(Object)(_t),(int) (4),(int) (15))));
            // Screen centre in pixels; the fixed circle and the zero point of the marker both sit
            // here.
            _x1 = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2);
            _y1 = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)/(double)2);
            // Marker diameter is an eighth of the screen width, and the fixed circle's radius is
            // half of that; for example 800 px wide gives 100 and 50.
            _diameter = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)8);
            _rr = (int) (_diameter/(double)2);
            // T moves the marker left and L moves it down, scaled by 1000 and ini._escala_form;
            // for example T = 0.002 with a scale of 10 shifts it 20 px left of centre.
            _xx = (int) (_x1-(_t*1000*ini._escala_form));
            _yy = (int) (_y1+(_l*1000*ini._escala_form));
            // Keep the marker inside the screen
            if (_xx>anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_diameter) { 
                _xx = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_diameter);};
            if (_xx<_diameter) { 
                _xx = _diameter;};
            if (_yy>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_diameter) { 
                _yy = (int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_diameter);};
            if (_yy<_diameter) { 
                _yy = _diameter;};
            // The fixed light-grey circle is filled and marks the screen centre; the red marker is
            // outlined only, so the centre circle stays visible beneath it.
            _cv.DrawCircle((float) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)/(double)2),(float) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)/(double)2),(float) (_rr),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.True,(float) (ini._linescale*4));
            _cv.DrawCircle((float) (_xx),(float) (_yy),(float) (_diameter),anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False,(float) (ini._linescale*4));
            if (true) return "";
        } catch (Exception e) {
            ba.setLastException(e);
            if (true) return "";
        };
        return "";
    }
}
