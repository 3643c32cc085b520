/*
 * Reads the type arguments a class gave its direct superclass and can create an instance of one.
 * For class A extends B<C>, getFirstTypeArgument(A.class) returns C.class.
 */
package com.soldania.epg.android.util2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 带有泛型参数的类型辅助工具
 * 
 */
public class TypeArgUtil {
	@SuppressWarnings("rawtypes")
	public static Class getSuperTypeArgument(Class clazz, int index) {
		Class result;
		Type genType = clazz.getGenericSuperclass();
		// A superclass without type arguments, or an argument that is not a plain class (such as a
		// type variable or List<String>), yields Object.class; an index outside the argument list
		// throws.
		if (!(genType instanceof ParameterizedType)) {
			result = Object.class;
		} else {
			Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
			if (index < 0 || index >= params.length) {
				throw new RuntimeException("索引值index有误");
			}
			if (!(params[index] instanceof Class)) {
				result = Object.class;
			} else {
				result = (Class) params[index];
			}
		}
		return result;
	}

	@SuppressWarnings("rawtypes")
	public static Class getFirstTypeArgument(Class clazz) {
		return getSuperTypeArgument(clazz, 0);
	}

	@SuppressWarnings("rawtypes")
	public static Object newSuperTypeArgumentInstance(Class clazz, int index) {
		try {
			Class type = getSuperTypeArgument(clazz, index);
			return type.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

}
