/*
 * Marks a field for ReflectResource, which looks up the view whose id name is value() and assigns
 * it to that field.
 */
package com.calvira.sdk.resource;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 按名称注入View：字段上标注控件id名，由 ReflectResource.inject / injectSuper 填充
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Inject {
    String value();
}
