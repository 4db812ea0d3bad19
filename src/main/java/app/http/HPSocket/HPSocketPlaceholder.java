/*
 * Declares an empty class in the HPSocket package, with no members.
 */
package app.http.HPSocket;

public class HPSocketPlaceholder {
}
