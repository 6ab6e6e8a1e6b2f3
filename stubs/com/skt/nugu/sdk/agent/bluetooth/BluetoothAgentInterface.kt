// Stand-in for the assistant SDK's Bluetooth agent interface (not served by any registry). The client has
// no Bluetooth agent unless one is added under the "Bluetooth" namespace; no member is called yet.
package com.skt.nugu.sdk.agent.bluetooth

interface BluetoothAgentInterface
