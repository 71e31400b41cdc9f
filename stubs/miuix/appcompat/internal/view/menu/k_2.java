/*
 * Stand-in for the miuix framework's menu presenter; a_2 is its callback, told by d(..) when a
 * menu closes.
 */
package miuix.appcompat.internal.view.menu;

public interface k_2 {

    interface a_2 {
        void d(g_2 menu, boolean allMenusAreClosing);
    }
}
