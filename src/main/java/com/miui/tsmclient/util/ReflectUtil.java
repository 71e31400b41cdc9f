package com.miui.tsmclient.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.tsm.util.ReflectUtils;

/**
 * The reflection helpers of {@link ReflectUtils} under the names this package calls.
 */
public class ReflectUtil {

    public static Object callObjectMethod(Object obj, String name, Class<?>[] types, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return ReflectUtils.getMethod(obj.getClass(), name, types).invoke(obj, args);
    }

    /** The method, or null when there is none. */
    public static Method getMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            return ReflectUtils.getMethod(cls, name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    public static Class<?> getClassFromName(String name) {
        return ReflectUtils.loadClass(name);
    }
}
