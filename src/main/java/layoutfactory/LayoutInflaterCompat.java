/*
 * Installs a Factory2 on an inflater even when one is already present, through one of three paths.
 * If no factory of either kind is set, the androidx helper installs it normally. If the current
 * Factory2 is a DelegatingFactory2, only its delegate is replaced. Otherwise, a delegating new
 * factory is first chained to the old one, and the new factory is then written into the inflater's
 * mFactory2 field by reflection.
 */
package layoutfactory;

import android.view.LayoutInflater;

import java.lang.reflect.InvocationTargetException;

public class LayoutInflaterCompat {

    /**
     * 在LayoutInflater上设置factory；如果已经存在factory，则通过代理或反射进行设置.
     */
    public static void setFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory2) {
        LayoutInflater.Factory2 existingFactory2 = inflater.getFactory2();
        // The normal path needs both getFactory2 and getFactory to be null, because the platform
        // setter throws once any factory has been set.
        if ((existingFactory2 == null) && (inflater.getFactory() == null)) {
            androidx.core.view.LayoutInflaterCompat.setFactory2(inflater, factory2);
        } else if (existingFactory2 instanceof DelegatingFactory2) {
            // The existing Factory2 is a delegating one, so only its delegate is replaced.
            final DelegatingFactory2 layoutInflaterFactory
                    = (DelegatingFactory2) inflater.getFactory2();
            layoutInflaterFactory.setDelegate(factory2);
        } else {
            // Chaining makes views the new factory does not create still go to the factory it
            // displaces.
            if (factory2 instanceof DelegatingFactory2) {
                ((DelegatingFactory2) factory2).setDelegate(existingFactory2);
            }

            // A factory is already set, so mFactory2 is overwritten via reflection.
            try {
                // The field is looked up on the superclass of the runtime class, so this path
                // depends on the inflater's class directly extending the class that declares
                // mFactory2.
                Class currentClass = inflater.getClass();
                reflection.ReflectionUtils.setFieldValue(
                        currentClass.getSuperclass(), inflater, "mFactory2", factory2);
            } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
                // Any reflection failure is rethrown unchecked, so the caller sees an exception
                // rather than the old factory silently staying in place.
                throw new RuntimeException(e);
            }
        }
    }
}
