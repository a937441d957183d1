/*
 * Drives a USB-to-RS232 adapter from static state, either through raw USB control and bulk
 * transfers or through the UsbSerial library with AsyncStreams. _process_globals must run first,
 * since it creates the wrappers and sets every request code, bit mask and timeout the other
 * methods read. detectUsbDevice then fills usbDevices, the permission methods act on the entry at
 * deviceIndex, and initTimer opens that device, finds its endpoints, runs the vendor setup writes
 * and queues an interrupt read. After that the line-coding, control-line and break methods send
 * control transfers, while the read and write methods move bytes over the bulk endpoints initTimer
 * found. _open_usbserial is a separate path whose AsyncStreams events arrive at the _iostreams_
 * methods.
 */
package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.UsbSerial;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper;
import anywheresoftware.b4a.objects.usb.UsbDeviceConnectionWrapper.UsbRequestWrapper;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbDeviceWrapper;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbEndpointWrapper;
import anywheresoftware.b4a.objects.usb.UsbManagerWrapper.UsbInterfaceWrapper;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import topview.dxf.es.rtns;

public class usbpl2303 {

	private static usbpl2303 mostCurrent = new usbpl2303();

    public static class _rxdatablock {
        public boolean IsInitialized;
        public int bytecount;
        public byte[] data;

