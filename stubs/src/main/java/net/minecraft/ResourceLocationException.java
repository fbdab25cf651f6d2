package net.minecraft;

/** Stand-in for Minecraft's ResourceLocationException: a malformed resource id. */
public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
