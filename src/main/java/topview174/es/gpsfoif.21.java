package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();

	/**
	 * Requests the caster source table: sends one framed request, waits for its echo, then
	 * collects the reply until the end marker arrives, keeping only entries that start with
	 * "STR;". Returns an empty list on failure.
	 */
	public static List _ntrip_getsource_old(final BA ba, String ntripaddress, int ntripport, String ntripuser, String ntrippassword, final clsdialog progress) throws Exception{
double start=0;
String prncmd="";
String ret="";
int status=0;

// Frame size is 3 header bytes, length, id, address length, address, 2 port bytes, user length,
// user, password length, password and checksum. A host of 10 chars, user of 4 and password of 4
// gives 29 bytes.
int len = ntripaddress.length() + 6 + 2 + 1 + ntripuser.length()  + 1+ ntrippassword.length()  + 1;
int p=0;
byte[] b = new byte[len];
List result=new List();
result.Initialize();


		b[p++] = hexToByte(ba,"5E");
		b[p++] = hexToByte(ba,"32");
		b[p++] = hexToByte(ba,"CD");
		// longitud	
        b[p++] = (byte)(len-5);
        // id    
		b[p++] = hexToByte(ba,"00");
		// host:port
		 b[p++] = (byte)ntripaddress.length();
		 for (int i = 1; i<=ntripaddress.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,ntripaddress,i,1)));
		 int[] int1 = new int[1];
		 int1[0]=ntripport;
		 ByteConverter bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
		 bc.setLittleEndian(true);
		 byte[] byte2 = bc.IntsToBytes(int1);
				// The little-endian int puts the low byte first, so taking index 1 then 0 writes
				// the port high byte first; 2101 (0x0835) goes out as 08 35.
				b[p++] = byte2[1];
				b[p++] = byte2[0];
					
		//ntrip-usuario		
		 b[p++] = (byte)ntripuser.length();
		 for (int i = 1; i<=ntripuser.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,ntripuser,i,1)));                           
		//ntrip-password		
		 b[p++] = (byte)ntrippassword.length();
		 for (int i = 1; i<=ntrippassword.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,ntrippassword,i,1)));  
		                           
             // checksum    
		b[p++] = _sumfoif_a20(ba,b);
		byte[] bl = new byte[0];
                
		start = rutinas._gettime(ba);
		// Stops on the echoed reply, on status 27 or after 10 seconds, resending the frame on each
		// pass.
		while ((fileStrings._indexof(ba,ret,"32\\CD") <= 0)&&(status!=27)) {
	                   		if (Common.Abs( rutinas._gettime(ba)-start)>10) {                        
							break;
						}                        	
                        status = rutinas._getstatus(ba);
                        ret=_inoutbytes_a20(ba,b,1);
    	                progress._show_status("Solicitando Lista ...");
                	}
			
			if (fileStrings._indexof(ba,ret,"\\32\\CD") >0) {             		
				double t =(double) 60;
				ret="";
				prncmd="";
				// the 60 s limit counts from the start of the first request
				while ((fileStrings._indexof(ba,prncmd,"\\32\\CD\\01\\00")  <= 0)&&(status!=27)) {
                   			if (Common.Abs(rutinas._gettime(ba)-start) > t) {                        
								break;
							}                        	
                        	try {
                        		status = rutinas._getstatus(ba);
                        		prncmd=_inoutbytes_a20(ba,bl,1);
                        		// A "-54" reply is treated like no data and is not added to the
                        		// collected text.
                        		if ((prncmd.length()>0)&&(!prncmd.equals("-54"))) {
									progress._show_status(prncmd);
									ret=ret+prncmd;
								} else {
									progress._show_status("Solicitando Lista...");
								}							                        	
                        		} catch (final Exception e) {
                        		(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								progress._show_status("Solicitando Lista...");
                        	}
                     }	
                		

                		List rr = new List();
                		rr = fileStrings._split(ba,ret, "\\");
                		int i = rr.getSize()-1;
                		String ee="";
                		for (int j = 0; j <=i; j++ ) {
                			try {
                				// Each piece is a hex byte; only codes 45 to 122 are kept, so
                				// spaces, control bytes and other codes outside that range are
                				// dropped.
                				int s = Bit.ParseInt(BA.ObjectToString(rr.Get(j)), 16);
                				if ((s >=45)&&(s <=122)) 
									ee=ee+BA.ObjectToString(Common.Chr(s));	
									else
									Common.LogImpl("3153288801","Desechando: "+BA.NumberToString(s),0);
							} catch (final Exception e) {
								(ba.processBA == null ? ba : ba.processBA).setLastException(e);
								Common.LogImpl("3153288804", Common.LastException(ba).getMessage(), 0);
								}
						}
				ee=ee.replace("[", "");
				ee=ee.replace("]", "");
				ee=ee.replace("^", "");
				ee=ee.replace(BA.ObjectToString(Common.Chr(96)), "");
				// Inserting the delimiter before every "STR;" splits the text into one entry per
				// source record.
				ee=ee.replace("STR;", fileStrings.STR_DELIMETER+"STR;");
				
				List rr1 = fileStrings._split(ba,ee,fileStrings.STR_DELIMETER);
				for (int jj = 0; jj <=rr1.getSize()-1 ;jj++ ) {
					String d = BA.ObjectToString(rr1.Get(jj));
					if (fileStrings._indexof(ba,d, "STR;")==1) {
						result.Add(d);
					}
				}
				
				
                return result;
			}
			else {
			    Common.Msgbox(BA.ObjectToCharSequence("Imposible Solicitar Lista NTRIP"),BA.ObjectToCharSequence("Error:"), ba);
			}
    		return result;
	}
	/**
	 * Sends the mountpoint frame and returns true only when the device echoes it within 10
	 * seconds; otherwise shows an error and returns false.
	 */
	public static boolean _ntrip_mp(BA ba, String mp, clsdialog progress) throws Exception{
double start=0;
String ret="";
int status=0;

// 3 header bytes, length, mountpoint length, the mountpoint characters and checksum.
int len =  5 + mp.length()  + 1;
int p=0;
byte[] b = new byte[len];

		b[p++] = hexToByte(ba,"5E");
		b[p++] = hexToByte(ba,"31");
		b[p++] = hexToByte(ba,"CE");
		// longitud	
        b[p++] = (byte)(len-5);
		 b[p++] = (byte)mp.length();
		 for (int i = 1; i<=mp.length();i++)  b[p++] = (byte)Common.Asc(BA.ObjectToChar(fileStrings._mid(ba,mp,i,1)));                           
             // checksum    
		b[p++] = _sumfoif_a20(ba,b);
                
		start = rutinas._gettime(ba);
		while ((fileStrings._indexof(ba,ret,"\\31\\CE") <= 0)&&(status!=27)) {
	                   		if (Common.Abs( rutinas._gettime(ba)-start)>10) {                        
							break;
						}                        	
                        status = rutinas._getstatus(ba);
                        ret=_inoutbytes_a20(ba,b,1);
    	                progress._show_status("Configurando CASTER...");
                	}
			
		boolean result=false;
		if (fileStrings._indexof(ba,ret,"\\31\\CE") >0) {             		
				result=true;
				return result;
			}
			else {
			    Common.Msgbox(BA.ObjectToCharSequence("Imposible Establecer CASTER"),BA.ObjectToCharSequence("Error:"), ba);
			    
			}
    		return result;
	}
	}
