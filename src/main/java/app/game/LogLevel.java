package app.game;

/**
 * Logger's levels, least severe first: the order is compared.
 */
enum LogLevel {
    VERBOSE, INFO, WARNING, ERROR
}
