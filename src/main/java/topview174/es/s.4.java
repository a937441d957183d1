package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.Arrays;

public class s 
{
    private static s mostCurrent = new s(); 
	
	// Rebuilds the text word by word, passing the first letter of each word through cutText.
	public static String lastWord (BA ba, String text) throws Exception 
	{
		String tmpString; 
		while (right(ba,text,1).equals(Common.Chr(32)+"")) {text = left(ba,text,textLength(ba,text)-1);}; // Check for any spaces at the end of the original string and trim any found.
		while (indexOfText(ba,text,Common.Chr(32)+"") > -1) // While there are any spaces within the string. 
		{
			tmpString = midText(ba,text,(indexOfText(ba,text,Common.Chr(32)+"") + 1),2); // Find the next space in the string from which the characters are obtained.
			// Each space plus the letter after it becomes chr(160) plus the cut letter, so indexOf
			// no longer finds that space and the loop ends once every space is handled.
			text = replaceText(ba,text,(Common.Chr(160)+"") + (cutText(ba,right(ba,tmpString,1))),tmpString); // Swap out the space and its following character for a chr(160) character so the loop ends
		};
		// The first letter of the whole text gets the same treatment, since no space precedes it.
		String result = (cutText(ba,left(ba,text,1))) + (right(ba,text,textLength(ba,text)-1));
		while (indexOfText(ba,result, Common.Chr(160)+"") > -1) {result = replaceText(ba,result, Common.Chr(32)+"", Common.Chr(160)+"");}; //Replace any chr(160) characters with chr(32)(space)
		return result;
	}
		
