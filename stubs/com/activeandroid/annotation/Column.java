// Stand-in for ActiveAndroid's @Column, part of the small replacement of ActiveAndroid in stubs/.
// A field of a Model type is stored as that row's id.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    /**
     * Has no default here, unlike ActiveAndroid's empty name.
     */
    String name();
}
