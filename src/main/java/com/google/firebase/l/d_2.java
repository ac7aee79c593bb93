/*
 * Sorts a call for a named SDK into one of four f.a values. It asks the object supplied by
 * provider b two questions at one timestamp and combines the answers. The static b() lets a
 * container build the class from a Context and a set of e_2 values.
 */
package com.google.firebase.l;

import android.content.Context;

import com.google.firebase.components.m;
import com.google.firebase.components.t;
import com.google.firebase.components.y;
import com.google.firebase.m.b_2;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class d_2 implements f {
   private final Set<e_2> c;
   private final Executor d;
   private b_2<g> b;
   private static final ThreadFactory a_4 = (runnable) -> {
      return new Thread(runnable, "heartbeat-information-executor");
   };

   /**
    * The object comes through a y that wraps a supplier calling g.a(context). The pool has no core
    * threads and at most one thread, so queued tasks run one at a time, and the thread ends after
    * 30 idle seconds.
    */
   private d_2(Context context, Set<e_2> dependencies) {
      this(new y<>(() -> {
         return g.a(context);
      }), dependencies, new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), a_4));
   }

   d_2(b_2<g> storageProvider, Set<e_2> dependencies, Executor executor) {
      this.b = storageProvider;
      this.c = dependencies;
      this.d = executor;
   }

   public static m<f> b() {
      return m.a(f.class).b(t.h(Context.class)).b(t.i(e_2.class)).e((container) -> {
         return new d_2(container.a(Context.class), container.c(e_2.class));
      }).c();
   }

   /**
    * Both checks always run with the same currentTime before the answers are combined: true/true
    * gives COMBINED, false/true gives GLOBAL, true/false gives SDK and false/false gives NONE.
    */
   @Override
   public f.a a(String sdkName) {
      long currentTime = System.currentTimeMillis();
      boolean shouldSendSdkHeartBeat = this.b.get().d(sdkName, currentTime);
      boolean shouldSendGlobalHeartBeat = this.b.get().c(currentTime);
      if (shouldSendSdkHeartBeat && shouldSendGlobalHeartBeat) {
         return f.a.COMBINED;
      } else if (shouldSendGlobalHeartBeat) {
         return f.a.GLOBAL;
      } else {
         return shouldSendSdkHeartBeat ? f.a.SDK : f.a.NONE;
      }
   }
}
