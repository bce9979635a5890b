/*
 * Reads the first type argument declared on a class's direct superclass, reduced to its raw type
 * when that argument is itself generic.
 */
package com.sybelio.library.live.core.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericTypeUtils {

    public static Type getSuperTypeArgument(Class clazz){
        Type superclass = clazz.getGenericSuperclass();
        // The superclass must be declared with type arguments, or this cast throws
        // ClassCastException. For example, extends Base<List<String>> yields List.
        Type type = ((ParameterizedType)superclass).getActualTypeArguments()[0];
        if (type instanceof ParameterizedType){
            type = ((ParameterizedType)type).getRawType();
        }
        return type;
    }

}
