package topview174.es;

import android.graphics.Paint;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.BufferedReader;

public class rgeo
{
    private static rgeo mostCurrent = new rgeo();
    public static String _dibujar_txt_cota(BA ba, String _v,CanvasWrapper _canvaz) throws Exception{
            
    // Skips drawing when both vertical screen bounds are -1.
    if (mostCurrent.registro.pantalla_vert_ini==-1 && mostCurrent.registro.pantalla_vert_fin==-1) return "";
    String _s = "";

    _s="G:"+_v;
    _canvaz.DrawText(ba,_s,1,100,Common.Typeface.MONOSPACE,mostCurrent.registro.tamano_fuente, Common.Colors.DarkGray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
  

     return "";
     
        }
    /**
     * Returns up to _total_lines lines starting at index _start_line (0-based) of an asset text
     * file. Example: start 2, total 3 gives lines 2, 3 and 4.
     */
    public static List _ext_linea_fich(BA ba, String _archivo_pto,int _start_line,int _total_lines) throws Exception{
        File.TextReaderWrapper _hoja = null;
        String _linea = "";
        List _datos = null;
  
            //creamos y destruimos la hoja de texto
    _hoja = new File.TextReaderWrapper();
    _datos = new List();
    _datos.Initialize();
    _hoja.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),_archivo_pto).getObject());

    //saltamos hasta la línea de inicio y nos quedamos con ella
    for (int _lineas=0;_lineas<=_start_line;_lineas++)
    {
        
      _linea = _hoja.ReadLine();//leemos la línea
      // Reading stops early once the reader reports no more buffered input, so a short file yields
      // fewer lines than requested.
      if (_hoja.Ready()==false)
      {
           break;
      }
    }
    _datos.Add(_linea);
    // Starts at 1 because the start line was already added; _total_lines of 0 or 1 still returns
    // that one line.
    for (int _lineas=1;_lineas<=_total_lines-1;_lineas++)
    {
        
      _linea = _hoja.ReadLine();//leemos la línea
      _datos.Add(_linea);
      if (_hoja.Ready()==false)
      {
           break;
      }
    }         
 
  _hoja.Close();
  _hoja=(File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader) Common.Null);

    
    return _datos;
}
}
