/*
 * Resolves classes, public constructors and public methods by reflection, then invokes methods or
 * creates instances. Every constructor and method it resolves goes into one of two static
 * concurrent maps, keyed by strings built from the class name, the method name and the parameter
 * types, so repeated lookups skip reflection. All invokeMethod overloads pass through the
 * five-argument form. That form picks the target class and hands method selection to filterMethod,
 * which falls back to findCompatibleMethod when boxed arguments meet primitive parameters.
 * Instance creation swallows errors and returns null, while lookups and invocations throw them.
 */
package com.daltania.util;

import com.daltania.log.Log;
import com.daltania.log.LogFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>Title: ReflectUtil.java</p>
 * <p>Description: 反射工具类</p>
 */

public class ReflectUtil {
	private static String          TAG             = ReflectUtil.class.getSimpleName();
    private static Log             LOG             = LogFactory.getLogger(ReflectUtil.class);
    
	/**
	 * Entries are never removed, so the map grows by one for each distinct class and parameter
	 * signature looked up.
	 */
	private static final Map<String, Constructor<?>> CONSTRUCTOR_MAP = new ConcurrentHashMap<>();
	/**
	 * filterMethod builds its keys in three different shapes, so one method can sit here under
	 * several keys.
	 */
	private static final Map<String, Method> METHOD_MAP = new ConcurrentHashMap<>();
	
	private ReflectUtil() {}

	public static Class<?> getClazz(String className) throws ClassNotFoundException {
		return Class.forName(className);
	}

