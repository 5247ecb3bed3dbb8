// Stand-in for the v1 link SDK's command result type (the SDK can't be had): PacketEventHandler
// only names it in hooks that nothing calls.
package app.protocol.base.result

interface CommandResult
