package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();

    // Undoes the rotation, scale and shift stored in ini for the point (x, y, z); the result is written back to ini
    public static String _matriz_inv_old(BA ba,double x,double y,double z) throws Exception{ 
        double dx_rad,dy_rad,dz_rad,lambda;

        // rotations are given in arc seconds, the scale in parts per million
        dx_rad=mostCurrent._ini._rot_x/3600.0*Common.PI/180.0; 
        dy_rad=mostCurrent._ini._rot_y/3600.0*Common.PI/180.0; 
        dz_rad=mostCurrent._ini._rot_z/3600.0*Common.PI/180.0; 
        // The scale factor is 1 minus ppm/1e6. For example, 2 ppm gives 0.999998.
        lambda=-mostCurrent._ini._scale_ppm/1E06+1.0; 

        double M1= Common.Cos(dy_rad)*Common.Cos(dz_rad); 
        double M2=-Common.Cos(dy_rad)*Common.Sin(dz_rad);
        double M3= Common.Sin(dy_rad);
        double M4= Common.Sin(dx_rad)*Common.Sin(dy_rad)*Common.Cos(dz_rad)+Common.Cos(dx_rad)*Common.Sin(dz_rad);
        double M5= Common.Sin(dx_rad)*Common.Sin(dy_rad)*Common.Sin(dz_rad)+Common.Cos(dx_rad)*Common.Cos(dz_rad);
        double M6=-Common.Sin(dx_rad)*Common.Cos(dy_rad);
        double M7= Common.Sin(dx_rad)*Common.Sin(dz_rad)-Common.Cos(dx_rad)*Common.Sin(dy_rad)*Common.Cos(dz_rad);
        double M8= Common.Sin(dx_rad)*Common.Cos(dz_rad)+Common.Cos(dx_rad)*Common.Sin(dy_rad)*Common.Sin(dz_rad);
        double M9= Common.Cos(dx_rad)*Common.Cos(dy_rad);

        // Subtracting shift times -1 adds the shift, and the sum is then divided by the scale
        // factor.
        mostCurrent._ini._out_x=(M1*x+M2*y+M3*z-mostCurrent._ini._shift_x*-1.0)/lambda;
        mostCurrent._ini._out_y=(M4*x+M5*y+M6*z-mostCurrent._ini._shift_y*-1.0)/lambda;
        mostCurrent._ini._out_z=(M7*x+M8*y+M9*z-mostCurrent._ini._shift_z*-1.0)/lambda;

        return "";
    }

    // Inverts a 3x3 matrix given row by row; returns an empty list when it has no inverse
    public static List _matriz_inv (
        final BA ba, final List _mdd) throws Exception {
        List _mresul = new List();
        _mresul.Initialize();
        double a1=BA.ObjectToNumber(_mdd.Get(0));
        double a2=BA.ObjectToNumber(_mdd.Get(1));
        double a3=BA.ObjectToNumber(_mdd.Get(2));
        double b1=BA.ObjectToNumber(_mdd.Get(3));
        double b2=BA.ObjectToNumber(_mdd.Get(4));
        double b3=BA.ObjectToNumber(_mdd.Get(5));
        double c1=BA.ObjectToNumber(_mdd.Get(6));
        double c2=BA.ObjectToNumber(_mdd.Get(7));
        double c3=BA.ObjectToNumber(_mdd.Get(8));

        // The first pivot is never swapped with another row, so a zero in the top-left corner is
        // reported as no inverse even when the matrix could be inverted.
        if (a1==0.0) { 
            Common.Msgbox(BA.ObjectToCharSequence("LA MATRIZ NO TIENE INVERSA"),BA.ObjectToCharSequence("Error:"),ba);
            return _mresul;
        }
        // Gauss-Jordan on [A | I]: indices 0..2 are the matrix columns, 3..5 the identity columns
        double[] F1 = new double[6];
        double[] F2 = new double[6];
        double[] F3 = new double[6];
        // first row divided by its pivot
        F1[0] = a1/a1;
        F1[1] = a2/a1;
        F1[2] = a3/a1;
        F1[3] = 1.0/a1;
        // first column cleared from the second row
        F2[0] = b1-b1*F1[0];
        F2[1] = b2-b1*F1[1];
        F2[2] = b3-b1*F1[2];
        F2[3] = 0.0-b1*F1[3];
        F2[4] = 1.0-b1*0.0;
        F2[5] = 0.0-b1*0.0;
        // first column cleared from the third row
        F3[1] = c2-c1*F1[1];
        F3[2] = c3-c1*F1[2];
        F3[3] = 0.0-c1*F1[3];
        F3[4] = 0.0-c1*0.0;
        F3[5] = 1.0-c1*0.0;
        if (F1[0]!=0.0 && F2[1]!=0.0 && F3[2]!=0.0) { 
            // second row divided by its pivot
            double[] Q = new double[6];
            Q[1] = F2[1]/F2[1];
            Q[2] = F2[2]/F2[1];
            Q[3] = F2[3]/F2[1];
            Q[4] = F2[4]/F2[1];
            Q[5] = F2[5]/F2[1];
            // second column cleared from the first and third rows
            double[] P = new double[6];
            P[2] = F1[2]-F1[1]*Q[2];
            P[3] = F1[3]-F1[1]*Q[3];
            P[4] = F1[4]-F1[1]*Q[4];
            P[5] = F1[5]-F1[1]*Q[5];
            double[] R = new double[6];
            R[2] = F3[2]-F3[1]*Q[2];
            R[3] = F3[3]-F3[1]*Q[3];
            R[4] = F3[4]-F3[1]*Q[4];
            R[5] = F3[5]-F3[1]*Q[5];
            // The third pivot R[2] must be nonzero before it is used as a divisor.
            if (F1[0]-F2[0]/F2[1]*F1[1]!=0.0 && Q[1]!=0.0 && R[2]!=0.0) { 
                // third row divided by its pivot
                double[] QQ = new double[6];
                QQ[3] = R[3]/R[2];
                QQ[4] = R[4]/R[2];
                QQ[5] = R[5]/R[2];
                // The third column is cleared from the first and second rows, giving the inverse
                // one row at a time.
                _mresul.Add(P[3]-P[2]*QQ[3]);
                _mresul.Add(P[4]-P[2]*QQ[4]);
                _mresul.Add(P[5]-P[2]*QQ[5]);
                _mresul.Add(Q[3]-Q[2]*QQ[3]);
                _mresul.Add(Q[4]-Q[2]*QQ[4]);
                _mresul.Add(Q[5]-Q[2]*QQ[5]);
                _mresul.Add(QQ[3]);
                _mresul.Add(QQ[4]);
                _mresul.Add(QQ[5]);
                return _mresul;
            }
            Common.Msgbox(BA.ObjectToCharSequence("LA MATRIZ NO TIENE INVERSA"),BA.ObjectToCharSequence("ERROR:"),ba);
            return _mresul;
        }
        Common.Msgbox(BA.ObjectToCharSequence("LA MATRIZ NO TIENE INVERSA"),BA.ObjectToCharSequence("Error:"),ba);
        return _mresul;
    }
  
    /**
     * Longitude in degrees to spherical Mercator x in metres on a 6378137 m radius. For example, 1
     * degree is about 0.0174533 rad, which gives about 111319.5 m.
     */
    public static double _merc_x(final BA ba,final double _dimension) throws Exception{
        double _xp = 0;
        _xp=_deg_rad(ba,_dimension)*6378137.0;
        return _xp;
    }
    public static double _merc_y(final BA ba,final double _altimetria) throws Exception{
        double _ysph = 0;
        double _alt0 = _altimetria;
        // Latitude is clamped to ±89.5 degrees because at ±90 the tangent below reaches zero and
        // the logarithm goes to infinity.
        if (_alt0>89.5) { 
            _alt0=89.5;
        };
        if (_alt0<-89.5) { 
            _alt0=-89.5;
        };
        final double _axis = 6378137.0;
        // This is the ratio of the minor to the major axis. The eccentricity derived from it is
        // about 0.0818.
        final double _axis_ratio = 0.996647189328169;
        final double _eccent = Common.Sqrt(1.0-Common.Power(_axis_ratio,2.0));
        final double _alat = _deg_rad(ba,_alt0);
        final double _sinpsi = Common.Sin(_alat)*_eccent;
        _ysph=Common.Logarithm((Common.Tan((Common.PI/2-_alat)*0.5)/Common.Power(1.0-_sinpsi/1.0+_sinpsi,_eccent*0.5)),2.718281828459045)*_axis;
        // The sign is flipped so that northern latitudes give positive y.
        _ysph=0.0-_ysph;
        return _ysph;
    }


}