	/**
	 * Any failure is logged at debug level only and yields null, whether the class is unknown or
	 * its constructor throws, so callers cannot tell it from a real result.
	 */
	public static Object getNewInstance(String className) {
		try {
			Class<?> clazz = Class.forName(className);
			return getNewInstance(clazz);
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
	            LOG.debug(e.getMessage(), e);
	        }
		}
		return null;
	}

	public static <E> E getNewInstance(Class<E> clazz) {
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			if (LOG.isDebugEnabled()) {
	            LOG.debug(e.getMessage(), e);
	        }
		}
		return null;
	}

	public static Constructor<?> getConstructor(String className, String[] parameterTypes)
			throws ClassNotFoundException, NoSuchMethodException, SecurityException {
		Class<?> clazz = Class.forName(className);
		// -1 marks a null list; a null list and an empty array both leave parameterTypeClazzArr
		// null, so the public no-argument constructor is requested.
		int parametersLength = (parameterTypes == null ? -1 : parameterTypes.length);
		Class<?>[] parameterTypeClazzArr = null;
		if (parametersLength >= 1) {
			parameterTypeClazzArr = new Class<?>[parameterTypes.length];
			for (int s = 0; s < parametersLength; s++) {
				parameterTypeClazzArr[s] = Class.forName(parameterTypes[s]);
			}
		}
		return getConstructor(clazz, parameterTypeClazzArr);
	}

	public static Constructor<?> getConstructor(String className, Class<?>[] parameterTypeClazzArr)
			throws ClassNotFoundException, NoSuchMethodException, SecurityException {
		Class<?> clazz = Class.forName(className);
		return getConstructor(clazz, parameterTypeClazzArr);
	}

	public static Constructor<?> getConstructor(Class<?> clazz, Class<?>[] parameterTypeClazzArr)
			throws ClassNotFoundException, NoSuchMethodException, SecurityException {
		int parametersLength = (parameterTypeClazzArr == null ? -1 : parameterTypeClazzArr.length);
		String classStr = null;
		// The key is the class name with each parameter type name appended after a caret, for
		// example com.x.Foo^java.lang.String^java.lang.Integer; with no types it is the bare class
		// name.
		if (parametersLength > 0) {
            StringBuilder sb = new StringBuilder(300);
            sb.append(clazz.getName());
            for (int i = 0; i < parametersLength; i++) {
            	sb.append("^").append(parameterTypeClazzArr[i].getName());
            }
            classStr = sb.toString();
        } else {
        	classStr = clazz.getName();
        }

        Constructor<?> constructor = null;
        if (CONSTRUCTOR_MAP.containsKey(classStr)) {
        	constructor = CONSTRUCTOR_MAP.get(classStr);
        } else {
        	if (parametersLength <= 0) {
	            // Only public constructors are found; on NoSuchMethodException nothing is cached.
	            constructor = clazz.getConstructor();
	        } else {
	        	constructor = clazz.getConstructor(parameterTypeClazzArr);
	        }
			CONSTRUCTOR_MAP.put(classStr, constructor);
        }
		return constructor;
	}

	/**
	 * The receiver is null, so the named method must be static; a null receiver on an instance
	 * method makes Method.invoke throw NullPointerException.
	 */
	public static Object invokeMethod(String className, String methodName)
			throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		Object o = invokeMethod(className, null, methodName, null, null);
		return o;
	}

	public static Object invokeMethod(String className, String methodName, Object[] parameters)
			throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		Object o = invokeMethod(className, null, methodName, null, parameters);
		return o;
	}

	public static Object invokeMethod(String className, Object obj, String methodName, Object[] parameters)
			throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException,
			InvocationTargetException {
		Object o = invokeMethod(className, obj, methodName, null, parameters);
		return o;
	}

	public static Object invokeMethod(String className, Object obj, String methodName, Class<?>[] parameterTypeClazzArr,
			Object[] parameters) throws ClassNotFoundException, NoSuchMethodException, InstantiationException,
			IllegalAccessException, InvocationTargetException {
		className = StrUtil.isBlank(className) && obj != null ? obj.getClass().getName() : className;
		// A non-null obj always supplies the class, even if className names another one; with a
		// null obj the named class is loaded and the method must be static.
		Class<?> clazz = obj == null ? Class.forName(className) : obj.getClass();
		Method method = filterMethod(clazz, methodName, parameterTypeClazzArr, parameters);
		// Exceptions thrown by the target arrive wrapped in InvocationTargetException.
		Object o = method.invoke(obj, parameters);
		return o;
	}

	/**
	 * A non-null but empty type array matches none of the branches below and ends in
	 * NoSuchMethodException.
	 */
	public static Method filterMethod(Class<?> clazz, String methodName, Class<?>[] parameterTypeClazzArr,
			Object[] parameters) throws NoSuchMethodException, SecurityException {
		String classStr = clazz.getName();
		Method method = null;
		int parameterTypeClazzArrLength = (parameterTypeClazzArr == null ? -1 : parameterTypeClazzArr.length);
		int parametersLength = (parameters == null ? -1 : parameters.length);

		if (parameterTypeClazzArrLength >= 1) {
			// Explicit types must pair one-to-one with the arguments; two types with three
			// arguments raise IllegalArgumentException before any lookup.
			if (parameterTypeClazzArrLength == parametersLength) {
				// parameterTypes和parameters都不为空
				String methodKey = getMethodKey(classStr, methodName, parameterTypeClazzArr);
				method = METHOD_MAP.get(methodKey);
				if (method == null) {
					if (parameterTypeClazzArrLength <= 0) {
						method = clazz.getMethod(methodName);
					} else {
						method = clazz.getMethod(methodName, parameterTypeClazzArr);
					}
					if (method != null) {
						if (LOG.isDebugEnabled()) {
							LOG.debug(TAG + ".filterMethod: methodKey=" + methodKey);
						}
						try {
							method.setAccessible(true);
						} catch (Exception e) {
							// 无法设置可访问性时忽略
						}
						METHOD_MAP.put(methodKey, method);
					}
				}
			} else {
				throw new IllegalArgumentException("invokeMethod: clazz=" + clazz + " methodName=" + methodName
						+ " parameterTypeClazzArrLength(" + parameterTypeClazzArrLength
						+ ") != parametersLength" + parametersLength);
			}
		} else if (parameterTypeClazzArr == null) {
			// 1.如果parameterTypeClazzArr为空，parameters不为空
			if (parametersLength > 0) {
				// 在所有公开成员方法（包括继承的方法）中查找
				Method[] methods = clazz.getMethods();
				int methodsLength = (methods == null ? -1 : methods.length);
				if (methodsLength <= 0) {
					throw new NoSuchMethodException(methodName);
				}

				// 检查参数列表中是否存在null
				boolean isNull = false;
				for (Object object : parameters) {
					if (object == null) {
						isNull = true;
						break;
					}
				}
				// A null argument has no runtime class, so the signature cannot be inferred from
				// the values.
				if (isNull) {
					// 1.1 If parameterTypeClazzArr is empty and parameters contain at least one null.
					String methodKey = getMethodKey(classStr, methodName, parametersLength);
					method = METHOD_MAP.get(methodKey);
					if (method == null) {
						// Takes the first public method whose name and argument count match,
						// without checking argument types; among overloads with the same count,
						// the winner depends on the order of getMethods, which is unspecified.
						for (Method m : methods) {
							if (methodName.equals(m.getName())) {
								if (m.getParameterCount() == parametersLength) {
									if (LOG.isDebugEnabled()) {
										LOG.debug(TAG + ".filterMethod: methodKey=" + methodKey);
									}
									method = m;
									try {
										method.setAccessible(true);
									} catch (Exception e) {
										// 无法设置可访问性时忽略
									}
									METHOD_MAP.put(methodKey, method);
									break;
								}
							}
						}
					}
				} else {
					// 1.2 parameterTypes is empty, parameters is not empty,
					// and all items in the parameter list are not null.
					Class<?>[] parameterTypeClazzArrTmp = new Class<?>[parametersLength];
					for (int i = 0; i < parametersLength; i++) {
						// These are runtime classes, so an int argument shows up as Integer and a
						// subclass instance as its own class, not the declared parameter type.
						parameterTypeClazzArrTmp[i] = parameters[i].getClass();
					}
					if (LOG.isDebugEnabled()) {
						StringBuilder sb = new StringBuilder();
						sb.append(TAG).append(".filterMethod: clazz=").append(clazz.getName()).append(" methodName=")
								.append(methodName).append(" parametersLength=").append(parametersLength).append("\r\n");
						for (int i = 0; i < parametersLength; i++) {
							sb.append("  parameterTypeClazzArr[").append(i).append("]=")
									.append(parameterTypeClazzArrTmp[i].getName()).append("\r\n");
						}
						LOG.debug(sb.toString());
					}

					// The key uses runtime types, for example
					// com.x.Foo.bar(java.lang.String,java.lang.Integer), so a later call with the
					// same argument classes hits the cache.
					String methodKey = getMethodKey(classStr, methodName, parameterTypeClazzArrTmp);
					method = METHOD_MAP.get(methodKey);
					if (method == null) {
						// 这里方法必须是完全唯一的方法，包括父类和接口中的方法。
						try {
							// This is an exact match on runtime classes, so bar(int) called with
							// the value 5 fails here (its class is Integer) and is then accepted
							// by findCompatibleMethod.
							method = clazz.getMethod(methodName, parameterTypeClazzArrTmp);
						} catch (NoSuchMethodException e) {
							method = findCompatibleMethod(clazz, methodName, parameters);
							if (method == null) {
								throw e;
							}
						}
						if (method != null) {
							if (LOG.isDebugEnabled()) {
								LOG.debug(TAG + ".filterMethod: methodKey=" + methodKey);
							}
							try {
								method.setAccessible(true);
							} catch (Exception e) {
								// 无法设置可访问性时忽略
							}
							METHOD_MAP.put(methodKey, method);
						}
					}
				}
			} else {
				// 2.parameterTypeClazzArr和parameters都为空
				String methodKey = getMethodKey(classStr, methodName);
				method = METHOD_MAP.get(methodKey);
				if (method == null) {
					method = clazz.getMethod(methodName);
					if (method != null) {
						if (LOG.isDebugEnabled()) {
							LOG.debug(TAG + ".filterMethod: methodKey=" + methodKey);
						}
						try {
							method.setAccessible(true);
						} catch (Exception e) {
							// 无法设置可访问性时忽略
						}
						METHOD_MAP.put(methodKey, method);
					}
				}
			}
		}

		// Catches the paths that assign nothing, such as an empty type array or a null-argument
		// call with no method of matching name and count.
		if (method == null) {
			throw new NoSuchMethodException(methodName);
		}
		return method;
	}

	/**
	 * Returns the first public method whose name and count match and whose parameter types each
	 * accept the argument in the same position; the search order follows getMethods.
	 */
	private static Method findCompatibleMethod(Class<?> clazz, String methodName, Object[] parameters) {
		for (Method m : clazz.getMethods()) {
			if (!methodName.equals(m.getName()) || m.getParameterCount() != parameters.length) {
				continue;
			}
			Class<?>[] types = m.getParameterTypes();
			boolean match = true;
			for (int i = 0; i < types.length && match; i++) {
				match = isCompatible(types[i], parameters[i]);
			}
			if (match) {
				return m;
			}
		}
		return null;
	}

	/**
	 * A reference type accepts its own instances and subtypes; a primitive accepts only its own
	 * wrapper, so a long parameter rejects an Integer and no widening applies.
	 */
	private static boolean isCompatible(Class<?> type, Object arg) {
		if (!type.isPrimitive()) {
			return type.isInstance(arg);
		}
		return (type == int.class && arg instanceof Integer) || (type == long.class && arg instanceof Long)
				|| (type == boolean.class && arg instanceof Boolean) || (type == double.class && arg instanceof Double)
				|| (type == float.class && arg instanceof Float) || (type == short.class && arg instanceof Short)
				|| (type == byte.class && arg instanceof Byte) || (type == char.class && arg instanceof Character);
	}

	private static String getMethodKey(String classStr, String methodName) {
		return getMethodKey(classStr, methodName, (Class<?>[]) null);
	}

	private static String getMethodKey(String classStr, String methodName, Class<?>[] parameterTypeClazzArr) {
		StringBuilder sb = new StringBuilder(100);
		sb.append(classStr).append(".").append(methodName).append("(");
		int parametersLength = (parameterTypeClazzArr == null ? -1 : parameterTypeClazzArr.length);
		for (int i = 0; i < parametersLength; i++) {
			Class<?> clazz = parameterTypeClazzArr[i];
			if (i >= 1) {
				sb.append(",");
			}
			sb.append(clazz == null ? "null" : clazz.getName());
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The count follows the closing parenthesis, for example com.x.Foo.bar()3, so these keys
	 * cannot collide with typed keys, which always end in a parenthesis.
	 */
	private static String getMethodKey(String classStr, String methodName, int parametersLength) {
		StringBuilder sb = new StringBuilder(100);
		sb.append(getMethodKey(classStr, methodName));
		sb.append(parametersLength);
		return sb.toString();
	}

}
