package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class formtomalong extends Activity implements B4AActivity{
	// Distancia desde el origen hasta la posición actual
	public static double baseDistance;
	// Proyección de esa distancia sobre la dirección del eje
	public static double pathDistance;
	public static formtomalong mostCurrent;
	BA activityBA;

	/**
	 * Proyecta la posición actual sobre el eje en planta y acumula el avance.
	 */
	public static String computeAxisPoint() throws Exception{
		mostCurrent._ini._tolerance = 0.005;
		if (mostCurrent._db._alignments.getSize()==0) { 
			mostCurrent._toast.showMessage("No hay datos en el Eje");
			return "";
		};
		mostCurrent._db._currentplan = (db._regplanta)(mostCurrent._db._alignments.GetValueAt(0));
		double tmpMinPK = mostCurrent._db._currentplan.Pki;
		int lastIndex = mostCurrent._db._alignments.getSize()-1;
		// From here on, _currentplan is the last alignment, so the segment test below uses the
		// last segment.
		mostCurrent._db._currentplan = (db._regplanta)(mostCurrent._db._alignments.GetValueAt(lastIndex));
		double tmpMaxPK = mostCurrent._db._currentplan.Pki;
		double tmpMaxLon = mostCurrent._db._currentplan.Longitud;
		mostCurrent._ini._lateraloffset = 0.0;
		mostCurrent._rut._initialize(mostCurrent.activityBA);
		double dx = mostCurrent._ini._currentx-mostCurrent._ini._originx;
		double dy = mostCurrent._ini._currenty-mostCurrent._ini._originy;
		double alpha;
		if (dy==0 && dx>0) { 
			alpha = Common.PI/(double)2;
		}else if(dy==0 && dx<0) { 
			alpha = (Common.PI*3)/(double)2;
		}else if(dx==0 && dy<0) { 
			alpha = Common.PI;
		}else {
			// The arctangent of dx/dy measures the azimuth from the +y axis and only spans (-100,
			// 100) gon, so the quadrant is corrected below. The cases where dy is 0 are set
			// directly to avoid dividing by zero.
			alpha = Common.ATan(dx/(double)dy);
		};
		baseDistance = Common.Sqrt(Common.Power(dx,2)+Common.Power(dy,2));
		// Acimut en grados centesimales
		double alphaGrd = alpha*400/(double) (2*Common.PI);
		// Shifts the result into [0, 400). For example, dx=1 and dy=-1 gives -50 gon, plus 200,
		// which is 150.
		if ((dy<0 && dx>0) || (dy<0 && dx<0)) { 
			alphaGrd = alphaGrd+200;
		}else if(dx<0 && dy>0) { 
			alphaGrd = alphaGrd+400;
		};
		// Ángulo relativo a la dirección del eje, reducido a (-200, 200]
		double alphaCte = alphaGrd-mostCurrent._ini._axisazimuth;
		if ((alphaCte<(-200))) { 
			alphaCte = alphaCte+400;
		};
		if ((alphaCte>(200))) { 
			alphaCte = alphaCte-400;
		};
		// Converts gon to radians. Sin gives the perpendicular offset and cos gives the advance
		// along the axis.
		alpha = (alphaCte*Common.PI)/(double)200;
		mostCurrent._ini._lateraloffset = baseDistance*Common.Sin(alpha);
		pathDistance = baseDistance*Common.Cos(alpha);
		// El punto cae dentro del tramo actual
		if (Common.Abs(mostCurrent._ini._alignmentmargin)!=0 && mostCurrent._db._currentplan.Parm_A==0 && (mostCurrent._db._currentplan.Pki+pathDistance)<(mostCurrent._db._currentplan.Pki+mostCurrent._db._currentplan.Longitud) && (mostCurrent._db._currentplan.Pki+pathDistance)>mostCurrent._db._currentplan.Pki) { 
			_updatealignment();
			mostCurrent._ini._accumulateddistance = mostCurrent._ini._accumulateddistance+pathDistance;
			return "";
		};
		if (mostCurrent._db._currentplan.Parm_A!=0) { 
			// When Parm_A is nonzero, only two thirds of the projected advance is accumulated.
			pathDistance = pathDistance*2/(double)3;
		};
		mostCurrent._ini._accumulateddistance = mostCurrent._ini._accumulateddistance+pathDistance;
		return "";
	}
}
