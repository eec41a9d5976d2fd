/*
 * Stand-in for the Weex SDK 0.x (com.taobao.weex), which cannot be had here.
 * Marks a module method that page scripts may call. Kept at run time, as in the SDK.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
}
