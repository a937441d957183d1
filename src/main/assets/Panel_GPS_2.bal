{
 "views": [
  {
   "name": "panel_gps",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": 58,
   "color": "#FF203040",
   "views": [
    {
     "name": "picture_sat_gps",
     "type": "Button",
     "left": 2,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Sat",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_prec_gps",
     "type": "Button",
     "left": 46,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Prec",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_jalon_gps",
     "type": "Button",
     "left": 90,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Jalón",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cod_gps",
     "type": "Button",
     "left": 134,
     "top": 2,
     "width": 42,
     "height": 26,
     "text": "Cód",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_reset_gps",
     "type": "Button",
     "left": 2,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Reset",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_esc_gps",
     "type": "Button",
     "left": 46,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Esc",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_enter_gps",
     "type": "Button",
     "left": 90,
     "top": 30,
     "width": 42,
     "height": 26,
     "text": "Enter",
     "textSize": 8,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    }
   ]
  }
 ]
}
