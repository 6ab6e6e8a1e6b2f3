package display.update

/** The display agent's side toward the app; [RenderCallback] is the controller a rendered template comes with. */
interface DisplayContract {
    /** A rendered template's display controller ([DefaultCallback] is the one the app hands over). */
    interface RenderCallback
}
