// Stand-in for the v2 (153x) link SDK's SPP listener (the SDK can't be had): a() the link dropped,
// a(message) a message from the link, b() the link is up, c() the headset powered off.
package d.c.a.b.d.e

interface a {
    fun a()
    fun a(msg: String?)
    fun b()
    fun c()
}
