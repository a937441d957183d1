package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet
{
    private static myclaseet mostCurrent = new myclaseet();

    /*
     * Reads the azimuth from the instrument over and over, compares it with the stored
     * reading and shows the error, until the error is small enough or the user presses
     * key 13 or 27.
     */
    public static String _repleica_ts11_onboard(BA ba) throws Exception {
            int _cinput= 0;
                List _data = new List();
                double _az= 0.0;
                // starts out large so that the loop runs at least once
                double _delta_az= Double.MAX_VALUE;
                  // When the azimuth is within 0.005 of the stored value, the zenith value is
                  // reset to the default before polling starts.
                  if (Common.Abs(mostCurrent.settings._azimuthreading-mostCurrent.settings._rep_azimut)<0.005) mostCurrent.settings._rep_cenital=mostCurrent.settings._cenitaldefault;
                // Exit needs an input code of 13 or 27, or an absolute error below 0.001 gon. The
                // error is computed only after a reading, so at least one command is always sent.
                while (_cinput!=13 && _cinput!=27 && !(Common.Abs(_delta_az)<0.001)) {
                    _cinput=mostCurrent.routines.readInput(ba);
                    _data=mostCurrent.fileStrings.splitText(ba,mostCurrent.routines.sendCommand(ba,"%R1Q,2003,2003:1"+mostCurrent.fileStrings.commandSuffix,1),":");
                    // The reply is split on ":" and then on ",", and the second field is taken
                    // each time. A reply lacking either separator fails on Get(1).
                    _data=mostCurrent.fileStrings.splitText(ba,BA.ObjectToString(_data.Get((int) (1))),",");
                    // radians to gon
                    _az=mostCurrent.fileStrings.parseDouble(ba,BA.ObjectToString(_data.Get((int) (1))))*200.0/3.141592653589793;
                    // The difference is signed and not wrapped at 400 gon, so readings on opposite
                    // sides of zero give a large error.
                    _delta_az=mostCurrent.settings._rep_azimut-_az;
                    mostCurrent.routines.showMessage(ba,"Az= "+mostCurrent.fileStrings.formatNumber(ba,_az,true)+"    Error_Az= "+mostCurrent.fileStrings.formatNumber(ba,_delta_az,true));
                }
                mostCurrent.routines.showMessage(ba,"");
            return "";
    }
}
