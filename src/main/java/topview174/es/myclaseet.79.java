package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

    private static myclaseet mostCurrent = new myclaseet();



	/**
	 * Reads the instrument's prism, EDM mode, PPM, compensator and laser pointer settings, then
	 * loops on the dialog until a positive result writes them back. Returns "" on cancel (result
	 * 0) and after applying.
	 */
	public static String _geomax_zipp20_param(BA ba,clsdialog dialog) throws Exception{
		List resp = new List();
		rutinas cmd = mostCurrent.rutinas;
		String data;
		int prismType;
		int edmType;
		double ppmErr;
		int comp;
		double prismconst;
		boolean visor;

		edmType=0;ppmErr=0;prismconst=0;prismType=0;visor=false;
		dialog.showStatus("Comprobando Parámetros....");
		
		cmd = mostCurrent.rutinas;
		data = cmd.sendCommand(ba,"GET/prism_typecons"+mostCurrent.strings.suffix,1);
		// The reply is split on commas as "type,constant".
		resp = mostCurrent.strings.split(ba,data, ",");
		prismType = (int) BA.ObjectToNumber(resp.Get(0));
		prismconst = BA.ObjectToNumber(resp.Get(1));
		
		data = mostCurrent.rutinas.sendCommand(ba,"GET/edm_mode"+mostCurrent.strings.suffix,1);
		edmType = (int)Double.parseDouble(data);
		
		dialog.showStatus("Comprobando Parámetros....");
		data = mostCurrent.rutinas.sendCommand(ba,"GET/ppm"+mostCurrent.strings.suffix,1);
		ppmErr = Double.parseDouble(data);
		
		data = mostCurrent.rutinas.sendCommand(ba,"GET/compensator"+mostCurrent.strings.suffix,1);
		comp = (int)Double.parseDouble(data);
		
		data = mostCurrent.rutinas.sendCommand(ba,"GET/laser_pointer"+mostCurrent.strings.suffix,1);
		// Any "1" in the reply turns the laser pointer option on.
		if(mostCurrent.strings.count(ba,data, "1")>0)
			visor = true;
		else
			visor = false;
		
		int selected = 0;
		while(selected != 99) {
	    dialog.setTitle("Parámetros ET"); 
		dialog.addListOption(prismType+1,"Tipo de Prisma:","0_(Defined),1_(Round),2_(MINI),"
		+"3_(360°),4_(Foil),5_(ReflectorLess),6_(JPMINI),7_(360°MINI)",true,0);  
		// Only the "Defined" prism type (0) takes an editable numeric constant; the others show
		// the instrument's value as text.
		if(prismType==0) //Defined
			dialog.addNumberInput(prismconst,"Const.Prisma(mm):",0,0,3);
		else {
			String mm = mostCurrent.strings.toNumberText(ba,prismconst,3,15);
			dialog.addTextInput("Const. Prisma(mm):",mm,0);
		}
		
	    dialog.addListOption(edmType+1,"Tipo de Medición:","0_(P-Default),1_(P-Quick),"
		+"2_-----,3_-----,4_-----,5_(P-Cont),6_-----,7_(NP- Default),8_-----,9_(NP-Cont),10_(Foil)",false,0);
	    
	    dialog.addNumberInput(ppmErr,"Corr. PPM:",0,0,3);
		
		dialog.addListOption((comp+1),"Compensador:","OFF,1-Axis,2-Axis",false,0); 
		
		dialog.addCheckBox(visor, "Activar Visor Laser",Common.Colors.Black, false); 
		
        selected = dialog.show();

        // Negative result: apply the chosen prism type, reload its constant and show the dialog again
        if (selected < 0) {
        // Dialog list options hold 1-based indexes, while the device codes start at 0, so one is
        // subtracted here and added when the dialog is filled.
        int type = dialog.results[1] -1;
        switch (type) {
        case 0: 
        	if (Common.IsNumber(dialog.textResults[2]))
            {
        		mostCurrent.strings.toNumber(ba,dialog.textResults[2]);
            }
        	break;
        }
        
        // Field indexes follow the order the inputs were added: 1 prism type, 2 constant, 3 EDM
        // mode, 4 PPM, 5 compensator, 6 laser checkbox.
        edmType = (int)dialog.results[3]-1;
        
		if (Common.IsNumber(dialog.textResults[4]))            
        	ppmErr = mostCurrent.strings.toNumber(ba,dialog.textResults[4]);
        
        comp = (int)dialog.results[5] -1;
        
        visor = dialog.checkResults[6];
        
		cmd = mostCurrent.rutinas;
		cmd.sendCommand(ba,"SET/prism_type/"+BA.NumberToString(type) +mostCurrent.strings.suffix,1);
		cmd = mostCurrent.rutinas;
		// Waits after changing the prism type before reading back the constant that the instrument
		// reports for that type.
		cmd.pause(ba,500);
		cmd = mostCurrent.rutinas;
		data = cmd.sendCommand(ba,"GET/prism_typecons" +mostCurrent.strings.suffix,1);
		resp = mostCurrent.strings.split(ba,data, ",");
		prismType = (int) BA.ObjectToNumber(resp.Get(0));
		prismconst = BA.ObjectToNumber(resp.Get(1));
		} else if(selected == 0) 
			return "";
		else {
		
		// Positive result: collects every field and writes the full configuration to the
		// instrument.
		prismType = dialog.results[1] -1;
		edmType = (int)dialog.results[3]-1;
		if (Common.IsNumber(dialog.textResults[4]))            
			ppmErr = mostCurrent.strings.toNumber(ba,dialog.textResults[4]);
		comp = (int)dialog.results[5] -1;
		visor = dialog.checkResults[6];
		
		dialog.showStatus("Configurando ET. Espere...");
		
		cmd.sendCommand(ba,"SET/prism_type/"+BA.NumberToString(prismType) +mostCurrent.strings.suffix,1);
		// The constant is sent only for prism type 0, since the other types carry their own
		// constant.
		if(prismType==0)
			cmd.sendCommand(ba,"SET/prism_cons/"+BA.NumberToString(prismconst) +mostCurrent.strings.suffix,1);
		cmd.sendCommand(ba,"SET/edm_mode/"+BA.NumberToString(edmType) +mostCurrent.strings.suffix,1);
        
		dialog.showStatus("Configurando ET. Espere...");
		
		cmd = mostCurrent.rutinas;
		cmd.sendCommand(ba,"SET/ppm/"+BA.NumberToString(ppmErr) +mostCurrent.strings.suffix,1);
		
		cmd = mostCurrent.rutinas;
		cmd.sendCommand(ba,"SET/compesator/"+BA.NumberToString(comp) +mostCurrent.strings.suffix,1);
		
		dialog.showStatus("Configurando ET. Espere...");
		
		if(visor) 
			cmd.sendCommand(ba,"SET/laser_pointer/1"+mostCurrent.strings.suffix,1);
		else
			cmd.sendCommand(ba,"SET/laser_pointer/0"+mostCurrent.strings.suffix,1);
		
		}
      	
    }
        
		return "";
	}

}
