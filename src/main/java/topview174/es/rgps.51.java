package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps
{
	private static rgps mostCurrent = new rgps();

    /**
     * Converts projected coordinates back to geographic ones using the projection selected by
     * _proy_gps (0 to 11); any other value converts nothing. Always returns "", so callers get no
     * result through the return value.
     */
    public static String _xyz_a_geo(BA ba, final double x, final double y, final double z, final int bumz, final String hem) throws Exception
    {
		double el_x = x;
		double el_y = y;
		double el_z = z;

		// When useFeet is 1, inputs are in US survey feet and are first turned into metres (1 m =
		// 3.280833333 ft), e.g. 3280.833333 ft becomes 1000 m.
		if(mostCurrent._pointmodule.useFeet==1)
		{
			el_x = el_x / 3.280833333;
			el_y = el_y / 3.280833333;
			el_z = el_z / 3.280833333;
		}
		// Only the UTM branch receives the zone (bumz) and the hemisphere (hem); every other
		// projection takes its parameters from elsewhere, and those two arguments are then
		// ignored.
		if(mostCurrent._pointmodule._proy_gps==0)
		{
			_utm_a_geo(ba,el_x,el_y,el_z,bumz,hem);
		}
		else if (mostCurrent._pointmodule._proy_gps==1)
		{
			_lambert_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==2)
		{
			_lambert2p_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==3)
		{
			_mercator_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==4)
		{
			_mercator1p_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==5)
		{
			_omercator_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==6)
		{
			_stereographic_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==7)
		{
			_pstereographic_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==8)
		{
			_pstereographic1p_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==9)
		{
			_ups_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==10)
		{
			_aeac_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==11)
		{
			_cs_a_geo(ba,el_x,el_y,el_z);
		}
		return "";
    }

    //Transformar de grados a radianes
    public static double _deg_rad(BA ba, final double grados) throws Exception
    {
        // Example: 180 degrees gives PI, 90 degrees gives PI/2.
        return (grados * Math.PI) / 180;
    }

    /**
     * Holds a geodetic latitude, longitude and altitude; Initialize zeroes all three and sets
     * IsInitialized.
     */
    public static class _coordlla 
    {
	public boolean IsInitialized;
	public double Lat;
	public double Lon;
	public double Alt;
	public void Initialize() {
		IsInitialized = true;
		Lat = 0.0;
		Lon = 0.0;
		Alt = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
    
    /**
     * Earth-centred Cartesian X, Y, Z. The fields are zero until Initialize is called.
     */
    public static class _coordecef 
    {
	public boolean IsInitialized;
	public double Xecef;
	public double Yecef;
	public double Zecef;
	public void Initialize() {
		IsInitialized = true;
		Xecef = 0.0;
		Yecef = 0.0;
		Zecef = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
    
    public static class _ttype 
    {
	public boolean IsInitialized;
	public int Word;
	public int Number;
	public int Eof;
	public int Whitespace;
	public int Symbol;
	public void Initialize() {
		IsInitialized = true;
		Word = 0;
		Number = 0;
		Eof = 0;
		Whitespace = 0;
		Symbol = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
    
    /**
     * NTRIP caster connection settings. The port is stored as a string, and Initialize leaves
     * every field empty rather than null.
     */
    public static class _enlace_ntrip 
    {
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
    
    public static class _operador 
    {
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
    
    public static class _geodeticcoordinates 
    {
	public boolean IsInitialized;
	public double longitude;
	public double latitude;
	public double height;
	public void Initialize() {
		IsInitialized = true;
		longitude = 0.0;
		latitude = 0.0;
		height = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
    
    /**
     * A projected easting and northing; coordinateType carries the kind of projection as text.
     */
    public static class _mapprojectioncoordinates 
    {
	public boolean IsInitialized;
	public String coordinateType;
	public double easting;
	public double northing;
	public void Initialize() {
		IsInitialized = true;
		coordinateType = "";
		easting = 0.0;
		northing = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
}
