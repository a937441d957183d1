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
     "left": 4,
     "top": 4,
     "width": 84,
     "height": 18,
     "text": "H:",
     "textColor": "#FF000000",
     "textSize": 10
    },
    {
     "name": "label_v",
     "type": "Label",
     "left": 92,
     "top": 4,
     "width": 84,
     "height": 18,
     "text": "V:",
     "textColor": "#FF000000",
     "textSize": 10
    },
    {
     "name": "lbl_incll",
     "type": "Label",
     "left": 4,
     "top": 24,
     "width": 84,
     "height": 18,
     "text": "L:",
     "textColor": "#FF000000",
     "textSize": 10
    },
    {
     "name": "lbl_inclt",
     "type": "Label",
     "left": 92,
     "top": 24,
     "width": 84,
     "height": 18,
     "text": "T:",
     "textColor": "#FF000000",
     "textSize": 10
    }
   ]
  }
 ]
}