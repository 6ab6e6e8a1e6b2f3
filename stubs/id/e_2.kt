// The assistant SDK's directive-handling platform type under its shrunk name (id.e_2; the SDK is not
// served by any registry). The app's AgentAccessor is one; no member of it is called.
package id

interface e_2
