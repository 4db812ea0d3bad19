/*
 * Declares an empty final class with no declared fields or methods.
 */
package hsh.Java.helpers;

public final class UnusedTypeH {

}
