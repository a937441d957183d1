package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps {

    private static rgps mostCurrent = new rgps();
    /**
     * Projection parameters are in degrees; each call converts them, so they may change between
     * calls.
     */
    public static double _aeac_centralmeridian=0;
    public static double _aeac_originlatitude=0;
    public static double _aeac_standardparallel1=0;
    public static double _aeac_standardparallel2=0;
    public static double _aeac_falseeasting=0;
    public static double _aeac_falsenorthing=0;
    public static double _cs_centralmeridian=0;
    public static double _cs_originlatitude=0;
    public static double _cs_falseeasting=0;
    public static double _cs_falsenorthing=0;

    /**
     * Result holder for a projection; easting and northing start at zero.
     */
    public static class _mapprojectioncoordinates {
        public boolean IsInitialized;
        public String coordinateType;
        public double easting;
        public double northing;

        public void Initialize() {
            this.IsInitialized = true;
            this.coordinateType = "";
            this.easting = 0.0;
            this.northing = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static class _coordecef {
        public boolean IsInitialized;
        public double Xecef;
        public double Yecef;
        public double Zecef;

        public void Initialize() {
            this.IsInitialized = true;
            this.Xecef = 0.0;
            this.Yecef = 0.0;
            this.Zecef = 0.0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * Projects a degree position with Albers equal-area conic, using the static aeac_ parameters
     * in degrees and metres, and writes the result into the point module. Always returns an empty
     * string.
     */
    public static String  _geo_a_aeac(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.albersequalareaconic _aea = null;
topview174.es.rgps._mapprojectioncoordinates _projection = null;
// Calls run against the process-level BA when one exists.
ba = ba.processBA != null ? ba.processBA : ba;
_aea = new topview174.es.albersequalareaconic();
_projection = new topview174.es.rgps._mapprojectioncoordinates();
 // angles are passed to the projection in radians
_aea._initialize(ba,mostCurrent._pointmodule._semimajoraxis,(1/mostCurrent._pointmodule._inverseflattening),(_aeac_centralmeridian*3.141592653589793/(double)180),(_aeac_originlatitude*3.141592653589793/(double)180),(_aeac_standardparallel1*3.141592653589793/(double)180),(_aeac_standardparallel2*3.141592653589793/(double)180),_aeac_falseeasting,_aeac_falsenorthing);
// Latitude comes first and longitude second; the projected easting and northing overwrite the
// point module's values, and the height passes through unchanged.
_projection = _aea._project((_latitude*3.141592653589793/(double)180),(_longitude*3.141592653589793/(double)180));
mostCurrent._pointmodule._easting = _projection.easting;
mostCurrent._pointmodule._northing = _projection.northing;
mostCurrent._pointmodule._height = _height;
_aea = (topview174.es.albersequalareaconic) (Common.Null);
return "";
    }
/**
 * Same flow as the Albers method but with Cassini-Soldner, which takes a central meridian and
 * origin latitude only, with no standard parallels.
 */
public static String  _geo_a_cs(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.cassinisoldner _cs = null;
topview174.es.rgps._mapprojectioncoordinates _projection = null;
ba = ba.processBA != null ? ba.processBA : ba;
_cs = new topview174.es.cassinisoldner();
_projection = new topview174.es.rgps._mapprojectioncoordinates();
 // angles are passed to the projection in radians
_cs._initialize(ba,mostCurrent._pointmodule._semimajoraxis,(1/mostCurrent._pointmodule._inverseflattening),(_cs_centralmeridian*3.141592653589793/(double)180),(_cs_originlatitude*3.141592653589793/(double)180),_cs_falseeasting,_cs_falsenorthing);
_projection = _cs._project((_latitude*3.141592653589793/(double)180),(_longitude*3.141592653589793/(double)180));
mostCurrent._pointmodule._easting = _projection.easting;
mostCurrent._pointmodule._northing = _projection.northing;
mostCurrent._pointmodule._height = _height;
_cs = (topview174.es.cassinisoldner) (Common.Null);
return "";
    }
/**
 * ECEF conversion takes latitude and longitude as given, with no degree-to-radian step, unlike the
 * two projections above; results go to the point module's X, Y and Z fields.
 */
public static String  _geo_a_ecefdatum(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.ecef _ecef = null;
topview174.es.rgps._coordecef _ecefcoord = null;
ba = ba.processBA != null ? ba.processBA : ba;
_ecef = new topview174.es.ecef();
_ecef._initialize(ba,mostCurrent._pointmodule._semimajoraxis,(1/mostCurrent._pointmodule._inverseflattening));
_ecefcoord = new topview174.es.rgps._coordecef();
_ecefcoord = _ecef._toecef(_latitude,_longitude,_height);
mostCurrent._pointmodule._xecef = _ecefcoord.Xecef;
mostCurrent._pointmodule._yecef = _ecefcoord.Yecef;
mostCurrent._pointmodule._zecef = _ecefcoord.Zecef;
return "";
    }
}
