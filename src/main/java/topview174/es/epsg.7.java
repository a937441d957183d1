package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Builds a text report of a WKT DATUM block; report accumulates across calls and is never reset
 * here.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {
public String report = "";
public String _datum_name = "";
/**
 * Expects the tokenizer positioned just after the DATUM keyword; always returns an empty string,
 * the result lives in report and _datum_name.
 */
public String  parseDatum(wktstringtokenizer tokenizer) throws  Exception
{
	tokenizer.expect("[");
	_datum_name = tokenizer.readName();
	// Both spellings of the WGS 1984 name are folded to "WGS84" so the report shows one name.
	if (_datum_name.equals("WGS_1984") || _datum_name.equals("WGS 84"))
	_datum_name = "WGS84";
	// Stays -1 and authority stays empty when no AUTHORITY clause follows; the code line is then
	// omitted.
	long spheroidCode = -1;
	String authority = "";
	report = report + s.newLine + "---- Horizontal Datum: " + _datum_name + " ----";

	tokenizer.expect(",");
	tokenizer.expect("SPHEROID");
	parsePRIMEM(tokenizer);
	tokenizer.nextToken();

	// Each optional clause after the spheroid is introduced by a comma; the loop ends at the first
	// other token.
	while (tokenizer.peekToken().equals(","))
	{
		tokenizer.nextToken(); 
		if (tokenizer.peekToken().equals("TOWGS84"))
		{
		    parseToWgs84(tokenizer);
			tokenizer.nextToken();
		}
		else if (tokenizer.peekToken().equals("AUTHORITY"))
		{
			List l = new List();
			String t = tokenizer.nextToken();
			l = s.readList(getActivityBA(),t, s.indent );
			authority = BA.ObjectToString(l.Get(0));
			spheroidCode = BA.ObjectToLongNumber(l.Get(1));
			tokenizer.expect("]");
		}
	}
	   
	// Summary of the seven datum transformation parameters
	report = report + s.newLine + "---- Cambio de DATUM ----";
	report = report + s.newLine + s.indent + "Nombre = " + _datum_name; 
	// The values printed come from ini, not from this DATUM block.
	report = report + s.newLine + s.indent + "Deplz X = " + 
			s.formatNumber(getActivityBA(),ini.deplzX, 3, 15); 
	report = report + s.newLine + s.indent + "Deplz Y = " + 
			s.formatNumber(getActivityBA(),ini.deplzY, 3, 15); 
	report = report + s.newLine + s.indent + "Deplz Z = " + 
			s.formatNumber(getActivityBA(),ini.deplzZ, 3, 15); 
	report = report + s.newLine + s.indent + "Giro X = " + 
			s.formatNumber(getActivityBA(),ini.giroX, 6, 15);
	report = report + s.newLine + s.indent + "Giro Y = " + 
			s.formatNumber(getActivityBA(),ini.giroY, 6, 15);
	report = report + s.newLine + s.indent + "Giro Z = " + 
			s.formatNumber(getActivityBA(),ini.giroZ, 6, 15);
	report = report + s.newLine + s.indent + "Escala = " + 
			s.formatNumber(getActivityBA(),ini.escala, 6, 15);
	report = report + s.newLine ; 
	report = report + s.newLine + s.indent + "Revise estos 7 parámetros pues hay muchas variantes...."; 

	report = report + s.newLine ; 
	if (authority.length() > 0)
	{
		report = report + s.newLine + s.indent +
						"Código:  " + authority + ":" + BA.NumberToString(spheroidCode);
	}

	return "";
}
}
