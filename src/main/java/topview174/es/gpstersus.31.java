package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * Holds the last decoded receiver values in static fields. On each poll it either reconfigures the
 * receiver or parses a new frame and copies those values into the shared settings.
 */
public class gpstersus
{
	/**
	 * A single shared instance whose settings, routines and converters every static method reaches
	 * through.
	 */
	private static gpstersus mostCurrent = new gpstersus();
	
	//Static Vars
    public static double deltaX = 0.0D;
    public static double deltaY = 0.0D;
    public static double deltaZ = 0.0D;
    public static double savedHdop = 0.0D;
    public static double savedVdop = 0.0D;
    public static double savedPdop = 0.0D;
    public static double savedGeoidSeparation = 0.0D;
    public static int savedFixType = 0;
    public static int savedStatusCode = 0;
    public static String nmeaSentence = "";
    public static int _navpos_tipo = 0;
	
	
	/** Configura la salida del receptor y procesa la última trama recibida. */
    public static String _ptorover_1(BA ba, clsdialog dialog) throws Exception{   
        // Set on every call, whichever branch runs afterwards.
        _navpos_tipo = 1;
        // A gap of more than 5 between the stored heading and the current one triggers a receiver
        // reconfiguration instead of a parse.
        if ((double)Common.Abs(mostCurrent.settings.heading - (double)mostCurrent.routines.getCurrentHeading(ba)) > 5D)
        {
            dialog.setMessage("Espere...!");
            // The GGA and GST interval is the reciprocal of settings.hdop. For example, hdop 5
            // gives 0.2, formatted by formatNumber.
            String s = "LOG GPGGA ONTIME " + mostCurrent.textUtils.formatNumber(ba, 1.0D / mostCurrent.settings.hdop, 1, 5) + mostCurrent.textUtils.separator;
            s += "LOG GPGST ONTIME " + mostCurrent.textUtils.formatNumber(ba, 1.0D / mostCurrent.settings.hdop, 1, 5) + mostCurrent.textUtils.separator;
            s += "LOG GPGSV ONTIME " + "10" + mostCurrent.textUtils.separator;
            s += "LOG REFSTATIONA ONTIME " + "10" + mostCurrent.textUtils.separator;
            s += "LOG GPZDA ONTIME " + "30" + mostCurrent.textUtils.separator;
            // All log commands go out in one call, joined by the separator, so the receiver gets
            // them together.
            mostCurrent.routines.sendCommand(ba,s,1);
            // Waits 100 ms before flushing, so the receiver's reply to the commands can be
            // discarded.
            mostCurrent.routines.sleep(ba,100L);
            mostCurrent.routines.flush(ba);
            // Storing the current heading means the next call falls through to parsing, unless the
            // gap grows past 5 again.
            mostCurrent.settings.heading = (double)mostCurrent.routines.getCurrentHeading(ba);
            dialog.setMessage("");
            // Status 1 keeps the copy block below from running on this configuration pass.
            mostCurrent.settings.status = 1;
            return "";
        }
        else
        {
            // Sending an empty command returns the pending data. parseSentence fills the static
            // fields read below.
            gpstersus.parseSentence(ba,mostCurrent.routines.sendCommand(ba,"",1));
        }
        // Copies only while status is 0 and both latitude and longitude differ from the new
        // values. A repeated position leaves settings unchanged.
        if (mostCurrent.settings.status == 0 && mostCurrent.settings.latitude != deltaX && mostCurrent.settings.longitude != deltaY)
        {
            
            
            // Copia los valores recibidos a la configuración
            mostCurrent.settings.latitude = deltaX;
            // Latitude and longitude are stored in degrees. Only the last datum branch converts
            // them to radians.
            mostCurrent.settings.longitude = deltaY;
            mostCurrent.settings.altitude = deltaZ;
            mostCurrent.settings.hdop = savedHdop;
            mostCurrent.settings.vdop = savedVdop;
            mostCurrent.settings.fixType = savedStatusCode;
            mostCurrent.settings.navMode = savedFixType;
            mostCurrent.settings.nmeaText = nmeaSentence;
            mostCurrent.settings.pdop = savedPdop;
            mostCurrent.settings.geoidSeparation = savedGeoidSeparation;
            
            
            // Calcula XYZ con WGS84
            if (mostCurrent.settings.datumName.equals("WGS84"))
            	{ mostCurrent.geoConverter._geo_a_xyz(ba,mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1, true);}
            
            // Calcula XYZ con la rejilla NTv2
            else if (mostCurrent.settings.datumName.equals("Rejilla_NTv2"))
            	{ mostCurrent.geoConverter.geoToXyzNtv2(ba,mostCurrent.settings.latitude, mostCurrent.settings.longitude, mostCurrent.settings.altitude, 1);}
            	
            // Resto de datums: latitud y longitud en radianes
            else
            	{ mostCurrent.geoConverter.geoToXyzRadians(ba,mostCurrent.settings.latitude*Common.PI/180, mostCurrent.settings.longitude*Common.PI/180, mostCurrent.settings.altitude, 1, true);}
            
            
            // Carga el geoide si hay posición y la rejilla no está ya preparada
            if (mostCurrent.settings.latitude != 0.0D && mostCurrent.settings.longitude != 0.0D && mostCurrent.settings.heightMode == 0 && mostCurrent.settings._geoide_act && (mostCurrent.geoReceiver.pointModule.pointCount <= 2 || mostCurrent.geoReceiver.isReady))
            	  mostCurrent.geoReceiver.loadGeoid(ba,mostCurrent.geoReceiver._geoide_nm, mostCurrent.geoReceiver._geoide_tipo, false);
            
            
            // The Ntrip reconnect offer needs a heading gap under 2, link mode 3, a live
            // connection, no send timer, no GPRS work in progress and no connected client.
            if ((double)Common.Abs(mostCurrent.routines.getCurrentHeading(ba) - mostCurrent.settings.heading) < 2D && mostCurrent.settings._enlace_rtk == 3 && mostCurrent.routines.isConnected(ba) && !mostCurrent.geoConverter._timer_enviar_cd_ntrip_on && !mostCurrent.geoConverter._mygprs_trabajando && !mostCurrent.mainModule.client.getConnected() && mostCurrent.geoConverter._ntrip_reconectini)
            {
                // Ofrece reconectar con el último caster Ntrip
                if (mostCurrent.routines.showDialog(ba, "¿Conectar con la última?\n\n" + mostCurrent.settings._direcc_ip + "\n" + mostCurrent.settings._puerto_ip + "\n" + mostCurrent.settings._mount_ip, "Ntrip", "Si", "", "No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap) Common.Null)) == DialogResponse.POSITIVE)
                    {mostCurrent.geoConverter._mygprs_trabajando = true; mostCurrent.geoConverter._ntrip_reconectar(ba,dialog);}
                else
                    {mostCurrent.geoConverter._ntrip_reconectini = false;}
            }
        }
        else if (mostCurrent.settings.status == 0)
            {mostCurrent.settings.status = 1;}
        
        // A gap over 3 counts as a lost connection. A stored heading of 0 never triggers it.
        if ((double)Common.Abs(mostCurrent.settings.heading - (double)mostCurrent.routines.getCurrentHeading(ba)) > 3D && mostCurrent.settings.heading != 0.0D)
        {
        	
        	mostCurrent.settings.gpsFix = 0;
            mostCurrent.settings.navMode = 0;
            mostCurrent.settings.fixType = 0;
            dialog.setMessage("Sin Conexión...");
        }
        else if (mostCurrent.settings.status == -50 && mostCurrent.settings.navMode <= 3)
        {
            mostCurrent.settings.gpsFix = 0;
            mostCurrent.settings.fixType = 0;
            dialog.setMessage("Sin Posición...");
        }
        else
            if (mostCurrent.settings.fixType == 2){
                //solo pinta y play si hay posición
                if (mostCurrent.textUtils.indexOf(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
                    dialog.setMessage("");
                // Fix type 2 plays the float sound.
                mostCurrent.routines._sonido_flt(ba);
            }
            else if (mostCurrent.settings.fixType == 1 || mostCurrent.settings.fixType == 0)
            {
                //solo pinta y play si hay posición
                if (mostCurrent.textUtils.indexOf(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
                    dialog.setMessage("");
                // Fix types 0 and 1 play the navigation sound.
                mostCurrent.routines._sonido_nav(ba);
            }
            else if (mostCurrent.settings.fixType >= 3)
            {
                // Fix types 3 and above only clear the message and play no sound.
                if (mostCurrent.textUtils.indexOf(ba,mostCurrent.settings._giprint_txt, "Sin ") > 0)
                    dialog.setMessage("");
            }
        
        // Always returns an empty string. The results are left in settings and the dialog.
        return "";
    }
	

}
