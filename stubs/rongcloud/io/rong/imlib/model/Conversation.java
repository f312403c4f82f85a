// Plain stand-in for RongCloud IMLib (not served here, no chat server): conversation types.
package io.rong.imlib.model;

public final class Conversation {

    public enum ConversationType { CUSTOMER_SERVICE }
}
