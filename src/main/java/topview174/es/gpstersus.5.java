package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();
    public static long[] _crc32_table = null;

    // Drops any prefix up to "bubdata", turns '*' into ',' and splits the result.
    public static String _parsebubdata(BA ba, String data) throws Exception {
        new List();
        // The prefix is cut only when "bubdata" sits past position 5; nearer the start, or when
        // absent, the whole string is kept.
        if (s._instr(ba, data, "bubdata") > 5) {
            int length = data.length();
            // Keeping length minus the match position from the right keeps the text from the match
            // onward, with the exact boundary set by the index base _instr returns.
            data = s._right(ba, data, length - s._instr(ba, data, "bubdata"));
        }
        String normalized = data.replace("*", ",");
        // The split result is not kept, and the method always returns an empty string whatever the
        // input.
        s._split(ba, normalized, ",");
        return "";
    }

    // Fills _crc32_table from the hex strings of the standard CRC-32 table.
    public static String _build_crc32_table(BA ba) throws Exception {
        List list = new List();
        String[] ss = new String[256];
        int i = 0;
        ss[0] = "0";
        ss[1] = "77073096";
        ss[2] = "EE0E612C";
        ss[3] = "990951BA";
        ss[4] = "76DC419";
        ss[5] = "706AF48F";
        ss[6] = "E963A535";
        ss[7] = "9E6495A3";
        ss[8] = "EDB8832";
        ss[9] = "79DCB8A4";
        ss[10] = "E0D5E91E";
        ss[11] = "97D2D988";
        ss[12] = "9B64C2B";
        ss[13] = "7EB17CBD";
        ss[14] = "E7B82D07";
        ss[15] = "90BF1D91";
        ss[16] = "1DB71064";
        ss[17] = "6AB020F2";
        ss[18] = "F3B97148";
        ss[19] = "84BE41DE";
        ss[20] = "1ADAD47D";
        ss[21] = "6DDDE4EB";
        ss[22] = "F4D4B551";
        ss[23] = "83D385C7";
        ss[24] = "136C9856";
        ss[25] = "646BA8C0";
        ss[26] = "FD62F97A";
        ss[27] = "8A65C9EC";
        ss[28] = "14015C4F";
        ss[29] = "63066CD9";
        ss[30] = "FA0F3D63";
        ss[31] = "8D080DF5";
        ss[32] = "3B6E20C8";
        ss[33] = "4C69105E";
        ss[34] = "D56041E4";
        ss[35] = "A2677172";
        ss[36] = "3C03E4D1";
        ss[37] = "4B04D447";
        ss[38] = "D20D85FD";
        ss[39] = "A50AB56B";
        ss[40] = "35B5A8FA";
        ss[41] = "42B2986C";
        ss[42] = "DBBBC9D6";
        ss[43] = "ACBCF940";
        ss[44] = "32D86CE3";
        ss[45] = "45DF5C75";
        ss[46] = "DCD60DCF";
        ss[47] = "ABD13D59";
        ss[48] = "26D930AC";
        ss[49] = "51DE003A";
        ss[50] = "C8D75180";
        ss[51] = "BFD06116";
        ss[52] = "21B4F4B5";
        ss[53] = "56B3C423";
        ss[54] = "CFBA9599";
        ss[55] = "B8BDA50F";
        ss[56] = "2802B89E";
        ss[57] = "5F058808";
        ss[58] = "C60CD9B2";
        ss[59] = "B10BE924";
        ss[60] = "2F6F7C87";
        ss[61] = "58684C11";
        ss[62] = "C1611DAB";
        ss[63] = "B6662D3D";
        ss[64] = "76DC4190";
        ss[65] = "1DB7106";
        ss[66] = "98D220BC";
        ss[67] = "EFD5102A";
        ss[68] = "71B18589";
        ss[69] = "6B6B51F";
        ss[70] = "9FBFE4A5";
        ss[71] = "E8B8D433";
        ss[72] = "7807C9A2";
        ss[73] = "F00F934";
        ss[74] = "9609A88E";
        ss[75] = "E10E9818";
        ss[76] = "7F6A0DBB";
        ss[77] = "86D3D2D";
        ss[78] = "91646C97";
        ss[79] = "E6635C01";
        ss[80] = "6B6B51F4";
        ss[81] = "1C6C6162";
        ss[82] = "856530D8";
        ss[83] = "F262004E";
        ss[84] = "6C0695ED";
        ss[85] = "1B01A57B";
        ss[86] = "8208F4C1";
        ss[87] = "F50FC457";
        ss[88] = "65B0D9C6";
        ss[89] = "12B7E950";
        ss[90] = "8BBEB8EA";
        ss[91] = "FCB9887C";
        ss[92] = "62DD1DDF";
        ss[93] = "15DA2D49";
        ss[94] = "8CD37CF3";
        ss[95] = "FBD44C65";
        ss[96] = "4DB26158";
        ss[97] = "3AB551CE";
        ss[98] = "A3BC0074";
        ss[99] = "D4BB30E2";
        ss[100] = "4ADFA541";
        ss[101] = "3DD895D7";
        ss[102] = "A4D1C46D";
        ss[103] = "D3D6F4FB";
        ss[104] = "4369E96A";
        ss[105] = "346ED9FC";
        ss[106] = "AD678846";
        ss[107] = "DA60B8D0";
        ss[108] = "44042D73";
        ss[109] = "33031DE5";
        ss[110] = "AA0A4C5F";
        ss[111] = "DD0D7CC9";
        ss[112] = "5005713C";
        ss[113] = "270241AA";
        ss[114] = "BE0B1010";
        ss[115] = "C90C2086";
        ss[116] = "5768B525";
        ss[117] = "206F85B3";
        ss[118] = "B966D409";
        ss[119] = "CE61E49F";
        ss[120] = "5EDEF90E";
        ss[121] = "29D9C998";
        ss[122] = "B0D09822";
        ss[123] = "C7D7A8B4";
        ss[124] = "59B33D17";
        ss[125] = "2EB40D81";
        ss[126] = "B7BD5C3B";
        ss[127] = "C0BA6CAD";
        ss[128] = "EDB88320";
        ss[129] = "9ABFB3B6";
        ss[130] = "3B6E20C";
        ss[131] = "74B1D29A";
        ss[132] = "EAD54739";
        ss[133] = "9DD277AF";
        ss[134] = "4DB2615";
        ss[135] = "73DC1683";
        ss[136] = "E3630B12";
        ss[137] = "94643B84";
        ss[138] = "D6D6A3E";
        ss[139] = "7A6A5AA8";
        ss[140] = "E40ECF0B";
        ss[141] = "9309FF9D";
        ss[142] = "A00AE27";
        ss[143] = "7D079EB1";
        ss[144] = "F00F9344";
        ss[145] = "8708A3D2";
        ss[146] = "1E01F268";
        ss[147] = "6906C2FE";
        ss[148] = "F762575D";
        ss[149] = "806567CB";
        ss[150] = "196C3671";
        ss[151] = "6E6B06E7";
        ss[152] = "FED41B76";
        ss[153] = "89D32BE0";
        ss[154] = "10DA7A5A";
        ss[155] = "67DD4ACC";
        ss[156] = "F9B9DF6F";
        ss[157] = "8EBEEFF9";
        ss[158] = "17B7BE43";
        ss[159] = "60B08ED5";
        ss[160] = "D6D6A3E8";
        ss[161] = "A1D1937E";
        ss[162] = "38D8C2C4";
        ss[163] = "4FDFF252";
        ss[164] = "D1BB67F1";
        ss[165] = "A6BC5767";
        ss[166] = "3FB506DD";
        ss[167] = "48B2364B";
        ss[168] = "D80D2BDA";
        ss[169] = "AF0A1B4C";
        ss[170] = "36034AF6";
        ss[171] = "41047A60";
        ss[172] = "DF60EFC3";
        ss[173] = "A867DF55";
        ss[174] = "316E8EEF";
        ss[175] = "4669BE79";
        ss[176] = "CB61B38C";
        ss[177] = "BC66831A";
        ss[178] = "256FD2A0";
        ss[179] = "5268E236";
        ss[180] = "CC0C7795";
        ss[181] = "BB0B4703";
        ss[182] = "220216B9";
        ss[183] = "5505262F";
        ss[184] = "C5BA3BBE";
        ss[185] = "B2BD0B28";
        ss[186] = "2BB45A92";
        ss[187] = "5CB36A04";
        ss[188] = "C2D7FFA7";
        ss[189] = "B5D0CF31";
        ss[190] = "2CD99E8B";
        ss[191] = "5BDEAE1D";
        ss[192] = "9B64C2B0";
        ss[193] = "EC63F226";
        ss[194] = "756AA39C";
        ss[195] = "26D930A";
        ss[196] = "9C0906A9";
        ss[197] = "EB0E363F";
        ss[198] = "72076785";
        ss[199] = "5005713";
        ss[200] = "95BF4A82";
        ss[201] = "E2B87A14";
        ss[202] = "7BB12BAE";
        ss[203] = "CB61B38";
        ss[204] = "92D28E9B";
        ss[205] = "E5D5BE0D";
        ss[206] = "7CDCEFB7";
        ss[207] = "BDBDF21";
        ss[208] = "86D3D2D4";
        ss[209] = "F1D4E242";
        ss[210] = "68DDB3F8";
        ss[211] = "1FDA836E";
        ss[212] = "81BE16CD";
        ss[213] = "F6B9265B";
        ss[214] = "6FB077E1";
        ss[215] = "18B74777";
        ss[216] = "88085AE6";
        ss[217] = "FF0F6A70";
        ss[218] = "66063BCA";
        ss[219] = "11010B5C";
        ss[220] = "8F659EFF";
        ss[221] = "F862AE69";
        ss[222] = "616BFFD3";
        ss[223] = "166CCF45";
        ss[224] = "A00AE278";
        ss[225] = "D70DD2EE";
        ss[226] = "4E048354";
        ss[227] = "3903B3C2";
        ss[228] = "A7672661";
        ss[229] = "D06016F7";
        ss[230] = "4969474D";
        ss[231] = "3E6E77DB";
        ss[232] = "AED16A4A";
        ss[233] = "D9D65ADC";
        ss[234] = "40DF0B66";
        ss[235] = "37D83BF0";
        ss[236] = "A9BCAE53";
        ss[237] = "DEBB9EC5";
        ss[238] = "47B2CF7F";
        ss[239] = "30B5FFE9";
        ss[240] = "BDBDF21C";
        ss[241] = "CABAC28A";
        ss[242] = "53B39330";
        ss[243] = "24B4A3A6";
        ss[244] = "BAD03605";
        ss[245] = "CDD70693";
        ss[246] = "54DE5729";
        ss[247] = "23D967BF";
        ss[248] = "B3667A2E";
        ss[249] = "C4614AB8";
        ss[250] = "5D681B02";
        ss[251] = "2A6F2B94";
        ss[252] = "B40BBE37";
        ss[253] = "C30C8EA1";
        ss[254] = "5A05DF1B";
        ss[255] = "2D02EF8D";
        // The array is wrapped in a List only to be read back by index in the same order, so ss[i]
        // becomes table entry i.
        list.Initialize2(Common.ArrayToList(ss));
        // The loop writes into _crc32_table without allocating it, so the array must already hold
        // at least 256 slots when this runs, or the first store fails.
        for (; i <= 255; i++) {
            // Each entry is parsed from hex, so leading zeros need not be written: "76DC419" and
            // "76DC4190" are different values, and each string must be kept exactly as listed.
            _crc32_table[i] = s._hextolong(ba, BA.ObjectToString(list.Get(i)));
        }
        return "";
    }

    // Table-driven CRC-32 over the given bytes, starting from 0 without a final xor.
    public static long _crc32(BA ba, byte[] bs) throws Exception {
        // The table is built lazily: a zero at index 1 is taken to mean it has not been filled
        // yet, so index 1 must never legitimately hold zero once built.
        if (_crc32_table[1] == 0L) {
            _build_crc32_table(ba);
        }
        int i = 0;
        long remaining = bs.length;
        long crc = 0L;
        // An empty array skips the loop and returns 0.
        while (remaining != 0L) {
            remaining -= 1L;
            // The running value is carried as an int between steps; the long only widens it on
            // return.
            int current = (int) crc;
            // Shifting right by 8 on a signed int drags in the sign bit, so the mask with 16777215
            // (0xFFFFFF) keeps only the low 24 bits, giving a logical shift of the 32-bit
            // register.
            long shifted = Bit.And(Bit.ShiftRight(current, 8), 16777215);
            byte b = bs[i];
            i++;
            // The byte is sign-extended before the xor, but the mask with 255 keeps only the low 8
            // bits, so the index always lies in 0..255.
            int index = Bit.And(Bit.Xor(current, b), 255);
            long entry = _crc32_table[index];
            // Both operands are narrowed to int, so the xor result is a signed 32-bit value; a
            // register with its top bit set comes back as a negative long rather than
            // 0..4294967295.
            crc = Bit.Xor((int) shifted, (int) entry);
        }
        return crc;
    }

    // Picks the configuration dialog that matches the configured mode.
    public static boolean _cfgbas1(BA ba, clsdialog clsdialog1) throws Exception {
        if (ini._basmode == 1) {
            return _cfgbas1_1(ba, clsdialog1);
        }
        // Any mode of 2 or more goes to the second dialog; mode 1 goes to the first, and zero or
        // negative modes open nothing and return false.
        if (ini._basmode >= 2) {
            return _cfgbas1_2(ba, clsdialog1);
        }
        return false;
    }
}
