package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

	public static String _et_motor_sokkia(BA ba, clsdialog _dialog) throws Exception {
		List list_angle;
		String str_angulo;
		String codigo_distancia;
		list_angle = new List();
		// The result code is cleared on entry and set to -1 only when the reply cannot be split as
		// expected, so a cancel or a missing prism still leaves it at 0.
		myclaseet.mostCurrent.registry.resultCode = 0;
		// If the angle has moved more than 5 since the reading stored at the end of the last call,
		// the helper is reset before the first command.
		if (Common.Abs(myclaseet.mostCurrent.registry.startAngle - myclaseet.mostCurrent.helper.readAngle(ba)) > 5) {
			myclaseet.mostCurrent.helper.reset(ba);
		}

		str_angulo = myclaseet.mostCurrent.helper.sendCommand(ba, "", 1, false, (double) (1), "");
		// A reply shorter than 10 characters, or one that compares above "E200", starts a prism
		// search and a fresh measurement; any other reply is parsed directly below.
		if (str_angulo.length() < 10 || myclaseet.mostCurrent.strings.compareTo(ba,str_angulo, "E200") > 0) {
			double α0 = myclaseet.mostCurrent.helper.readAngle(ba);

			myclaseet.mostCurrent.helper.sendCommand(ba,"*ST0" + myclaseet.mostCurrent.strings.suffix, 1, true, (double) (1), "Buscando Prisma...");
			String str_bon = myclaseet.mostCurrent.helper.sendQuery(ba,"*TBON" + myclaseet.mostCurrent.strings.suffix, 0);
			// poll until the prism is found, more than 30 have passed or key code 27 (ESC) is set
			while (true) {
				if ((Common.Abs(α0 - myclaseet.mostCurrent.helper.readAngle(ba)) > 30)) {
					break;
				}
				if ((double) myclaseet.mostCurrent.strings.compareTo(ba,str_bon, "OK") > 0) {
					break;
				}
				if ((double) myclaseet.mostCurrent.registry.keyCode == 27) {
					break;
				}
				str_bon = myclaseet.mostCurrent.helper.sendCommand(ba,"", 1, true, (double) (30), "Buscando Prisma...");
			}
			;
			if ((double) myclaseet.mostCurrent.registry.keyCode == 27) {
				return "";
			}
			// The loop can also stop on the 30 angle limit without an OK reply, so the reply is
			// checked again here.
			if ((double) myclaseet.mostCurrent.strings.compareTo(ba,str_bon, "OK") <= 0) {
				_dialog.showMessage("Primas no encontrado....");
				return "";
			}

			// The command sent before measuring depends on registry.kind; only exact matches take
			// the first branch.
			if((myclaseet.mostCurrent.registry.kind.equals("Estac")) || (myclaseet.mostCurrent.registry.kind.equals("Destac")) || (myclaseet.mostCurrent.registry.kind.equals("Trisecci"))){
				myclaseet.mostCurrent.helper.sendCommand(ba,"Xa" + myclaseet.mostCurrent.strings.suffix, 1, false, (double) (1), "");
			}else if((double)myclaseet.mostCurrent.strings.compareTo(ba,myclaseet.mostCurrent.registry.kind, "Rep") > 0){
				myclaseet.mostCurrent.helper.sendCommand(ba,"Xd" + myclaseet.mostCurrent.strings.suffix, 1, false, (double) (1), "");
			}else{
				myclaseet.mostCurrent.helper.sendCommand(ba,"Xe" + myclaseet.mostCurrent.strings.suffix, 1, false, (double) (1), "");
			}
			//medicion de los angulos y la distancia
			str_angulo = myclaseet.mostCurrent.helper.sendCommand(ba,"*ST2" + myclaseet.mostCurrent.strings.suffix, 1, false, myclaseet.mostCurrent.registry.measureTimeout, "");
			_dialog.setText("");
		}
		;
		list_angle =myclaseet.mostCurrent.strings.split(ba,str_angulo, " ");
		// The reply must have exactly two space-separated parts; the second holds the data fields.
		if (list_angle.getSize() != 2) {
			_dialog.showMessage("Error:" + str_angulo);
			myclaseet.mostCurrent.registry.resultCode = -1;
			return "";
		}
		;
		str_angulo = BA.ObjectToString((list_angle.Get((int)(2- 1))));
		list_angle = myclaseet.mostCurrent.strings.split(ba,str_angulo, ",");
		// The data part must have exactly five comma-separated fields: index 2 is horizontal,
		// index 3 is zenith and index 4 is the distance code.
		if (list_angle.getSize() != 5) {
			_dialog.showMessage("Error:"+str_angulo);
			myclaseet.mostCurrent.registry.resultCode = -1;
			return "";
		}
		;

		String str_cenit = BA.ObjectToString((list_angle.Get((int)(3))));
		str_angulo = BA.ObjectToString((list_angle.Get((int)(3- 1))));
		codigo_distancia = BA.ObjectToString((list_angle.Get((int)(5- 1))));
		//iniciar lectura
		myclaseet.mostCurrent.registry.startAngle = myclaseet.mostCurrent.helper.readAngle(ba);
		if (myclaseet.mostCurrent.registry.angleUnit == 0) {
			myclaseet.mostCurrent.registry.distance = myclaseet.mostCurrent.strings.format(ba,codigo_distancia);
			myclaseet.mostCurrent.registry.horizontalAngle = myclaseet.mostCurrent.strings.format(ba,str_angulo);
			myclaseet.mostCurrent.registry.zenithAngle = myclaseet.mostCurrent.strings.format(ba,str_cenit);
		} else {
			// degrees.mmss converted to gon
			List list_hz = myclaseet.mostCurrent.strings.split(ba,str_angulo, ".");
			int int_int = (int) (BA.ObjectToNumber(list_hz.Get((int)(0))));
			int int_int1 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_hz.Get((int)(2- 1)))), (int)(1), (int)(2))));
			int int_int2 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_hz.Get((int)(2- 1)))), (int)(3), (int)(2))));
			// Dividing by 0.9 turns degrees into gon, for example 45°30'00" = 45.5° / 0.9 = 50.556
			// gon. The divisors are cast to double so that minutes and seconds are not cut off by
			// integer division.
			myclaseet.mostCurrent.registry.horizontalAngle = (int_int + int_int1 / (double) 60 + int_int2 / (double) 3600) / 0.9;
			List list_v = myclaseet.mostCurrent.strings.split(ba,str_cenit, ".");
			int int_int4 = (int) (BA.ObjectToNumber(list_v.Get((int)(0))));
			int int_int5 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_v.Get((int)(2- 1)))), (int)(1), (int)(2))));
			int int_int6 = (int) (Double.parseDouble(myclaseet.mostCurrent.strings.substring(ba,BA.ObjectToString((list_v.Get((int)(2- 1)))), (int)(3), (int)(2))));
			myclaseet.mostCurrent.registry.zenithAngle = (int_int4 + int_int5 / (double) 60 + int_int6 / (double) 3600) / 0.9;
			myclaseet.mostCurrent.registry.distance = myclaseet.mostCurrent.strings.format(ba,codigo_distancia);
		}
		;
		return "";
	}
}
