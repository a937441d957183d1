package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	
	public static class _enlace_ntrip{
		public boolean IsInitialized;
		public String Nombre;
		public String Zona;
		public String IP;
		public String Puerto;
		public String Usuario;
		public String Clave;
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
	public static class _operador{
		public boolean IsInitialized;
		public String Compania;
		public String PIN;
		public String Serv_APN;
		public String Usuario;
		public String Clave;
		public void Initialize() {
			IsInitialized = true;
			Compania = "";
			PIN = "";
			Serv_APN = "";
			Usuario = "";
			Clave = "";
		}
	    @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	public static class _coordecef{
		public boolean IsInitialized;
		public double Xecef;
		public double Yecef;
		public double Zecef;
		public void Initialize() {
			IsInitialized = true;
			Xecef = 0;
			Yecef = 0;
			Zecef = 0;
		}
	    @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}
	private static rgps mostCurrent = new rgps();
	 
	public static List operatorList = null;
	public static List pendingReceiveList = null;
	 
	public static String _lista_oper = "";
	public static String _lista_redes = "";

public static String _geowgs84_a_ecef(anywheresoftware.b4a.BA ba,double _latitud,double _longitud,double _EHea) throws Exception{
topview174.es.ecef _vwgs84ecef = null;
rgps._coordecef _vcoordecef = null;
_vwgs84ecef = new topview174.es.ecef();
 // WGS84 ellipsoid: semi-major axis (m) and flattening
_vwgs84ecef._initialize(ba.processBA != null ? ba.processBA : ba, 6.378137E06, 0.0033528106647474805);
_vcoordecef = new _coordecef();
_vcoordecef = _vwgs84ecef._wgs84toecef(_latitud,_longitud,_EHea);
mostCurrent._ini._ecefx = _vcoordecef.Xecef;
mostCurrent._ini._ecefy = _vcoordecef.Yecef;
mostCurrent._ini._ecefz = _vcoordecef.Zecef;
return "";
}
public static String _guardar_operadoras(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twvector = null;
rgps._operador _operador = null;
int _i = 0;
 // The comma-separated list always starts with the "Nueva..." entry
_lista_oper = "Nueva...";
_twvector = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_twvector.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Operadoras.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step10 = 1;
final int limit10 = (int) (operatorList.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_operador = new _operador();
_operador = (_operador)(operatorList.Get(_i));
_twvector.WriteLine(_operador.Compania+mostCurrent._s._separator+_operador.PIN+mostCurrent._s._separator+_operador.Serv_APN+mostCurrent._s._separator+_operador.Usuario+mostCurrent._s._separator+_operador.Clave);
_lista_oper = _lista_oper+","+_operador.Compania;
 }
};
_twvector.Close();
return "";
}
public static String _guardar_redes_ntrip(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twvector = null;
rgps._enlace_ntrip _enlace = null;
int _i = 0;
_twvector = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_twvector.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
 // The comma-separated list always starts with the "Nueva..." entry
_lista_redes = "Nueva...";
{
final int step10 = 1;
final int limit10 = (int) (pendingReceiveList.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_enlace = new _enlace_ntrip();
_enlace = (_enlace_ntrip)(pendingReceiveList.Get(_i));
_twvector.WriteLine(_enlace.Nombre+mostCurrent._s._separator+_enlace.Zona+mostCurrent._s._separator+_enlace.IP+mostCurrent._s._separator+_enlace.Puerto+mostCurrent._s._separator+_enlace.Usuario+mostCurrent._s._separator+_enlace.Clave);
_lista_redes = _lista_redes+","+_enlace.Nombre;
 }
};
_twvector.Close();
return "";
}
}
