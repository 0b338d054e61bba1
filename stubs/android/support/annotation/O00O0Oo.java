// Stand-in for an obfuscated support-library annotation (not served): a long range, O000000o from, O00000Oo to.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface O00O0Oo {
    long O000000o() default Long.MIN_VALUE;

    long O00000Oo() default Long.MAX_VALUE;
}
