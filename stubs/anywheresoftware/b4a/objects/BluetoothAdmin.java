// Stand-in for the B4A runtime class BluetoothAdmin.
package anywheresoftware.b4a.objects;

/** The Bluetooth adapter's admin: enabling and discovery (type only: its members come with the modules that call them). */
public class BluetoothAdmin {
}
