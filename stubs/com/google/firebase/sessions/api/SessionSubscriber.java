// Stand-in for Firebase Sessions' com.google.firebase.sessions.api.SessionSubscriber (no member is called).
package com.google.firebase.sessions.api;

public interface SessionSubscriber {
}
