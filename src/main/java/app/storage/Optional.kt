/*
 * Holder of at most one non-null value; every empty instance is the shared EMPTY object.
 */
package app.storage

import java.util.NoSuchElementException

class Optional<T: Any> private constructor(private val value: T?) {
   
   val isPresent get() = value != null
   
   fun getValue(): T {
      // Throws instead of returning null, so check isPresent first.
      if (value == null) throw NoSuchElementException("No value present")
      return value
   }
   
   fun orElse(other: T) = value ?: other
   
   companion object {
      
      private val EMPTY = Optional<Any>(null)
      
      @JvmStatic
      fun <T: Any> of(value: T?) =
         if (value != null) Optional(value)
         else EMPTY as Optional<T>
   }
   
   /**
    * Two empty holders, or two holding equal values, are equal; hashCode agrees by using 0 for
    * empty.
    */
   override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Optional<*>) return false
      return value == other.value
   }
   
   override fun hashCode() = value?.hashCode() ?: 0
   
   override fun toString() = super.toString()
}
