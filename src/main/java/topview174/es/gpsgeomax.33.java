package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	
	/**
	 * Parses one GSV sentence into the satellite slots of deviceregistry and always returns an
	 * empty string. Errors are logged, not thrown.
	 */
	public static java.lang.String  _parsear_gsv(final anywheresoftware.b4a.BA ba, java.lang.String _mensaje) throws Exception{
		anywheresoftware.b4a.objects.collections.List _fline = null;
		int _i = 0;
		int _maximo = 0;
		java.lang.String _queconstelacion = "";
		java.lang.String _tipo = "";
		int _pos_prexiso = 0;
		int _fixtipo = 0;
		try {
			_fline = new anywheresoftware.b4a.objects.collections.List();
			// Drop the checksum and pad empty fields so that Split keeps them
			_fline = mostCurrent._filestrings._split(ba,mostCurrent._filestrings._left(ba,_mensaje,(int) (mostCurrent._filestrings._indexof(ba,_mensaje,"*")-1)).replace(",,",", ,"),",");
			mostCurrent._filestrings._right(ba,_fline.Get((int) (1)));
			mostCurrent._filestrings._right(ba,_fline.Get((int) (2)));
			// The last field becomes _maximo when it is numeric, otherwise -1. The labels and the
			// bandsa copy below depend on it.
			_maximo = (int) (_fline.getSize()-1);
			if (Common.IsNumber(BA.ObjectToString(_fline.Get(_maximo)))) { 
				_maximo = (int)(BA.ObjectToNumber(_fline.Get(_maximo)));
			}else {
				_maximo = (int) (-1);
			};
			// A jump of more than 1 in computed distance since the previous call clears the
			// satellite table before this sentence refills it.
			if (Common.Abs(mostCurrent._routines._computedistance(ba)-_distancia_anterior)>1) { 
				mostCurrent._routines._limpiar_sat(ba);
			};
			// Each satellite takes four fields: id, elevation, azimuth and SNR
			final int limit = _fline.getSize()-4;
			// Fields 0 to 2 are the header. Each pass reads fields i+1 to i+4.
			for (_i = 3; _i <= limit; _i += 4) {
				// Constellation prefix from the talker id
				_queconstelacion = "";
				if (mostCurrent._filestrings._indexof(ba,_mensaje,"GPGSV")>0) { 
					_queconstelacion = "G";
				}else 
					if (mostCurrent._filestrings._indexof(ba,_mensaje,"GLGSV")>0) { 
						_queconstelacion = "R";
					}else 
						if (mostCurrent._filestrings._indexof(ba,_mensaje,"GBGSV")>0) { 
							_queconstelacion = "B";
						}else 
							if (mostCurrent._filestrings._indexof(ba,_mensaje,"GAGSV")>0) { 
								_queconstelacion = "E";
							}else 
								if (mostCurrent._filestrings._indexof(ba,_mensaje,"GSGSV")>0) { 
									_queconstelacion = "S";
								}else 
									if (mostCurrent._filestrings._indexof(ba,_mensaje,"GQGSV")>0) { 
										_queconstelacion = "Q";
									};
				// The constellation letter keeps equal ids from different systems apart, so "G12"
				// and "R12" get separate slots.
				_tipo = _queconstelacion+BA.ObjectToString(_fline.Get((int) (_i+1)));
				_pos_prexiso = mostCurrent._routines._pos_matriz(ba,_tipo,mostCurrent._deviceregistry._prexisoreceiver);
				// When slotindex is 0, a new slot is written even if the key is found.
				if (_pos_prexiso==-1 || mostCurrent._deviceregistry._slotindex==0) { 
					// New satellite: store id, elevation, azimuth and SNR
					mostCurrent._deviceregistry._prexisoreceiver[mostCurrent._deviceregistry._slotindex] = _tipo;
					// Non-numeric fields leave whatever the slot already held.
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+2))))) { 
						mostCurrent._deviceregistry._bandsb[mostCurrent._deviceregistry._slotindex] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+2)))));};
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+3))))) { 
						mostCurrent._deviceregistry._bandsc[mostCurrent._deviceregistry._slotindex] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+3)))));};
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+4))))) { 
						mostCurrent._deviceregistry._bandsd[mostCurrent._deviceregistry._slotindex] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+4)))));};
					// A label is built only for a nonzero SNR. An empty label marks a satellite
					// with no signal.
					if (mostCurrent._deviceregistry._bandsd[mostCurrent._deviceregistry._slotindex]!=0) { 
						mostCurrent._deviceregistry._labels[mostCurrent._deviceregistry._slotindex] = mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
					}else {
						mostCurrent._deviceregistry._labels[mostCurrent._deviceregistry._slotindex] = "";
					};
					// When _maximo is 0, bandsa takes the SNR as the first band's value.
					if (_maximo==0) { 
						mostCurrent._deviceregistry._bandsa[mostCurrent._deviceregistry._slotindex] = mostCurrent._deviceregistry._bandsd[mostCurrent._deviceregistry._slotindex];};
					mostCurrent._deviceregistry._slotindex = (int) (mostCurrent._deviceregistry._slotindex+1);
				}else {
					// Satellite already listed: update its SNR and label
					_fixtipo = mostCurrent._routines._pos_matriz(ba,_tipo,mostCurrent._deviceregistry._prexisoreceiver);
					if (Common.IsNumber(BA.ObjectToString(_fline.Get((int) (_i+4))))) { 
						// bandsa is written only while it is still 0, so the first nonzero SNR
						// seen is kept.
						if (mostCurrent._deviceregistry._bandsa[_fixtipo]==0) { 
							mostCurrent._deviceregistry._bandsa[_fixtipo] = (int) (mostCurrent._filestrings._tonumber(ba,BA.ObjectToString(_fline.Get((int) (_i+4)))));};
						if (mostCurrent._deviceregistry._bandsd[_fixtipo]!=0 && mostCurrent._deviceregistry._bandsa[_fixtipo]!=0) { 
							mostCurrent._deviceregistry._labels[_fixtipo] = mostCurrent._deviceregistry._labels[_fixtipo]+"_"+mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
						}else if (mostCurrent._deviceregistry._bandsd[_fixtipo]!=0 && mostCurrent._deviceregistry._bandsa[_fixtipo]==0) { 
							mostCurrent._deviceregistry._labels[_fixtipo] = mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
						}else if (mostCurrent._deviceregistry._bandsd[_fixtipo]==0 && mostCurrent._deviceregistry._bandsa[_fixtipo]!=0) { 
							// With no current SNR but a stored bandsa, that value is copied into
							// bandsd so the slot still counts as having signal.
							mostCurrent._deviceregistry._bandsd[_fixtipo] = mostCurrent._deviceregistry._bandsa[_fixtipo];
							mostCurrent._deviceregistry._labels[_fixtipo] = mostCurrent._deviceregistry._labels[_fixtipo]+"_"+mostCurrent._coordinateconverter._formatcoordinate(ba,_queconstelacion,_maximo);
						}else {
							mostCurrent._deviceregistry._labels[_fixtipo] = "";
						};
					};
				};
			};
		} 
       catch (Exception e69) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e69);Common.LogImpl("3158662753",Common.LastException(ba).getMessage(),0);
		};
		// This runs even after an exception, so the next call compares against this position.
		_distancia_anterior = mostCurrent._routines._computedistance(ba);
		return "";
	}
}
