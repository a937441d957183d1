// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.IntentWrapper.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps an Intent (type only: no module reads its members). */
public class IntentWrapper extends AbsObjectWrapper<Intent> {
}
