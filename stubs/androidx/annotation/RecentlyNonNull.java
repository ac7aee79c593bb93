package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in: the marker annotation that d/a/b/a/a/a.java uses; no androidx.annotation jar served here holds it. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
