package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgps
{
    private static rgps mostCurrent = new rgps();

    public static String _lista_redes = "";
    public static int listIndex = 0;
    public static List pendingReceiveList = null;

    public static class _enlace_ntrip
    {
        public boolean IsInitialized;
        public String Nombre;
        public String Zona;
        public String IP;
        public String Puerto;
        public String Usuario;
        public String Clave;

        public void Initialize()
        {
            IsInitialized = true;
            Nombre = "";
            Zona = "";
            IP = "";
            Puerto = "";
            Usuario = "";
            Clave = "";
        }

        @Override
        public String toString()
        {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Shows the NTRIP link dialog and returns true when the user confirms and the networks are
     * saved, false on cancel or error.
     */
    public static boolean _selecc_ntrip(BA ba, clsdialog id) throws Exception
    {
        try
        {
            // Cargar la lista de Redes NTRIP y dibujar el Menú
            if (pendingReceiveList.getSize() == 0)
            {
                // Networks are loaded from storage only when the in-memory list is empty, so later
                // calls reuse the list and its unsaved edits.
                _cargar_redes_ntrip(ba);
            }

            // Índice 1 = nueva conexión; desde 2 = redes guardadas en la lista
            if (listIndex >= 2)
            {
                _enlace_ntrip nr = new _enlace_ntrip();
                // The new object is discarded at once; nr refers to the stored entry itself, not a
                // copy.
                nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                mostCurrent.pointModule._direcc_ip = nr.IP;
                mostCurrent.pointModule._puerto_ip = nr.Puerto;
                mostCurrent.pointModule._usuario_ip = nr.Usuario;
                mostCurrent.pointModule._clave_ip = nr.Clave;
            }

            int result = 0;

            // A result of -1 means the network choice changed; the loop rebuilds the dialog so the
            // fields show that network's values.
            while (result != 99)
            {
                id.setTitle("Enlace NTRIP");
                id.addList(listIndex, "RED DE BASES:", _lista_redes, true, 210);
                id.addTextField(mostCurrent.pointModule._direcc_ip, "Direcc IP:", 150);
                id.addTextField(mostCurrent.pointModule._puerto_ip, "Puerto IP:", 150);

                id.addTextField(mostCurrent.pointModule._usuario_ip, "Usuario NTRIP:", 150);
                id.addTextField(mostCurrent.pointModule._clave_ip, "Clave NTRIP:", 150);
                result = id.show();
                // A result of 0 cancels, returning false without saving anything.
                if (result == 0)
                {
                    return false;
                }
                else if (result == -1 && id.choices[1] > 1)
                {
                    listIndex = id.choices[1];
                    _enlace_ntrip nr = new _enlace_ntrip();
                    nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                    mostCurrent.pointModule._direcc_ip = nr.IP;
                    mostCurrent.pointModule._puerto_ip = nr.Puerto;
                    mostCurrent.pointModule._usuario_ip = nr.Usuario;
                    mostCurrent.pointModule._clave_ip = nr.Clave;
                }
                else if (result == -1 && id.choices[1] == 1)
                {
                    listIndex = id.choices[1];
                    mostCurrent.pointModule._direcc_ip = "";
                    mostCurrent.pointModule._puerto_ip = "";
                    mostCurrent.pointModule._usuario_ip = "";
                    mostCurrent.pointModule._clave_ip = "";
                }
                else if (result > 0)
                {
                    // The values indexes follow the order in which fields were added: 1 is the
                    // network list, and 2 to 5 are IP, port, user and key.
                    listIndex = id.choices[1];
                    mostCurrent.pointModule._direcc_ip = id.values[2];
                    mostCurrent.pointModule._puerto_ip = id.values[3];
                    mostCurrent.pointModule._usuario_ip = id.values[4];
                    mostCurrent.pointModule._clave_ip = id.values[5];

                    // Position 1 creates a new network, which first needs a name and zone.
                    if (listIndex == 1)
                    {
                        String nombre_temp = "miConexi\u00f3n";
                        String zona_temp = "Ciudad o Regi\u00f3n";
                        int posi = 0;
                        // The loop ends only when _pos_lista returns 1 for the chosen name; while
                        // it returns more than 1, the name already exists and the user is asked
                        // again.
                        while (true)
                        {
                            posi = mostCurrent.routines._pos_lista(ba, nombre_temp, _lista_redes);
                            if (posi == 1)
                            {
                                break;
                            }
                            id.setTitle("Nuevo Enlace NTRIP");
                            id.addTextField(nombre_temp, "Nombre:", 2);
                            id.addTextField(zona_temp, "Zona:", 2);

                            result = id.show();
                            // If this dialog is cancelled, the previous name and zone are kept and
                            // checked again, so cancelling alone never leaves the loop.
                            if (result != 0)
                            {
                                nombre_temp = id.values[1];
                                zona_temp = id.values[2];
                            }
                            posi = mostCurrent.routines._pos_lista(ba, nombre_temp, _lista_redes);
                            if (posi > 1)
                            {
                                Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + nombre_temp + " ya Existe..."),
                                        BA.ObjectToCharSequence(""), ba);
                            }
                        }

                        _enlace_ntrip nr = new _enlace_ntrip();
                        nr.Nombre = nombre_temp;
                        nr.IP = mostCurrent.pointModule._direcc_ip;
                        nr.Puerto = mostCurrent.pointModule._puerto_ip;
                        nr.Usuario = mostCurrent.pointModule._usuario_ip;
                        nr.Clave = mostCurrent.pointModule._clave_ip;
                        nr.Zona = zona_temp;
                        pendingReceiveList.Add(nr);
                        // listIndex is set from the list size after the new entry is added.
                        listIndex = pendingReceiveList.getSize() - 1;
                    }
                    else
                    {
                        _enlace_ntrip nr = new _enlace_ntrip();
                        nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                        // These assignments change the stored entry in place, so the save below
                        // writes the edited values.
                        nr.IP = mostCurrent.pointModule._direcc_ip;
                        nr.Puerto = mostCurrent.pointModule._puerto_ip;
                        nr.Usuario = mostCurrent.pointModule._usuario_ip;
                        nr.Clave = mostCurrent.pointModule._clave_ip;
                    }
                    // Both new and edited networks are saved before the method returns.
                    _guardar_redes_ntrip(ba);
                    return true;
                }
            }

            return true;

        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Selecc_NTRIP"), ba);
            return false;
        }
    }
}
