// The installation entry under the package the installation-id refresh imports it from.
package app.fid

typealias FidEntry = fid.FidEntry
