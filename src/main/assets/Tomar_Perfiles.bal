{
 "views": [
  {
   "name": "panel_pizarra",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": -1,
   "color": "#FFFFFFFF",
   "visible": false,
   "views": [
    {
     "name": "pkmenos",
     "type": "Button",
     "left": 0,
     "top": 90,
     "width": 48,
     "height": 48,
     "text": "Pk-",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "pkmas",
     "type": "Button",
     "left": 130,
     "top": 90,
     "width": 48,
     "height": 48,
     "text": "Pk+",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    },
    {
     "name": "salir",
     "type": "Button",
     "left": 65,
     "top": 180,
     "width": 48,
     "height": 48,
     "text": "Salir",
     "textSize": 10,
     "background": "boton_normal.png",
     "pressed": "boton_pulsado.png"
    }
   ]
  }
 ]
}
