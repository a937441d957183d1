package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;

//Sub Process_Globals
public class modexplon {
/**
 * A single static instance is created when the class loads, so instance members declared below
 * exist once per process, not once per caller.
 */
private static modexplon mostCurrent = new modexplon();
/**
 * Null until a writer is assigned, so callers must check for null before writing; nothing here
 * opens or closes it.
 */
public static File.TextWriterWrapper textWriter =null;
/**
 * The text fields start as empty strings rather than null, so they can be concatenated or compared
 * without a null check.
 */
public static String statusText ="";
public static String lastText ="";
public static String pendingText ="";
public static String bufferText ="";
public static int retryCount =0;
//End Sub

//Sub Globals
public Common __c = null;
public rtns converter = null;
public main mainModule = null;
public rce licenseChecker = null;
public formtaquimetrico taquimetricoForm = null;
public rutinas routines = null;
public gpstersus gpsTersus = null;
public camara camera = null;
public conv_etrs89 _conv_etrs89 = null;
public db database = null;
public errormessages errorMessages = null;
public form_temp _form_temp = null;
public formalzado alzadoForm = null;
public formbases basesForm = null;
public formbisecinv bisecinvForm = null;
public formcfggps cfgGpsForm = null;
public formcoord coordForm = null;
public formdestacado destacadoForm = null;
public formperaltes peraltesForm = null;
public formperfiles perfilesForm = null;
public formplanta plantaForm = null;
public formpoligonales poligonalesForm = null;
public formptosscl ptosSclForm = null;
public formrepcajeo repCajeoForm = null;
public formrepsecctipo repSecctipoForm = null;
public formreptunel repTunelForm = null;
public formsatelites satelitesForm = null;
public formscl sclForm = null;
public formtomalong tomalongForm = null;
public formtomatransv tomatransvForm = null;
public foto photo = null;
public gpsaltus gpsAltus = null;
public gpsashtech ashtechGps = null;
public gpschc gpsConfig = null;
public gpsdevecent devecentGps = null;
public gpsemulador emulador = null;
public gpsfoif gpsParser = null;
public gpsgeomax checksum = null;
//End Sub


     
}
