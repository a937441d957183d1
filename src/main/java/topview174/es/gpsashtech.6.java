package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
private static gpsashtech mostCurrent = new gpsashtech();
    /**
     * Resets the receiver, reconnects, loads the stored datum, selects WGS84 and sets the
     * elevation mask; returns false only if the reconnect fails.
     */
    public static boolean _cfgbas1_xtreme(BA ba,clsdialog _cdialogo) throws Exception{
        String _resp = "";
        String _x = "";
        String _y = "";
        String _h = "";
        String _zd = "";
        String _zh = "";
        String _dx = "";
        String _dy = "";
        String _dz = "";
        String _df = "";
        String _cmd = "";
        String _scmd = "";
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,("$PASHS,RST"+mostCurrent.fileStrings._line_end),(int) (1));
        // A NAK here only warns the user; the sequence carries on and still tries to reconnect.
        if (mostCurrent.fileStrings._finresp(ba,_resp,"NAK")>0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"),BA.ObjectToCharSequence(""),ba);
        }
        else {
            _cdialogo._show("Reseteando Sensor");		
        };
        // The reset drops the link, so nothing further can be sent until the reconnect succeeds.
        boolean flag=connectAshtech(ba,_cdialogo);
        if (flag==false) return false;
        // Datum parameters for the UDD command, formatted from the stored settings
        _x = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_lat,(int) (3),(int) (30));
        _y = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_elat,(int) (8),(int) (30));
        _h = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_long,(int) (2),(int) (30));
        _zd = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_mod,(int) (2),(int) (30));
        _zh = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_hei,(int) (2),(int) (30));
        _dx = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_rotx,(int) (4),(int) (30));
        _dy = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_roty,(int) (4),(int) (30));
        _dz = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_rotz,(int) (4),(int) (30));
        _df = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_scale,(int) (11),(int) (30));
        // The UDD fields go in a fixed order, each formatted with its own decimals, for example 11
        // for the scale value.
        _cmd = "$PASHS,UDD,0,"+_x+","+_y+","+_h+","+_zd+","+_zh+","+_dx+","+_dy+","+_dz+","+_df+mostCurrent.fileStrings._line_end;
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,_cmd,(int) (1));
        if (mostCurrent.fileStrings._finresp(ba,_resp,"NAK")>0) {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"),BA.ObjectToCharSequence(""),ba);
        }
        else {
            _cdialogo._show("Estableciendo Datum");
        };
        _scmd = "$PASHS,DTM,W84"+mostCurrent.fileStrings._line_end;
        // This reply is never checked, so a rejected DTM command goes unnoticed.
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,_scmd,(int) (1));
        _cdialogo._settitle("Mascara de Elevación");
        // The dialog limits the mask to 0 to 90 degrees; if it is cancelled or the text is not
        // numeric, the stored value is kept and still sent.
        _cdialogo._prompt(mostCurrent._deviceregistry._k_elra,"Elevación mínima:",(double) (0),(double) (90),(int) (0));
        if (_cdialogo._getresult()!=0 && Common.IsNumber(_cdialogo._resstr[(int) (1)])) {
            mostCurrent._deviceregistry._k_elra = mostCurrent.fileStrings._parse_number(ba,_cdialogo._resstr[(int) (1)]);
        };
        _cmd = mostCurrent.fileStrings._config_read(ba,mostCurrent._deviceregistry._k_elra,(int) (0),(int) (10));
        _cmd = "$PASHS,ELM,"+_cmd+mostCurrent.fileStrings._line_end;
        _resp = mostCurrent.rutinasUtil._sendcommand(ba,_cmd,(int) (1));
        // Unlike the steps above, success here requires an explicit ACK rather than just the
        // absence of NAK.
        if (mostCurrent.fileStrings._finresp(ba,_resp,"ACK")>0) {
            _cdialogo._show("Elevación Mínima Impuesta");
        }
        else {
            Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence(""),ba);
        };
        return true;
    }
    public static String dispatchConfig(BA ba, clsdialog _cdialogo) throws Exception {
        configureReceiver(ba);
        // Any other value of _k_sda does no model-specific setup once configureReceiver has run.
        if (mostCurrent._deviceregistry._k_sda ==1) {
            _cfgbas2_xtreme(ba,_cdialogo);
        }else {
            if (mostCurrent._deviceregistry._k_sda ==2) {
        _cfgbas2_gg24(ba,_cdialogo);
            }};
        return "";
}
}
