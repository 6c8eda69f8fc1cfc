// Stand-in for the JShare SDK: the reflection helper that DeviceInfo uses to call a method that
// may not exist on every Android version.
package cn.jiguang.share.android.net;

import java.lang.reflect.Method;

/**
 * 反射调用工具
 */
public class NetHelper {
    private static Class<?> sPreparedClass;

    private NetHelper() {
    }

    /**
     * Loads the class whose method invokeMethod calls next.
     *
     * @throws ClassNotFoundException when the class is not present
     */
    public static synchronized void prepareClass(String className) throws ClassNotFoundException {
        sPreparedClass = null;
        sPreparedClass = Class.forName(className);
    }

    /**
     * Calls the public method of the prepared class named methodName that takes args.length
     * parameters, on target.
     *
     * @return the method's result (null for void)
     * @throws NoSuchMethodException when no class is prepared or no such method exists
     */
    public static Object invokeMethod(Object target, String methodName, Object[] args) throws Exception {
        Class<?> cls;
        synchronized (NetHelper.class) {
            cls = sPreparedClass;
        }
        if (cls == null) {
            throw new NoSuchMethodException(methodName + ": no class prepared");
        }
        Object[] params = args == null ? new Object[0] : args;
        for (Method method : cls.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == params.length) {
                return method.invoke(target, params);
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + methodName);
    }
}
