/*
 * Predicate that keeps only fragments that are active and are TemplateFragment instances, shared
 * through one companion instance.
 */
package dux

class TemplateFragmentFilter private constructor() : (DuxFragmentInterface) -> Boolean {

    override fun invoke(fragment: DuxFragmentInterface): Boolean {
        return fragment.isActive() && fragment is TemplateFragment
    }

    companion object {
        val instance = TemplateFragmentFilter()
    }
}