        public void Initialize() {
            IsInitialized = true;
            data = new byte[0];
            bytecount = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Line settings in the form readUartValues returns and setUartValues sends: rate is the baud
     * rate in bits per second, while stopbits, parity and databits hold the codes defined by the
     * _stopbits_, _parity_ and _databits_ fields.
     */
    public static class _uartdata {
        public boolean IsInitialized;
        public int databits;
        public int parity;
        public int rate;
        public int stopbits;

        public void Initialize() {
            IsInitialized = true;
            rate = 0;
            stopbits = 0;
            parity = 0;
            databits = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Always throws, so the module can't be handed out as an object; its static members are used
     * directly.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

    public static String statusText = "";
    public static UsbSerial usbSerial = null;
    public static AsyncStreams asyncStreams = null;
    public static boolean logEnabled = false;
    public static UsbManagerWrapper usbManager = null;
    public static UsbDeviceWrapper[] usbDevices = null;
    public static UsbDeviceConnectionWrapper usbConnection = null;
    public static UsbEndpointWrapper endpointOut = null;
    public static UsbEndpointWrapper endpointIn = null;
    public static UsbEndpointWrapper endpointInterrupt = null;
    /**
     * Index into usbDevices of the device that the permission and open calls act on;
     * detectUsbDevice resets it to zero.
     */
    public static int deviceIndex = 0;
    public static UsbInterfaceWrapper usbInterface = null;
    /**
     * Max packet size of the bulk IN endpoint, set in initTimer; readLine, readAvailableText and
     * _readbytes_old size each read buffer to it.
     */
    public static int maxPacketSize = 0;
    public static String receivedText = "";
    public static String sentText = "";
    public static byte[] rawDescriptors = null;
    public static int pl2303VendorId = 0;
    public static int pl2303ProductId = 0;
    /**
     * Adapter variant chosen in initTimer from the device descriptor, 0, 1 or 2; it decides the
     * extra vendor writes and the index sent with value 2.
     */
    public static int connectionType = 0;
    /**
     * Modem and error bits laid out as the _uart_ masks below; getLineStatus keeps only the status
     * bits.
     */
    public static int uartStatus = 0;
    public static byte[] readBuffer = null;
    public static int retryCount = 0;
    public static int readTimeout = 0;
    /**
     * Timeout given to every control transfer and to the bulk reads except readBytes, which uses
     * 50.
     */
    public static int usbTimeout = 0;
    public static int _max_timer_reads = 0;
    public static int _timer_interval = 0;
    public static int _set_line_request_type = 0;
    public static int _set_line_request = 0;
    public static int _set_control_request_type = 0;
    public static int _set_control_request = 0;
    public static int _control_dtr = 0;
    public static int _control_rts = 0;
    public static int _break_request_type = 0;
    public static int _break_request = 0;
    public static int _break_on = 0;
    public static int _break_off = 0;
    public static int _get_line_request_type = 0;
    public static int _get_line_request = 0;
    public static int _vendor_write_request_type = 0;
    public static int _vendor_write_request = 0;
    public static int _vendor_read_request_type = 0;
    public static int _vendor_read_request = 0;
    public static List uartEvents = null;
    public static int _uart_errors_mask = 0;
    public static int _uart_status_mask = 0;
    public static int _uart_dcd = 0;
    public static int _uart_dsr = 0;
    public static int _uart_break_error = 0;
    public static int _uart_ring = 0;
    public static int _uart_frame_error = 0;
    public static int _uart_parity_error = 0;
    public static int _uart_overrun_error = 0;
    public static int _uart_cts = 0;
    public static int _uart_dtr = 0;
    public static int _uart_rts = 0;
    public static int _parity_none = 0;
    public static int _parity_odd = 0;
    public static int _parity_even = 0;
    public static int _parity_mark = 0;
    public static int _parity_space = 0;
    public static int _stopbits_1 = 0;
    public static int _stopbits_15 = 0;
    public static int _stopbits_2 = 0;
    public static int _databits_5 = 0;
    public static int _databits_6 = 0;
    public static int _databits_7 = 0;
    public static int _databits_8 = 0;
    public static int _rate_75 = 0;
    public static int _rate_150 = 0;
    public static int _rate_300 = 0;
    public static int _rate_600 = 0;
    public static int _rate_1200 = 0;

    /**
     * Terminator that readLine waits for.
     */
    public static String lineEnding = "";

    public static boolean hasUsbPermission(BA ba) throws Exception {

        // Needs detectUsbDevice to have found at least deviceIndex + 1 devices, or the array index
        // fails.
        return usbManager.HasPermission(usbDevices[deviceIndex].getObject());

    }
    public static int _rate_1800 = 0;
    public static int _rate_2400 = 0;
    public static int _rate_4800 = 0;
    public static int _rate_7200 = 0;
    public static int _rate_9600 = 0;
    public static int _rate_14400 = 0;
    public static int _rate_19200 = 0;
    public static int _rate_28800 = 0;
    public static int _rate_38400 = 0;
    public static int _rate_57600 = 0;
    public static int _rate_115200 = 0;
    public static int _rate_230400 = 0;
    public static int _rate_460800 = 0;
    public static int _rate_614400 = 0;
    public static int _rate_921600 = 0;
    public static int _rate_1228800 = 0;

    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainInstance = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas rutinasHelper = null;
    public gpstersus gpstersusModule = null;
    public camara camera = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases baseForm = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord formCoord = null;
    public formdestacado formDestacado = null;
    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSecctipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea gpsNmea = null;
    public gpsnorth gpsNorth = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini deviceRegistry = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpperlt modImpPerlt = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo geoHelper = null;
    public rgps coordinateConverter = null;
    public rsql configSql = null;
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public utils utilities = null;

    public static String stopListening(BA ba) throws Exception {

        // Ends the listening that initTimer starts on usbConnection.
        usbConnection.StopListening();
        return "";

    }

    public static String closeStreams(BA ba) throws Exception {

        // Each close has its own try, so a failure closing the async streams still lets the serial
        // port close; errors are only stored and logged.
        try {
            asyncStreams.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("", Common.LastException(ba).getMessage(), 0);

        }

        try {

            usbSerial.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("", Common.LastException(ba).getMessage(), 0);

        }

        return "";

    }

    public static boolean detectUsbDevice(BA ba) throws Exception {

        try {
            // Initialize must run before GetDevices; deviceIndex goes back to zero so later calls
            // use the first device.
            usbManager.Initialize();
            deviceIndex = 0;
            usbDevices = usbManager.GetDevices();

            // With no devices a message is shown and false returned, leaving usbDevices as the
            // empty array.
            if (usbDevices.length == 0) {
                Common.Msgbox(BA.ObjectToCharSequence("Dispositivo USB-RS232 no Detectado.!"), BA.ObjectToCharSequence("USB RS232"), ba);
                return false;
            } else {
                // Overwrites the IDs set in _process_globals with those of the first listed device
                // and logs them as decimal numbers, e.g. vendor 0x067b logs as 1659.
                pl2303VendorId = (int) (usbDevices[0].getVendorId());
                pl2303ProductId = (int) (usbDevices[0].getProductId());
                rutinas.writeLog(ba, "Device_USB0 = " + BA.NumberToString(pl2303VendorId) + " / " + BA.NumberToString(pl2303ProductId));
                return true;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Msgbox(BA.ObjectToCharSequence("Dispositivo USB-RS232 no Compatible.!\npl2303vendor = " + BA.NumberToString(usbDevices[0].getVendorId()) + "" + BA.NumberToString(usbDevices[0].getProductId()) + "" + BA.NumberToString(usbDevices.length)), BA.ObjectToCharSequence("USB RS232"), ba);
            return false;
        }

    }

    /**
     * Asks the device for its current line settings with a 7-byte IN control transfer (request
     * type 0xA1, request 0x21) and decodes them into a new _uartdata.
     */
    public static _uartdata readUartValues(BA ba) throws Exception {

        byte[] buffer = new byte[0];

        buffer = new byte[7];
        _uartdata uartValues = new _uartdata();
        int requestType = _get_line_request_type;
        int request = _get_line_request;
        int value = 0;
        int index = 0;
        usbConnection.ControlTransfer(requestType, request, value, index, buffer, 7, usbTimeout);
        logBytes(ba, "Uart values in : ", buffer, true);
        uartValues.rate = (int) (0);
        // The baud rate is stored little-endian in the first four bytes
        for (int i = 3; i >= 0; i--) {
            // Walks bytes 3 down to 0, shifting the total left one byte each time; And 255 keeps
            // signed bytes above 127 from spreading ones. E.g. 80 25 00 00 gives 0, 0, 0x25, then
            // 0x2580 = 9600.
            uartValues.rate = (int) Bit.Or(Bit.ShiftLeft(uartValues.rate, 8), Bit.And(buffer[i], 255));
        }

        // Bytes 4 to 6 are copied as signed bytes; values up to 127 come through unchanged.
        uartValues.stopbits = buffer[4];
        uartValues.parity = buffer[5];
        uartValues.databits = buffer[6];
        return uartValues;

    }

    public static int getUartStatus(BA ba) throws Exception {

        // Returns uartStatus as stored; only getLineStatus applies the status mask to it.
        return uartStatus;

    }

    /**
     * With a non-empty prefix, first drains pending input and sends the prefix; then, only when
     * timeout is 1, reads bulk packets until CR LF appears after the first character or
     * ini.timeout seconds pass.
     */
    public static String readLine(BA ba, String lineStartsWith, int timeout) throws Exception {

        String line = "";
        byte[] buffer = new byte[0];
        int count;

        // Draining first, for up to two seconds in stopUsbReading, lets the reply read below start
        // after the command goes out instead of mixing with earlier input.
        if (lineStartsWith.length() > 0) {
            stopUsbReading(ba);
            writeText(ba, lineStartsWith);
        }

        double rxTime = elapsedSeconds(ba);
        if (timeout == 1) {
            rxTime = elapsedSeconds(ba);
            line = "";
            // indexOf <= 0 also keeps reading when CR LF sits at position 0, so a leading blank
            // line alone does not end the read; the text is returned with its terminator.
            while (Common.Abs(elapsedSeconds(ba) - rxTime) <= ini.timeout && line.indexOf(lineEnding) <= 0) {
                buffer = new byte[maxPacketSize];
                count = usbConnection.BulkTransfer(endpointIn.getObject(), buffer, buffer.length, usbTimeout);
                if (count > 0) {
                    line = line + Common.BytesToString(buffer, (int) (0), (int) (count), "UTF8");
                }
            }

            // With nothing received in time the string "-54" is returned, so callers must tell it
            // apart from real data.
            if (line.equals("")) {
                return "-54";
            }

            return line;
        }

        // Any timeout value other than 1 skips reading and returns an empty string, though the
        // prefix was still sent.
        return "";
    }

    /**
     * AsyncStreams error event for the "ioStreams" prefix set in _open_usbserial; logs the stored
     * exception and closes the streams.
     */
    public static String _iostreams_error(BA ba) throws Exception {

        Common.LogImpl("", "Error: " + BA.ObjectToString(Common.LastException(ba)), 0);
        asyncStreams.Close();
        return "";

    }

    public static String _iostreams_newdata(BA ba, byte[] data) throws Exception {

        // Received data is only logged, decoded as UTF-8; nothing is kept.
        Common.LogImpl("", "" + Common.BytesToString(data, (int) (0), (int) (data.length), "UTF8"), 0);
        return "";

    }

    public static String _iostreams_terminated(BA ba) throws Exception {

        // Closes the streams once the stream reports it has ended.
        Common.LogImpl("", "Terminated", 0);
        asyncStreams.Close();
        return "";

    }

    /**
     * Discards pending input by reading 1024-byte blocks until a transfer returns -1 or two
     * seconds pass; count starts at 0, so at least one read runs.
     */
    public static String stopUsbReading(BA ba) throws Exception {

        byte[] buffer = new byte[0];
        double rxTime = 0;
        rxTime = elapsedSeconds(ba);
        buffer = new byte[1024];
        int count = 0;

        while (count != -1) {
            if (Common.Abs(elapsedSeconds(ba) - rxTime) > 2) {
                break;
            }

            count = usbConnection.BulkTransfer(endpointIn.getObject(), buffer, buffer.length, usbTimeout);
        }

        return "";
    }

    /**
     * Logs bytes only when logEnabled, as signed decimals or as hex chosen by printHex; e.g. byte
     * 0xC8 appears as -56 in the decimal list and as its two hex digits in the hex list.
     */
    public static String logBytes(BA ba, String text, byte[] bytes, boolean printHex) throws Exception {

        if (logEnabled) {
            ByteConverter byteConverter = new ByteConverter();
            // A one-byte array lets HexFromBytes convert each byte on its own, so the hex values
            // come out separated by spaces.
            byte[] b = new byte[1];
            String hexText = text;
            {
                final int step5 = 1;
                final int limit5 = bytes.length - 1;
                for (int i = 0; i <= limit5; i = i + step5) {
                    b[0] = (byte) (bytes[i]);
                    text = text + " " + BA.NumberToString(bytes[i]);
                    hexText = hexText + " " + byteConverter.HexFromBytes(b);
                }
            }

            if (printHex) {
                Common.LogImpl("", hexText, 0);
            } else {
                Common.LogImpl("", text, 0);
            }

        }

        return "";
    }

    public static String logMessage(BA ba, String text) throws Exception {

        if (logEnabled) {
            Common.LogImpl("", text, 0);
        }

        return "";

    }

    /**
     * Seconds, with a millisecond fraction, since midnight on 1 January of the current year, where
     * DateParse reads "01/01/yyyy" in the current date format; e.g. 90 seconds into the year gives
     * 90.0. The timing loops use only differences of this value.
     */
    public static double elapsedSeconds(BA ba) throws Exception {

        return (Common.DateTime_2.getNow() - Common.DateTime_2.DateParse("01/01/" + BA.NumberToString(Common.DateTime_2.GetYear(Common.DateTime_2.getNow())))) / (double) 1000;

    }

    /**
     * Opens the device at deviceIndex and brings it to a usable state, so it must follow
     * detectUsbDevice and a permission grant; left, right, timerInterval and maxReads are only
     * stored.
     */
    public static String initTimer(BA ba, int timerInterval, int maxReads, String left, String right) throws Exception {

        receivedText = left;
        sentText = right;
        _max_timer_reads = maxReads;
        _timer_interval = timerInterval;
        uartEvents.Initialize();
        // Only interface 0 is used, and the true argument force-claims it.
        usbInterface = (UsbInterfaceWrapper) AbsObjectWrapper.ConvertToWrapper(new UsbInterfaceWrapper(), usbDevices[deviceIndex].GetInterface(0));
        usbConnection = usbManager.OpenDevice(usbDevices[deviceIndex].getObject(), usbInterface.getObject(), true);
        Reflection reflection = new Reflection();
        // Reflection reads the wrapper's "connection" field to reach the underlying connection and
        // call getRawDescriptors; the bytes begin with the standard device descriptor.
        reflection.Target = usbConnection;
        reflection.Target = reflection.GetField("connection");
        rawDescriptors = (byte[]) reflection.RunMethod("getRawDescriptors");

        UsbEndpointWrapper endpoint = new UsbEndpointWrapper();
        {
            final int step16 = 1;
            final int limit16 = usbInterface.getEndpointCount() - 1;
            for (int i = 0; i <= limit16; i = i + step16) {
                endpoint = usbInterface.GetEndpoint(i);
                // Type 2 is bulk and 3 is interrupt; direction 128 (0x80) is IN and 0 is OUT. With
                // several endpoints of one kind, the last one listed wins.
                if (endpoint.getType() == 2) {
                    if (endpoint.getDirection() == 128) { // In
                        endpointIn = endpoint;
                        maxPacketSize = endpointIn.getMaxPacketSize();
                    } else if (endpoint.getDirection() == 0) { // Out
                        endpointOut = endpoint;
                    }

                } else if (endpoint.getType() == 3) {
                    endpointInterrupt = endpoint;
                }

            }
        }

        logBytes(ba, "RawDescriptors (" + BA.NumberToString(rawDescriptors.length) + ") :", rawDescriptors, true);
        logMessage(ba, "Int " + BA.ObjectToString(endpointInterrupt));
        logMessage(ba, "" + BA.ObjectToString(endpointIn));
        logMessage(ba, "Out " + BA.ObjectToString(endpointOut));

        // Chip variant from the device descriptor's class and max packet size
        if (rawDescriptors[4] == 2) {
            connectionType = 0;
        } else if (rawDescriptors[7] == 64) {
            connectionType = 2;
            // Only variant 2 gets these two extra vendor writes, sent before the common sequence.
            vendorWrite(ba, 8, 0);
            vendorWrite(ba, 9, 0);
        } else if (rawDescriptors[4] == 0) {
            connectionType = 1;
        } else if ((rawDescriptors[4] & 0xFF) == 255) {
            connectionType = 1;
        }

        // Each vendor read below needs a buffer of at least one byte, and every read overwrites
        // that byte.
        byte[] statusBuffer = new byte[1];

        // PL2303 vendor-specific initialization sequence
        vendorRead(ba, 33924, 0, statusBuffer);
        vendorWrite(ba, 1028, 0);
        vendorRead(ba, 33924, 0, statusBuffer);
        vendorRead(ba, 33667, 0, statusBuffer);
        vendorRead(ba, 33924, 0, statusBuffer);
        vendorWrite(ba, 1028, 1);
        vendorRead(ba, 33924, 0, statusBuffer);
        vendorRead(ba, 33667, 0, statusBuffer);
        vendorWrite(ba, 0, 1);
        vendorWrite(ba, 1, 0);

        // Variant 2 sends 68 (0x44) as the index with value 2, the others 36 (0x24).
        if (connectionType == 2) {
            vendorWrite(ba, 2, 68);

        } else {
            vendorWrite(ba, 2, 36);
        }

        // Starting to listen lets the completed queued requests, such as the interrupt read below
        // and the writes in bulkWrite and writeText, be delivered as events under an empty prefix.
        usbConnection.StartListening(ba.processBA != null ? ba.processBA : ba, "");

        UsbRequestWrapper usbRequest = new UsbRequestWrapper();

        usbRequest.Initialize(usbConnection, endpointInterrupt.getObject());

        int packetSize = endpointInterrupt.getMaxPacketSize();
        // One full-packet interrupt read is queued; its result comes back through that listening,
        // not through this method.
        usbRequest.Queue(new byte[packetSize], packetSize);
        return "";

    }

    /**
     * Opens device 0 through the UsbSerial library instead of raw transfers and wires its streams
     * to AsyncStreams under the prefix "ioStreams"; formatData goes into the parity position of
     * SetParameters.
     */
    public static boolean _open_usbserial(BA ba, int baudRate, int formatData, int dataBits, int stopBits) throws Exception {

        try {
            if (usbSerial.UsbPresent(0) != 0) {
                if (usbSerial.HasPermission(0)) {
                    usbSerial.SetParameters(baudRate, dataBits, stopBits, formatData);
                    // A nonzero result from Open means success; only then are the streams set up
                    // and true returned.
                    if (usbSerial.Open((ba.processBA == null ? ba : ba.processBA), baudRate, 0) != 0) {
                        Common.LogImpl("", "Connected successfully!", 0);
                        asyncStreams.Initialize((ba.processBA == null ? ba : ba.processBA), usbSerial.GetInputStream(), usbSerial.GetOutputStream(), "ioStreams");

                    } else {
                        Common.Msgbox(BA.ObjectToCharSequence("Dispositivo RS232_USB no Compatible"), BA.ObjectToCharSequence("Error:"), ba);
                        return false;

                    }

                    return true;
                } else {
                    // Without permission it asks for it and returns false, so the caller has to
                    // call again once permission is granted.
                    usbSerial.RequestPermission(0);
                    return false;
                }

            } else {
                Common.Msgbox(BA.ObjectToCharSequence("Dispositivo RS232_USB no detectado!"), BA.ObjectToCharSequence("Error:"), ba);
                return false;
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Open_UsbSerial"), ba);
            return false;
        }

    }

    /**
     * Sets every static field to its starting value; must run before any other method, since they
     * all read these fields and wrappers.
     */
    public static String _process_globals() throws Exception {

        statusText = "";
        statusText = main.decodeString(new byte[]{}, 733730);
        usbSerial = new UsbSerial();
        asyncStreams = new AsyncStreams();
        logEnabled = false;
        usbManager = new UsbManagerWrapper();
        usbDevices = new UsbDeviceWrapper[0];
        for (int i = 0; i < usbDevices.length; i++) {
            usbDevices[i] = new UsbDeviceWrapper();
        }

        usbConnection = new UsbDeviceConnectionWrapper();
        endpointOut = new UsbEndpointWrapper();
        endpointIn = new UsbEndpointWrapper();
        endpointInterrupt = new UsbEndpointWrapper();
        deviceIndex = 0;
        usbInterface = new UsbInterfaceWrapper();
        maxPacketSize = 0;
        receivedText = "";
        sentText = "";
        rawDescriptors = new byte[0];
        pl2303VendorId = (int) (0x067b);
        pl2303ProductId = (int) (0x2303);
        connectionType = (int) (0);
        uartStatus = (int) (0);
        readBuffer = new byte[4096];
        retryCount = (int) (0);
        readTimeout = (int) (0);
        // 3 + 2 = 5.
        usbTimeout = (int) (3 + 2);
        _max_timer_reads = (int) (1);
        _timer_interval = (int) (100 * 1);
        // Class request codes for line coding and control lines; the get request type 0x80 + 0x21
        // = 0xA1 adds the device-to-host bit.
        _set_line_request_type = (int) (0x21);
        _set_line_request = (int) (0x20);
        _set_control_request_type = (int) (0x21);
        _set_control_request = (int) (0x22);
        _control_dtr = (int) (0x01);
        _control_rts = (int) (0x02);
        _break_request_type = (int) (0x21);
        _break_request = (int) (0x23);
        _break_on = (int) (0xffff);
        _break_off = (int) (0x0000);
        _get_line_request_type = (int) (0x80 + 0x21);
        _get_line_request = (int) (0x21);
        // Vendor requests: 0x40 sends host to device and 0xC0 reads device to host, both with
        // request 1.
        _vendor_write_request_type = (int) (0x40);
        _vendor_write_request = (int) (0x01);
        _vendor_read_request_type = (int) (0xc0);
        _vendor_read_request = (int) (0x01);
        uartEvents = new List();
        // 0x74 = break 0x04 + frame 0x10 + parity 0x20 + overrun 0x40; 0x8b = DCD 0x01 + DSR 0x02
        // + ring 0x08 + CTS 0x80.
        _uart_errors_mask = (int) (0x74);
        _uart_status_mask = (int) (0x8b);
        // DTR and RTS use 0x01 and 0x02, the same bits as DCD and DSR in the status byte, so they
        // belong to the control-line value and not to uartStatus.
        _uart_dtr = (int) (0x01);
        _uart_rts = (int) (0x02);
        _uart_dcd = (int) (0x01);
        _uart_dsr = (int) (0x02);
        _uart_break_error = (int) (0x04);
        _uart_ring = (int) (0x08);
        _uart_frame_error = (int) (0x10);
        _uart_parity_error = (int) (0x20);
        _uart_overrun_error = (int) (0x40);
        _uart_cts = (int) (0x80);
        // Codes as stored in bytes 5, 4 and 6 of the line-coding block; stop-bit codes 0, 1 and 2
        // stand for 1, 1.5 and 2 stop bits.
        _parity_none = (int) (0);
        _parity_odd = (int) (1);
        _parity_even = (int) (2);
        _parity_mark = (int) (3);
        _parity_space = (int) (4);
        _stopbits_1 = (int) (0);
        _stopbits_15 = (int) (1);
        _stopbits_2 = (int) (2);
        _databits_5 = (int) (5);
        _databits_6 = (int) (6);
        _databits_7 = (int) (7);
        _databits_8 = (int) (8);
        _rate_75 = (int) (75);
        _rate_150 = (int) (150);
        _rate_300 = (int) (300);
        _rate_600 = (int) (600);
        _rate_1200 = (int) (1200);
        _rate_1800 = (int) (1800);
        _rate_2400 = (int) (2400);
        _rate_4800 = (int) (4800);
        _rate_7200 = (int) (7200);
        _rate_9600 = (int) (9600);
        _rate_14400 = (int) (14400);
        _rate_19200 = (int) (19200);
        _rate_28800 = (int) (28800);
        _rate_38400 = (int) (38400);
        _rate_57600 = (int) (57600);
        _rate_115200 = (int) (115200);
        _rate_230400 = (int) (230400);
        _rate_460800 = (int) (460800);
        _rate_614400 = (int) (614400);
        _rate_921600 = (int) (921600);
        _rate_1228800 = (int) (1228800);
        lineEnding = "";
        // CR followed by LF.
        lineEnding = BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10));
        return "";

    }

    /**
     * Does one bulk read of up to 2048 bytes with a fixed timeout of 50 and returns a copy trimmed
     * to the bytes received.
     */
    public static byte[] readBytes(BA ba) throws Exception {

        byte[] buffer = new byte[0];
        byte[] result = null;
        int count;
        buffer = new byte[2048];

        try {
            count = usbConnection.BulkTransfer(endpointIn.getObject(), buffer, buffer.length, 50);
            // A -1 result, a timeout or failure, becomes an empty array instead of an error.
            if (count == -1) {
                count = 0;
            }
            result = new byte[count];
            {
                final int step5 = 1;
                final int limit5 = count - 1;
                for (int i = 0; i <= limit5; i = i + step5) {
                    result[i] = (byte) buffer[i];
                }
            }

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en: ReadBytes USB-RS232"), ba);

        }

        // After an exception the message box is shown and null is returned, so callers must handle
        // null.
        return result;

    }

    public static byte[] _readbytes_old(BA ba) throws Exception {

        byte[] buffer = new byte[0];
        byte[] result = new byte[0];
        int count;
        DateTime.getNow();
        count = (int) (0);
        // _max_timer_reads does not change inside the loop, so only the break ends it, once a
        // transfer returns fewer than one byte.
        while (1 <= _max_timer_reads) {
            buffer = new byte[maxPacketSize];
            count = usbConnection.BulkTransfer(endpointIn.getObject(), buffer, buffer.length, usbTimeout);
            if (count < 1) {
                break;
            }
        }

        result = new byte[count];
        {
            final int step12 = 1;
            final int limit12 = count - 1;
            for (int i = 0; i <= limit12; i = i + step12) {
                result[i] = (byte) buffer[i];
            }
        }

        return result;
    }

    /**
     * Gathers everything that arrives during a full two seconds, packet by packet, and returns it
     * as UTF-8 text; it never returns early, even when data stops.
     */
    public static String readAvailableText(BA ba) throws Exception {

        double rxTime = elapsedSeconds(ba);

        byte[] buffer = new byte[0];
        int count;
        String rxData;
        rxData = "";
        while (!(Common.Abs(elapsedSeconds(ba) - rxTime) > 2)) {
            buffer = new byte[maxPacketSize];
            count = usbConnection.BulkTransfer(endpointIn.getObject(), buffer, buffer.length, usbTimeout);
            // Negative counts from timed-out reads are skipped; a zero count appends nothing.
            if (count < 0) {
                continue;
            }

            rxData = rxData + Common.BytesToString(buffer, (int) (0), (int) (count), "UTF8");
        }

        return rxData;

    }

    /**
     * Asks the user to grant access to the device at deviceIndex and returns false at once, so the
     * grant has to be checked later with hasUsbPermission.
     */
    public static boolean requestUsbPermission(BA ba) throws Exception {

        usbManager.RequestPermission(usbDevices[deviceIndex].getObject());

        return false;

    }

    /**
     * Clears the error bits in uartStatus, keeping DCD, DSR, ring and CTS; e.g. 0x93 becomes 0x83,
     * dropping the frame error 0x10. The result is read with getUartStatus, not returned.
     */
    public static String getLineStatus(BA ba) throws Exception {

        uartStatus = Bit.And(uartStatus, _uart_status_mask);

        return "";

    }

    public static String setBreak(BA ba, boolean wantBreak) throws Exception {

        // Break on sends 0xffff, off sends 0, with no data stage.
        int value = wantBreak ? _break_on : _break_off;

        usbConnection.ControlTransfer(_break_request_type, _break_request, value, 0, (byte[]) (Common.Null), 0, usbTimeout);

        return "";

    }

    /**
     * Builds the control-line value: both true gives 0x01 | 0x02 = 3, and both false sends 0,
     * dropping both lines.
     */
    public static String setControlLines(BA ba, boolean controlDtr, boolean controlRts) throws Exception {

        int value = 0;
        if (controlDtr) {
            value = (int) Bit.Or(value, _uart_dtr);
        }

        if (controlRts) {
            value = (int) Bit.Or(value, _uart_rts);
        }

        usbConnection.ControlTransfer(_set_control_request_type, _set_control_request, value, 0, (byte[]) (Common.Null), 0, usbTimeout);

        return "";

    }

    /**
     * Packs the settings into the same 7-byte block readUartValues decodes, rate little-endian
     * first; e.g. 115200 = 0x0001C200 gives 00 C2 01 00, then stop bits, parity and data bits.
     */
    public static String setUartValues(BA ba, _uartdata uartData) throws Exception {

        byte[] buffer = new byte[7];
        buffer[0] = (byte) (Bit.And(uartData.rate, 255));
        buffer[1] = (byte) (Bit.And(Bit.ShiftRight(uartData.rate, 8), 255));
        buffer[2] = (byte) (Bit.And(Bit.ShiftRight(uartData.rate, 16), 255));
        buffer[3] = (byte) (Bit.And(Bit.ShiftRight(uartData.rate, 24), 255));
        buffer[4] = (byte) (uartData.stopbits);
        buffer[5] = (byte) (uartData.parity);
        buffer[6] = (byte) (uartData.databits);
        logBytes(ba, "Uart values out : ", buffer, true);
        usbConnection.ControlTransfer(_set_line_request_type, _set_line_request, 0, 0, (byte[]) (buffer), 7, usbTimeout);
        return "";

    }

    /**
     * Reads one byte into buffer, which must hold at least one byte.
     */
    public static String vendorRead(BA ba, int value, int index, byte[] buffer) throws Exception {

        usbConnection.ControlTransfer(_vendor_read_request_type, _vendor_read_request, value, index, buffer, 1, usbTimeout);

        return "";

    }

    /**
     * Vendor write with no data stage; value and index carry the whole command.
     */
    public static String vendorWrite(BA ba, int value, int index) throws Exception {

        usbConnection.ControlTransfer(_vendor_write_request_type, _vendor_write_request, value, index, (byte[]) (Common.Null), 0, usbTimeout);

        return "";
    }

    /**
     * Queues the first count bytes on the bulk OUT endpoint and returns 0 at once, without waiting
     * for the write to finish.
     */
    public static int bulkWrite(BA ba, byte[] data, int count) throws Exception {

        UsbRequestWrapper usbRequest = new UsbRequestWrapper();
        usbRequest.Initialize(usbConnection, endpointOut.getObject());

        usbRequest.Queue(data, count);

        return 0;

    }

    /**
     * Passes straight through to bulkWrite.
     */
    public static int _writebytes(BA ba, byte[] data, int count) throws Exception {
        return bulkWrite(ba, data, count);
    }

    /**
     * Encodes the text as UTF-8 and queues it on the bulk OUT endpoint without waiting; any error
     * is shown in a message box instead of being thrown.
     */
    public static String writeText(BA ba, String localText) throws Exception {

        byte[] strBytes = new byte[0];

        UsbRequestWrapper usbRequest = new UsbRequestWrapper();
        try {
            strBytes = localText.getBytes("UTF8");

            usbRequest.Initialize(usbConnection, endpointOut.getObject());

            usbRequest.Queue(strBytes, strBytes.length);

        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en: WriteText USB-RS232"), ba);

        }
        return "";

    }
}
