package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
	private static myclaseet mostCurrent;

    static {
        myclaseet.mostCurrent = new myclaseet();
	}

	public static int _tipo_medida, _tipo_reflector;

	/// HÀM NHẬN KẾT QUẢ TỪ DIALOG
	public static String _focus8_param (final BA ba, final clsdialog dialog) throws Exception {
		dialog.setTitle("Par\u00e1metros");

		dialog.addChoice(_tipo_medida, "Medici\u00f3n: ", "Fina,Rapida", false, 0);
		dialog.addChoice(_tipo_reflector, "Reflector: ", "Prisma,Laser", false, 0);
		
		// The constant is stored in metres and shown in millimetres, so a stored 0.035 appears as
		// 35.0.
		double pVal = myclaseet.mostCurrent.deviceRegistry.prismaConstantM * 1000.0d;
		String pHint = "Const.Prisma(mm):";
		
		dialog.addNumber(pVal, pHint, -99.0, 0.0, 0);
		
		// A result of 0 leaves both choices and the constant unchanged.
		if (dialog.getResult() == 0)
			return "";

		_tipo_medida = dialog.results[1];
		_tipo_reflector = dialog.results[2];
		
		// Non-numeric input keeps the old constant; accepted millimetres are divided by 1000 back
		// to metres.
		if (Common.IsNumber(dialog.inputs[3]))
			myclaseet.mostCurrent.deviceRegistry.prismaConstantM = myclaseet.mostCurrent.fileStrings.readDouble(ba, dialog.inputs[3]) / 1000.0d;
		
		return "";
	}

}
