// Stand-in for an obfuscated support-library annotation (not served): marks a value that may be null.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface O00O00o0 {
}
