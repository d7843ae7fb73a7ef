/*
 * Declares an unchecked exception with no message or cause.
 */
package fr.melrolia.error

class AppException: RuntimeException()
