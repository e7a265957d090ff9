/*
 * Function contract mapping one string to another.
 */
package app.game;

interface StringMapper {
    public String apply(String input);
}
