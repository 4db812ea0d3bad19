/*
 * Declares an empty class in the device identity package, with no members.
 */
package app.device.identity;

public class DeviceIdentityPlaceholder {
}
