// Stand-in for Google Data Transport's TransportFactory, which the performance transport is given.
package j5;

public interface g_2 {
}
