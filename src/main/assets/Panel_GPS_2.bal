{
 "views": [
  {
   "name": "panel_gps",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": 36,
   "color": "#FF203040",
   "views": [
    {
     "name": "picture_sat_gps",
     "type": "Button",
     "left": 2,
     "top": 0,
     "width": 42,
     "height": 18,
     "text": "Sat",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_prec_gps",
     "type": "Button",
     "left": 46,
     "top": 0,
     "width": 42,
     "height": 18,
     "text": "Prec",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_jalon_gps",
     "type": "Button",
     "left": 90,
     "top": 0,
     "width": 42,
     "height": 18,
     "text": "Jalón",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_cod_gps",
     "type": "Button",
     "left": 134,
     "top": 0,
     "width": 42,
     "height": 18,
     "text": "Cód",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_reset_gps",
     "type": "Button",
     "left": 2,
     "top": 18,
     "width": 42,
     "height": 18,
     "text": "Reset",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_esc_gps",
     "type": "Button",
     "left": 46,
     "top": 18,
     "width": 42,
     "height": 18,
     "text": "Esc",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "picture_enter_gps",
     "type": "Button",
     "left": 90,
     "top": 18,
     "width": 42,
     "height": 18,
     "text": "Enter",
     "textSize": 5,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    }
   ]
  }
 ]
}
