// Stand-in for the v1 link SDK's link callback (the SDK can't be had): the app hands the link one
// that overrides nothing, so it declares nothing here.
package app.link.callback

interface LinkCallback
