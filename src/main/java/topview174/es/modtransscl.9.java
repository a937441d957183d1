package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modtransscl
{   

private static modtransscl mostCurrent = new modtransscl();
    
               
public static String _transt_trv (BA ba,clsdialog parent) throws Exception
{
    for (modtransscl.index = 0; modtransscl.index < mostCurrent.database.profiles.getSize(); modtransscl.index++) {
			// Each profile is edited in place through the shared currentProfile.
			modtransscl.mostCurrent.database.currentProfile = (db._regperfil) mostCurrent.database.profiles.Get(index);
			
			if(BA.ObjectToBoolean(mostCurrent.textUtils.startsWith(ba,mostCurrent.database.currentProfile.Base,"*GPS,"))) // if this is GPS info then transformate it
            {
                mostCurrent.settings.latitude = mostCurrent.database.currentProfile.Azimut_Lat;
                mostCurrent.settings.longitude = mostCurrent.database.currentProfile.Cenital_Lon;
				mostCurrent.settings.altitude = mostCurrent.database.currentProfile.DistG_Alt;

            	// The single & evaluates every bound without short-circuiting. The bounds are
            	// strict, so a latitude of exactly ±90 or a longitude of exactly ±180 goes to
            	// convertOutOfRange.
            	if (mostCurrent.database.currentProfile.Azimut_Lat > -90.0 & mostCurrent.database.currentProfile.Azimut_Lat < 90.0 &
        				mostCurrent.database.currentProfile.Cenital_Lon > -180.0 & mostCurrent.database.currentProfile.Cenital_Lon < 180.0) {

            		if (mostCurrent.settings._geoide_act) {
                		// reload the geoid grid when it holds too few entries
                		if (mostCurrent.geoid.grid.count<=2) {
            				mostCurrent.geoid.loadGeoid(ba,mostCurrent.geoid._geoide_nm, mostCurrent.geoid._geoide_tipo, false);
            			}
            		}

            		if(mostCurrent.settings.datum.equals("WGS84"))
        			{
        		      mostCurrent.coordinateConverter._geo_a_xyz(ba,mostCurrent.database.currentProfile.Azimut_Lat,mostCurrent.database.currentProfile.Cenital_Lon,mostCurrent.database.currentProfile.DistG_Alt,1,true);
        			}

            		else if(mostCurrent.settings.datum.equals("Rejilla_NTv2"))
        			{
            			mostCurrent.coordinateConverter.pointModule(ba,mostCurrent.database.currentProfile.Azimut_Lat,mostCurrent.database.currentProfile.Cenital_Lon,mostCurrent.database.currentProfile.DistG_Alt,1);
        			}
        			else
        			{
        				// this conversion takes the angles in radians
        				mostCurrent.coordinateConverter.geoToUtm(ba,mostCurrent.database.currentProfile.Azimut_Lat*3.141592653589793/180.0,mostCurrent.database.currentProfile.Cenital_Lon*3.141592653589793/180.0,mostCurrent.database.currentProfile.DistG_Alt,1,true);
        			}
				}
            	else {

            		mostCurrent.coordinateConverter.convertOutOfRange(ba,mostCurrent.database.currentProfile.Azimut_Lat,mostCurrent.database.currentProfile.Cenital_Lon,mostCurrent.database.currentProfile.DistG_Alt);
                }
            	// This reads xValue and yValue as the conversion above left them, so it must stay
            	// after the datum branches.
            	mostCurrent.settings.pointX = mostCurrent.settings.xValue; 
            	mostCurrent.settings.pointY = mostCurrent.settings.yValue;
            																	
				// A Pk that is not numeric throws here and ends the loop, leaving the later
				// profiles untransformed.
				mostCurrent.settings.inputPk = Double.parseDouble(mostCurrent.database.currentProfile.Pk);
                mostCurrent.rutinas.init(ba);
                double pKVal;
                if (pkCalcMode==2)
                {
                	// round the PK to a multiple of the configured step
                	pKVal=Double.parseDouble(mostCurrent.textUtils.formatNumber(ba,mostCurrent.settings.pkValue / pkStep,0,15)) * pkStep;				
                }else {pKVal=mostCurrent.settings.pkValue;}
                double dist_Eje=Double.parseDouble(mostCurrent.textUtils.formatNumber(ba,mostCurrent.settings.axisDistance,3,15));
                
                mostCurrent.database.currentProfile.X = mostCurrent.settings.xValue;
                mostCurrent.database.currentProfile.Y = mostCurrent.settings.yValue;
                mostCurrent.database.currentProfile.Z = mostCurrent.settings.zValue;
                mostCurrent.database.currentProfile.Pk=mostCurrent.textUtils.formatNumber(ba,pKVal,3,15);
                mostCurrent.database.currentProfile.Dist_Eje=dist_Eje;
                
				List splittedText = new List();
                									
				splittedText =	mostCurrent.textUtils.split(ba,mostCurrent.database.currentProfile.Base,",");
				mostCurrent.settings.latitudeText=BA.ObjectToString(splittedText.Get(1));
																									
				// The rebuilt Base needs at least six comma fields. With fewer, Get throws and the
				// loop stops partway.
				mostCurrent.database.currentProfile.Base = "*GPS,"+BA.ObjectToString(splittedText.Get(1))+","+BA.ObjectToString(splittedText.Get(2))+","+BA.ObjectToString(splittedText.Get(3))+","+
								    		BA.ObjectToString(splittedText.Get(4))+","+BA.ObjectToString(splittedText.Get(5));
                    
				// With more than six fields, indexes 6 and 7 are read, so eight fields are
				// assumed.
				if( splittedText.getSize() > 6) {
					
					mostCurrent.database.currentProfile.Base =mostCurrent.database.currentProfile.Base + ","+BA.ObjectToString(splittedText.Get(6))+","+BA.ObjectToString(splittedText.Get(7))+","+mostCurrent.settings.baseAppendPrefix +","+mostCurrent.settings.baseAppendSuffix;
					
				}
            
            }

            // This status is shown for every profile, including non-GPS ones whose Pk was left
            // unchanged.
            parent.showStatus("Punto " + mostCurrent.database.currentProfile.Pk + " Transformado.");

    }
		// The flag is set even when there are no profiles.
		transformDone = true;
		parent.showStatus("");
		return "";
}
}
