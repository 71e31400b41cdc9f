package model;

/**
 * A push message as handed to {@link listener.MessageCallback#onMessage}.
 */
public class PushMessage {
}
