package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {

    public static String _dxf_i3dpol(BA ba, String cN) throws Exception 
    {
        //Write the header of a POLYLINE entity, with no vertexes
        _writerecord(ba,"  0");
        _writerecord(ba,"POLYLINE");
        // Stored in _polname as well as used here, so the layer is named "Pol_" plus cN.
        _polname = cN;
        _writerecord(ba,"  8");
        _writerecord(ba,"Pol_" + _polname);        
        //vertexes follow
        _writerecord(ba," 66");
        _writerecord(ba,"     1");
        //placeholder point at the origin
        _writerecord(ba," 10");
        _writerecord(ba,"0.0");
        _writerecord(ba," 20");
        _writerecord(ba,"0.0");
        _writerecord(ba," 30");
        _writerecord(ba,"0.0");
  
        //polyline flags
        if (_linetype == 2) 
        {
            // Flag 8 marks a 3D polyline when _linetype is 2; any other value writes 0, an
            // ordinary polyline.
            _writerecord(ba," 70");
            _writerecord(ba,"     8");
        }
        else
        {
            _writerecord(ba," 70");
            _writerecord(ba,"     0");
        }
        return "";
    }
   
   
}
