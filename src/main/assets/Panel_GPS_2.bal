{
 "views": [
  {
   "name": "panel_gps",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": 56,
   "color": "#FF203040",
   "views": [
    {
     "name": "picture_sat_gps",
     "type": "Button",
     "left": 4,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Sat",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_prec_gps",
     "type": "Button",
     "left": 56,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Prec",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_jalon_gps",
     "type": "Button",
     "left": 108,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Jalón",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cod_gps",
     "type": "Button",
     "left": 160,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Cód",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_reset_gps",
     "type": "Button",
     "left": 212,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Reset",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_esc_gps",
     "type": "Button",
     "left": 264,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Esc",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_enter_gps",
     "type": "Button",
     "left": 316,
     "top": 4,
     "width": 48,
     "height": 48,
     "text": "Enter",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    }
   ]
  }
 ]
}
