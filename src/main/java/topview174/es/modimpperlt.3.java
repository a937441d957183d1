package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modimpperlt {
private static modimpperlt mostCurrent = new modimpperlt();

/**
 * Reads superelevation rows from fileReader until it is exhausted or a blank line is met, storing
 * each row under its station. Always returns an empty string.
 */
public static String importSuperelevations(BA ba, clsdialog dialog) throws Exception{
String currLine;
String separador;
double pk;
double perltIzq;
double perltDer;
int indTok;
db._regperalte reg;
currLine = "";
separador = "";
indTok = 0;
while (fileReader.Ready()) {
currLine = fileReader.ReadLine();
if (currLine == null) {
	currLine = "";
}
// A blank line ends the import, so any rows after it are never read.
if (s.length(ba, currLine)<=0) 
	break;

// separator is a tab, else a comma, else a space
indTok = s.indexOf(ba,currLine,BA.ObjectToString(Common.Chr(9)));
separador = ",";
if (indTok>0) {
	separador = BA.ObjectToString(Common.Chr(9));
} else {
	indTok = s.indexOf(ba,currLine,",");
	if (indTok>0) {
		separador = ",";
	} else {
		separador = " ";
	}
}

// station written as km+metres
indTok = s.indexOf(ba,currLine,"+");
// Only lines with a '+' station are stored; other lines are skipped without notice.
if (indTok>0) {
	// The kilometre part is scaled to metres, e.g. "1+250" gives 1*1000 + 250 = 1250.
	pk = s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,"+")-1))*1000;
	currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-s.indexOf(ba,currLine,"+"));
	pk += s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,separador)-1));
	currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-s.indexOf(ba,currLine,separador));
	while(s.token(ba,currLine,1L).equals(separador)) {
		if (s.token(ba,currLine,1L).equals(separador)) {
			currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-1);
		}
	}
	perltIzq = s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,separador)-1));
	currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-s.indexOf(ba,currLine,separador));
	while(s.token(ba,currLine,1L).equals(separador)) {
		if (s.token(ba,currLine,1L).equals(separador)) {
			currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-1);
		}
	}
	// The right value may be the last field, with no separator after it.
	if(s.indexOf(ba,currLine,separador)>0) {
		perltDer = s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,separador)-1));
	} else {
		perltDer = s.parseDouble(ba,currLine);
	}
	dialog.setStatus("Importando "+s.formatDouble(ba,pk,3,15));
	reg = new db._regperalte();
	reg.Pk_Izq = pk;
	reg.Perlt_Izq = perltIzq;
	// Both sides share one station.
	reg.Pk_Der = pk;
	reg.Perlt_Der = perltDer;
	db.superelevations.Put(reg.Pk_Izq,reg);
} 
}
return "";
}

}
