package wearable.impl;

/**
 * Type of the last constructor parameter of AddMessageListenerOp. The constructor ignores it, so
 * the class has no members.
 */
public final class RegistrationHelper {
}
