/*
 * Shared session list: a(session) adds, b(session) removes, and b() gives a read-only copy.
 */
package com.iab.omid.library.startapp.b;

import com.iab.omid.library.startapp.adsession.b_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/** Stand-in for the Open Measurement SDK's ad session registry (StartApp build): live sessions. */
public final class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Collection<b_2> sessions = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public Collection<b_2> b() {
        return Collections.unmodifiableCollection(new ArrayList<>(sessions));
    }

    public void a(b_2 session) {
        sessions.add(session);
    }

    public void b(b_2 session) {
        sessions.remove(session);
    }
}
