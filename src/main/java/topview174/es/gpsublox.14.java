package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsublox 
{

	private static gpsublox mostCurrent = new gpsublox();
	
	public static String delimiter ="";
	public static byte []  readBuffer = null;
	
public static String  _sendbytes(BA ba,String _data) throws Exception{
List _oks = new List();
 
byte[] b;

 // The text is split on backslashes and turned into bytes; if nothing results, nothing is sent and
 // "" is returned.
 b=topview174.es.gpsublox._listtobytes(ba,topview174.es.gpsublox.mostCurrent._filestrings._split(ba, _data,"\\"));

if (b.length>0) {
topview174.es.gpsublox.mostCurrent._rutinas._reset(ba);

try {
// Via 0 and 2 share the serial stream and 1 uses the USB bridge; any other value sends nothing but
// still returns "".
switch (topview174.es.gpsublox.mostCurrent._southreceiver._com_via) { 
case 0:
case 2: { 
try {
// A serial write failure is caught here, so it never produces "-54".
topview174.es.gpsublox.mostCurrent._main._serialoutput.WriteBytes(b,(int) (0), b.length);
} // Try
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}

break; }
case 1: { 
topview174.es.gpsublox.mostCurrent._usbpl2303._writeall(ba, b, b.length);

break; }
}
;
} // Try
catch (Exception e) {
	(ba.processBA != null ? ba.processBA : ba).setLastException(e);

// Only a failure outside the serial write, such as on the USB path, gives "-54".
return "-54";};
};//If

return "";
}
public static String  _readlines(BA ba,String _data,int _timeout) throws Exception{
List _oks = new List();
int _n = 0;
double _t = 0;
 
byte[] b;

 // The reply is gathered in this shared static field, so it is cleared before every request.
 delimiter = "";

 b=topview174.es.gpsublox._listtobytes(ba,topview174.es.gpsublox.mostCurrent._filestrings._split(ba, _data,"\\"));

if (b.length>0) {
topview174.es.gpsublox.mostCurrent._rutinas._reset(ba);

try {
switch (topview174.es.gpsublox.mostCurrent._southreceiver._com_via) { 
case 0:
case 2: { 
try {
topview174.es.gpsublox.mostCurrent._main._serialoutput.WriteBytes(b,(int) (0), b.length);
} // Try
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}

break; }
case 1: { 
topview174.es.gpsublox.mostCurrent._usbpl2303._writeall(ba, b, b.length);

break; }
}
;
} // Try
catch (Exception e) {
	(ba.processBA != null ? ba.processBA : ba).setLastException(e);

return "-54";};
};//If


Common.DoEvents();


 _t = topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba);
BA.NumberToString(Common.Abs(topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba)-_t));


// Only a timeout of 1 waits for a reply; any other value returns "".
if (_timeout==1)
{

    // Collect incoming text until a line break arrives or one second passes
    while (Common.True) {
        // A line break at position 0 does not count, since the index must be above 0.
        if ((topview174.es.gpsublox.mostCurrent._filestrings._indexof(ba, topview174.es.gpsublox.delimiter,topview174.es.gpsublox.mostCurrent._filestrings._linebreak) > 0) || (Common.Abs(topview174.es.gpsublox.mostCurrent._rutinas._elapsedseconds(ba)-_t) >= 1))
		{ ;
break; 
        };

try {

		   switch (topview174.es.gpsublox.mostCurrent._southreceiver._com_via){
           case 0: 
           case 2: 
		   {
		   if (topview174.es.gpsublox.mostCurrent._main._serialinput.IsInitialized())
			{  
	   _n = topview174.es.gpsublox.mostCurrent._main._serialinput.BytesAvailable();
	  
	  if (_n>0)
				{  
					 // The read is capped at the buffer length, so one pass takes at most that
					 // many bytes.
					 _n = topview174.es.gpsublox.mostCurrent._main._serialinput.ReadBytes(readBuffer,(int) (0), (int) (_n<=readBuffer.length?_n:readBuffer.length));

 delimiter = delimiter + Common.BytesToString(readBuffer,(int) (0),(int) (_n),"UTF-8");

					// one chunk from the serial stream ends the read
					return delimiter;

}
}
break;}
                 case 1: 
				 {
 // USB data keeps adding to the reply until the break or the one-second limit.
 b = topview174.es.gpsublox.mostCurrent._usbpl2303._readall(ba);
   
delimiter = delimiter + Common.BytesToString(b,(int) (0),b.length,"UTF-8");

				 break;}
				 }

} // Try
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
} };

return delimiter ;
};//If
return "";
}}
