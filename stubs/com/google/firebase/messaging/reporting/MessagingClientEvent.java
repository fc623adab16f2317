// Stands in for Firebase Messaging's MessagingClientEvent (not served): one reported messaging event.
package com.google.firebase.messaging.reporting;

public final class MessagingClientEvent {
}
