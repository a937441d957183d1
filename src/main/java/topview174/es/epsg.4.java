package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Reads compound coordinate-system definitions from a WKT tokenizer and builds a text description
 * in the public report field.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public String report = "";

    public String readCompound(wktstringtokenizer tk) throws Exception {
        tk.expect("[");

        String compdName = tk.readWord();

        report += FileStrings.NEWLINE + "---- Compound Name: " + compdName + " ----";

        tk.expect(",");
        tk.skipSeparator();

        String headCSCode = tk.readToken();
        report += FileStrings.NEWLINE + "-- HeadCScode: " + headCSCode + " --";

        readCoordinateSystem(headCSCode,tk);

        tk.expect(",");
        tk.skipSeparator();

        String tailCSCode = tk.readToken();
        report += FileStrings.NEWLINE + "-- tailCSCode: " + tailCSCode + " --";

        readCoordinateSystem(tailCSCode,tk);
        tk.expect(",");
        
        List list = new List();
        String readList = tk.skipSeparator();
       // The text returned by skipSeparator is parsed as a list, and at least two entries are
       // required; Get(0) and Get(1) fail on a shorter list.
       list = FileStrings.readList(getActivityBA(), readList, FileStrings.LIST_SOURCE);
       
       String code1 = BA.ObjectToString(list.Get(0));
       String code2 = BA.ObjectToString(list.Get(1));
       
        tk.expect("]");
      
        report += FileStrings.NEWLINE + FileStrings.LIST_SOURCE + "C\u00f3digo:  " +  code1 + ":" + code2;
        return "";
       
    }

    public String readCoordinateSystem(String csCode, wktstringtokenizer tk) throws Exception {
    	// This assignment replaces the report rather than appending, so each nested call from
    	// readCompound discards the compound name and head code lines already written.
    	report = FileStrings.LIST_SOURCE + "--------- SISTEMA DE COORDENADAS ----------";
    	// Only the first four keywords have a case; GEOCCS, FITTED_CS, LOCAL_CS and any unknown
    	// keyword consume the token and read nothing further.
    	switch (BA.switchObjectToInt(tk.readToken(),"GEOGCS","PROJCS","COMPD_CS","VERT_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
			case 0: {
				
				readGeogcs(tk);
				break;
			}
			case 1: {
				
				readProjcs(tk);
				break;
			}
			case 2: {
				
				readCompound(tk);
				break;
			}
			case 3: {
				
				readVertCs(tk);
				break;
			}            
            
		}
		
        return "";
    }
}
