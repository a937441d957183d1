// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.SocketWrapper.
package anywheresoftware.b4a.objects;

/** A TCP client socket (type only: its members come with the modules that call them). */
public class SocketWrapper {
}
