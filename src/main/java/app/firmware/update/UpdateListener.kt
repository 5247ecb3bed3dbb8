/*
 * An empty marker interface with no members to implement.
 */
package app.firmware.update

interface UpdateListener
