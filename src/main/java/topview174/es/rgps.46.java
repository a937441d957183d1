package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class rgps 
{

	private static rgps mostCurrent = new rgps();
    public static boolean _mygprs_trabajando = false; 
    public static File.InputStreamWrapper _inputStream = null;
    public static File.OutputStreamWrapper _outputStream = null;
	public static byte[] readBuffer = null;
	public static double _lastReading = 0;
    public static boolean _timer_enviar_cd_ntrip_on = false;
	
	
	public static boolean _start_socket(BA ba,int err_en_conexion) throws Exception{
		int time_out = 20*1000;
		_lastReading = 0;
 		_timer_enviar_cd_ntrip_on=false;
		//err_en_conexion = 1: enviar datos cd-ntrip al conectar
			File.MakeDir((File.getDirRootExternal()),"android");

	 		main._socket.Initialize("MyGPRS");

	 		_outputStream.InitializeToBytesArray(2048); 
	 		_inputStream.InitializeFromBytesArray(readBuffer,0,readBuffer.length); 
	 		main._socket.setTimeOut(time_out);
	 		// processBA is used when present, else ba itself.
	 		main._socket.Connect(ba.processBA==null?ba:ba.processBA, ini._direcc_ip, (int) Double.parseDouble(ini._puerto_ip),time_out);

	 		_mygprs_trabajando = false;	double lecturaV =  0;
	 	    lecturaV =rutinas._readValue(ba);
	 		// espera a que conecte el socket, como mucho 20 unidades de lectura
	 		while ((Common.Abs(rutinas._readValue(ba) - lecturaV) <= 20) && (main._socket.getConnected() == false)){
	 			rutinas._showMessage(ba, "Conectando con " + ini._direcc_ip + "/" + ini._puerto_ip + "   ...!");

				 // DoEvents runs only after _readValue moves more than 0.1 from _previousValue, so
				 // the message loop is not pumped on every pass.
				 if (Common.Abs(rutinas._readValue(ba) - rutinas._previousValue) > 0.1) {
					 rutinas._previousValue = rutinas._readValue(ba);
					 Common.DoEvents();
				 }
	 		}

	 		rutinas._setStatus(ba, "");
	 		_mygprs_trabajando = main._socket.getConnected();
	 		if (_mygprs_trabajando == true) {
	 			// The streams are rebound to the socket only when connected; otherwise they stay
	 			// on the in-memory byte arrays set above.
	 			_outputStream = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), main._socket.getOutputStream());
	 		 	_inputStream = (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), main._socket.getInputStream()); 
	 		}
 		// The cd-ntrip send is flagged only for err_en_conexion 1 and a live connection.
 		if (err_en_conexion == 1 && _mygprs_trabajando == true) {
	 		 	 // prepara un envio cd-ntrip
	 		 	_timer_enviar_cd_ntrip_on = true;
	 		 }
	 		 	return(_mygprs_trabajando);

	}

}
