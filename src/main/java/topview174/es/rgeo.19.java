package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();
public static clsmdt model = null;
	
/**
 * Reads whitespace- or comma-separated "x y z" lines into model.nodes, keeping only points closer
 * than radius to the registry position, then builds the mesh when at least three nodes remain.
 * Always returns an empty string.
 */
public static String  readPoints (BA ba1, String nameFolder, String nameFile) throws Exception {
		    	String line="";
		    	model.computedValue = 0.0;
		    	File.TextReaderWrapper r = new File.TextReaderWrapper();
		    	r.Initialize (Common.File.OpenInput(nameFolder, nameFile).getObject());
				String del="";					
				model._initialize(ba1.processBA == null ? ba1 : ba1.processBA);	
				model.mesh=0;
				tmp = new List();
				// Nodes are stored from index 1, so nodes[0] is never filled and j ends as the
				// node count.
				int j=0; //Index Nodes
// Leer archivo			
				try {
					while (r.Ready()) {  
						line=mostCurrent.fileStrings.trim(ba1,r.ReadLine());
						line=mostCurrent.fileStrings.trim(ba1,line);
						// A blank line ends the read, so points after it are ignored.
						if (line.equals("")){
							break;}
						else {
							del=" ";
							// Reducir espacios repetidos a uno solo
							while (mostCurrent.fileStrings.indexOf(ba1,line,"  ")>0) {
								line = line.replace("  ", " ");							
							}							
						if (mostCurrent.fileStrings.indexOf(ba1,line,mostCurrent.fileStrings.space)>0) {
							del=mostCurrent.fileStrings.space;
						}
						else {
						if (mostCurrent.fileStrings.indexOf(ba1,line,",")>0) {
							del=",";
							}
						}
							// Lines that do not split into exactly three fields are skipped.
							if ((tmp = mostCurrent.fileStrings.split(ba1,line,del)).getSize()==3) { //Split Text
								double d = Common.Sqrt(Common.Power(mostCurrent.registry.x - BA.ObjectToNumber(tmp.Get(0)),2) + Common.Power(mostCurrent.registry.y - BA.ObjectToNumber(tmp.Get(1)),2));
								// Points whose third field equals 0 are skipped as well.
								if ((d < radius && !(tmp.Get(2).equals(0)))) {
									j=j+1;
									model.nodes[j].Nm = j;
									model.nodes[j].x = BA.ObjectToNumber(tmp.Get(0));
									model.nodes[j].y = BA.ObjectToNumber(tmp.Get(1));
									model.nodes[j].z = BA.ObjectToNumber(tmp.Get(2));													
									Common.DoEvents();	
									if (j>2000) {
										Common.Msgbox(BA.ObjectToCharSequence("Limite de Puntos Sobrepasado"), BA.ObjectToCharSequence(""),ba1);
										break;}
								}
							}
							// Reading stops after 1995 accepted nodes, so the 2000 check above is
							// not reached by this loop.
							if (j>=1995) {
								break;
							}
						}
					}
				} catch (Exception e) {
					(ba1.processBA == null ? ba1 : ba1.processBA).setLastException(e);
					
					Common.LogImpl("3277413945", Common.LastException(ba1).getMessage(), 0);
				}
				r.Close();
				model.count=j;
				model.size=j;
				// With fewer than three nodes no mesh is built and _geoide_act is cleared.
				if (j<3) {
					Common.Msgbox(BA.ObjectToCharSequence("Fichero: "+ nameFolder+"/"+ nameFile+"\nX:" +mostCurrent.fileStrings.format(ba1,mostCurrent.registry.x, 3,15) + "\nY:" + mostCurrent.fileStrings.format(ba1,mostCurrent.registry.y, 3, 15)), BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"),ba1);
					mostCurrent.registry._geoide_act = false;					
					}
				else {
					model.meshData.Initialize();
					if (model.size >= 3) {
						model.mesh = model.buildMesh(model.size);
					}
					else {
						model.mesh = 0;
					}
					}
				return "";
			}

}
