package app.events2

/**
 * This class has no callbacks of its own; it only fixes the element type to Int.
 */
class IntegerPublisher : StateSubject<Int>() {

    override fun createSubject(): vh.f<Int> = vh.c()

}
