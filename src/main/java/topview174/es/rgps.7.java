package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();
	public static List pendingReceiveList = null;
	public static String _lista_redes = "";
	public static int _iconexion = 0;

    public static class _enlace_ntrip {
		public String Clave;
		public String IP;
		public boolean IsInitialized;
		public String Nombre;
		public String Puerto;
		public String Usuario;
		public String Zona;
		public void Initialize() {
			IsInitialized = true;
			Nombre = "";
			Zona = "";
			IP = "";
			Puerto = "";
			Usuario = "";
			Clave = "";
		}

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
	public static String _cargar_redes_ntrip(BA ba) throws Exception{
		anywheresoftware.b4a.objects.collections.List _listatemp = null;
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _red = null;
		topview174.es.rgps._enlace_ntrip _redntrip = null;
		String _linea = "";
		int _s = 0;
		_red = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
		_linea = "";
		_s = 0;
		// Copy the bundled network list to external storage if it is not there yet
		if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Redes_Ntrip.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Redes_Ntrip.txt",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt");
 };
 };
// With no bundled asset and no external copy, nothing is loaded and _lista_redes stays unchanged.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
return "";
 };
_red.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt").getObject());
while (_red.Ready()) {
_linea = _red.ReadLine();
// Lines with one field or none are skipped and never reach pendingReceiveList.
if (mostCurrent.fileStrings._countfields(ba,_linea)>1) { 
_listatemp = new anywheresoftware.b4a.objects.collections.List();
_listatemp = mostCurrent.fileStrings._splitfields(ba,_linea,s._delimiter);
_redntrip = new topview174.es.rgps._enlace_ntrip();
// A line with two to five fields fills only the leading fields. The exception is logged and the
// partly filled entry is still added below.
try { 
_redntrip.Nombre = BA.ObjectToString(_listatemp.Get((int) (0)));
_redntrip.Zona = BA.ObjectToString(_listatemp.Get((int) (1)));
_redntrip.IP = BA.ObjectToString(_listatemp.Get((int) (2)));
_redntrip.Puerto = BA.ObjectToString(_listatemp.Get((int) (3)));
_redntrip.Usuario = BA.ObjectToString(_listatemp.Get((int) (4)));
_redntrip.Clave = BA.ObjectToString(_listatemp.Get((int) (5)));
 } 
       catch (Exception e30) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e30);Common.LogImpl("3279969824",BA.ObjectToString(Common.LastException(ba)),0);
 };
pendingReceiveList.Add((Object)(_redntrip));
// _s counts every line read, including skipped ones, so the "Nueva..." prefix goes only on a valid
// first line. If line one has a single field, the prefix never appears and the list starts with a
// comma.
if (_s>0) { 
_lista_redes = _lista_redes+","+BA.ObjectToString(_listatemp.Get((int) (0)));
 }else {
_lista_redes = "Nueva..."+","+BA.ObjectToString(_listatemp.Get((int) (0)));
 };
 };
_s = (int) (_s+1);
 }
;
_red.Close();
// The connection mode is set to 2 only when none is chosen yet, so an existing choice is kept.
if (_iconexion==0) { 
_iconexion = (int) (2);};
return "";
}
// Formats a coordinate as degrees, minutes and seconds, followed by the hemisphere for "Lat" or "Lon"
public static String _formatcoordinate(BA ba,double _coord,String _eje) throws Exception{
// Sign is dropped here and only used for the hemisphere suffix. For example, -3.5 becomes 3
// degrees 30 minutes 0 seconds, with " W" when the axis is "Lon".
double _coordval = 0;
int _grades = 0;
double _minutes = 0;
int _wholeminutes = 0;
_coordval = anywheresoftware.b4a.keywords.Common.Abs(_coord);
_grades = mostCurrent.fileStrings._wholepart(ba,_coordval);
_minutes = 60*(_coordval-_grades);
_wholeminutes = mostCurrent.fileStrings._wholepart(ba,_minutes);
// Any axis other than "Lat" or "Lon" gets no hemisphere suffix, so a negative value prints with no
// sign at all.
return mostCurrent.fileStrings._padnumber(ba,(int) (_grades),0,3)+" "+mostCurrent.fileStrings._padnumber(ba,(int) (_wholeminutes),0,2)+" "+mostCurrent.fileStrings._padnumber(ba,(_minutes-_wholeminutes)*60,5,(int) (17))+(_eje.equals("Lat")?(_coord<0?" S":" N"):_eje.equals("Lon")?(_coord<0?" W":" E"):"");
}
}
