/*
 * Stand-in for the legacy miui framework's async TaskManager: named by Task.Listener's callbacks
 * only; no member of it is called here.
 */
package miui.util.async;

public class TaskManager {
}
