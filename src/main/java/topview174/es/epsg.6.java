package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Parses the GEOGCS part of a WKT definition, appending what it reads to _infotext for display.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    // Accumulated description text of the parsed WKT definition
    public String _infotext = "";
    public String _geogcs_name = "";


	/**
	 * The tokenizer must sit just after the GEOGCS keyword; it is left after the closing bracket
	 * or the last token read. Always returns an empty string.
	 */
	public String parseGeogcs(wktstringtokenizer tokenizer) throws Exception{
		String _temp = "";
		long _glong = 0L;
		
		tokenizer.expectToken("[");
		
		_geogcs_name = tokenizer.nextToken();
		
		_infotext = _infotext + s.NEWLINE + "---- Geographi Name: "+_geogcs_name+" ----";
		
		tokenizer.expectToken(",");
		
		tokenizer.expectToken("DATUM");
		
		// DATUM, PRIMEM and UNIT must come in this order; any other token makes expectToken fail.
		parseDatum(tokenizer);
		
		tokenizer.expectToken(",");
		tokenizer.expectToken("PRIMEM");
		parsePrimem(tokenizer);
		
		tokenizer.expectToken(",");
		tokenizer.expectToken("UNIT");
		
		parseUnit(tokenizer);
		tokenizer.skipToken();
		
		if (tokenizer.peekToken().equals(",")){
				tokenizer.skipToken();
				// Axis info should appear here. We will just ignore these in our search for the final autority code.
				while(tokenizer.peekToken().equals("AXIS")){
					tokenizer.skipToken();
					if (tokenizer.peekToken().equals(",")){
						tokenizer.skipToken();
					}
				}
			
			if (tokenizer.peekToken().equals(",")){
				tokenizer.skipToken();
			}
			if (tokenizer.peekToken().equals("AUTHORITY")){				
				
				List _mygfp= new List();
				// The list must hold at least two entries: element 0 goes into the code text and
				// element 1 must convert to a long number.
				_mygfp = s.readList(getActivityBA(), tokenizer.skipToken(), s.FILE_NAME);
				_temp = BA.ObjectToString(_mygfp.Get((int) (0)));
				_glong = BA.ObjectToLongNumber(_mygfp.Get((int) (1)));
				
				tokenizer.expectToken("]");
				_infotext = _infotext + s.NEWLINE + s.FILE_NAME + "Código:  "+_temp+":"+BA.NumberToString(_glong);
				
		}
		} 
		return "";
	}
	
}
