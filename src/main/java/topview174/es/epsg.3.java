package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Appends WKT fragments as readable lines to report; each parse method consumes tokens from the
 * shared tokenizer in order, so calls must follow the WKT element sequence.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public String report = "";

	public String parseUnit(wktstringtokenizer parser) throws Exception {
		parser.expect("[");
		String word = parser.nextWord();
		parser.expect(",");
		parser.skipWhitespace();
		// The number is read only after skipping whitespace following the comma.
		double value = parser.nextNumber();
		
		report += s.lineBreak + s.indent + "Unidad Angular: " + word + ":"+ s.formatDouble(getActivityBA(), value, 5,15);
		parseAuthority(parser); 
		return "";
	}
		/**
		 * Optional: reads an authority only when the next token is a comma, otherwise consumes
		 * nothing and leaves report unchanged.
		 */
		public String parseAuthority(wktstringtokenizer parser) throws Exception {
		parser.skipWhitespace();
		if (parser.peekToken().equals(",")) {
			List temp = new List();
			final String name = parser.readAuthority();
			// Splitting on s.indent expects at least two parts, name then a numeric code; fewer
			// parts fail at Get(1).
			temp = s.splitList(getActivityBA(), name, s.indent);
			String name1 = BA.ObjectToString(temp.Get(0));
			long id = BA.ObjectToLongNumber(temp.Get(1));
			parser.expect("]");
			report += s.lineBreak + s.indent + "C\u00f3digo:  " +  name1 + ":" + BA.NumberToString(id);
		}
		return "";
	}

		public String parseAxis(wktstringtokenizer parser) throws Exception {	
			// Accepts input already positioned past the keyword or at it; expect throws or
			// consumes accordingly.
			if (!parser.peekToken().equals("AXIS"))
				parser.expect("AXIS");
			parser.expect("[");
			String axisName = parser.nextWord();
			parser.expect(",");
			parser.skipWhitespace();
			String direction = parser.nextToken();
			parser.expect("]");
			switch (BA.switchObjectToInt(direction.toUpperCase(),"DOWN","EAST","NORTH","OTHER","SOUTH","UP","WEST")) {
				case 0: 
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " DOWN";
					break;
				case 1:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " EAST";
					break;
				case 2:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " NORTH"; 
					break;
				case 3:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " OTHER"; 
					break;
				case 4:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " SOUTH";
					break;
				case 5:
					// UP alone gets a double indent.
					report +=  s.lineBreak + s.indent + s.indent + "Eje:" + axisName + " Unidades:" + direction + " UP";
					break;
				case 6:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " WEST";
					break;
				default:
					// Unknown directions only show a message; parsing continues and nothing is
					// appended.
					Common.Msgbox(BA.ObjectToCharSequence("Invalid axis name '" + direction + "' in WKT"), BA.ObjectToCharSequence(""), getActivityBA());
			}
			return "";
		}
	
}
