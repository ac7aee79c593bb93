/*
 * Builds a user-agent string of name/version pairs from the injected set of g values once, at
 * construction. Each call to a() then appends the pairs from the registrar's current set.
 */
package com.google.firebase.o;

import com.google.firebase.components.m;
import com.google.firebase.components.t;

import java.util.Iterator;
import java.util.Set;

public class d_2 implements i {
   private final String a;
   private final e_2 b;

   d_2(Set<g> infos, e_2 registrar) {
      this.a = d(infos);
      this.b = registrar;
   }

   public static m<i> b() {
      return m.a(i.class).b(t.i(g.class)).e((container) -> {
         return new d_2(container.c(g.class), e_2.a());
      }).c();
   }

   /**
    * Joins b() and c() of each entry with '/' and separates entries by one space, with none
    * trailing; for example, entries (x,1) and (y,2) give "x/1 y/2", and an empty set gives an
    * empty string.
    */
   private static String d(Set<g> infos) {
      StringBuilder userAgent = new StringBuilder();
      Iterator<g> iterator = infos.iterator();

      while(iterator.hasNext()) {
         g info = iterator.next();
         userAgent.append(info.b()).append('/').append(info.c());
         if (iterator.hasNext()) {
            userAgent.append(' ');
         }
      }

      return userAgent.toString();
   }

   @Override
   public String a() {
      if (this.b.b().isEmpty()) {
         return this.a;
      } else {
         StringBuilder agent = new StringBuilder(this.a);
         agent.append(" ").append(d(this.b.b()));
         return agent.toString();
      }
   }
}
