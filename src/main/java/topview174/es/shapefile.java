package topview174.es;

/** The shapefile reader is not in the project; only its point type, which the exports use, is. */
public class shapefile {
public static class _punto3d{
public boolean IsInitialized;
public double x;
public double y;
public double z;
public void Initialize() {
IsInitialized = true;
x = 0;
y = 0;
z = 0;
}
@Override
		public String toString() {
			return anywheresoftware.b4a.BA.TypeToString(this, false);
		}}
}
