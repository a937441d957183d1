package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public PanelWrapper _panel_titulo = null;
    public LabelWrapper _lbltitulo = null;
    public ButtonWrapper _cmdcancel = null;
    public Timer _timer1 = null;

      // Shows the title bar and creates the control for every dialog item by its type.
      public String getCaption() throws Exception{
    	 _lbltitulo.setVisible(true);
         _lbltitulo.setText(BA.ObjectToCharSequence(Caption));

         _cmdcancel.setVisible(true);
 		 _panel_titulo.setVisible(true);
 		 
          // Items are read from index 1 through itemCount inclusive, so slot 0 of _items,
          // _captions, _values and Opcion is never used here and each array needs at least
          // itemCount + 1 slots.
          for (int i = 1; i <= itemCount; i++) {
              
        	  // Tipo matching is case-sensitive and exact; an item whose type matches none of
        	  // these branches gets no control at all.
        	  if (_items[i].Tipo.equals("Label")) {
        		  setLabel(i, _items[i].Formato);
        		  } 
        	     else if (_items[i].Tipo.equals("Menu")) {setMenu(i, _items[i].Formato); }
        	     else if (_items[i].Tipo.equals("dEDIT")) {
        		  	  setLabel(i, _items[i].Formato);
        		  	  applyFormat(i);        	          	  
        	    	 }
        	     else if (_items[i].Tipo.equals("dCHOICE")) {
        	    	  setLabel(i, _items[i].Formato);
        	    	  setChoice(i,_items[i]);
        	    	 }
        	     else if (_items[i].Tipo.equals("dFLOAT")) {
                     setLabel(i, _items[i].Formato);        
                     applyFormat(i);            	  
                    }
        	     else if (_items[i].Tipo.equals("CheckBox")) {
        	    	  setCheckBox(i, _captions[i], 
          				  Opcion[i], _items[i].Formato, _values[i]);           	 
        	      }
        	     else if (_items[i].Tipo.equals("RadioButton")) {
        	    	 setRadioButton(i,Opcion[i], Opcion[i], _items[i].Formato, _values[i]);           	 
          	      }       	    
              }
          // Runs once after every item control exists, so the layout covers all of them.
          refreshLayout();
        return "";
    	
    }

public String _initialize(BA ba, ActivityWrapper Activity) throws Exception {
innerInitialize(ba);
// Any exception in setup is stored with setLastException instead of being thrown, and the method
// still returns "", so later steps after a failing one do not run.
try {
        // Created disabled with a 500 ms interval; it does not fire until something enables it.
        _timer1.Initialize(this.ba, "Timer1", 500L);
        _timer1.setEnabled(false);
        _activity=Activity;
     
         loadMainModule();
         refreshLayout();
         initializeRadios();
         initializeFormats();
         initializeTimer();
    } catch (Exception e) {
        this.ba.setLastException(e);   }
return "";
}
}
