// stand-in for the licence module: always refuses, no licence can be set
package topview174.es;

public class rce {
}
