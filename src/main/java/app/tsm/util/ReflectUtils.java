package app.tsm.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection helpers. Fields and methods are looked up on the class and its superclasses,
 * private ones included.
 */
public class ReflectUtils {

    /** The class of that name, or null when it can't be loaded. */
    public static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            Logger.error("loadClass failed: " + name, e);
            return null;
        }
    }

    /** The method, made accessible, or null when there is none. */
    public static Method getMethod(Class<?> cls, String name, Class<?>... types) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /** Calls obj's method; null types means one without parameters. */
    public static Object invokeMethod(Object obj, String name, Class<?>[] types, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method method = getMethod(obj.getClass(), name, types == null ? new Class<?>[0] : types);
        if (method == null) {
            throw new NoSuchMethodException(name);
        }
        return method.invoke(obj, args);
    }

    /** The value of obj's field, or defaultValue when it can't be read. */
    @SuppressWarnings("unchecked")
    public static <T> T getField(Object obj, String name, T defaultValue) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                Logger.error("getField failed: " + name, e);
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
