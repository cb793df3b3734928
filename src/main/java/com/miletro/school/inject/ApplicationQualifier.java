/*
 * Declares a runtime-retained javax.inject qualifier whose name element defaults to "Application".
 */
package com.miletro.school.inject;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationQualifier {

    String name() default "Application";
}
