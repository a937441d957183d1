// stand-in for the licence module: always refuses, no licence can be set
package topview174.es;

public class rce {
    // No licence is ever active: the status and the pending count stay below any activation
    // threshold, and the fields are final so nothing can set them.
    public static final int _licensestatus = 0;
    public static final int _pendingcount = 0;
    public static final boolean _initialized = false;
}
