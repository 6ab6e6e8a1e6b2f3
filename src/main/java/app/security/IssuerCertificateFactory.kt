package app.security

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import okhttp3.internal.tls.TrustRootIndex
import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * Creates ViewModels according to the [ViewModelProvider.Factory] spec from the [Provider] instances it was built with.
 * Also implements [TrustRootIndex] to retrieve issuer certificates by subject DN
 * from a set of trusted certificates.
 */
open class IssuerCertificateFactory : ViewModelProvider.Factory, TrustRootIndex {

    // Holds either the ViewModel providers or the trusted certificates grouped by subject DN, depending on the constructor used.
    val lookupTable: Map<out Any, Any>

    constructor(creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) {
        lookupTable = creators
    }

    constructor(trustedCertificates: Array<X509Certificate>) {
        // Certificates sharing a subject DN are grouped, so findIssuer can try more than one
        // candidate issuer for the same name. An empty array gives an empty map, and findIssuer
        // then always returns null.
        lookupTable = mutableMapOf<X500Principal, MutableList<X509Certificate>>().also { map ->
            for (certificate in trustedCertificates) {
                val subjectDn = certificate.subjectX500Principal
                map.getOrPut(subjectDn) { ArrayList(1) }.add(certificate)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun findByIssuerAndSignature(certificate: X509Certificate): X509Certificate? {
        val issuerDn = certificate.issuerX500Principal
        // The DN only narrows the candidates. The first one whose public key verifies the
        // signature wins. Any verification exception counts as no match, so null means no trusted
        // certificate of that name signed it.
        return (lookupTable[issuerDn] as List<X509Certificate>?)?.firstOrNull { candidateIssuer ->
            try {
                certificate.verify(candidateIssuer.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Try to get the provider by direct class match first.
        var provider = lookupTable[modelClass] as Provider<*>? ?: run {
            // This falls back to the first registered class that is a subtype of the requested
            // one. With several matches, the pick follows map iteration order.
            val isAssignableFrom = lookupTable.toList().firstOrNull { (key, value) -> return@firstOrNull modelClass.isAssignableFrom(key as Class<*>) }
            isAssignableFrom?.second as Provider<*>?
        }

        requireNotNull(provider) { "unknown model class $modelClass" }

        return try {
            provider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
