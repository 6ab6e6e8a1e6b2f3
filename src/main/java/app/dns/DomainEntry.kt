/*
 * Mutable holder pairing a numeric record type with a domain name.
 */
package app.dns

class DomainEntry(var type: Int, var domain: String)
