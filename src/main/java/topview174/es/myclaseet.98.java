package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet{
private static myclaseet mostCurrent = new myclaseet();

// Runs the replica routine that matches the current ini mode and step.
public static String _rep_az_cen(BA ba,boolean action) throws Exception{
		// Mode 1 deliberately does nothing; any mode or step not matched below also falls through
		// with no call.
		if(ini.mode==1){
		}
		else if(ini.mode==2){
			if(ini.step>=5){
				runStep(ba,action);
			}
		}
		else if(ini.mode==3){
			if(ini.step==2){
				runAlt(ba,action);
			}
			else if(ini.step==5){
				runAlt(ba,action);
			}
			else if(ini.step==6){
				// Modes 3 steps 6 and 7 send the ST0 status code first, then run the step; steps 2
				// and 5 skip that message.
				rutinas._inoutxt_acknak(ba,("*ST0" + s.stCode),1,false,1,"");
				runStep(ba,action);
			}
			else if(ini.step==7){
				rutinas._inoutxt_acknak(ba,("*ST0" + s.stCode),1,false,1,"");
				runStep(ba,action);
			}
		}
		else if(ini.mode==4){
			if(ini.step==8){
				_repleica_gsi(ba,action);
			}
			else if((ini.step==12)||(ini.step==15)){
				_repleica_ts15(ba,action);
			}
			else if((ini.step==13)||(ini.step==16)){
				_repleica_ts30(ba,action);
			}
		}
		else if(ini.mode==6){
			if(ini.step>=2){
				runExtraStep(ba,action);
			}
		}
		else if(ini.mode==10){
			if(ini.step==2){
				runAltStep(ba,action);
			}
		}
		else if(ini.mode==12){
			if(ini.step==1){
				_repleica_ts15(ba,action);
			}
		}
		else if(ini.mode==13){
			if(ini.step==3){
				runAltStep(ba,action);
			}
		}
		// Always returns an empty string, whatever branch ran.
		return "";
}
}
