// Stand-in for the assistant SDK's Bluetooth agent interface (not served by any registry). The client's
// agent under the "Bluetooth" namespace is DefaultBluetoothAgent beside it; no member is called yet.
package com.skt.nugu.sdk.agent.bluetooth

interface BluetoothAgentInterface
