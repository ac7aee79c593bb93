/*
 * Calls library pieces directly and pins their results: a user agent string built from name and
 * version entries, heartbeat answers that depend on send times kept in shared preferences, and
 * a.a_2.x2 on a local object, a plain Binder and null.
 */
package com.zenvevik.alwayswindows

import android.content.Context
import android.os.Binder
import com.google.firebase.components.m
import com.google.firebase.l.f
import com.google.firebase.o.e_2
import com.google.firebase.o.g
import d.a.b.a.a.a
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LibraryPiecesTest {
    @Test
    fun userAgentJoinsTheContainersVersionsThenTheRegistrars() {
        val container = m.Container().add(g::class.java, g("fire-core", "20.1")).add(g::class.java, g("kotlin", "2.2"))
        val agent = com.google.firebase.o.d_2.b().create(container)
        // Entries come back as name/version joined by single spaces, in the order they were added.
        assertEquals("fire-core/20.1 kotlin/2.2", agent.a())
        val late = g("fire-iid", "21.0")
        e_2.a().b().add(late)
        // The added entry is removed even when the assertion fails, so later tests see the list
        // without it.
        try {
            assertEquals("fire-core/20.1 kotlin/2.2 fire-iid/21.0", agent.a())
        } finally {
            e_2.a().b().remove(late)
        }
    }

    @Test
    fun heartbeatIsDueOncePerDayForEachSdkAndGlobally() {
        val heartbeat = com.google.firebase.l.d_2.b().create(m.Container().add(Context::class.java, app))
        // The first call is expected to report COMBINED, a repeat for the same name NONE, and a
        // new name SDK.
        assertEquals(f.a.COMBINED, heartbeat.a("fire-core"))
        assertEquals(f.a.NONE, heartbeat.a("fire-core"))
        assertEquals(f.a.SDK, heartbeat.a("fire-iid"))
        // The global heartbeat was last sent over a day ago.
        val dayAgo = System.currentTimeMillis() - 25 * 60 * 60 * 1000L
        // 25 hours is 90,000,000 ms; committing that time under fire-global makes the next call
        // report GLOBAL, though fire-core was just reported.
        app.getSharedPreferences("FirebaseAppHeartBeat", 0).edit().putLong("fire-global", dayAgo).commit()
        assertEquals(f.a.GLOBAL, heartbeat.a("fire-core"))
    }

    @Test
    fun wrapperReturnsLocalObjectsAndProxiesForeignBinders() {
        val local = object : a.a_2() {}
        assertSame(local, a.a_2.x2(local.asBinder()))
        val foreign = Binder()
        val proxy = a.a_2.x2(foreign)
        assertFalse(proxy is a.a_2)
        assertSame(foreign, proxy.asBinder())
        assertNull(a.a_2.x2(null))
    }
}
