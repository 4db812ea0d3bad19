/*
 * Declares an empty class with no fields, constructors or methods.
 */
package app.player;

public class Placeholder {
}
