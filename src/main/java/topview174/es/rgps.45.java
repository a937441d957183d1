package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	
	private static rgps mostCurrent = new rgps();

	public static class _enlace_ntrip {
		public boolean IsInitialized;
		public String Nombre;
		public String Zona;
		public String IP;
		public String Puerto;
		public String Usuario;
		public String Clave;

		public void Initialize() {
			IsInitialized = true;
			Nombre = "";
			Zona = "";
			IP = "";
			Puerto = "";
			Usuario = "";
			Clave = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static class _operador {
		public boolean IsInitialized;
		public String Compania;
		public String PIN;
		public String Serv_APN;
		public String Usuario;
		public String Clave;

		public void Initialize() {
			IsInitialized = true;
			Compania = "";
			PIN = "";
			Serv_APN = "";
			Usuario = "";
			Clave = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	public static List operatorList = null;
	public static List listaEnlaces = null;
	public static String _lista_oper = "";
	public static String _lista_redes = "";
	public static int selectedEnlace = 0;

	public static int selectedOperator = 0;

	public static boolean _selecc_operadora_y_ntrip_server(
			final BA ba, clsdialog _settings) throws Exception {
		int _resp = 0;
		String _newitem = "";
		String _newitem1 = "";
		_operador _item = null;
		_enlace_ntrip _item2 = null;
		
		try {
			//DESPLIEGA DIALOGO PARA SELECCIONAR LA OPRADORA Y EL ENLACE CON LA RED DE BASES NTRIP
            //y permitir nuevos ingresos a lista
			
			if (operatorList.getSize() == 0) {
				_cargar_operadoras(ba);
			}
			if (listaEnlaces.getSize() == 0) {
				_cargar_redes_ntrip(ba);
			}

			// Values below 2 mean no stored operator or the new-entry choice, so the GPRS fields
			// keep their current values.
			if (selectedOperator >= 2) {
				_operador _dato = new _operador();
				_dato = (_operador) (operatorList.Get((int) (selectedOperator-2)));
				mostCurrent.pointModule._clave_gsm = _dato.PIN;
				mostCurrent.pointModule._serv_gprs = _dato.Serv_APN;
				mostCurrent.pointModule._user_gprs = _dato.Usuario;
				mostCurrent.pointModule._pwd_gprs = _dato.Clave;
			}

			if (selectedEnlace >= 2) {
				_enlace_ntrip _datos = new _enlace_ntrip();
				_datos = (_enlace_ntrip) (listaEnlaces.Get((int) (selectedEnlace-2)));
				mostCurrent.pointModule._direcc_ip = _datos.IP;
				mostCurrent.pointModule._puerto_ip = _datos.Puerto;
				mostCurrent.pointModule._usuario_ip = _datos.Usuario;
				mostCurrent.pointModule._clave_ip = _datos.Clave;
			
			}

			int _flags = 0;
			// The dialog is rebuilt and shown again on every pass. A negative result means a list
			// selection changed, and the loop refreshes the text fields from that choice. Only 0
			// (cancel) or a positive result (OK) leaves it.
			while (_flags != 99) {
				//abre el dialogo modal y recibe el numero del boton pulsado ...
				_settings.setTitle("Enlace NTRIP");
				_settings.addListField((int) selectedOperator, "OPERADOR:", _lista_oper, true, 210);
				_settings.addTextField((String) mostCurrent.pointModule._clave_gsm, "PIN Tarj.:",150);
				_settings.addTextField((String) mostCurrent.pointModule._serv_gprs, "Serv.GPRS:",150);
				_settings.addTextField((String) mostCurrent.pointModule._user_gprs, "Usuario GPRS:",150);
				_settings.addTextField((String) mostCurrent.pointModule._pwd_gprs, "Clave GPRS:",150);

				_settings.addListField((int) selectedEnlace, "RED DE BASES:", _lista_redes, true, 210);
				_settings.addTextField((String) mostCurrent.pointModule._direcc_ip, "Direcc IP:",150);
				_settings.addTextField((String) mostCurrent.pointModule._puerto_ip, "Puerto IP:",150);
				_settings.addTextField((String) mostCurrent.pointModule._usuario_ip, "Mount Base:",150);
				_settings.addTextField((String) mostCurrent.pointModule._clave_ip, "Clave Base:",150);
				
				_resp = _settings.show();
				_flags =_resp;
						
				if (_resp == 0) {
					//se cerro o cancelo el dialogo
					return false;
				}
				else if (_resp == -1 && (int)(_settings.results[1]) > 1) {
					//se selecciono una operadora de la lista
					selectedOperator = (int)(_settings.results[1]);
					_operador _dato = new _operador();
					_dato = (_operador) (operatorList.Get((int) (selectedOperator -2)));
					mostCurrent.pointModule._clave_gsm = _dato.PIN;
					mostCurrent.pointModule._serv_gprs = _dato.Serv_APN;
					mostCurrent.pointModule._user_gprs = _dato.Usuario;
					mostCurrent.pointModule._pwd_gprs = _dato.Clave;
				}
				else if (_resp == -1 && (int)(_settings.results[1]) == 1) {
					//selecciono [Marque Aqui para Nueva Operadora]
					selectedOperator = (int)(_settings.results[1]);
					mostCurrent.pointModule._clave_gsm = "";
					mostCurrent.pointModule._serv_gprs = "";
					mostCurrent.pointModule._user_gprs = "";
					mostCurrent.pointModule._pwd_gprs = "";			
				}
				else if (_resp == -6 && (int)(_settings.results[6]) > 1) {
					//se selecciono un enlace ntrip de la lista
					selectedEnlace = (int)(_settings.results[6]);
					_enlace_ntrip _datas = new _enlace_ntrip();
					_datas = (_enlace_ntrip) (listaEnlaces.Get((int) (selectedEnlace -2)));
					mostCurrent.pointModule._direcc_ip = _datas.IP;
					mostCurrent.pointModule._puerto_ip = _datas.Puerto;
					mostCurrent.pointModule._usuario_ip = _datas.Usuario;
					mostCurrent.pointModule._clave_ip = _datas.Clave;
				}
				else if (_resp == -6 && (int)(_settings.results[6]) == 1) {
					selectedEnlace = (int)(_settings.results[6]);
					mostCurrent.pointModule._direcc_ip = "";
					mostCurrent.pointModule._puerto_ip = "";
					mostCurrent.pointModule._usuario_ip = "";
					mostCurrent.pointModule._clave_ip ="";
				}
				else if (_resp > 0) {
					//se oprimio el boton OK
					selectedOperator = (int)(_settings.results[1]);
					mostCurrent.pointModule._clave_gsm = (String)((_settings.values[2]));
					mostCurrent.pointModule._serv_gprs = (String)((_settings.values[3]));
					mostCurrent.pointModule._user_gprs = (String)((_settings.values[4]));
					mostCurrent.pointModule._pwd_gprs = (String)((_settings.values[5]));

					selectedEnlace = (int)(_settings.results[6]);
					mostCurrent.pointModule._direcc_ip = (String)((_settings.values[7]));
					mostCurrent.pointModule._puerto_ip = (String)((_settings.values[8]));
					mostCurrent.pointModule._usuario_ip = (String)((_settings.values[9]));
					mostCurrent.pointModule._clave_ip = (String)((_settings.values[10]));

					if (selectedOperator == 1) {
						//escribio nombre a la nueva operadora??
						_newitem = "miTelefono";
						
						// This repeats until the name maps to entry 1 in _lista_oper, meaning it
						// is not found. A cancelled prompt keeps the previous name, so a duplicate
						// name repeats the prompt.
						while (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_oper) != 1) {
							_settings.setTitle("Nueva Operadora");
							_settings.addTextField((String) _newitem, "Nombre:",2);
							int _r = _settings.show();
							if (_r != 0) {
								_newitem = (String)(_settings.values[1]);
							}

		                    //busca repetida en lista de operadoras
							if (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_oper) > 1) {
								Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + _newitem
										+ " ya Existe..."), BA.ObjectToCharSequence(""), ba);
							}
						}

						//agrega nueva Operadora si no la encuentra
						_item = new _operador();
						// The new operator becomes element getSize() before Add, so its entry
						// number is getSize()+2-1. Example: with 3 operators the new one is
						// element 3, shown as entry 5 after Add, but this line sets 4.
						selectedOperator = operatorList.getSize() + 1;
						_item.Compania = _newitem;
						_item.PIN = (String) (mostCurrent.pointModule._clave_gsm);
						_item.Serv_APN = (String) (mostCurrent.pointModule._serv_gprs);
						_item.Usuario = (String) (mostCurrent.pointModule._user_gprs);
						_item.Clave = (String) (mostCurrent.pointModule._pwd_gprs);
						operatorList.Add((Object) (_item));
						
					} else {
						//si escogio una de la lista de Operadoras
						_item = new _operador();
						// Get returns the stored object, so editing _item changes the list entry
						// in place without re-adding it.
						_item = (_operador) (operatorList
								.Get((int) (selectedOperator-2)));
						_item.PIN = (String) (mostCurrent.pointModule._clave_gsm);
						_item.Serv_APN = (String) (mostCurrent.pointModule._serv_gprs);
						_item.Usuario = (String) (mostCurrent.pointModule._user_gprs);
						_item.Clave = (String) (mostCurrent.pointModule._pwd_gprs);
					}

					if (selectedEnlace == 1) {
						//escribio nombre a la nueva conexion ??
						_newitem = "miConexión";
						_newitem1 ="Ciudad o Región";

						// This uses the same check as the operator prompt, but against
						// _lista_redes. The zone text is not checked for duplicates.
						while (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_redes) != 1) {
							_settings.setTitle("Nuevo Enlace NTRIP");
							_settings.addTextField((String) _newitem, "Nombre:",2);
							_settings.addTextField((String) _newitem1, "Zona:",2);
							int _r = _settings.show();
							if (_r != 0) {
								_newitem = (String)(_settings.values[1]);
								_newitem1 = (String)(_settings.values[2]);
							}
							//busca repetida en lista de enlaces NTRIP
							if (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_redes) > 1) {
								Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + _newitem
										+ " ya Existe..."), BA.ObjectToCharSequence(""), ba);
							}
						}

						//agrega nueva conexion NTRIP si no la encuentra
						_item2 = new _enlace_ntrip();
						_item2.Nombre = _newitem;
						_item2.IP = (String) (mostCurrent.pointModule._direcc_ip);
						_item2.Puerto = (String) (mostCurrent.pointModule._puerto_ip);
						_item2.Usuario = (String) (mostCurrent.pointModule._usuario_ip);
						_item2.Clave = (String) (mostCurrent.pointModule._clave_ip);
						_item2.Zona = _newitem1;
						listaEnlaces.Add((Object) (_item2));
						// This is set after Add, so it holds the new element's index, not its
						// entry number (index+2). Example: if a 4th link is added, the index is 3
						// and the list shows it as entry 5.
						selectedEnlace = listaEnlaces.getSize()-1;
						
					} else {
						//si escogio una de la lista de Enlaces NTRIP Existentes
						_item2 = new _enlace_ntrip();
						_item2 = (_enlace_ntrip) (listaEnlaces.Get((int) (selectedEnlace-2)));
 					    _item2.IP = (String) (mostCurrent.pointModule._direcc_ip);
						_item2.Puerto = (String) (mostCurrent.pointModule._puerto_ip);
						_item2.Usuario = (String) (mostCurrent.pointModule._usuario_ip);
						_item2.Clave = (String) (mostCurrent.pointModule._clave_ip);
					}

					//guarda en archivo
					_guardar_operadoras(ba);
					_guardar_redes_ntrip(ba);

					return true;
				}
			}

			// This is reached only if the loop ends with result 99. That requires show() to return
			// 99, and the positive branch returns before the loop can check it.
			return true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(
					BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
					BA.ObjectToCharSequence("Error en Selecc_Operadora+NTRIP"), ba);
			return false;
		}
	}
}
