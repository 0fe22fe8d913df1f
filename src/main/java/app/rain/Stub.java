/*
 * Declares an empty package-private class with no members.
 */
package app.rain;

class Stub {
}
