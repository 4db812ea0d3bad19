/*
 * Declares an empty public class, open to subclassing, with no members.
 */
package hsh.Java.helpers;

public class UnusedTypeO {

}
