/*
 * Wraps a single MessagingClientEvent in a final field set by the constructor.
 */
package app.messaging;

import com.google.firebase.messaging.reporting.MessagingClientEvent;

public final class MessagingEventHolder {
    public final MessagingClientEvent event;

    public MessagingEventHolder(MessagingClientEvent event) {
        this.event = event;
    }
}
