// The assistant SDK's platform-accessor type under its shrunk name (id.a_2; the SDK is not served by any
// registry). The app's AgentAccessor is one; no member of it is called.
package id

interface a_2
