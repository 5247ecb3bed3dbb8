package app.protocol.base;

/**
 * base packet
 */
public interface Packet {

}
