/*
 * Stand-in for the miuix UI framework's Application base class.
 */
package miuix.app;

public class Application extends android.app.Application {
}
