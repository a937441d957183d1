package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {

	private static rgeo mostCurrent = new rgeo();

	/** The model. */
	public static clsmdt model = null;
	public static double _geoide_orilat = 0;  //Modelo terrreno Geoide
	public static double _geoide_orilon = 0;  //Modelo terrreno Geoide
	public static double _geoide_inclat = 0;  //Modelo terrreno Geoide
	public static double _geoide_inclon = 0;  //Modelo terrreno Geoide
	public static double[][] _matriz_geoide = null;

	/**
 * Load geoide.
 *
 * @param _fic the fic
 * @param _path the path
 * @return the string
 * @throws Exception the exception
 */
public static String loadGeoide(BA ba, String _fic, String _path) throws Exception{ 
	    	
		int _contC = 0;
		int _contLfic = 0;
		
		//Importantes para Generar la Malla
		int _nfic = 0, _ncol = 0;
		File.TextReaderWrapper tr = new File.TextReaderWrapper();
		
		double latC = 0;
		double lonC = 0;
		String query = "";
		
		// The reference position is saved here because the conversions in the point loop overwrite
		// it.
		double refX0 = mostCurrent.registry.refX;
		double refY0 = mostCurrent.registry.refY;
		
		
		//borramos Modelo
		model.pointCount = 0;
		try{
			tr.Initialize(File.OpenInput(_fic,_path).getObject());
		}catch(Exception e){
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(_fic + "\n" + _path + "\n"+  Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error Abriendo Fichero:"), ba);
			mostCurrent.registry._geoide_act = false;
			return "";
		}
		
		
		mostCurrent.converter._recargar_scl_datum(ba);
		
		model._initialize(ba.processBA == null ? ba : ba.processBA);  //limpia indices
		
		//0 cabecera
		model.size = 0;
		Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + _path));
		// The first line is a header and is skipped.
		query = tr.ReadLine();
		
		              
		//1 ncol nfic
		query = trimLine(ba, tr.ReadLine());
		_ncol = (int) BA.ObjectToNumber((lineParts = mostCurrent.fileStrings.split(ba, query, " ")).Get(0));
		_nfic = (int) BA.ObjectToNumber(lineParts.Get(1));
		
		//2 orilon
		query = trimLine(ba, tr.ReadLine());
		lineParts = mostCurrent.fileStrings.split(ba, query, " ");
		_geoide_orilon = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(0)));
		lonC = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(1)));
		       
		//3 orilat
		query = trimLine(ba, tr.ReadLine());
		lineParts = mostCurrent.fileStrings.split(ba, query, " ");
		_geoide_orilat = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(0)));
		latC = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(1)));

		// Longitudes over 180 are moved to the -180..180 range, so 350 becomes -10. This must
		// happen before the spacing is computed.
		if (_geoide_orilon > 180) _geoide_orilon =-(360 - _geoide_orilon);
		if (lonC > 180) lonC =-(360 -lonC);
		
		// Spacing = (last - first) / (count - 1), so the first and last values are the two grid
		// ends. Example: origin 36.0, end 37.0, 11 rows gives 0.1 per row. A count of 1 divides by
		// zero.
		_geoide_inclat = (latC - _geoide_orilat) / (_nfic - 1);
		_geoide_inclon = (lonC - _geoide_orilon) / (_ncol - 1) ;
		
		
			
		//4
		query = trimLine(ba, tr.ReadLine());
		lineParts = mostCurrent.fileStrings.split(ba, query, " ");
		// The fourth header line is parsed, but its values are not kept.
		mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(0))); 
		mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(1)));
		
		 // The flag is set before the heights are read. It is cleared again if reading fails.
		 mostCurrent.registry._geoide_act=true;
		 
		 
			//Leer TODAS LAS COTAS
			try{
				_matriz_geoide=new double[_nfic][];
				for (_contC=0;_contC<=(_matriz_geoide.length-1);_contC++){
					_matriz_geoide[_contC]=new double[_ncol];
					
				}

				for (_contC=0;_contC<=(_nfic-1);_contC++){
					for (_contLfic=0;_contLfic<=(_ncol-1);_contLfic++){
						query = trimLine(ba, tr.ReadLine());
				        if ((lineParts = mostCurrent.fileStrings.split(ba, query, " ")).getSize() > 1){
					        for (int cont=0;cont<=(lineParts.getSize()-1);cont++){
					        	// The values on one line are written across consecutive columns. A
					        	// line with more values than the row has space left for goes past
					        	// the row end and ends up in the catch.
					        	_matriz_geoide[_contC][_contLfic]= BA.ObjectToNumber(lineParts.Get(cont));
								_contLfic++;			        	
							}
				        }
				        //la columna solo avanza con los valores leidos
				        _contLfic--;
					}
				}
				
		
	
			}catch(Exception ex){
				(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
				Common.Msgbox(BA.ObjectToCharSequence("Fila: "+ BA.NumberToString(_contC) + " Columna:"+ BA.NumberToString(_contLfic) +
						"\n" + Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error Leyendo Filas y Columnas"), ba);
				mostCurrent.registry._geoide_act = false;
				tr.Close();
				return "";
			}
			
		tr.Close();
			
			//aprox 0
			if (mostCurrent.registry.refLat == 0) {
				if ((mostCurrent.registry.initLat == 0) && (mostCurrent.registry.initLon ==0)) { 
					mostCurrent.registry.refLat=36.636375; 
					mostCurrent.registry.refLon=-6.24618333333333;
				}else{
					mostCurrent.registry.refLat=mostCurrent.registry.initLat;
					mostCurrent.registry.refLon=mostCurrent.registry.initLon;
				}
			}
			
			    mostCurrent.registry.prexisoReceiver = mostCurrent.registry.refLat;
			    mostCurrent.registry.prexisoReceiverLon = mostCurrent.registry.refLon;
				//Añadir Puntos, en base al limite, mas cerca, mas entidad
				int cont = 0;
				
				for (int i=0;i<=(_nfic-1);i++){
					
			     	latC = (_geoide_orilat + (_geoide_inclat*i));
			     	
					for (int j=0;j<=(_ncol-1);j++){
				              
				     	lonC = (_geoide_orilon + (_geoide_inclon*j));
				     	
				     	
						if (mostCurrent.registry.datum.equals("WGS84")) mostCurrent.converter._geo_a_xyz(ba, latC,lonC,0,1,true); 
						else if (mostCurrent.registry.datum.equals("Rejilla_NTv2")) mostCurrent.converter.pointModule(ba, latC,lonC,0,1);
						else mostCurrent.converter.convertDeg(ba, (latC * Math.PI / 180), (lonC * Math.PI / 180), 0,1,true); 
						
						// The converters leave the projected point in registry.refX/refY. Distance
						// is measured against the reference saved before the loop, and that
						// reference is restored at the end.
						double dist = Common.Sqrt( Common.Power((mostCurrent.registry.refX-refX0),2) +
											  Common.Power((mostCurrent.registry.refY-refY0), 2));
						
						if (dist < distanceLimit)
							if (_matriz_geoide[i][j] != 0){
        					  // The counter is raised before it is used, so the first point stored
        					  // is points[1] and slot 0 is left empty.
        					  cont++;
        					  model.points[cont].Nm = cont;
        					  //compensar con posicion
        					  model.points[cont].x = mostCurrent.registry.refX;
        					  model.points[cont].y = mostCurrent.registry.refY;
        					  model.points[cont].z = _matriz_geoide[i][j]; //h a cota
						  }
					}
				}
			 
        	 
        	Common.ToastMessageShow(BA.ObjectToCharSequence("Geoide Cargando Ptos: "+ BA.NumberToString(cont)), true);
        
        	
			model.pointCountSet = cont;  //puntos procesados
	        model.pointCountCopy = cont;  //puntos procesados
	        
	        // A center is computed only when there are at least 3 points. Otherwise it is 0.
	        if (model.pointCountCopy>=3) {
				model.centerX = model.computeCenter(model.pointCountCopy);
	    	}else{
	    		model.centerX = 0;
	    	}
	        

	        mostCurrent.registry.refX = refX0;
	  	   	mostCurrent.registry.refY = refY0; 
		return "";
	}
}
