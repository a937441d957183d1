// Stand-in for the B4A runtime interface anywheresoftware.b4a.B4AClass: base of every B4A class instance.
package anywheresoftware.b4a;

public interface B4AClass {
    abstract class ImplB4AClass implements B4AClass {
        /** Set by the class's innerInitialize on its first _initialize. */
        public BA ba;

        /** The BA of the activity on screen, for dialogs; the class's own BA when no activity is there. */
        public BA getActivityBA() {
            BA a = ba.sharedProcessBA.activityBA == null ? null : ba.sharedProcessBA.activityBA.get();
            return a != null ? a : ba;
        }
    }
}
