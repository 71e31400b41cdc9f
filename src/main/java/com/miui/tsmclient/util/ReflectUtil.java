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
        return ReflectUtils.invokeMethod(obj, name, types, args);
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... types) {
        return ReflectUtils.getMethod(cls, name, types);
    }

    public static Class<?> getClassFromName(String name) {
        return ReflectUtils.loadClass(name);
    }
}
