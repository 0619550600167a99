// Stand-in for the marketing SDK (an ad and attribution service, which can't be had here): only what this project calls.
package unnamed;

public final class Event {
    public final String name;
    public final String dimension1;
    public final String dimension2;
    public final String dimension3;
    public final Double value;
    public final ValueUnit unit;

    Event(String name, String dimension1, String dimension2, String dimension3, Double value, ValueUnit unit) {
        this.name = name;
        this.dimension1 = dimension1;
        this.dimension2 = dimension2;
        this.dimension3 = dimension3;
        this.value = value;
        this.unit = unit;
    }

    @Override
    public String toString() {
        return name + " [" + dimension1 + ", " + dimension2 + ", " + dimension3 + "] " + value + " " + unit;
    }
}
