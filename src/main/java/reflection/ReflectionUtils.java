/*
 * Writes a named field declared directly on the given class, skipping Java access checks; fields
 * inherited from a superclass are not searched.
 */
package reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Sets a field that the given class declares, private ones included.
 */
public class ReflectionUtils {

    public static void setFieldValue(Class<?> cls, Object obj, String name, Object value)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Field field;
        try {
            field = cls.getDeclaredField(name);
        } catch (NoSuchFieldException e) {
            // A missing field surfaces as NoSuchMethodException, with the field and class names in
            // its message.
            throw new NoSuchMethodException("no field " + name + " in " + cls.getName());
        }
        field.setAccessible(true);
        field.set(obj, value);
    }
}
