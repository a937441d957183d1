package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

	public PanelWrapper _panel_extinfo = null;
	public LabelWrapper _extinfo_lbl = null;
	public ButtonWrapper _extinfo_parar = null;
	public double
		_la_old = 0,
		_lc_old = 0;
	public PanelWrapper
		_panel_joystick = null,
		_panel_nivelar_et = null;

	public String _cmd_imponer_click() throws Exception{
		// The mode and phase branches are checked in order and only the first match runs. Phase 4
		// in mode 1 matches none, so it only reloads the leveling layout.
		if (ini.mode==8) {
			//comandos separados por Chr(4)
			String cmd_s = "WG,27=" + s.formatDegrees(ba,_la_old,4,15) + BA.ObjectToString(Common.Chr(4));
			cmd_s = cmd_s + "WG,26=" + s.formatDegrees(ba,_lc_old,4,15) + BA.ObjectToString(Common.Chr(4));
			cmd_s = cmd_s + "WS=PH01" + BA.ObjectToString(Common.Chr(4));
			cmd_s = cmd_s + "WS=PV01" + BA.ObjectToString(Common.Chr(4));
			rutinas._sendcommand(ba, cmd_s, 1);
		}
		else if((ini.mode==1 && ini.phase<=3)) {
			// The offsets are old minus target for La but target minus old for Lc, so the two axes
			// have opposite signs.
			this._scale_lt(this._la_old-ini.targetLa,ini.targetLc-this._lc_old,false);
			// Waits one second before the layout reload below.
			rutinas.delay(ba,1000L);
		}
		else if (ini.mode==1 && ini.phase>4 || ini.mode==5) {
			this._imponer_azimuth(_la_old,_lc_old);
		}
		else if (ini.mode==3) {
			myclaseet.applySettings(ba,this);
		}
		// Runs for every mode, including ones no branch handles, so the leveling panel is always
		// rebuilt after an impose.
		loadNivelarLayout();
		return "";
	}
	public String _cmd_leer_click() throws Exception{
		loadNivelarLayout();
		return "";
	}
	public String _cmd_parametros_click() throws Exception{
		if (ini.mode==8) { myclaseet._trimble_param(ba,this); }
		else if ((ini.mode==1 && ini.phase<=3)) { myclaseet._topcon_param_rob(ba,this); }
		else if (ini.mode==1 && ini.phase>4 || ini.mode==5) { myclaseet._sokkia_sr5_param(ba,this); }
		else if ((ini.mode==3)) { myclaseet._leica_ts30_param(ba,this); }
		else if (ini.mode>=9) { myclaseet._stonex_r80_param(ba,this); }

		return "";
	}
	public String _cmd_salir_click() throws Exception{
		// 27 is the value left in ini.dialogResult when the user exits.
		ini.dialogResult = 27;
		return "";
	}
	public String _cmd_stop_click() throws Exception{
		this._stopmeasure();
		return "";
	}
	public String _cmdcancel_click() throws Exception{
		this._cancelflag = 0;
		return "";
	}

	public String buildExtInfoPanel() throws Exception{

		this._panel_extinfo.Initialize(ba,"");
		this._panel_extinfo.setVisible(false);		//se oculta al cargar
		this._panel_extinfo.setColor(Common.Colors.LightGray);

		this._extinfo_lbl.Initialize(ba,"");
		this._extinfo_lbl.setColor(Common.Colors.Black);
		this._extinfo_lbl.setText(BA.ObjectToCharSequence("Info...."));
		// The label size is divided by the user font scale so that system font scaling does not
		// enlarge it, but the STOP button size is not divided.
		this._extinfo_lbl.setTextSize((float) (ini._escala_form * 14 / (double)Accessibility.Accessibility2.GetUserFontScale()));
		this._extinfo_lbl.setGravity(Common.Gravity.CENTER);
		this._extinfo_lbl.setTypeface(Common.Typeface.DEFAULT);
		// The label takes the top 75% of the panel height and the button the bottom 25%, so
		// together they fill it.
		this._panel_extinfo.AddView(this._extinfo_lbl.getObject(),(int) (0),(int) (0),(int) (Common.PerXToCurrent((float) (100),ba)),(int) (Common.PerYToCurrent((float) (75),ba)));

		this._extinfo_parar.Initialize(ba,"ExtInfo_Parar");
		this._extinfo_parar.setColor(Common.Colors.LightGray);
		this._extinfo_parar.setText(BA.ObjectToCharSequence("STOP"));
		this._extinfo_parar.setTextSize((float) (ini._escala_form * 14));
		this._extinfo_parar.setTextColor(Common.Colors.Black);
		this._extinfo_parar.setGravity(Gravity.CENTER_HORIZONTAL);
		this._extinfo_parar.setTypeface(Common.Typeface.DEFAULT_BOLD);
		this._panel_extinfo.AddView(this._extinfo_parar.getObject(),(int) (0),(int) (Common.PerYToCurrent((float) (75),ba)),(int) (Common.PerXToCurrent((float) (100),ba)),(int) (Common.PerYToCurrent((float) (25),ba)));

		// Sizes are percentages of the screen. On a landscape screen the panel covers x 20–80% and
		// y 10–90%. On a portrait screen it covers x 10–90% and y 20–80%.
		if(Common.PerXToCurrent((float) (100),ba) > Common.PerYToCurrent((float) (100),ba)){ //Pant apaisada
			//apaisada se centra en el ancho y se ajusta el alto
			this.layoutHost.AddView(this._panel_extinfo.getObject(),Common.PerXToCurrent((float) (20),ba),Common.PerYToCurrent((float) (10),ba),Common.PerXToCurrent((float) (60),ba),Common.PerYToCurrent((float) (80),ba));
		}
		else {
			//vertical se centra en el alto y se ajusta el ancho
			this.layoutHost.AddView(this._panel_extinfo.getObject(),Common.PerXToCurrent((float) (10),ba),Common.PerYToCurrent((float) (20),ba),Common.PerXToCurrent((float) (80),ba),Common.PerYToCurrent((float) (60),ba));
		}
		return "";
	}
	//carga el layout del joystick
	public String loadJoystickLayout() throws Exception{
		this.layoutHost.LoadLayout("FormGPT9003M",ba);
		this._panel_joystick.setVisible(false);		//se oculta al cargar
		// Scaling runs after loading, so the panel must already exist in the loaded layout.
		rutinas.scaleLayout(ba,this._panel_joystick,ini._escala_form);
		return "";
	}
	//carga el layout de nivelacion
	public String loadNivelarLayout() throws Exception{
		this.layoutHost.LoadLayout("FormNivelarET",ba);

		this._panel_nivelar_et.setVisible(false);		//se oculta al cargar
		rutinas.scaleLayout(ba,this._panel_nivelar_et,ini._escala_form);
		return "";
	}

}
