// Stand-in for the TV vendor's PPPoE framework class (not the product): the dial states.
package android.net.pppoe;

public enum PPPOE_STA {
    DISCONNECTED,
    CONNECTING,
    CONNECTED
}
