package injection

/**
 * The base of the support module's screen actions that a reducer takes.
 */
abstract class LogFactory
