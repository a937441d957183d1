package topview174.es;

public class obliquemercator2 {
}
