package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {
	private static myclaseetrob mostCurrent = new myclaseetrob();

	/**
	 * Checks run in order, and the first matching branch that returns ends the call. Every path
	 * returns an empty string.
	 */
	public static String showStatusMessage(BA _ba)throws Exception{
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level<=3))
		{ 
			{
				 mostCurrent.helper.showMessage(_ba, ("N078"+BA.ObjectToString(Common.Chr((int) 3))+mostCurrent.fileStrings.TOKEN_SUFFIX)  ,0);
				return "";
				
			}
		};
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level<=3)) 
			{
				 mostCurrent.helper.showMessage(_ba,(BA.ObjectToString(Common.Chr((int) 18))+mostCurrent.fileStrings.TOKEN_SUFFIX)  ,0);
				
				return "";
				
			}
		
			
		
		
		if ((mostCurrent.settings.mode==1 && mostCurrent.settings.level>=4)) 
		{ 
			mostCurrent.helper.showMessage(_ba,"*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,0);
			
			return "";
			
		}
		
		if ((mostCurrent.settings.mode==2 && mostCurrent.settings.level>=6)) 
		{ 
			mostCurrent.helper.showMessage(_ba, "*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX  ,0);
			return "";
			
		}
		
		if ((mostCurrent.settings.mode==3 && mostCurrent.settings.level==3)) 
			{ 
			mostCurrent.helper.showMessage(_ba, "%R1Q,2008,2008:3,1"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
			return "";
		}
		
		// This branch has no return, so control reaches the final check, which cannot match
		// because 5 is below 9.
		if ((mostCurrent.settings.mode==5)) 
		{ 
			mostCurrent.helper.showMessage(_ba, "*ST0"+mostCurrent.fileStrings.TOKEN_SUFFIX ,0);
			
		}
		
		if ((mostCurrent.settings.mode>=9)) 
		{ 
			// Only an exact, case-sensitive match of the view name sends both messages, in this
			// order. A null viewName throws here.
			if (mostCurrent.settings.viewName.equals("TopView")){
				mostCurrent.helper.showMessage(_ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
				mostCurrent.helper.showMessage(_ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.TOKEN_SUFFIX   ,1);
			}
			
		}
		return "";
	}


}
