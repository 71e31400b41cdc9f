/*
 * Stand-in for the miuix auto-density callback: b() tells whether density adjustment is on.
 */
package miuix.autodensity;

public interface i_2 {
    boolean b();
}
