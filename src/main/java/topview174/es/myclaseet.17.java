package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    public static boolean _et_midiendo = false;
	private static myclaseet mostCurrent = new myclaseet();
    /**
     * Starts a measurement. Outside tunnel mode the tunnel offset is cleared
     * unless the device class is 4. Sets the step to 3, marks measuring as in
     * progress and calls the routine for the configured device class, device
     * type and option. The robotic Topcon routines get the character code of
     * 'M' as their command.
     */
    public static String  _et_control(BA ba,clsdialog _df) throws Exception{
		// The tunnel offset is kept only in tunnel mode or for device class 4; every other class
		// measures with it reset to zero before dispatch.
		if (!mostCurrent.registry.workMode.equals("Tunel")) {
			if (mostCurrent.registry.deviceClass != 4) {
				mostCurrent.registry.tunnelOffset = 0.0;
			}
		}
		// The step and the measuring flag are set before any device routine runs, so a routine
		// that reads them, or fails partway, sees step 3 with measuring in progress.
		mostCurrent.registry.step= 3;
		// This flag stays true on return, even when no branch matches the configuration. Only
		// other code clears it.
		_et_midiendo = true;
		// Only device classes 4 and 2 dispatch. Any other class still gets the offset, step and
		// flag changes above, then returns an empty string.
		if (mostCurrent.registry.deviceClass == 4) {
			if (mostCurrent.registry.deviceType == 1) {
				// Option 1 of device type 1 runs no routine, and neither does any option below 1.
				if (mostCurrent.registry.option != 1) {
					// Option 4 and every higher option select the DS routine, so a new option
					// number above 3 lands here unless it gets its own test first.
					if (mostCurrent.registry.option == 2)
						_et_rob_topcon_9003a_radio(ba,Common.Asc(BA.ObjectToChar("M")),_df);
					else if (mostCurrent.registry.option == 3)
						_et_rob_topcon_qs(ba,Common.Asc(BA.ObjectToChar("M")),_df);
					else if (mostCurrent.registry.option >= 4)
						_et_rob_topcon_ds(ba,Common.Asc(BA.ObjectToChar("M")),_df);
				}
			}
			else if (mostCurrent.registry.deviceType == 2) {
				// Device types 2 and 3 run nothing for an option they do not list. Types 4 to 7
				// ignore the option entirely.
				if (mostCurrent.registry.option == 1) {
					_et_motor_topcon(ba,_df);
				}
				else if (mostCurrent.registry.option == 2) {
					_et_motor_topcon_qsdsps(ba,_df);
				}
			}
			else if (mostCurrent.registry.deviceType == 3) {
				// Leica option 3 and device type 7 share the same TS30 routine.
				if (mostCurrent.registry.option == 1)
					_et_motor_leica_todos(ba,_df);
				else if (mostCurrent.registry.option == 2)
					_et_motor_leica_geocom(ba,_df);
				else if (mostCurrent.registry.option == 3)
					_et_motor_leica_ts30(ba,_df);
			}
			else if (mostCurrent.registry.deviceType == 4)
				_et_motor_geodimeter(ba,_df);
			else if (mostCurrent.registry.deviceType == 5)
				_et_motor_sokkia(ba,_df);
			else if (mostCurrent.registry.deviceType == 6)
				_et_motor_manual(ba,_df);
			else if (mostCurrent.registry.deviceType == 7)
				_et_motor_leica_ts30(ba,_df);
		}
		else if (mostCurrent.registry.deviceClass == 2) {
			// In class 2, the routines for types 8 and 14 option 2 receive the dialog. The others
			// get only the BA context.
			if (mostCurrent.registry.deviceType == 1) {
				if (mostCurrent.registry.option == 1)
					_ettype1_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype1_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype1_option3(ba);
			}
			else if (mostCurrent.registry.deviceType == 2) {
				// Options 2 and 3 both run the option 2 routine.
				if (mostCurrent.registry.option == 1)
					_ettype2_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype2_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype2_option2(ba);
				else if (mostCurrent.registry.option == 4)
					_ettype2_option4(ba);
				else if (mostCurrent.registry.option == 5)
					_ettype2_option5(ba);
				else if (mostCurrent.registry.option == 6)
					_ettype2_option6(ba);
				else if (mostCurrent.registry.option == 7)
					_ettype2_option7(ba);
			}
			else if (mostCurrent.registry.deviceType == 3) {
				// Options 4 to 7 reach routines named after specific models, not numbered ones.
				if (mostCurrent.registry.option == 1)
					_ettopcon_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettopcon_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettopcon_option3(ba);
				else if (mostCurrent.registry.option == 4)
					_ettopcon_gts720(ba);
				else if (mostCurrent.registry.option == 5)
					_ettopcon_gpt9003m(ba);
				else if (mostCurrent.registry.option == 6)
					_ettopcon_os(ba);
				else if (mostCurrent.registry.option == 7)
					_ettopcon_ds(ba);
			}
			else if (mostCurrent.registry.deviceType == 4) {
				// Options 11 to 13 reach model-named routines. Option 12 runs the same TS15
				// routine as device type 12 option 1.
				if (mostCurrent.registry.option == 1)
					_etleica_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_etleica_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_etleica_option3(ba);
				else if (mostCurrent.registry.option == 4)
					_etleica_option4(ba);
				else if (mostCurrent.registry.option == 5)
					_etleica_option5(ba);
				else if (mostCurrent.registry.option == 6)
					_etleica_option6(ba);
				else if (mostCurrent.registry.option == 7)
					_etleica_option7(ba);
				else if (mostCurrent.registry.option == 8)
					_etleica_option8(ba);
				else if (mostCurrent.registry.option == 9)
					_etleica_option9(ba);
				else if (mostCurrent.registry.option == 10)
					_etleica_option10(ba);
				else if (mostCurrent.registry.option == 11)
					_etleica1200_ts11(ba);
				else if (mostCurrent.registry.option == 12)
					_etleica_ts15(ba);
				else if (mostCurrent.registry.option == 13)
					_etleica_ts30(ba);
			}
			else if (mostCurrent.registry.deviceType == 5) {
				if (mostCurrent.registry.option == 1)
					_ettype5_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype5_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype5_option3(ba);
				else if (mostCurrent.registry.option == 4)
					_ettype5_option4(ba);
			}
			else if (mostCurrent.registry.deviceType == 6) {
				if (mostCurrent.registry.option == 1)
					_ettype6_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype6_option2(ba);
			}
			else if (mostCurrent.registry.deviceType == 7) {
				if (mostCurrent.registry.option == 1)
					_ettype7_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype7_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype7_option3(ba);
			}
			else if (mostCurrent.registry.deviceType == 8)
				_et_manual(ba,_df);
			else if (mostCurrent.registry.deviceType == 9) {
				if (mostCurrent.registry.option == 1)
					_ettype9_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype9_option2(ba);
			}
			else if (mostCurrent.registry.deviceType == 10) {
				if (mostCurrent.registry.option == 1)
					_ettype10_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype10_option2(ba);
			}
			else if (mostCurrent.registry.deviceType == 11) {
				if (mostCurrent.registry.option == 1)
					_ettype11_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_ettype11_option2(ba);
			}
			else if (mostCurrent.registry.deviceType == 12) {
				// The same TS15 routine as device type 4 option 12.
				if (mostCurrent.registry.option == 1)
					_etleica_ts15(ba);
				else if (mostCurrent.registry.option == 2)
					_etgeocom_zipp20_zoom40(ba);
				else if (mostCurrent.registry.option == 3)
					_etgeocom_zoom_25_30_35_50(ba);
				else if (mostCurrent.registry.option == 4)
					_etgeomax_zoom10(ba);
				else {
					// An option outside 1 to 4 only reads the value and runs no routine.
					int i = mostCurrent.registry.option;
				}
			}
			else if (mostCurrent.registry.deviceType == 13) {
				// Option 3 runs the device type 10 option 2 routine.
				if (mostCurrent.registry.option == 1)
					_etstonex_option1(ba);
				else if (mostCurrent.registry.option == 2)
					_etstonex_option2(ba);
				else if (mostCurrent.registry.option == 3)
					_ettype10_option2(ba);
				else if (mostCurrent.registry.option == 4)
					_etstonexr20_ble(ba);
				else if (mostCurrent.registry.option == 5)
					_etstonex_r35(ba);
			}
			else if (mostCurrent.registry.deviceType == 14) {
				if (mostCurrent.registry.option == 1)
					_ettrimble1_s3600_elta(ba);
				else if (mostCurrent.registry.option == 2)
					_ettrimble2_s5600_geodimeter(ba,_df);
				else if (mostCurrent.registry.option == 3)
					_ettrimble3_m3_nikon(ba);
			}
			else if (mostCurrent.registry.deviceType == 15) {
				// Only option 1 is handled for this device type.
				if (mostCurrent.registry.option == 1)
					_etspectraprecision_focus8(ba);
			}
			else if (mostCurrent.registry.deviceType == 16)
				_etsanding_1(ba);
			else if (mostCurrent.registry.deviceType == 17)
				_etlinertec_1(ba);		
		}
    	// The result is always an empty string, whichever routine ran or if none did.
    	return "";
	}
}
