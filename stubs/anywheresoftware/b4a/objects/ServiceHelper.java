// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.ServiceHelper.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

/** Service start helpers. The app has no Starter service, so nothing ever waits for it. */
public class ServiceHelper {
    /** One per service instance; the service needs nothing kept here. */
    public ServiceHelper(Service service) {
    }

    /** Process-wide set-up of the service machinery: there is none to do here. */
    public static void init() {
    }

    public static class StarterHelper {
        /** The app has no Starter service, so the caller always runs its own layout wait. */
        public static boolean startFromActivity(Activity activity, BA processBA, Runnable waitForLayout, boolean isMain) {
            return true;
        }

        /** No Starter to wait for: the service's create event runs at once. */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            return true;
        }

        /** No Starter to wait for: handles the start now. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            handleStart.run();
            return true;
        }

        /** Runs the deferred start on the main thread's next turn. */
        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        /** The deferred start has run; nothing is kept to remove. */
        public static void removeWaitForLayout() {
        }

        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            context.startService(intent);
        }

        /** The intent that started the service: the receiver's own when it was handed on through an extra. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            w.setObject(inner != null ? inner : intent);
            return w;
        }
    }
}
