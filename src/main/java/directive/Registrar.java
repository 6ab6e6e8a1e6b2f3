/*
 * Accepts Directive2 instances through a single register call.
 */
package directive;

public interface Registrar {
    void register(Directive2 directive);
}
