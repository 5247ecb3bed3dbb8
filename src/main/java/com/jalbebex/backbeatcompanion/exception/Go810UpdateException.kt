/*
 * Exception subclass that forwards its message to Exception and adds nothing.
 */
package com.jalbebex.backbeatcompanion.exception

class Go810UpdateException(msg: String) : Exception(msg)
