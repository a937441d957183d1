package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();
    /**
     * Stores the cellular connection settings for one operator: name, SIM PIN, APN server, user
     * and password.
     */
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
	public static String _lista_oper = "";
	public static int pointModule = 0;

	/**
	 * Returns true when the settings are accepted and false on abort or error; any exception is
	 * shown to the user instead of being rethrown.
	 */
	public static boolean _selecc_operadora(BA ba, clsdialog defineUDP) throws Exception {
		_operador operator;
		int diagResult;
		try {
			// An empty list is reloaded first so that indexing by pointModule below finds the
			// stored operators.
			if (operatorList.getSize() == 0) {
				_cargar_operadoras(ba);
			}
			/* Set cellular parameters */
			if (pointModule >= 2) {
				operator = new _operador();
				// Spinner index 0 and 1 are not list entries; stored operators start at index 2,
				// so entry k of operatorList is shown at position k+2.
				operator = (_operador) operatorList.Get(pointModule - 2);
				mostCurrent.projectionParams._clave_gsm = operator.PIN;
				mostCurrent.projectionParams._serv_gprs = operator.Serv_APN;
				mostCurrent.projectionParams._user_gprs = operator.Usuario;
				mostCurrent.projectionParams._pwd_gprs = operator.Clave;
			}
			/* Show NTRIP link input dialog, to define cellular parameters */
			diagResult = 0;
			// The dialog is rebuilt on every pass because each show consumes the controls added
			// before it.
			while (diagResult != 99) {
				defineUDP.setTitle("Enlace NTRIP");
				defineUDP.addSpinner(pointModule, "OPERADOR:", _lista_oper, true, 210);
				defineUDP.addTextField(mostCurrent.projectionParams._clave_gsm, "PIN SIM:", 150);
				defineUDP.addTextField(mostCurrent.projectionParams._serv_gprs, "APN Name:", 150);
				defineUDP.addTextField(mostCurrent.projectionParams._user_gprs, "APN User:", 150);
				defineUDP.addTextField(mostCurrent.projectionParams._pwd_gprs, "APN Password:", 150);
				diagResult = defineUDP.show();
				if (diagResult==0) {
					/* Abort */
					return false;
				}
				// Result -1 with spinner index above 1 loads the chosen stored operator into the
				// fields and keeps the dialog looping, so the user sees its values before
				// accepting.
				if (diagResult == -1 && defineUDP.indexResults[1] > 1) {
					/* Load operator settings from List */
					pointModule = defineUDP.indexResults[1];
					operator = new _operador();
					operator = (_operador) operatorList.Get(pointModule - 2);
					mostCurrent.projectionParams._clave_gsm = operator.PIN;
					mostCurrent.projectionParams._serv_gprs = operator.Serv_APN;
					mostCurrent.projectionParams._user_gprs = operator.Usuario;
					mostCurrent.projectionParams._pwd_gprs = operator.Clave;
				}
				else if (diagResult == -1 && defineUDP.indexResults[1] == 1) {
					/* No operator: empty values returned */
					pointModule = defineUDP.indexResults[1];
					mostCurrent.projectionParams._clave_gsm = "";
					mostCurrent.projectionParams._serv_gprs = "";
					mostCurrent.projectionParams._user_gprs = "";
					mostCurrent.projectionParams._pwd_gprs = "";
				}
				else if (diagResult > 0) {
					/* User response save operator */
					pointModule = defineUDP.indexResults[1];
					mostCurrent.projectionParams._clave_gsm = defineUDP.textResults[2];
					mostCurrent.projectionParams._serv_gprs = defineUDP.textResults[3];
					mostCurrent.projectionParams._user_gprs = defineUDP.textResults[4];
					mostCurrent.projectionParams._pwd_gprs = defineUDP.textResults[5];
					if (pointModule == 1) {
						/* Save new operator, starting from a default name */
						String operName = "miTelefono";
						// Loops until the name's position in _lista_oper is 1; a result above 1
						// means an existing operator already uses that name.
						while (!(mostCurrent.utilities._pos_lista(ba, operName, _lista_oper) == 1)) {
							/* Ask for new operator name */
							defineUDP.setTitle("Nueva Operadora");
							defineUDP.addTextField(operName, "Nombre:", 2);
							// A zero result leaves operName unchanged, so cancelling with a taken
							// name keeps asking.
							if (defineUDP.show() != 0)
								operName = defineUDP.textResults[1];
							if (mostCurrent.utilities._pos_lista(ba, operName, _lista_oper) > 1)
								Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + operName + " ya Existe..."), BA.ObjectToCharSequence(""), ba);
						}
						operator = new _operador();
						// The new entry is appended, so its spinner position is the old list size
						// plus 2, which equals the new size plus 1.
						pointModule = operatorList.getSize() + 1;
						operator.Compania = operName;
						operator.PIN = mostCurrent.projectionParams._clave_gsm;
						operator.Serv_APN = mostCurrent.projectionParams._serv_gprs;
						operator.Usuario = mostCurrent.projectionParams._user_gprs;
						operator.Clave = mostCurrent.projectionParams._pwd_gprs;
						operatorList.Add(operator);
					}
					else {
						/* Update current operator */
						operator = new _operador();
						// The list holds the object itself, so editing its fields updates the
						// stored operator before saving.
						operator = (_operador) operatorList.Get(pointModule - 2);
						operator.PIN = mostCurrent.projectionParams._clave_gsm;
						operator.Serv_APN = mostCurrent.projectionParams._serv_gprs;
						operator.Usuario = mostCurrent.projectionParams._user_gprs;
						operator.Clave = mostCurrent.projectionParams._pwd_gprs;
					}
					/* Save updated operator List */
					_guardar_operadoras(ba);
					return true;
				}
			}
			return true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Selecc_Operadora"), ba);
		}
		return false;
	}
}
