/*
 * Abstracts a reflective member that can be invoked with an argument array and queried for its
 * return type, parameters and access.
 */
package app.reflect2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Type;
import java.util.List;

public interface MemberCaller {
    Object call(Object[] args) throws IllegalAccessException, InvocationTargetException, InstantiationException;

    Type getReturnType();

    List getParameters();

    boolean isAccessible();

    Member getMember();
}
