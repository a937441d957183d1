{
 "views": [
  {
   "name": "panel_nivelar_et",
   "type": "Panel",
   "left": 0,
   "top": 0,
   "width": -1,
   "height": -1,
   "color": "#FFFFFFFF",
   "visible": false,
   "views": [
    {
     "name": "label_h",
     "type": "Label",
     "left": 8,
     "top": 8,
     "width": 150,
     "height": 30,
     "text": "H:",
     "textColor": "#FF000000"
    },
    {
     "name": "label_v",
     "type": "Label",
     "left": 160,
     "top": 8,
     "width": 150,
     "height": 30,
     "text": "V:",
     "textColor": "#FF000000"
    },
    {
     "name": "lbl_incll",
     "type": "Label",
     "left": 8,
     "top": 40,
     "width": 150,
     "height": 30,
     "text": "L:",
     "textColor": "#FF000000"
    },
    {
     "name": "lbl_inclt",
     "type": "Label",
     "left": 160,
     "top": 40,
     "width": 150,
     "height": 30,
     "text": "T:",
     "textColor": "#FF000000"
    }
   ]
  }
 ]
}