	public static String moveFile (BA ba, String file1, String file2) throws Exception 
	{
		String ruta1=mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, file1);
		String ruta2=mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, file2);
		String nombre1=mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, file1, true);
		String nombre2=mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, file2, true);
		// A move is a copy followed by deleting the source; if Copy throws, the source is not
		// deleted.
		Common.File.Copy(ruta1, nombre1, ruta2, nombre2);
		Common.File.Delete(ruta1, nombre1);
		return "";
	}

	public static String replaceIn(BA ba, Object text, String find, String replace) throws Exception 
	{
		// Matches find literally, not as a regex, and replaces every occurrence.
		return BA.ObjectToString(text).replace(find, replace);
	}

	public static String right(BA ba, String target, long Length) throws Exception 
	{
		// A negative Length counts the same as a positive one; lengths past the end return the
		// whole string.
		try {long L = (long) Common.Abs(Length);
			L = L > (target.length()) ? (target.length()) : L;
			return target.substring((int) ((target.length()) - L));
		}
		catch (Exception Ex) {(ba.processBA != null ? ba.processBA : ba).setLastException(Ex); return "";}
	}
	
	public static String randomLetters(BA ba, int iterations, int caps) throws Exception 
	{
		String returnString = "";
		int startCAP = 65;
		int endCAP = 122;
		if (caps != 0)
		{
			if (caps == 1)
			{
				endCAP = 90;
			}
			else {startCAP = 97;}
		}
		// The inner loop already fills the string to the full length on the first pass, so later
		// outer passes add nothing.
		for (int x  = 1; x <= iterations; x++)
		{
			while ((textLength(ba,returnString)) < iterations)
			{
				int tmpInt = (Common.Rnd(startCAP,endCAP));
				// Codes 91 to 96 fall between "Z" and "a" and are skipped, so with caps 0 only
				// letters come out; caps 1 gives A-Z, any other non-zero value lowercase.
				if (tmpInt < 91 || tmpInt > 96)
				{
					returnString = returnString + (Common.Chr(tmpInt));
				}
			}
		}
		return returnString;
	}
	
	// Removes the spaces at the end of the text.
	public static String trimLeft(BA ba, String item) throws Exception 
	{
		// Despite the name, this strips trailing spaces, one at a time.
		while (right(ba,item,1).equals(" ")) {item = left(ba,item,(textLength(ba,item)-1));}
		return item;
	}
	
	public static boolean isDateInRange(BA ba, String date1, String date2, int days) throws Exception 
	{
		if (isDate(ba,date1) && isDate(ba,date2))
		{
			// The year comes from date1 and month and day from date2, so both days of the year are
			// counted in date1's year.
			int year = Common.DateTime_2.GetYear(Common.DateTime_2.DateParse(date1));
			int month = Common.DateTime_2.GetMonth(Common.DateTime_2.DateParse(date2));
			int day = Common.DateTime_2.GetDayOfMonth(Common.DateTime_2.DateParse(date2));
			date2 = BA.NumberToString(month) + "/" + BA.NumberToString(day) + "/" + BA.NumberToString(year);
			int day1 = Common.DateTime_2.GetDayOfYear(Common.DateTime_2.DateParse(date2));
			int day2 = Common.DateTime_2.GetDayOfYear(Common.DateTime_2.DateParse(date1));
			// True only when date2 falls from 0 to days days after date1 in that year; ranges
			// crossing a year end are not wrapped.
			if (day1 >= day2 && day1 <= day2 + days){return true;}
		}
		return false;
	}
	
	public static String chooseIfTrue(BA ba, String condition, String option1, String option2) throws Exception 
	{
		// Condition must equal the text that BA produces for true.
		if (condition.equals(BA.ObjectToString(true))) {return option1;}
		else {return option2;}
	}
	
	public static String spaces(BA ba, int length) throws Exception 
	{
		String returnText = "";
		while (textLength(ba,returnText) < length) {returnText = returnText + " ";}
		return returnText;
	}

	public static anywheresoftware.b4a.objects.collections.List splitText(BA ba, String target, String splitter) throws Exception 
	{
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();
    	list.Initialize();
 		try
 		{
 		 	String splitterReplace = ",";
		 	if(target.indexOf(",")!=-1)
		 	{
			 	if(target.indexOf(";")==-1){splitterReplace = ";";}
			 	else if(target.indexOf("_")==-1){splitterReplace = "_";}
			 	else if(target.indexOf("+")==-1){splitterReplace = "+";}
			 	else if(target.indexOf("-")==-1){splitterReplace = "-";}
			 	else if(target.indexOf(":")==-1){splitterReplace = ":";}
			 	else {splitterReplace = splitter;}
			}		 
		 	if(splitter.equals("\\"))
		 	{
				target = target.replace("\\",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("/"))
		 	{
				target = target.replace("/",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("."))
		 	{
				target = target.replace(".",splitterReplace);
				splitter = splitterReplace;
			}
		// Regex.Split treats splitter as a regular expression, so "\\", "/" and "." are first
		// swapped for a plain character not found in the text; "." as a pattern would match every
		// character.
		return Common.ArrayToList(Common.Regex.Split(splitter,target));
		}
		catch (Exception e)
		{
		    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		    Common.Msgbox(Common.LastException(ba).getMessage() + "\n" + target,"Error en S.Split",ba);
		    return list;
		}
	}

	public static String[] splitArray(BA ba, String target, String splitter) throws Exception 
	{
		String splitterReplace;
		String[] blank= new String[0];
		Arrays.fill(blank,"");
		try
		{
			splitterReplace = ",";
		 	if(target.indexOf(",")!=-1)
		 	{
			 	if(target.indexOf(";")==-1){splitterReplace = ";";}
			 	else if(target.indexOf("_")==-1){splitterReplace = "_";}
			 	else if(target.indexOf("+")==-1){splitterReplace = "+";}
			 	else if(target.indexOf("-")==-1){splitterReplace = "-";}
			 	else if(target.indexOf(":")==-1){splitterReplace = ":";}
			 	else {splitterReplace = splitter;}
			}		 
			if(splitter.equals("\\"))
		 	{
				target = target.replace("\\",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("/"))
		 	{
				target = target.replace("/",splitterReplace);
				splitter = splitterReplace;
			}
		 	else if(splitter.equals("."))
		 	{
				target = target.replace(".",splitterReplace);
				splitter = splitterReplace;
			}
		 	return Common.Regex.Split(splitter,target);
		}
		catch (Exception e)
		{
		    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
		    Common.Msgbox(Common.LastException(ba).getMessage() + "\n" + target,"Error en S.Split",ba);
		    return blank;
		}
	}

	public static String partAt(BA ba, String target, String splitter, int element) throws Exception 
	{
		anywheresoftware.b4a.objects.collections.List list = new anywheresoftware.b4a.objects.collections.List();	
		// Element is 1-based; 1 returns the first part. Only the upper bound is checked, so zero
		// or a negative element is not treated as invalid.
		list = Common.ArrayToList(Common.Regex.Split(splitter,target));
		element -= 1;
		boolean valid = element <= (list.getSize()-1);
		return chooseIfTrue(ba,BA.ObjectToString(valid),valid ? BA.ObjectToString(list.Get(element)) : "","Invalid Element Selected");
	}
}
