/*
 * Copies an object through reflection: clone creates a fresh instance of the same class and walks
 * its public fields. For each field it deep-copies the value through invokeClone, rebuilds a List,
 * or copies the reference. invokeClone is the shared copy step: it copies arrays, tries a public
 * copy method, then a clone method declared on the class, and otherwise returns the original. The
 * cloneable overloads supply the checks that choose between these paths.
 */
package com.renvatro.ucontrol.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UCloneable {

    /***
     * 复制对象
     *
     * @param target 复制目标
     * @return 一个新的对象
     * @throws CloneNotSupportedException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws InstantiationException
     */
    @SuppressWarnings("unchecked")
    public static <T> T clone(Object target) throws CloneNotSupportedException,
            IllegalAccessException, NoSuchFieldException, InvocationTargetException,
            NoSuchMethodException, InstantiationException {
        Class<?> targetClass = target.getClass();
        // Class.newInstance needs an accessible no-argument constructor; without one, clone throws
        // before any field is copied.
        Object newObj = targetClass.newInstance();
        // getFields returns only public fields, inherited ones included, so non-public state keeps
        // whatever the constructor set.
        for (Field field : newObj.getClass().getFields()) {
            String fieldName = field.getName();
            if (!field.isAccessible())
                field.setAccessible(true);
            Field defaultFiled = targetClass.getField(fieldName);
            if (!defaultFiled.isAccessible())
                defaultFiled.setAccessible(true);
            // The check looks only at interfaces that the field's declared type lists directly, so
            // a type that inherits Cloneable from a superclass falls through to the plain
            // reference copy.
            if (cloneable(field)) {
                // 对象进行拷贝
                field.set(newObj, invokeClone(defaultFiled.get(target)));
            } else if (field.getType() == List.class) {
                // 特殊处理List对象的数据拷贝
                Object fromObj = defaultFiled.get(target);
                if (fromObj == null)
                    field.set(newObj, fromObj);
                else {
                    List list = (List) fromObj;
                    // An empty list is shared rather than copied, so both objects then hold the
                    // same list instance.
                    if (list.isEmpty()) {
                        field.set(newObj, list);
                    } else {
                        // Only the first element is inspected; if it is Cloneable, every element,
                        // whatever its type, goes through invokeClone.
                        Object element = list.get(0);
                        if (cloneable(element)) {
                            System.out.println(fieldName + " List的数据类型是克隆的数据类型");
                            field.set(newObj, copyCloneable(list));
                        } else {
                            System.out.println(fieldName + " List的数据类型是普通数据类型");
                            System.out.println(element.getClass().getInterfaces());
                            field.set(newObj, copyList(list));
                        }
                    }
                }
            } else {
                // 其他字段直接复制值
                field.set(newObj, defaultFiled.get(target));
            }
        }
        return (T) newObj;
    }

    @SuppressWarnings("unchecked")
    private static List copyCloneable(List source) throws CloneNotSupportedException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        List list = new ArrayList(source.size());
        // Null elements stay null, because invokeClone returns null for them.
        for (Object element : source) {
            list.add(invokeClone(element));
        }
        return list;
    }

    private static List copyList(List source) {
        @SuppressWarnings("unchecked")
        List list = new ArrayList(source.size());
        for (Object element : source) {
            // Elements keep their references, so only the list itself is new.
            list.add(element);
        }
        return list;
    }

    private static boolean cloneable(Field field) {
        return cloneable(field.getType().getInterfaces());
    }

    private static boolean cloneable(Object target) {
        if (target == null) {
            return false;
        }
        // Unlike the Field check, isAssignableFrom also accepts classes that inherit Cloneable.
        return Cloneable.class.isAssignableFrom(target.getClass());
    }

    private static boolean cloneable(Class<?>[] clazz) {
        if (clazz == null) {
            return false;
        }
        List<Class<?>> list = Arrays.asList(clazz);
        return list.contains(Cloneable.class);
    }

    private static Object invokeClone(Object target) throws CloneNotSupportedException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        if (target == null) {
            return null;
        }
        Class clazz = target.getClass();
        if (clazz.isArray()) {
            // Arrays declare no findable copy or clone method, so copy the elements directly.
            int length = Array.getLength(target);
            Object copy = Array.newInstance(clazz.getComponentType(), length);
            // The array copy is shallow, so object elements are shared between the two arrays.
            System.arraycopy(target, 0, copy, 0, length);
            return copy;
        }
        try {
            // getMethod finds only public methods, inherited ones included; an exception thrown
            // inside copy comes out as InvocationTargetException.
            Method method = clazz.getMethod("copy");
            method.setAccessible(true);
            return method.invoke(target);
        } catch (NoSuchMethodException e) {
            System.err.println(target.getClass().getName() + " No copy Method Exception");
            try {
                // getDeclaredMethod searches this class alone, so a clone inherited only from a
                // superclass, Object included, is not found here.
                Method method = clazz.getDeclaredMethod("clone");
                method.setAccessible(true);
                return method.invoke(target);
            } catch (NoSuchMethodException e2) {
                System.err.println(target.getClass().getName() + " No clone Method Exception");
            }
        }
        // When neither method exists, the same instance is returned, so the field ends up shared
        // rather than copied.
        return target;
    }
}
