package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
    private static rgps mostCurrent = new rgps();

    // Comma-separated names of all stored entries, after a leading placeholder.
    public static String _lista_scl(BA ba) throws Exception {
        // The placeholder always comes first, so an empty store returns just "--Nulo--" and each
        // name is appended after a comma in stored order.
        String _lista_scl = "--Nulo--";
        db._regscl _lista_scl_tmp1;
        _lista_scl_tmp1 = new db._regscl();
        int limit1 = mostCurrent.database.alzadosByKey.getSize() - 1;
        for (int index1 = 0; index1 <= limit1; index1++) {
            _lista_scl_tmp1 = (db._regscl) mostCurrent.database.alzadosByKey.GetValueAt(index1);
            _lista_scl = _lista_scl + "," + _lista_scl_tmp1.Nm;
        }
        return _lista_scl;
    }

    // Seven-parameter transform: rotations are given in arc-seconds, scale in parts per million.
    public static String convertToLocal(BA ba, double x_glob, double y_glob, double z_glob) throws Exception {
        double sen_ang = 0;
        double coseno_ang = 0;
        double sen_sil = 0;
        double coseno_sil = 0;
        double k = 0;
        double sen_omga = 0;
        double coseno_omga = 0;
        // Arc-seconds to radians: 3600 arc-seconds make one degree, so 1.8 arc-seconds gives about
        // 8.7e-6 rad. The z, longitude and latitude fields hold the three rotation angles, not
        // coordinates.
        sen_ang = Common.Sin(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        coseno_ang = Common.Cos(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        sen_omga = Common.Sin(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        coseno_omga = Common.Cos(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        sen_sil = Common.Sin(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        coseno_sil = Common.Cos(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        // Scale factor from parts per million: a scale of 2.5 gives k = 1.0000025.
        k = mostCurrent.pointModule.scale / 1000000 + 1;
        // rotation matrix, row by row
        double r11 = coseno_omga * coseno_sil;
        double r12 = -coseno_omga * sen_sil;
        double r13 = sen_omga;
        double r21 = sen_ang * sen_omga * coseno_sil + coseno_ang * sen_sil;
        double r22 = sen_ang * sen_omga * sen_sil + coseno_ang * coseno_sil;
        double r23 = -sen_ang * coseno_omga;
        double r31 = sen_ang * sen_sil - coseno_ang * sen_omga * coseno_sil;
        double r32 = sen_ang * coseno_sil + coseno_ang * sen_omga * sen_sil;
        double r33 = coseno_ang * coseno_omga;
        // Results go into shared pointModule fields rather than the return value, which is always
        // empty.
        mostCurrent.pointModule.x = (r11 * x_glob + r12 * y_glob + r13 * z_glob - mostCurrent.pointModule.originX) / k;
        mostCurrent.pointModule.y = (r21 * x_glob + r22 * y_glob + r23 * z_glob - mostCurrent.pointModule.originY) / k;
        mostCurrent.pointModule.zValue = (r31 * x_glob + r32 * y_glob + r33 * z_glob - mostCurrent.pointModule.originZ) / k;
        return "";
    }

    /**
     * Local-to-global counterpart of convertToLocal, using the inverse of the same rotation
     * matrix.
     */
    public static String _matriz_inv(BA ba, double x_loc, double y_loc, double z_loc) throws Exception {
        List matriz = new List();
        List m_inv = new List();
        double sen_ang = 0;
        double coseno_ang = 0;
        double sen_sil = 0;
        double coseno_sil = 0;
        double k = 0;
        double sen_omga = 0;
        double coseno_omga = 0;
        sen_ang = Common.Sin(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        coseno_ang = Common.Cos(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        sen_omga = Common.Sin(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        coseno_omga = Common.Cos(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        sen_sil = Common.Sin(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        coseno_sil = Common.Cos(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        k = mostCurrent.pointModule.scale / 1000000 + 1;
        matriz.Initialize();
        m_inv.Initialize();
        // Same nine rotation entries as convertToLocal, added row by row; _matriz_inversa expects
        // this row-major order.
        matriz.Add((coseno_omga * coseno_sil));
        matriz.Add((-coseno_omga * sen_sil));
        matriz.Add(sen_omga);
        matriz.Add((sen_ang * sen_omga * coseno_sil + coseno_ang * sen_sil));
        matriz.Add((sen_ang * sen_omga * sen_sil + coseno_ang * coseno_sil));
        matriz.Add((-sen_ang * coseno_omga));
        matriz.Add((sen_ang * sen_sil - coseno_ang * sen_omga * coseno_sil));
        matriz.Add((sen_ang * coseno_sil + coseno_ang * sen_omga * sen_sil));
        matriz.Add((coseno_ang * coseno_omga));
        m_inv = _matriz_inversa(ba, matriz);
        // Only reads nine entries, indices 0..8, yet the guard accepts a size of 8; any shorter
        // list returned by the inverse leaves x, y and zValue unchanged.
        if (m_inv.getSize() >= 8) {
            // Row-major 3x3 layout with one-based row/column: entry (r,c) sits at index (r-1)*3 +
            // c - 1, so (2,3) is 1*3+3-1 = 5.
            double i11 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 1 - 1));
            double i12 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 2 - 1));
            double i13 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 3 - 1));
            double i21 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 1 - 1));
            double i22 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 2 - 1));
            double i23 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 3 - 1));
            double i31 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 1 - 1));
            double i32 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 2 - 1));
            double i33 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 3 - 1));
            // Reverses convertToLocal in opposite order: rotate back first, add the origin, then
            // multiply by k, whereas the forward pass subtracts the origin and divides by k.
            mostCurrent.pointModule.x = (i11 * x_loc + i12 * y_loc + i13 * z_loc + mostCurrent.pointModule.originX) * k;
            mostCurrent.pointModule.y = (i21 * x_loc + i22 * y_loc + i23 * z_loc + mostCurrent.pointModule.originY) * k;
            mostCurrent.pointModule.zValue = (i31 * x_loc + i32 * y_loc + i33 * z_loc + mostCurrent.pointModule.originZ) * k;
        }
        return "";
    }
}
