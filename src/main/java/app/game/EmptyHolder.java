/*
 * Declares a package-private class with no members.
 */
package app.game;

class EmptyHolder {
}
