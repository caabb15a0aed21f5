package values

/**
 * Declares no members; implementing it adds no methods.
 */
interface Container
