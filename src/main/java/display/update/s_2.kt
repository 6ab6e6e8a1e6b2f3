/*
 * Gives DisplayType a second name in this package.
 */
package display.update

typealias s_2 = DisplayType
