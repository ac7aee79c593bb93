package e.s.c;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in: Kotlin's null-check intrinsics under the short names that the Java files call; hands on to kotlin.jvm.internal.Intrinsics. */
public final class f {
    private f() {
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void b(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void c(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void d(Object value, String parameterName) {
        Intrinsics.checkNotNullParameter(value, parameterName);
    }
}
