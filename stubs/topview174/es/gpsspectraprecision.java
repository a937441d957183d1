// stand-in: a receiver brand module the tree lacks; its calls hand on to gpsnmea in the GNSS core issue
package topview174.es;

public class gpsspectraprecision {
}
