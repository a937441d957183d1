package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus 
{
    private static gpstersus mostCurrent = new gpstersus();

    public static String showSensorOptions(BA ba, final clsdialog sdw) throws Exception
    { 
        // sensorMode 1 shows only the elevation mask; any value of 2 or more also offers the RTK
        // level. Values below 1 open no dialog and send nothing.
        if (mostCurrent.settings.sensorMode == 1)
        {
            _precxyz_1(ba, sdw);
        } 
        else if (mostCurrent.settings.sensorMode >= 2)
        {
            _precxyz_2(ba, sdw);
        }
        return "";
    }
    public static String  _precxyz_1(BA ba, final clsdialog sdw) throws Exception
    {
        sdw.setTitle("Opciones del Sensor");
        sdw.addNumberInput(mostCurrent.settings.cutoff, "Masc.Sat\u00e9l.:", 2.0, 45.0, 0);
        // A result of 0 means the dialog was dismissed, so nothing is stored or sent to the
        // receiver.
        if (sdw.getResult() == 0)
        {
            return "";
        }

        // Non-numeric input leaves the previous cutoff in place, but the command is still sent
        // with that old value.
        if (Common.IsNumber(sdw.values[1]))
            mostCurrent.settings.cutoff = mostCurrent.sherpaReceiver.normalize(ba, sdw.values[1]);

        mostCurrent.routines.init(ba);
        String cutoff = mostCurrent.sherpaReceiver.clip(ba, mostCurrent.settings.cutoff, 0, 10);
        mostCurrent.routines.sendCommand(ba, "ECUTOFF " + cutoff + mostCurrent.sherpaReceiver.suffix, 1);

        sdw.showMessage("Elevaci\u00f3n M\u00ednima Impuesta");
        return "";
    }
    public static String  _precxyz_2(BA ba, final clsdialog sdw) throws Exception {

        sdw.setTitle("Opciones del Sensor");
        sdw.addNumberInput(mostCurrent.settings.cutoff, "Masc.Sat\u00e9l.:", 2.0, 45.0, 0);
        sdw.addChoice(_rtklevel, "Nivel RTK:", "NORMAL,Extra_SAFE,SURVEY", false, 0);
        if (sdw.getResult() == 0)
            return "";

        if (Common.IsNumber(sdw.values[1]))
            mostCurrent.settings.cutoff = mostCurrent.sherpaReceiver.normalize(ba, sdw.values[1]);
        // The choice index is kept even if the numeric field was rejected, so both settings are
        // sent independently.
        _rtklevel = sdw.selections[2];

        sdw.setStatus("Configurando Sensor...");

        mostCurrent.routines.init(ba);
        String cutoff = mostCurrent.sherpaReceiver.clip(ba, mostCurrent.settings.cutoff, 0, 10);
        mostCurrent.routines.sendCommand(ba, "ECUTOFF " + cutoff + mostCurrent.sherpaReceiver.suffix, 1);

        sdw.showMessage("Elevaci\u00f3n M\u00ednima Impuesta");

        // The RTK level goes out as its numeric choice index, not as the label text.
        mostCurrent.routines.sendCommand(ba, "rtkqual " + BA.NumberToString(_rtklevel) + mostCurrent.sherpaReceiver.suffix, 1);

        sdw.setStatus("");
        return "";
    }
}
